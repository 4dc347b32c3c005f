/*
 * Robolectric tests that follow the student, teacher and supplier accounts through course screens:
 * video play and progress, quality switching through the local HLS server, routing by course type,
 * series, document, picture, attachment, link and partner courses, access requests, study maps and
 * the map certificate. startServices starts the services the app queued and keeps them in
 * services, so tearDown can destroy them before stopping the runner. Screens are reached either by
 * tapping exact texts (tap, scrollAndTap) or by calling CourseDetailLauncher directly
 * (openCourse). app.settle then lets the app run and returns the screen in front.
 */
package com.vivo.it.college.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.AppRunner;
import com.vivo.it.college.R;
import com.google.gson.Gson;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.bean.dbhelper.MediaParamsDBHelper;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.ui.widget.CourseOverDialog;
import com.vivo.it.college.ui.widget.player.VCollegePlayer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        // Stopping the services frees the local HLS server's port for the next test.
        services.forEach(Service::onDestroy);
        app.stop();
    }

    /** The views showing the text, in view order. */
    private static void find(View view, String text, List<View> found) {
        // Unlike a substring search, the whole text must be equal, so "Play" does not match a
        // longer label containing it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), text, found);
            }
        }
    }

    /** Taps the text as a user would: the nearest clickable view holding it. */
    private void tap(String text) {
        List<View> found = new ArrayList<>();
        find(app.current().getWindow().getDecorView(), text, found);
        for (View view : found) {
            // Climbs while the parent is still a View and stops at the view root, so no cast of a
            // non-View parent is attempted.
            for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
                if (((View) v).hasOnClickListeners()) {
                    ((View) v).performClick();
                    return;
                }
            }
        }
        // Reached when no match exists or when no match has a clickable ancestor; the failure
        // lists every text on the screen.
        fail(text + " in " + app.texts());
    }

    /** Starts the services the app started, as Android would. */
    private void startServices() {
        Intent intent;
        // Drains the queue of started-service intents. Only services queued before the call are
        // started, so it is called after signing in.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // Each service is built with its intent, then onCreate runs, then onStartCommand
                // with flags 0 and start id 1. The instance is kept for tearDown.
                services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1).get());
            } catch (ClassNotFoundException e) {
                // A service class name that cannot be loaded fails the test rather than being
                // skipped.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Holds every service startServices created, in start order. It stays empty in tests that
     * never call startServices.
     */
    private final List<Service> services = new ArrayList<>();

    /** Signs in as the student and opens the course from the home page's lists. */
    private Activity openFromHome(String title) throws Exception {
        app.signIn("student", "study123");
        // The services queued by signing in, the local HLS server among them, must run before a
        // course is opened and played.
        startServices();
        scrollAndTap(title);
        // settle(5000) returns the detail screen, and the extra 2 s let it finish loading before
        // the caller reads it.
        Activity detail = app.settle(5000);
        app.settle(2000);
        return detail;
    }

    /** Signs in as the student and opens a course from the learning records of the study tab. */
    private Activity openFromStudyTab(String title) throws Exception {
        app.signIn("student", "study123");
        startServices();
        tap("Study");
        app.settle(2000);
        tap(title);
        // Returns the screen in front after 5 s, which is the course screen opened from the
        // record.
        return app.settle(5000);
    }

    /** Scrolls the lists of the screen until the text shows (the lists may still be loading), then taps it. */
    private void scrollAndTap(String text) throws InterruptedException {
        // Ten rounds at most. Each round taps the text if it is showing; otherwise it scrolls
        // every shown list by 300 px, sleeps 300 ms real time and idles the main looper so loaded
        // data and new rows can bind.
        for (int i = 0; i < 10; i++) {
            List<View> found = new ArrayList<>();
            find(app.current().getWindow().getDecorView(), text, found);
            if (!found.isEmpty()) {
                tap(text);
                return;
            }
            scroll(app.current().getWindow().getDecorView());
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail(text + " in " + app.texts());
    }

    private static void scroll(View view) {
        // A shown RecyclerView is scrolled and its children are not visited, so lists nested
        // inside it are left as they are.
        if (view instanceof RecyclerView && view.isShown()) {
            view.scrollBy(0, 300);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The next activity the app asks Android to start, without starting it (waits up to 6 s). */
    private static Intent awaitStarted() throws InterruptedException {
        Intent next = null;
        // 150 rounds of 20 ms looper time plus 20 ms sleep, about 6 s. Returns null if nothing was
        // started.
        for (int t = 0; t < 150 && next == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A plain GET read as UTF-8. HttpURLConnection throws from getInputStream on an error
        // status, which fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void watchVideoKeepsAndUploadsProgress() throws Exception {
        NewOnlineCourseDetailActivity detail = (NewOnlineCourseDetailActivity) openFromHome("Video: Greeting customers");
        // Before any play, the course's study state reads "Not studied".
        assertTrue(app.texts().contains("Not studied"));
        // The local HLS server hands the player the playlist the app rewrote for its segments.
        assertTrue(get("http://127.0.0.1:7788/findM3u8?id=vid-greeting").contains("file?pid=vid-greeting&id=0"));
        tap("Play");
        app.settle(2000);
        VCollegePlayer player = detail.player;
        assertEquals(VCollegePlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // The user drags to near the end, then pauses: the span is kept and uploaded.
        SeekBar bar = detail.findViewById(R.id.progress);
        bar.setProgress(9700);
        // setProgress from code does not count as the user's drag, so onStopTrackingTouch is
        // called by hand to make the player seek.
        player.onStopTrackingTouch(bar);
        app.settle(1500);
        // With the player playing, the start button acts as pause.
        player.getStartButton().performClick();
        app.settle(5000);
        assertEquals(VCollegePlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        assertTrue(app.texts().toString(), app.texts().contains("Completed"));
        // Once the span is uploaded, no media progress is left stored for user id 4.
        assertNull(MediaParamsDBHelper.findByUserId(4));
    }

    /** Opens the video course from the home screen and starts playing it. */
    private NewOnlineCourseDetailActivity playVideoCourse() throws Exception {
        NewOnlineCourseDetailActivity detail = (NewOnlineCourseDetailActivity) openFromHome("Video: Greeting customers");
        tap("Play");
        app.settle(2000);
        return detail;
    }

    /** Lets the app run until the screen shows a text matching the pattern (up to 15 s). */
    private void awaitText(String pattern) throws Exception {
        // String.matches must match the whole text. The loop stops early once some text matches,
        // running at most 30 steps of 500 ms.
        for (int i = 0; i < 30 && app.texts().stream().noneMatch(text -> text.matches(pattern)); i++) {
            app.settle(500);
        }
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(text -> text.matches(pattern)));
    }

    @Test
    public void studyProgressFollowsPlaying() throws Exception {
        NewOnlineCourseDetailActivity detail = playVideoCourse();
        SeekBar bar = detail.findViewById(R.id.progress);
        // Seeking to 6000 on the bar should give a reported share from 60.0% to 69.9%, which the
        // pattern below checks.
        bar.setProgress(6000);
        detail.player.onStopTrackingTouch(bar);
        // Every ten seconds of playing the player reports the share played.
        awaitText("Studied 6\\d\\.\\d%");
        assertEquals(VCollegePlayer.CURRENT_STATE_PLAYING, detail.player.getCurrentState());
    }

    @Test
    public void qualityPickReplaysThroughTheLocalServer() throws Exception {
        NewOnlineCourseDetailActivity detail = playVideoCourse();
        tap("HD");
        tap("SD");
        // The switching tip shows at once on picking SD, before any segment of that quality has
        // been read.
        assertTrue(app.texts().contains("Switching to SD…"));
        // The tip changes once the player has read a segment of the new quality from the local server.
        awaitText("Switched to SD");
        assertEquals(VCollegePlayer.CURRENT_STATE_PLAYING, detail.player.getCurrentState());
    }

    @Test
    public void openCourseFromStudyRecordsByType() throws Exception {
        assertEquals(NewOnlineCourseDetailActivity.class, openFromStudyTab("Audio: Phone features explained").getClass());
        app.settle(2000);
        // 40.0% is the progress this audio course already has in the student's records.
        assertTrue(app.texts().contains("Studied 40.0%"));
    }

    @Test
    public void routingByCourseType() throws Exception {
        Activity main = app.signIn("student", "study123");
        // Each pair is {course type, course id} and lines up with screens at the same index. For
        // example, {23, 8} must open WebActivity with a URL ending in topic id 8.
        long[][] cases = {{1, 1}, {2, 10}, {11, 4}, {13, 3}, {14, 5}, {15, 7}, {23, 8}, {24, 9}};
        Class<?>[] screens = {PublicCourseDetailActivity.class, OfflineCourseDetailActivity.class, DocumentCourseDetailActivity.class,
                NewOnlineCourseDetailActivity.class, NewOnlineCourseDetailActivity.class, NewSeriesCourseDetailActivity.class,
                WebActivity.class, WebActivity.class};
        // Clears intents left by signing in, so awaitStarted returns only the one caused by each
        // call.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < cases.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putLong("courseId", cases[i][1]);
            CourseDetailLauncher.openCourseDetail(main, bundle, (int) cases[i][0]);
            // The intent is taken from the queue without starting the screen, so the eight cases
            // never stack screens.
            Intent next = awaitStarted();
            assertEquals("type " + cases[i][0], screens[i].getName(), next.getComponent().getClassName());
            if (cases[i][0] == 23) {
                assertTrue(next.getStringExtra("WEB_URL").endsWith("#/main/topic?id=8"));
            }
        }
    }

    @Test
    public void seriesCourseListsChaptersAndPlaysSubCourses() throws Exception {
        NewSeriesCourseDetailActivity series = (NewSeriesCourseDetailActivity) openFromHome("Series: Product training");
        // The tab label holds two spaces before the count, and the match is exact.
        tap("Courses  4");
        app.settle(2000);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Chapter 1: Basics", "Video: Greeting customers", "Video: This year's phones")));
        tap("Video: This year's phones");
        app.settle(2000);
        // Tapping the second video makes it the player's current config, with id 14.
        assertEquals(14, series.player.getCurrentConfig().getId());
        tap("Play");
        app.settle(2000);
        assertEquals(VCollegePlayer.CURRENT_STATE_PLAYING, series.player.getCurrentState());
    }

    @Test
    public void documentCourseDownloadsOpensAndReportsStudyTime() throws Exception {
        // The teacher account is used here. Type 11 opens DocumentCourseDetailActivity, as the
        // routing cases show.
        Activity main = app.signIn("teacher", "teach123");
        openCourse(main, 4, 11);
        assertTrue(app.texts().contains("Not studied"));
        // The user allows storage when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap("Open");
        // "Open" first shows the attachment screen, which after downloading moves on to
        // PDFActivity.
        assertEquals(AttachInfoActivity.class, app.settle(3000).getClass());
        PDFActivity pdf = (PDFActivity) app.settle(5000);
        assertTrue(app.texts().contains("Document: Store handbook"));
        // The screen counts the seconds read against the course's minute; leaving reports them.
        app.settle(3000);
        String progress = ((TextView) pdf.findViewById(R.id.tvProgress)).getText().toString();
        // The percent must be nonzero with one decimal, e.g. "(5.0%)"; "(0.0%)" would fail.
        assertTrue(progress, progress.matches("Studied .+ \\([1-9]\\d*\\.\\d%\\)"));
        // Leaving the reader is what reports the seconds, so reopening the course must show a
        // nonzero "Studied" share.
        app.back();
        app.settle(2000);
        openCourse(main, 4, 11);
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(text -> text.matches("Studied [1-9]\\d*\\.\\d%")));
    }

    @Test
    public void pictureCourseShowsItsPagesAndCountsStudyTime() throws Exception {
        // Type 13 routes to NewOnlineCourseDetailActivity; course 20 is a picture course whose
        // "Open" leads to ImageArrayActivity.
        openCourse(app.signIn("student", "study123"), 20, 13);
        tap("Open");
        ImageArrayActivity pictures = (ImageArrayActivity) app.settle(3000);
        // The course has two pictures, so the pager has two pages.
        assertEquals(2, pictures.viewPager.getAdapter().getCount());
        app.settle(2000);
        String progress = ((TextView) pictures.findViewById(R.id.tvProgress)).getText().toString();
        assertTrue(progress, progress.matches("Studied .+ \\([1-9]\\d*\\.\\d%\\)"));
        // The watermark shows the user's code in every other cell and nothing in the rest.
        assertTrue(app.texts().contains("student"));
        assertFalse(app.texts().contains("example"));
    }

    @Test
    public void attachmentsOpenInTheViewerForTheirType() throws Exception {
        app.signIn("student", "study123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each case is {file id, file name, expected viewer class}. The name's extension decides
        // the viewer: the .txt file opens in AttachTbsActivity and the .png file in ImageActivity.
        String[][] cases = {{"5", "agenda.txt", AttachTbsActivity.class.getName()}, {"92", "greeting.png", ImageActivity.class.getName()}};
        for (String[] attachment : cases) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // The URL is built from the college.host system property, so the download goes to the
            // test server.
            app.start(new Intent(RuntimeEnvironment.getApplication(), AttachInfoActivity.class).putExtra("attachName", attachment[1])
                    .putExtra("attachUrl", System.getProperty("college.host") + "/college/files/" + attachment[0] + "/" + attachment[1]));
            Intent viewer = awaitStarted();
            assertEquals(attachment[2], viewer.getComponent().getClassName());
        }

        // Offline, the download button stays for a later try.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = app.start(new Intent(RuntimeEnvironment.getApplication(), AttachInfoActivity.class).putExtra("attachName", "minutes.txt")
                .putExtra("attachUrl", System.getProperty("college.host") + "/college/files/5/minutes.txt"));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tv_attach_download).getVisibility());
    }

    @Test
    public void restrictedCourseOffersAnAccessRequest() throws Exception {
        app.signIn("student", "study123");
        // A shared link to course 6, which the student's user type may not open.
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("vcollege://module/vcollege?openType=ONLINE_DETAIL&openId=6"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.settle(5000);
        app.settle(2000);
        assertTrue(app.texts().contains("You have no access to this course"));
        tap("Apply for access");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_content)).setText("I lead the evening shift");
        // The right button submits the request with the text typed above.
        dialog.findViewById(R.id.public_dialog_right_bt).performClick();
        app.settle(3000);
        // The page reloads and shows the request as pending.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Your application is being reviewed", "View application")));

        // A withdrawn course says so and its screen closes by itself.
        Activity withdrawn = openCourse(app.current(), 15, 13);
        assertEquals(NewOnlineCourseDetailActivity.class, withdrawn.getClass());
        assertEquals("The course has been withdrawn", ShadowToast.getTextOfLatestToast());
        app.settle(3000);
        // About 3 s after the toast the withdrawn course's screen has finished itself.
        assertTrue(withdrawn.isFinishing());
    }

    @Test
    public void studyMapPageOpensStagesThatListChaptersAndCourses() throws Exception {
        app.signIn("student", "study123");
        StudyMapActivity map = (StudyMapActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), StudyMapActivity.class));
        String page = shadowOf(map.webView).getLastLoadedUrl();
        // The map page URL must start with the host's learn-map-preview.html and carry the user's
        // token as a query parameter.
        assertTrue(page, page.startsWith(System.getProperty("college.host") + "/learn-map-preview.html?") && page.contains("&userToken="));
        // The map page calls openJobs(stageId) when the user picks a stage.
        Object bridge = shadowOf(map.webView).getJavascriptInterface("wpt");
        // getMethod finds only public methods, so openJobs must be a public method taking an int
        // on the bridge registered as "wpt".
        java.lang.reflect.Method openJobs = bridge.getClass().getMethod("openJobs", int.class);
        openJobs.setAccessible(true);
        // Stage id 2 must open StudyMapDetailActivity for "Stage 2: Products".
        openJobs.invoke(bridge, 2);
        assertEquals(StudyMapDetailActivity.class, app.settle(2000).getClass());
        app.settle(3000);
        assertTrue(app.texts().containsAll(Arrays.asList("Stage 2: Products", "Phones", "Audio: Phone features explained", "40%")));
        tap("Video: This year's phones");
        assertEquals(NewOnlineCourseDetailActivity.class, app.settle(5000).getClass());
    }
    /** Opens the course from a list of the main screen, as every course list does. */
    private Activity openCourse(Activity main, long courseId, int courseType) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putLong("courseId", courseId);
        // The launcher needs the main screen as its context, and picks the screen from the course
        // type.
        CourseDetailLauncher.openCourseDetail(main, bundle, courseType);
        app.settle(3000);
        // Two settles of 3 s; the screen in front after the second is returned.
        return app.settle(3000);
    }

    @Test
    public void externalWebCoursesOpenTheirPagesAndReportStudy() throws Exception {
        Activity main = app.signIn("student", "study123");
        // A link course asks before it leaves the app; "do not remind me again" is kept.
        openCourse(main, 16, 13);
        tap("Learn the course");
        Dialog reminder = null;
        // The loop keeps the last shown dialog that has tvRemind, so the latest reminder is the
        // one used.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            reminder = dialog.findViewById(R.id.tvRemind) != null ? dialog : reminder;
        }
        reminder.findViewById(R.id.tvRemind).performClick();
        // tvRemind ticks "do not remind me again", then tvRight goes on to the link page.
        reminder.findViewById(R.id.tvRight).performClick();
        LinkWebActivity link = (LinkWebActivity) app.settle(3000);
        assertTrue(shadowOf(link.webView).getLastLoadedUrl().endsWith("/college/files/6/retail-news.html"));
        app.settle(2000);
        app.back();
        // Opening the page counted three seconds of the course's minute.
        openCourse(main, 16, 13);
        // Three seconds out of the course's one minute is 3 / 60 = 5.0%.
        assertTrue(app.texts().toString(), app.texts().contains("Studied 5.0%"));
        tap("Learn the course");
        // The kept choice means the second "Learn the course" opens the page with no reminder in
        // between.
        assertEquals(LinkWebActivity.class, app.settle(3000).getClass());

        // The partner platforms open their pages at once; DDI shows the course title.
        openCourse(main, 17, 13);
        tap("Open");
        // The partner course goes straight to its web screen, with no reminder dialog.
        CentralEuropeActivity europe = (CentralEuropeActivity) app.settle(3000);
        assertTrue(shadowOf(europe.webView).getLastLoadedUrl().endsWith("/college/files/7/central-europe.html"));
        openCourse(main, 18, 13);
        tap("Open");
        DdiActivity ddi = (DdiActivity) app.settle(3000);
        assertTrue(app.texts().contains("Partner course: Coaching conversations"));
        assertTrue(shadowOf(ddi.webView).getLastLoadedUrl().endsWith("/college/files/8/coaching.html"));
    }

    @Test
    public void aCompletedStudyMapShowsItsCertificateOnce() throws Exception {
        app.signIn("supplier", "supply123");
        // The main screen asks for a certificate whenever the user changes tabs.
        tap("Study");
        app.settle(2000);
        Dialog certificate = ShadowDialog.getLatestDialog();
        // The supplier has completed a learning map, so changing to the Study tab shows the
        // CourseOverDialog.
        assertTrue(certificate instanceof CourseOverDialog && certificate.isShowing());
        assertEquals("Congratulations! You have completed the learning map Supplier onboarding.",
                ((TextView) certificate.findViewById(R.id.tvContent)).getText().toString());
        // Confirming with tvSure records the certificate as seen, so the next tab change shows no
        // dialog.
        certificate.findViewById(R.id.tvSure).performClick();
        tap("Home");
        app.settle(2000);
        // The latest dialog is still the closed certificate, which shows that no new dialog opened
        // on the tab change.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void attachmentPlaysByItself() throws Exception {
        app.signIn("student", "study123");
        startServices();
        // A connected mobile network makes the screen take its mobile-data path for the video.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // A detail page opens an audio or video attachment with its material; here a video on mobile data.
        Material material = new Gson().fromJson("{fileId: 1, name: 'Greeting customers', fileName: 'greeting.m3u8', mediaType: 'video',"
                + " mediaDuration: 300, hasVideoId: 1, videoId: 'vid-greeting', streamInfo: [{videoId: 'vid-greeting', definition: 'SD', size: 2048,"
                + " fileUrl: '" + System.getProperty("college.host") + "/college/media/vid-greeting/SD.m3u8'}]}", Material.class);
        PlayActtActivity screen = (PlayActtActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), PlayActtActivity.class)
                .putExtra("FLAG_KEY", material));
        // 3.5 s is longer than the screen's 2 s delay, so playback has started by now.
        app.settle(3500);
        VCollegePlayer player = screen.findViewById(R.id.detail_player);
        assertEquals(VCollegePlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        // Left before its 2 second delay ends, the screen starts nothing.
        screen = (PlayActtActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), PlayActtActivity.class)
                .putExtra("FLAG_KEY", material));
        player = screen.findViewById(R.id.detail_player);
        // The screen is left before its delay ends, and the 2.5 s that follow pass the delay
        // without the player leaving its normal state.
        app.back();
        app.settle(2500);
        assertEquals(VCollegePlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
    }
}
