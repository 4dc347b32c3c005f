// Stand-in for the Alipay scan engine (mPaaS com.alipay.ma, not served): decodes QR codes and
// barcodes in a picture or in a camera preview frame. The decoding is ZXing's (core, served).
package com.alipay.ma.analyze.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.alipay.ma.EngineType;
import com.alipay.ma.decode.DecodeResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class MaEngineAPI {
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * The engine needs no set-up here; extras may be null.
     */
    public void init(Context context, Map<String, Object> extras) {
    }

    /**
     * DEFAULT looks for every format ZXing reads, trying harder than its quick pass.
     */
    public void setSubScanType(EngineType type) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public DecodeResult doProcessBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * Decodes the region of a camera preview frame in the camera's default NV21 format, whose first
     * width * height bytes are the luminance.
     */
    public DecodeResult doProcess(byte[] frame, int width, int height, Rect region) {
        return decode(new PlanarYUVLuminanceSource(frame, width, height, region.left, region.top,
                region.width(), region.height(), false));
    }

    private DecodeResult decode(LuminanceSource source) {
        DecodeResult result = new DecodeResult();
        try {
            result.strCode = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // no code in the picture: strCode stays null
        } finally {
            reader.reset();
        }
        return result;
    }
}
