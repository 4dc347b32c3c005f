// Stand-in for LargeImageView (com.shizhefei:LargeImageView): an ImageView that decodes the whole
// file (downsampled to at most 4096 px a side) and fits it to the view; no tiling, no zoom
// gestures. The scale hook is kept, the pre-scale is the reported scale.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

public class LargeImageView extends ImageView {

    private static final int MAX_SIDE = 4096;

    private CriticalScaleValueHook criticalScaleValueHook;
    private float scale = 1f;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(BitmapDecoderFactory factory) {
        setImageBitmap(factory.decode(MAX_SIDE));
    }

    public void setCriticalScaleValueHook(CriticalScaleValueHook criticalScaleValueHook) {
        this.criticalScaleValueHook = criticalScaleValueHook;
    }

    public float getScale() {
        return scale;
    }

    public void setPreScale(float scale) {
        this.scale = scale;
    }

    /**
     * Gives the largest and smallest scale for an image of the given size.
     */
    public interface CriticalScaleValueHook {
        float getMinScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMinScale);

        float getMaxScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMaxScale);
    }
}
