/*
 * Generic callback that receives a Uri together with a typed result.
 */
package share.sheet;

import android.net.Uri;

public interface ResultCallback<T> {
    void onResult(Uri uri, T result);
}
