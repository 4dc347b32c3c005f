/*
 * Callback that receives a loaded Bitmap, or a failure with no details.
 */
package com.vivo.it.college.ui.widget;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onSuccess(Bitmap bitmap);

    void onFail();
}
