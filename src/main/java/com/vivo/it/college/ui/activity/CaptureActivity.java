/*
 * Runs a camera-based QR scanner screen: the camera opens once the preview surface exists, and
 * each decoded code, from a camera frame or a gallery picture, goes to handleDecodeResult. The
 * REQUEST_CODE extra picks the outcome. Code 1000 or 1003 hands the text back to the caller, and
 * any other value routes it to sign-in, scan-login, a web page or a plain result screen. onResume
 * and onPause build and tear down the CameraManager and preview handler each time, and
 * surfaceReady ties that cycle to the surface callbacks. The scan window is mapped from screen to
 * camera-image coordinates once per camera open.
 */
package com.vivo.it.college.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.ma.EngineType;
import com.alipay.ma.analyze.api.MaEngineAPI;
import com.alipay.ma.decode.DecodeResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vivo.it.college.R;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.SchemeRouter;
import com.vivo.it.college.utils.StatusBarUtils;
import com.vivo.it.college.utils.qrcode.camera.CameraManager;
import com.vivo.it.college.utils.qrcode.scan.BeepManager;
import com.vivo.it.college.utils.qrcode.scan.CameraPreviewHandler;
import com.vivo.it.college.utils.qrcode.scan.InactivityTimer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class CaptureActivity extends com.vivo.it.college.ui.activity.BaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    @BindView(R.id.capture_preview)
    SurfaceView scanPreview;
    @BindView(R.id.capture_container)
    RelativeLayout scanContainer;
    @BindView(R.id.capture_crop_view)
    RelativeLayout scanCropView;
    @BindView(R.id.capture_scan_line)
    ImageView scanLine;
    @BindView(R.id.qr_code_tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_flash_light)
    ImageView tvFlashLight;
    @BindView(R.id.llTimeoutTips)
    LinearLayout llTimeoutTips;
    @BindView(R.id.ivGrey)
    ImageView ivGrey;
    /**
     * Scan window in camera-image coordinates, set by calculateFramingRect after a successful open
     * and left null before that; its width and height are passed on to the result screen.
     */
    private Rect framingRect = null;
    private String scanTitle;
    private String scanTip;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private CameraManager cameraManager;
    /**
     * Rebuilt on each camera session: nulled in onResume and onPause, and created in initCamera2
     * only after the camera has opened.
     */
    private CameraPreviewHandler previewHandler;
    /**
     * Tracks whether the preview surface currently exists, so onResume knows whether to open the
     * camera at once or wait for surfaceCreated.
     */
    private boolean surfaceReady = false;
    MaEngineAPI scanEngine;
    /**
     * Flips only after setTorch returns without throwing, so it and the button's selected state
     * follow the torch's real state.
     */
    private boolean flashOn = false;
    /**
     * Read from the REQUEST_CODE extra; 1000 and 1003 make handleDecodeResult return the text to
     * the caller, and any other value, including the default 0, routes it inside the app.
     */
    private int requestCode = 0;

    /**
     * Both pressing OK and cancelling the dialog finish the activity, so a camera failure always
     * ends the screen.
     */
    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.college_app_name));
        builder.setMessage("Camera error");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Reads the platform's internal status_bar_height resource id through reflection and converts
     * it to pixels; any failure along the way is swallowed and yields 0.
     */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Opens the camera on the given surface, then creates the preview handler and the scan window;
     * an IOException or RuntimeException shows the error dialog instead of propagating.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }

        // Guards against a second open when surfaceCreated and onResume both reach this method for
        // the same session.
        if(cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openCamera(surfaceHolder);

            // Created only after openCamera succeeds, so the handler never starts without an open
            // camera.
            if(previewHandler == null) {
                previewHandler = new CameraPreviewHandler(this, cameraManager, 768);
            }

            // Needs the camera resolution, which is only known once the camera is open.
            calculateFramingRect();
        } catch (IOException e) {
            Log.w(TAG, e);
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
    }

    // Maps the crop view's on-screen bounds onto camera image coordinates (the camera image is rotated).
    private void calculateFramingRect() {
        // Axes are swapped: the resolution's y scales horizontal screen positions and its x scales
        // vertical ones.
        int camera_image_height = cameraManager.getCameraResolution().y;
        int camera_image_width = cameraManager.getCameraResolution().x;


        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);
        int cropLeft = location[0];
        // The status bar height is subtracted so the top offset is measured from below the status
        // bar.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        int container_height = scanContainer.getHeight();
        int container_width = scanContainer.getWidth();

        // Example with a 1920x1080 resolution, a 720x1280 container and a 360x360 crop at (180,
        // 300): x = 180*1080/720 = 270, y = 300*1920/1280 = 450, width = height = 540, giving
        // Rect(270, 450, 810, 990).
        int x = cropLeft * camera_image_height / container_width;
        int y = cropTop * camera_image_width / container_height;

        int width = cropWidth * camera_image_height / container_width;
        int height = cropHeight * camera_image_width / container_height;

        framingRect = new Rect(x, y, width + x, height + y);
    }


    /**
     * Called from initData, so the engine exists before any gallery picture is decoded.
     */
    private void initScanEngine() {
        scanEngine = new MaEngineAPI();
        scanEngine.init(this, null);
        scanEngine.setSubScanType(EngineType.DEFAULT);

    }

    /**
     * Started with request code 6, but onActivityResult only acts on 188, so this screen's result
     * is not used here.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEB_TITLE", "");
        intent.putExtra("IGNORE_PARAMS", true);
        startActivityForResult(intent, 6);
    }

    /**
     * Passes a null bitmap, so if the text falls through to the result screen, no image is
     * attached.
     */
    private void decodeImageFile(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        DecodeResult result = scanEngine.doProcessBitmap(bitmap);
        // Routed like a camera frame, so a picture also works for starters that wait for no result.
        handleDecodeResult(result, null);
    }

    /**
     * Copies every extra from the starting intent into the reply alongside QR_SCAN_RESULT, then
     * closes the screen.
     */
    private void returnScanResult(String result) {
        LogUtils.error("test_cc", "REQUEST_CODE_SCAN_PURE  :" + result);
        Intent intent = new Intent();
        intent.putExtra("QR_SCAN_RESULT", result);
        intent.putExtras(getIntent().getExtras());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens a single-choice image picker with compression off; the pick returns through
     * onActivityResult under request code 188.
     */
    private void openGallery3() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(com.vivo.it.college.utils.GlideEngine.getInstance())
                .theme(R.style.picture_white_style)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .imageFormat(".png")
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .hideBottomControls(false)
                .setOutputCameraPath(com.vivo.it.college.utils.PathManager.getInstance().getTmpDir())
                .compressSavePath(com.vivo.it.college.utils.PathManager.getInstance().getImageDir())
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isGif(false)
                .previewEggs(false)
                .openClickSound(false)
                .forResult(188);
    }

    @Override
    protected int getLayoutId() {
        // Keeps the screen awake while the camera preview is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.college_activity_capture;
    }

    @Override
    protected void initViews() {
        // The title and tip come from intent extras read in initData; without them, the default
        // title string and the layout's tip text remain.
        if(!TextUtils.isEmpty(scanTitle)) {
            setTitleText(scanTitle);
        } else {
            setTitleFromRes(R.string.college_title_scan_qr);
        }

        if(!TextUtils.isEmpty(scanTip)) {
            tvTip.setText(scanTip);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Left at 0 when the extra is absent, which selects the in-app routing branch of
        // handleDecodeResult.
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 0);
        if(intent.hasExtra("QR_SCAN_TITLE")) {
            scanTitle = intent.getStringExtra("QR_SCAN_TITLE");
        }
        if(intent.hasExtra("QR_SCAN_TIP")) {
            scanTip = intent.getStringExtra("QR_SCAN_TIP");
        }
        if(intent.hasExtra("QR_SCAN_SOURCE")) {
            intent.getStringExtra("QR_SCAN_SOURCE");
        }

        initScanEngine();

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        // Moves the scan line from the top of its parent down to 90% of the parent's height.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(4500);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);//不断重复
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    /**
     * These accessors expose the camera state to code that holds this activity, such as the
     * preview handler that receives this activity in its constructor.
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    public CameraPreviewHandler getPreviewHandler() {
        return previewHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty picker results are ignored, so the scanner simply stays open.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> mSelectPictureList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectPictureList != null) {
                        // The break after the first item means only the first selected picture is
                        // decoded; the compressed path is used when the picker produced one.
                        for (LocalMedia localMedia : mSelectPictureList) {
                            String finalPath = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
                            decodeImageFile(finalPath);
                            break;
                        }
                    }

                    break;
            }
        }
    }

    @OnClick({R.id.ivClose, R.id.ivGrey, R.id.ivPic, R.id.tv_flash_light})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivPic:
                openGallery3();
                break;
            case R.id.ivGrey:
                ivGrey.setVisibility(View.GONE);
                llTimeoutTips.setVisibility(View.GONE);
                break;
            case R.id.tv_flash_light:
                // Toggles the torch from the cached flag rather than asking the camera for its
                // state.
                if (flashOn)
                    turnOffFlash();
                else
                    turnOnFlash();
                break;
        }
    }

    private void turnOffFlash() {
        try {
            cameraManager.setTorch(false);
            flashOn = false;
            this.tvFlashLight.setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void turnOnFlash() {
        try {
            cameraManager.setTorch(true);
            flashOn = true;
            this.tvFlashLight.setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.college_transparent));
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if(sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // Lets content draw under a transparent status bar, which is why the crop view's
                // top offset is corrected by the status bar height.
                int option =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()|option);

                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The inactivity timer is created in initData and shut down here, spanning the whole
        // activity.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The handler is stopped before the camera closes, and onResume builds a new one.
        if (null != previewHandler) {
            previewHandler.stop();
            previewHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        // The CameraManager is dropped with the camera; onResume creates a fresh instance every
        // time.
        cameraManager.closeCamera();
        // While the surface does not exist yet, the callback is removed so a late surfaceCreated
        // cannot open the camera after the pause; onResume adds it again.
        if (!surfaceReady) {
            SurfaceHolder surfaceHolder = scanPreview.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager each resume means isOpen starts false, so initCamera2 opens the camera
        // again.
        cameraManager = new CameraManager(this);
        previewHandler = null;
        // If the surface survived the pause, surfaceCreated will not fire again, so the camera has
        // to be opened directly.
        if (surfaceReady) {
            SurfaceHolder surfaceHolder = scanPreview.getHolder();
            initCamera2(surfaceHolder);
        } else {
            SurfaceHolder surfaceHolder = scanPreview.getHolder();
            surfaceHolder.addCallback(this);
        }

        inactivityTimer.onResume();
    }

    /**
     * Handles each decode: it records activity and beeps before looking at the text, then either
     * restarts the preview, returns the text to the caller, or routes it by prefix.
     */
    public void handleDecodeResult(DecodeResult rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        beepManager.playBeep();


        String rawResultValue = rawResult.strCode;
        // A null string returns with no preview restart.
        if (rawResultValue == null) {
            return;
        }

        // An empty string schedules a preview restart after 100 ms, so scanning continues.
        if (TextUtils.isEmpty(rawResultValue)) {
            scheduleRestartPreview(100);
        } else {
            LogUtils.error("test_cc", "QRSCAN_RESULT:" + rawResultValue);
            // For code 1000, only a URL-style value (one with a '?' after its first character) is
            // reduced to its qrCode parameter; anything else is returned as scanned.
            if (1000 == requestCode) {
                // Decoding failures keep the raw text, and the pattern is then matched against
                // that.
                if (rawResultValue.indexOf("?") > 0) {
                    String value = rawResultValue;
                    try {
                        value = URLDecoder.decode(rawResultValue, "utf8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                    // Captures the value after qrCode= up to the next '&' or the end; for example,
                    // text ending in "?qrCode=signIn/42&x=1" yields "signIn/42".
                    Pattern p = Pattern.compile("(^|&|\\?)+qrCode=+([^&]*)(&|$)");
                    Matcher m = p.matcher(value);
                    if (m.find()) {
                        rawResultValue = m.group(2);
                    }
                }
                LogUtils.error("test_cc", "QRSCAN_RESULT:" + rawResultValue);
                Intent data = new Intent();
                data.putExtra("QR_SCAN_RESULT", rawResultValue);
                data.putExtras(getIntent().getExtras());
                setResult(RESULT_OK, data);
                finish();
                return;

            } else if (1003 == requestCode) {
                // Code 1003 returns the scanned text unchanged, along with the starting intent's
                // extras.
                LogUtils.error("test_cc", "REQUEST_CODE_SCAN_PURE  :" + rawResultValue);
                Intent data = new Intent();
                data.putExtra("QR_SCAN_RESULT", rawResultValue);
                data.putExtras(getIntent().getExtras());
                setResult(RESULT_OK, data);
                finish();
                return;
            } else {

                // Plain sign-in, sign-out and scan-login codes open their screens with the text in
                // QR_SCAN_RESULT, and this screen closes.
                if (rawResultValue.startsWith("signIn/") || rawResultValue.startsWith("signOut/")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("QR_SCAN_RESULT", rawResultValue);
                    ActivityLauncher.startActivityInPackage(this, CourseSignActivity.class, bundle);
                    finish();
                    return;
                } else if ((rawResultValue.startsWith("scanLogin/"))) {    // 扫码登录
                    Bundle bundle = new Bundle();
                    bundle.putString("QR_SCAN_RESULT", rawResultValue);
                    ActivityLauncher.startActivityInPackage(this, ScanLoginActivity.class, bundle);
                    finish();
                    return;
                } else if (rawResultValue.startsWith("http")) {
                    // Only URLs with a query are checked for an embedded qrCode; other http values
                    // open directly in the in-app web view.
                    if (rawResultValue.indexOf("?") > 0) {
                        String value = rawResultValue;
                        try {
                            value = URLDecoder.decode(rawResultValue, "utf8");
                        } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                            ex.printStackTrace();
                        }
                        // Stays empty when the query has no qrCode parameter, so neither routing
                        // branch below matches.
                        String qrCode = "";
                        Pattern p = Pattern.compile("(^|&|\\?)+qrCode=+([^&]*)(&|$)");
                        Matcher m = p.matcher(value);
                        if (m.find()) {
                            qrCode = m.group(2);
                        }

                        // An embedded sign or login code takes priority over opening the URL
                        // itself.
                        if ((qrCode != null && qrCode.startsWith("signIn/")) || qrCode.startsWith("signOut/")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("QR_SCAN_RESULT", qrCode);
                            ActivityLauncher.startActivityInPackage(this, CourseSignActivity.class, bundle);
                            finish();
                            return;
                        } else if (qrCode != null && qrCode.startsWith("scanLogin/")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("QR_SCAN_RESULT", qrCode);
                            ActivityLauncher.startActivityInPackage(this, ScanLoginActivity.class, bundle);
                            finish();
                            return;
                        }

                        // The router gets the original, undecoded text; if it does not handle it,
                        // the URL opens in the in-app web view.
                        if (new SchemeRouter().handleUrl(this, rawResultValue)) {
                            finish();
                        } else {
                            openWebPage(rawResultValue);
                        }
                    } else {
                        openWebPage(rawResultValue);
                    }

                    return;
                }

                // Any other text goes to the plain result screen, with the camera bitmap if one
                // was given.
                Intent intent = new Intent(CaptureActivity.this, com.vivo.it.college.ui.activity.CaptureResultActivity.class);
                if (null != barcode) {
                    intent.putExtra("image", barcode);
                }
                // The width and height are sent only once a scan window has been computed.
                if (framingRect != null) {
                    intent.putExtra("width", framingRect.width());
                    intent.putExtra("height", framingRect.height());
                }
                intent.putExtra("result", rawResultValue);
                startActivity(intent);

                finish();
            }
        }
    }

    /**
     * Only the first creation per surface lifetime opens the camera; surfaceDestroyed clears the
     * flag for the next one.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera2(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is closed in onPause, not here.
        surfaceReady = false;
    }

    /**
     * Does nothing when no preview handler exists, such as after onPause or when the camera failed
     * to open.
     */
    public void scheduleRestartPreview(long time) {
        if (null != previewHandler) {
            previewHandler.sendEmptyMessageDelayed(R.id.restart_preview, time);
        }
    }
}
