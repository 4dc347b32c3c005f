/*
 * Callback contract for a receiver that reports readiness and accepts a Bitmap.
 */
package app.graphics.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    boolean isReady();

    void onBitmapReady(Bitmap bitmap);
}
