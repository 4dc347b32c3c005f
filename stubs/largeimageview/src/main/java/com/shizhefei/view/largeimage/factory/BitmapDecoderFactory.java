// Stand-in for LargeImageView (com.shizhefei:LargeImageView): a source of one image.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

public interface BitmapDecoderFactory {
    /**
     * Decodes the image so that neither side exceeds maxSide px (or the full image for 0).
     */
    Bitmap decode(int maxSide);
}
