package com.vivo.it.college.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alipay.ma.decode.DecodeResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.vivo.it.college.AppRunner;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.fragement.HomeFragment2;
import com.vivo.it.college.utils.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Scanning a QR code with the camera or from a picture, confirming a web login and
 * signing in to a course. The camera is played by the test: it brings the preview surface up and
 * hands in a preview frame that shows a QR code made with ZXing's encoder.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in as the student; returns the main screen once the app has opened it. */
    private FragmentActivity signIn() throws Exception {
        app.signIn("student", "study123");
        for (int wait = 0; !(app.current() instanceof MainActivity) && wait < 20; wait++) {
            app.settle(500);
        }
        assertTrue(app.current() + " " + app.texts() + " " + ShadowToast.getTextOfLatestToast() + " " + org.robolectric.shadows.ShadowDialog.getLatestDialog(), app.current() instanceof MainActivity);
        return (FragmentActivity) app.current();
    }

    /** Taps the scan icon of the main screen's home toolbar; returns the scan screen. */
    private CaptureActivity openScanner(FragmentActivity main) throws Exception {
        Toolbar toolbar = null;
        for (int wait = 0; toolbar == null && wait < 20; wait++) {
            app.settle(500);
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment2 && fragment.getView() != null) {
                    toolbar = fragment.getView().findViewById(R.id.toolbar);
                }
            }
        }
        assertTrue(main + " " + main.getSupportFragmentManager().getFragments(), toolbar != null);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        return (CaptureActivity) app.settle(2000);
    }

    /**
     * Plays the device: the preview surface comes up, then the camera delivers one frame in its
     * NV21 format with the text as a QR code in the middle. Returns the screen the app opens.
     */
    private Activity showToCamera(CaptureActivity capture, String text) throws Exception {
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        Point size = capture.getCameraManager().getCameraResolution();
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        int side = Math.min(size.x, size.y) / 2;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (size.x - side) / 2;
        int top = (size.y - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * size.x + left + x] = 0;
                }
            }
        }
        Camera camera = ReflectionHelpers.getField(capture.getCameraManager(), "camera");
        shadowOf(camera).invokePreviewCallback(frame);
        Activity next = app.settle(3000);
        app.settle(2000);
        return next;
    }

    /** The text of the latest toast, plain or with the app's own view. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts);
        return String.join(" ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void cameraScanOfASignInCodeSignsInAtTheStoreVisit() throws Exception {
        FragmentActivity main = signIn();
        Activity sign = showToCamera(openScanner(main), "signIn/SIGN-VISIT");
        assertEquals(CourseSignActivity.class, sign.getClass());
        assertTrue(app.texts().toString(), app.texts().contains("  Sign in at the store visit"));

        sign.findViewById(R.id.ll_sign).performClick();
        app.settle(2000);
        assertEquals("Signed in", toastText());
        assertTrue(sign.isFinishing());

        // The server keeps the record: the same code a second time is refused.
        Activity again = showToCamera(openScanner(main), "signIn/SIGN-VISIT");
        again.findViewById(R.id.ll_sign).performClick();
        app.settle(2000);
        assertEquals("You have already signed in", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    /**
     * Decoding a picture file needs real graphics. That sandbox can't load the app's native key
     * library once another has, so this test stays off the network: it opens the scan screen as
     * the home screen's scan icon does.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureScanOfPlainTextShowsTheTextToCopy() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        BitMatrix matrix = new QRCodeWriter().encode("Room 4, second floor", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", picture);
        CaptureActivity capture = (CaptureActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));

        // The gallery the app opens hands back the picture the user picks.
        capture.findViewById(R.id.ivPic).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(capture).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        shadowOf(capture).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Activity result = app.settle(2000);
        app.settle(1000);
        assertEquals(CaptureResultActivity.class, result.getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Room 4, second floor"));

        result.findViewById(R.id.result_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Room 4, second floor", clipboard.getText().toString());
    }

    @Test
    public void cameraScanOfALoginCodeConfirmsTheWebLoginOnce() throws Exception {
        FragmentActivity main = signIn();
        Activity confirm = showToCamera(openScanner(main), "scanLogin/QR-LOGIN-1");
        assertEquals(ScanLoginActivity.class, confirm.getClass());
        assertTrue(confirm.findViewById(R.id.confirm_login).isEnabled());
        confirm.findViewById(R.id.confirm_login).performClick();
        app.settle(2000);
        assertTrue(confirm.isFinishing());

        // The server took the confirmation: the code can't be used again.
        Activity again = showToCamera(openScanner(main), "scanLogin/QR-LOGIN-1");
        assertFalse(again.findViewById(R.id.confirm_login).isEnabled());
        assertEquals("The QR code has been used", ShadowToast.getTextOfLatestToast());
    }

    /** Hands the text to a scan screen started with the request code, as a decoded frame would. */
    private CaptureActivity scan(String text, int requestCode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        if (requestCode != 0) {
            intent.putExtra("REQUEST_CODE", requestCode);
        }
        CaptureActivity capture = (CaptureActivity) app.start(intent);
        DecodeResult result = new DecodeResult();
        result.strCode = text;
        capture.handleDecodeResult(result, null);
        return capture;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void scannedTextIsRoutedByItsForm() throws Exception {
        // A link carrying a sign code (qrCode=) goes to the course sign screen.
        scan("https://other.example/sign?qrCode=signOut/SIGN-PUB1-OUT", 0);
        Intent sign = next();
        assertEquals(CourseSignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("signOut/SIGN-PUB1-OUT", sign.getStringExtra("QR_SCAN_RESULT"));

        // Our own host's link with an openType becomes the app's deep link.
        CaptureActivity capture = scan(HostConfig.getHost() + "/h5/?openType=COURSE&openId=3", 0);
        Uri link = next().getData();
        assertEquals("vcollege", link.getScheme());
        assertEquals("3", link.getQueryParameter("openId"));
        assertTrue(capture.isFinishing());

        // Any other link opens in the web page screen.
        scan("https://other.example/news", 0);
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://other.example/news", web.getStringExtra("WEB_URL"));

        // Starters asking with 1000 get the qrCode parameter back, with 1003 the text as it is.
        capture = scan("https://other.example/a?qrCode=signIn%2FABC&x=1", 1000);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("signIn/ABC", shadowOf(capture).getResultIntent().getStringExtra("QR_SCAN_RESULT"));
        capture = scan("https://other.example/a?qrCode=signIn%2FABC&x=1", 1003);
        assertEquals("https://other.example/a?qrCode=signIn%2FABC&x=1", shadowOf(capture).getResultIntent().getStringExtra("QR_SCAN_RESULT"));
    }
}
