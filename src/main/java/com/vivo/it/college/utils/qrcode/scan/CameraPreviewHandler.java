package com.vivo.it.college.utils.qrcode.scan;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.ma.EngineType;
import com.alipay.ma.analyze.api.MaEngineAPI;
import com.alipay.ma.decode.DecodeResult;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.activity.CaptureActivity;
import com.vivo.it.college.utils.qrcode.camera.CameraManager;

/**
 * Runs the scan loop of CaptureActivity on the main thread: starts the preview, asks the camera
 * for one frame at a time, decodes the part inside the screen's crop frame and hands a found code
 * to the activity. A frame without a code asks for the next one; the activity restarts the loop
 * with R.id.restart_preview.
 */
public class CameraPreviewHandler extends Handler {
    private static final int FRAME = 1;
    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final int maxFrameSize;
    private final MaEngineAPI scanEngine = new MaEngineAPI();
    private boolean running = true;

    /**
     * maxFrameSize bounds the square decoded from the middle of a frame while the activity has no
     * crop frame yet.
     */
    public CameraPreviewHandler(CaptureActivity activity, CameraManager cameraManager, int maxFrameSize) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        this.maxFrameSize = maxFrameSize;
        scanEngine.init(activity, null);
        scanEngine.setSubScanType(EngineType.DEFAULT);
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(this, FRAME);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.restart_preview) {
            cameraManager.requestPreviewFrame(this, FRAME);
        } else if (message.what == FRAME) {
            DecodeResult result = decode((byte[]) message.obj, message.arg1, message.arg2);
            if (result.strCode == null) {
                cameraManager.requestPreviewFrame(this, FRAME);
            } else {
                activity.handleDecodeResult(result, null);
            }
        }
    }

    /**
     * The camera's landscape frame is turned a quarter clockwise into the portrait screen's
     * orientation, in which the activity measures its crop frame.
     */
    private DecodeResult decode(byte[] frame, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = frame[y * width + x];
            }
        }
        Rect region = activity.getFramingRect();
        if (region == null || !new Rect(0, 0, height, width).contains(region) || region.isEmpty()) {
            int size = Math.min(maxFrameSize, Math.min(width, height));
            region = new Rect((height - size) / 2, (width - size) / 2, (height + size) / 2, (width + size) / 2);
        }
        return scanEngine.doProcess(rotated, height, width, region);
    }

    public void stop() {
        running = false;
        cameraManager.stopPreview();
        removeCallbacksAndMessages(null);
    }
}
