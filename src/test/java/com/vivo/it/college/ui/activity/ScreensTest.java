/*
 * Drives the app's in-app web screens under Robolectric, calling their page bridges as a page
 * script would and checking what each call does to the screen, the window, dialogs and started
 * activities. Each test signs in through a fresh AppRunner and reaches a web screen by menu,
 * intent or link. It then finds the WebView and invokes the "_dsbridge" dispatcher through call,
 * or a named "wpt" method through wpt, both by reflection. Answers that reach the page are read
 * back as the last URL the WebView loaded. The last test opens screens the app itself never
 * starts, straight from intents, and checks that each builds its views from the extras.
 */
package com.vivo.it.college.ui.activity;

import static com.vivo.it.college.ui.activity.TeachingJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vivo.it.college.AppRunner;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ISingleChoice;
import com.vivo.it.college.bean.event.WjEvent;
import com.vivo.it.college.h5.AppVCollegeWebActivity;
import com.vivo.it.college.h5.AppWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/** In-app web pages and their bridges, and the screens nothing in the app starts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * A new runner per test, made in setUp and stopped in tearDown, so no test sees another test's
     * signed-in user or open screens.
     */
    private AppRunner app;
    /**
     * Counts WjEvent posts seen by onWj; only the first web test registers this object, and only
     * around the one call it checks.
     */
    private int wjEvents;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Uses EventBus's default posting thread mode, so the count rises during the post itself and
     * can be asserted as soon as the object is unregistered.
     */
    @Subscribe
    public void onWj(WjEvent event) {
        wjEvents++;
    }

    /** Calls a bridge method as a page script does, through the web view's "_dsbridge" object. */
    private static JSONObject call(WebView webView, String method, Object arg) throws Exception {
        // Robolectric's WebView shadow keeps each object added with addJavascriptInterface under
        // its name, so this is the same bridge object a page script would reach.
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets invoke succeed even when the bridge's class is not public.
        call.setAccessible(true);
        // The request wraps arg as {"data": arg}; a null arg leaves the data key out, because
        // org.json's put drops null values. The bridge answers with a JSON string, parsed here so
        // callers can read its data field.
        return new JSONObject((String) call.invoke(bridge, method, new JSONObject().put("data", arg).toString()));
    }

    /**
     * Looks up the "wpt" method of that name with one String parameter per argument. So
     * wpt(webView, "scan") finds a no-argument method, and wpt(webView, "getUserToken", "onToken")
     * finds a one-String overload. It returns whatever that method returns.
     */
    private static Object wpt(WebView webView, String method, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("wpt");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        return m.invoke(bridge, args);
    }

    @Test
    public void theTeacherLevelRulePageAndItsBridges() throws Exception {
        app.signIn("teacher", "teach123");
        app.settle(3000);
        tap(app.current(), "Our teachers");
        Activity center = app.settle(5000);
        // The teacher centre's menu item opens the rule page in WebActivity; the URL check fixes
        // the page path and the lan parameter but not the parameter's value.
        shadowOf(center).clickMenuItem(R.id.action_search);
        Activity web = app.settle(3000);
        assertEquals(WebActivity.class, web.getClass());
        WebView webView = web.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/teacher-level-rule.html?lan="));

        // vCollege (JsBridgeInterface)
        JSONObject token = new JSONObject(call(webView, "vCollege.getToken", new JSONObject()).getString("data"));
        assertEquals("vcollege", token.getString("from"));
        assertEquals(2, token.getLong("userId"));
        assertTrue(call(webView, "vCollege.getUserInfo", null).getString("data").contains("\"userCode\":\"teacher\""));
        call(webView, "vCollege.hideNavigation", new JSONObject().put("state", 1));
        call(webView, "vCollege.setScreenShot", new JSONObject().put("enable", true));
        // The effects of these bridge calls are only visible after the main looper has run, so the
        // screen is settled before the toolbar and window flags are read.
        app.settle(300);
        assertEquals(View.GONE, web.findViewById(R.id.toolbar).getVisibility());
        // ANDing the window flags with FLAG_SECURE gives 0 when the flag is off, which is what
        // enable true must produce.
        assertEquals(0, web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // The WebView calls its bridges on a thread of its own.
        Thread bridgeThread = new Thread(() -> {
            try {
                call(webView, "vCollege.share", new JSONObject().put("openId", "3").put("openType", "ONLINE_DETAIL")
                        .put("title", "t").put("content", "c").put("converUrl", ""));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // join makes the share call finish before settle runs the looper, so its toast is already
        // queued; with no app to share to, the toast reads college_no_app_install.
        bridgeThread.start();
        bridgeThread.join();
        app.settle(300);
        assertEquals(web.getString(R.string.college_no_app_install), ShadowToast.getTextOfLatestToast());
        call(webView, "vCollege.openLocaitonPermission", null);
        call(webView, "vCollege.showMapOverDialog", new JSONObject().put("id", "1").put("title", "Store map"));
        app.settle(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call(webView, "vCollege.openActionType", new JSONObject().put("openType", "SIGNUP_LIST"));
        // openActionType with SIGNUP_LIST opens the signup list screen.
        assertEquals(TrainingEntrollListActivity.class, app.settle(2000).getClass());

        // wpt: the page is not marked encrypted, so the user calls answer placeholders.
        assertEquals("userInfo", wpt(webView, "getUserInfo"));
        assertEquals("userName", wpt(webView, "getUserName"));
        assertEquals("userToken", wpt(webView, "getUserToken"));
        assertEquals("scan", wpt(webView, "scan"));
        // Registered only around update, so wjEvents counts exactly the events that call posts.
        EventBus.getDefault().register(this);
        wpt(webView, "update");
        EventBus.getDefault().unregister(this);
        assertEquals(1, wjEvents);
        // exit_dialog shows a confirm dialog with the given text; its tvRight button finishes the
        // web screen.
        wpt(webView, "exit_dialog", "Leave this page?");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void anEncryptedPageGetsTheUserAndUploadsAFile() throws Exception {
        app.signIn("student", "study123");
        app.settle(3000);
        // Started straight from an intent, with the page address in the WEB_URL extra; on this
        // page the user calls return real values, not the placeholders of the first test.
        Intent intent = new Intent(app.current(), WebActivity.class).putExtra("WEB_URL", "https://learning.example/secure/form");
        Activity web = app.start(intent);
        app.settle(2000);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("student", wpt(webView, "getUserInfo"));
        assertEquals("Sam Student", wpt(webView, "getUserName"));
        // Given a callback name, getUserToken returns the encrypted token and also loads
        // javascript: onToken('token') into the page; the later call without a name returns the
        // same string.
        String encrypted = (String) wpt(webView, "getUserToken", "onToken");
        app.settle(300);
        assertEquals("javascript: onToken('" + encrypted + "')", shadowOf(webView).getLastLoadedUrl());
        assertEquals(encrypted, wpt(webView, "getUserToken"));

        // A scan result (the capture screen answers request 1000) goes to the page's setScanResult.
        ((WebActivity) web).onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("QR_SCAN_RESULT", "A'1"));
        app.settle(300);
        assertEquals("javascript: setScanResult(\"A'1\")", shadowOf(webView).getLastLoadedUrl());

        // selectFile: the picked file goes to the page's upload address, the answer to setFormFileUpload.
        String host = System.getProperty("college.host");
        // An address on another server opens no picker: the user's session goes only to the app's own.
        wpt(webView, "selectFile", new JSONObject().put("url", "https://elsewhere.example/upload").toString());
        // peek leaves the started-activity queue untouched; the assertion passes when nothing was
        // started, or when the started intent is not a chooser.
        ShadowActivity.IntentForResult started = shadowOf(web).peekNextStartedActivityForResult();
        assertFalse(started != null && Intent.ACTION_CHOOSER.equals(started.intent.getAction()));
        wpt(webView, "selectFile", new JSONObject().put("url", host + "/college/app/user/uploadFile").toString());
        // get removes the picker intent from the queue, and receiveResult hands back a temp file
        // holding "hello" as the picked content.
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        java.io.File file = java.io.File.createTempFile("answer", ".txt");
        java.nio.file.Files.write(file.toPath(), "hello".getBytes());
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.settle(3000);
        // Only the start of the JSON array is checked, because the upload answer's fields come
        // from the server.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript: setFormFileUpload([{"));

        // The default namespace: exit closes the screen.
        call(webView, "exit", null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theH5ScreenFromItsIntentAndTheVCollegeBridge() throws Exception {
        app.signIn("student", "study123");
        app.settle(3000);
        // A page under the app's own server, used both to open the screen and as the shared
        // address in the calls below.
        String page = System.getProperty("college.host") + "/college/page/share/none";
        Activity web = app.start(new Intent(app.current(), AppWebActivity.class).putExtra("WEB_URL", page));
        // R.id.webview names a container on this screen, so the WebView is searched for inside it.
        WebView webView = findWebView(web.findViewById(R.id.webview));
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // A page's camera request waits for the user's answer.
        boolean[] granted = {false};
        // This request only records a grant, and deny does nothing. granted therefore stays false
        // until the dialog's positive button grants.
        shadowOf(webView).getWebChromeClient().onPermissionRequest(new android.webkit.PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(page);
            }

            @Override
            public String[] getResources() {
                return new String[] {RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                granted[0] = true;
            }

            @Override
            public void deny() {
            }
        });
        assertFalse(granted[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(100);
        assertTrue(granted[0]);

        // This screen identifies itself as vCollegeH5, where WebActivity answered vcollege.
        assertEquals("vCollegeH5", new JSONObject(call(webView, "vCollege.getToken", null).getString("data")).getString("from"));
        assertEquals("ANDROID", new JSONObject(call(webView, "vCollege.isVcollegeApp", null).getString("data")).getString("platform"));
        assertTrue(call(webView, "vCollege.getUserInfo", null).getString("data").contains("\"userCode\":\"student\""));
        assertEquals("0", call(webView, "vCollege.isInstallWeixin", null).getString("data"));
        assertEquals(2033, new JSONObject(call(webView, "vCollege.getVersionInfo", null).getString("data")).getInt("build"));
        call(webView, "vCollege.setScreenShot", new JSONObject().put("enable", false));
        call(webView, "vCollege.hideNavigation", new JSONObject().put("state", 0));
        call(webView, "vCollege.openLocaitonPermission", null);
        app.settle(300);
        // enable false, sent earlier, sets FLAG_SECURE, so here the AND is nonzero.
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        call(webView, "vCollege.shareVCHATWebLink", new JSONObject().put("title", "Course").put("url", page));
        // getNextStartedActivityForResult removes the intent it returns, so each of these two
        // reads the intent started by the call just before it.
        assertEquals("WEB_LINK", shadowOf(web).getNextStartedActivityForResult().intent.getStringExtra("chatType"));
        call(webView, "vCollege.shareVCHATTableLink", new JSONObject().put("title", "Table").put("url", page));
        assertEquals("TABLE_LINK", shadowOf(web).getNextStartedActivityForResult().intent.getStringExtra("chatType"));
        // These calls run for their effects on the screen; of them, only the map dialog is checked
        // afterwards.
        call(webView, "vCollege.shareWX", new JSONObject().put("title", "Course").put("url", page).put("type", "1"));
        call(webView, "vCollege.share", new JSONObject().put("title", "Course"));
        call(webView, "vCollege.setLandscapeWebView", new JSONObject().put("isLandscape", "1"));
        call(webView, "vCollege.qrCode", null);
        call(webView, "vCollege.saveFile", new JSONObject().put("path", ""));
        call(webView, "vCollege.showMapOverDialog", new JSONObject().put("id", "1").put("title", "Store map"));
        app.settle(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        call(webView, "vCollege.openWebView", new JSONObject().put("webUrl", page));
        // openWebView starts AppVCollegeWebActivity on the given address.
        Activity sub = app.settle(1000);
        assertEquals(AppVCollegeWebActivity.class, sub.getClass());
        assertEquals(page, shadowOf(findWebView(sub.findViewById(R.id.webview))).getLastLoadedUrl());
        call(webView, "vCollege.reLaunchApp", new JSONObject().put("webUrl", page));
        assertEquals(AppWebActivity.class, app.settle(1000).getClass());
        call(webView, "vCollege.openActionType", new JSONObject().put("openType", "SIGNUP_LIST"));
        assertEquals(TrainingEntrollListActivity.class, app.settle(2000).getClass());
        // closeWebView finishes web, the screen the calls went through, even though another screen
        // is now in front.
        call(webView, "vCollege.closeWebView", null);
        assertTrue(web.isFinishing());

        // A link from another app opens the app's own pages, and no other site.
        assertNotEquals("https://elsewhere.example/", linkedPage(web, "https://elsewhere.example/"));
        assertEquals(page, linkedPage(web, page));
    }

    /** Opens the H5 screen from a link that carries the page as its shareUrl; returns the page it loads. */
    private String linkedPage(Activity from, String shared) throws Exception {
        // Uri.encode escapes the shared address's own reserved characters, so the whole address
        // survives as the single shareUrl value. setClass sends the link straight to
        // AppWebActivity, without intent resolution.
        Activity linked = app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("vcollege://share?shareUrl=" + Uri.encode(shared)))
                .setClass(from, AppWebActivity.class));
        return shadowOf(findWebView(linked.findViewById(R.id.webview))).getLastLoadedUrl();
    }

    /**
     * Searches depth-first and returns the first WebView in child order, or null when none lies
     * under view.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A choice as SingleChoiceActivity's callers would pass it. */
    static class Choice implements ISingleChoice {
        private final String name;

        Choice(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    @Test
    public void theScreensNothingStartsOpenFromTheirIntents() throws Exception {
        Activity main = app.signIn("student", "study123");
        Bundle choices = new Bundle();
        // Two choices under FLAG_SINGLE_CHOICE must give two rows in the list.
        choices.putSerializable("FLAG_SINGLE_CHOICE", new ArrayList<>(Arrays.asList(new Choice("Morning"), new Choice("Evening"))));
        Activity single = app.start(new Intent(main, SingleChoiceActivity.class).putExtras(choices));
        assertEquals(2, ((RecyclerView) single.findViewById(R.id.rvData)).getAdapter().getItemCount());

        // FLAG_INDEX 2 with three pictures must make the third one, at index 2, the current page.
        Activity pictures = app.start(new Intent(main, PictureFlowActivity.class)
                .putStringArrayListExtra("FLAG_LIST_PICS", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")))
                .putExtra("FLAG_INDEX", 2));
        assertEquals(2, ((ViewPager) pictures.findViewById(R.id.viewPager)).getCurrentItem());

        Activity exams = app.start(new Intent(main, ExaminationActivity.class));
        // The exam screen must show both the in-progress label and the finished label.
        assertTrue(TeachingJobsTest.texts(exams).containsAll(Arrays.asList(
                exams.getString(R.string.college_exam_during), exams.getString(R.string.college_exam_finish))));

        Activity test = app.start(new Intent(main, TestActivity.class));
        assertNotNull(test.findViewById(R.id.tvSuccessCount));

        Activity defaultExam = app.start(new Intent(main, DefaultExamActivity.class));
        assertNotNull(defaultExam.findViewById(R.id.toolbar));

        // The learning page must load the FLAG_KEY address with a token query added after it.
        Activity learningWeb = app.start(new Intent(main, LearningWebActivity.class).putExtra("FLAG_KEY", "http://127.0.0.1/map.html"));
        String url = ((com.tencent.smtt.sdk.WebView) learningWeb.findViewById(R.id.webView)).getUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1/map.html?token="));

        // The core-install screen (a document that cannot open offers it) shows the server's picture.
        Activity install = app.start(new Intent(main, InstallTbsCoreActivity.class));
        // The wait gives the screen time to load the server's picture into ivPic.
        app.settle(1000);
        assertNotNull(((android.widget.ImageView) install.findViewById(R.id.ivPic)).getDrawable());
    }
}
