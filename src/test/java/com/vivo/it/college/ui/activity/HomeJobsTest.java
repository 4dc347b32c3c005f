/*
 * Robolectric tests that sign a seeded user in through AppRunner, drive the home, message, search,
 * catalogue, task and My screens, and check what they show and where they route. Each test begins
 * with signIn, then calls settle with a wait before reading the screen, and tearDown stops the
 * runner. Deep links are fed either as started intents or through onNewIntent. Push is exercised
 * by draining Robolectric's queue of started services, running the push service by hand and then
 * the app's IntentService on the intent it forwards. Shared helpers lay views out at a fixed size
 * so lists build rows, find text depth-first, climb to a clickable parent, and reach private
 * fields by reflection.
 */
package com.vivo.it.college.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.igexin.sdk.PushService;
import com.vivo.it.college.AppRunner;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Message;
import com.vivo.it.college.bean.dbhelper.SearchHistoryDBHelper;
import com.vivo.it.college.bean.event.MsgEvent;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.push.IntentService;
import com.vivo.it.college.ui.fragement.HomeFragment;
import com.vivo.it.college.ui.fragement.KnowledgeListFragment;
import com.vivo.it.college.ui.fragement.MainTaskFragment;
import com.vivo.it.college.ui.fragement.MineFragment;
import com.vivo.it.college.ui.fragement.StudyProfileFragment;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.SchemeRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Home feed, message centre, search, catalogue, deep links, push, the study profile
 * and task-centre tabs and the My tab, each from the program's start against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * One runner per test: setUp creates it, tearDown stops it, and every test reaches the app
     * through it.
     */
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        // Runs after each test, including a failed one, so the runner is always stopped.
        app.stop();
    }

    /** The home tab shows the server's sections and its unread badge follows each reload. */
    @Test
    public void homeFeedShowsSectionsAndRefreshesTheUnreadBadge() throws Exception {
        // The cast assumes this user lands straight on MainActivity; any other first screen throws
        // ClassCastException here.
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        app.settle(2500);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Recommended courses") && texts.contains("Sales skills"));
        TextView badge = main.findViewById(R.id.tv_badge);
        // Three unread at sign-in; marking message 1 read on the server should bring the badge
        // down to 2 after a reload.
        assertEquals("3", badge.getText().toString());

        // Another device reads a message; pulling the home feed refreshes the badge.
        ApiClients.getLogApi().markMessageRead(1).blockingFirst();
        // The message is marked read through the API, not the UI, so only the reload can change
        // the badge; pullToRefresh calls the fragment's refresh listener directly instead of
        // simulating a drag.
        pullToRefresh(find(main, HomeFragment.class));
        app.settle(2500);
        assertEquals("2", badge.getText().toString());
    }

    /** The badge opens the message centre; a label filters, a tap marks read and routes. */
    @Test
    public void messageCentreFiltersByLabelAndOpensAMessage() throws Exception {
        MessageCenterActivity center = openMessageCentre("student", "study123");
        assertTrue(app.texts().contains("Holiday opening hours"));

        // Clicking the title opens the label popup, whose view sits outside the activity's layout
        // pass, so it is laid out by hand before its labels can be found.
        center.findViewById(R.id.tvTitle).performClick();
        app.settle(1500);
        layout(center.labelPopView);
        tap(center.labelPopView, "Exam");
        app.settle(2500);
        // The centre is laid out again so the filtered list builds its rows before the texts are
        // read.
        layout(center);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Exam reminder") && !texts.contains("Holiday opening hours"));

        center.findViewById(R.id.tvTitle).performClick();
        layout(center.labelPopView);
        tap(center.labelPopView, "Course");
        app.settle(2500);
        layout(center);
        // The adapter item is taken before the tap so the test can check that the tap updates this
        // same object's status to 2.
        Message message = center.msgAdapter.getItems().get(0);
        tap(center.getWindow().getDecorView(), "New course: Greeting customers");
        Activity detail = app.settle(3000);
        assertEquals(NewOnlineCourseDetailActivity.class, detail.getClass());
        assertEquals(3L, detail.getIntent().getExtras().getLong("courseId"));
        assertEquals(2, message.getStatus());
        // The unread count on the server must have dropped to 2, showing the tap marked the
        // message read there as well as in the list.
        assertEquals(Integer.valueOf(2), ApiClients.getLogApi().getUnreadMessageCount().blockingFirst().getData());
    }

    /** A message with no action is only marked read; the centre stays open. */
    @Test
    public void aMessageWithoutAnActionIsOnlyMarkedRead() throws Exception {
        MessageCenterActivity center = openMessageCentre("admin", "admin123");
        tap(center.getWindow().getDecorView(), "Approve course access requests");
        app.settle(1500);
        // A message without an action must not close the centre or start another screen.
        assertFalse(center.isFinishing());
        assertEquals(Integer.valueOf(2), ApiClients.getLogApi().getUnreadMessageCount().blockingFirst().getData());
    }

    /** Signs in and opens the message centre from the home badge. */
    private MessageCenterActivity openMessageCentre(String user, String password) throws Exception {
        MainActivity main = (MainActivity) app.signIn(user, password);
        app.settle(2500);
        ((View) main.findViewById(R.id.tv_badge).getParent()).performClick();
        // The first settle returns the new screen; the second gives its message list time to load.
        MessageCenterActivity center = (MessageCenterActivity) app.settle(3000);
        app.settle(2000);
        layout(center);
        return center;
    }

    /** Typing searches courses and teachers; Enter saves history; "more" lists all courses. */
    @Test
    public void searchFindsCoursesAndTeachersAndMoreListsThemAll() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        app.settle(1500);
        main.findViewById(R.id.llSearch).performClick();
        SearchActivity search = (SearchActivity) app.settle(3000);
        EditText input = search.findViewById(R.id.etSearch);
        // Setting the text alone must start the search; the wait lets results arrive before the
        // rows are laid out and read.
        input.setText("Phone");
        app.settle(3000);
        layout(search);
        String texts = app.texts().toString();
        assertTrue(texts, texts.contains("Audio: Phone features explained") && texts.contains("Paula Product"));

        // Only an Enter key-up is dispatched; that alone must store "Phone" as the most recent
        // history entry.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("Phone", SearchHistoryDBHelper.getRecent(1).get(0).getKey());

        tap(search.getWindow().getDecorView(), getString(R.string.college_more_knowlege));
        NewSearchResultActivity more = (NewSearchResultActivity) app.settle(3000);
        // The "more" screen is told through the FLAG_TYPE extra which list to show; the test
        // expects 2 for courses.
        assertEquals(2, more.getIntent().getExtras().getInt("FLAG_TYPE"));
        app.settle(2500);
        layout(more);
        assertTrue(app.texts().toString(), app.texts().toString().contains("Video: This year's phones"));
    }

    /** A home category opens its course list, which filters by type and micro course. */
    @Test
    public void catalogueListsACategoryAndFiltersByType() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        app.settle(2500);
        layout(main);
        tap(main.getWindow().getDecorView(), "Sales skills");
        KnowledgeListActivity list = (KnowledgeListActivity) app.settle(4000);
        app.settle(3000);
        layout(list);
        String texts = app.texts().toString();
        assertTrue(texts, texts.contains("Retail") && texts.contains("Video: Greeting customers")
                && texts.contains("Document: Store handbook"));

        // The fragment is found before the type filter opens, because its popup is reached through
        // the fragment's private partPopup field, not through the window.
        KnowledgeListFragment page = find(list, KnowledgeListFragment.class);
        list.findViewById(R.id.llAllType).performClick();
        View popup = popupOf(page, "partPopup");
        layout(popup);
        tap(popup, "Video");
        app.settle(2500);
        layout(list);
        texts = app.texts().toString();
        assertTrue(texts, texts.contains("Video: Greeting customers") && !texts.contains("Document: Store handbook"));
        // Choosing a type also has to reveal the micro-course filter.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvLittleCourse).getVisibility());
    }

    /** A scanned link of our host opens MainActivity by its scheme, which routes to the screen. */
    @Test
    public void schemeLinkOpensTheScreenItNames() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        app.settle(1500);
        // handleUrl must accept a link on the configured host and start an intent rather than
        // opening the course itself.
        assertTrue(new SchemeRouter().handleUrl(main, HostConfig.getHost() + "?openType=PUBLIC_COURSE_DETAIL&openId=1"));
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // Resolving the started intent shows that MainActivity is the screen registered for the
        // link's scheme.
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        app.start(link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name));
        Activity detail = app.settle(3000);
        assertEquals(PublicCourseDetailActivity.class, detail.getClass());
        // The link's openId of 1 must reach the detail screen as its courseId extra.
        assertEquals(1L, detail.getIntent().getExtras().getLong("courseId"));
    }

    /** A link to the exam list opens the task tab on its exam page, at start and when running. */
    @Test
    public void examListLinkSelectsTheTaskTabAndItsExamPage() throws Exception {
        app.signIn("student", "study123");
        Uri uri = Uri.parse("vcollege://module/vcollege?openType=EXAM_LIST&openId=0");
        MainActivity main = (MainActivity) app.start(new Intent(Intent.ACTION_VIEW, uri)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.settle(2500);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Index 2 of the main pager is the task tab; index 1 of its inner pager is the exam page.
        assertEquals(2, pager.getCurrentItem());
        MainTaskFragment tasks = find(main, MainTaskFragment.class);
        assertEquals(1, ((ViewPager) tasks.getView().findViewById(R.id.viewPager)).getCurrentItem());

        // Moving back to the home tab first proves that the new intent, not leftover state,
        // selects the task tab again.
        pager.setCurrentItem(0);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new Intent(Intent.ACTION_VIEW, Uri.parse("vcollege://module/vcollege?openType=PROJECT_LIST&openId=0")));
        assertEquals(2, pager.getCurrentItem());
    }

    /** Task links open their own task page by tab, for a teacher (offline courses first) too. */
    @Test
    public void taskLinksOpenTheirOwnPageForATeacherAtStartAndWhenRunning() throws Exception {
        app.signIn("teacher", "teach123");
        MainActivity main = (MainActivity) app.start(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "vcollege://module/vcollege?openType=EXAM_LIST&openId=0")).setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.settle(2500);
        // Pages are compared by title, not index, because a teacher's task tabs begin with offline
        // courses and so sit at different positions than a student's.
        assertEquals(getString(R.string.college_exam), taskPage(main));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new Intent(Intent.ACTION_VIEW, Uri.parse("vcollege://module/vcollege?openType=QUESTIONNAIRE_LIST&openId=0")));
        assertEquals(getString(R.string.college_questionnaire), taskPage(main));
    }

    /** A project task link opens its own page, with the link's query kept. */
    @Test
    public void projectTaskLinkOpensTheTaskPage() throws Exception {
        app.signIn("student", "study123");
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("vcollege://module/vcollege?openType=PROJECT_TASK&URL=https://learning.example/task?taskId=5"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        Activity web = app.settle(3000);
        assertEquals(WebActivity.class, web.getClass());
        // The link's own query is kept and openType is appended to it: taskId=5 becomes
        // taskId=5&openType=PROJECT_TASK.
        assertEquals("https://learning.example/task?taskId=5&openType=PROJECT_TASK", web.getIntent().getExtras().getString("WEB_URL"));
    }

    private static String taskPage(MainActivity main) {
        View tasks = find(main, MainTaskFragment.class).getView();
        int page = ((ViewPager) tasks.findViewById(R.id.viewPager)).getCurrentItem();
        // Maps the inner pager's current index to that tab's title in the tab layout.
        return ((SlidingTabLayout) tasks.findViewById(R.id.tablayout)).getTitleView(page).getText().toString();
    }

    /**
     * The app starts the push SDK; its client id reaches the server, a notice shows a
     * notification and refreshes the badge, a deleted user gets the forced-login dialog.
     */
    @Test
    public void pushReportsTheClientIdAndTurnsMessagesIntoNotificationsAndEvents() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        app.settle(2500);
        Application context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Output is captured because the only evidence of the client-id report is the line logged
        // for the request; it is restored in finally so a failure doesn't swallow later output.
        System.setOut(new PrintStream(log, true));
        try {
            // The app is expected to have started the push service twice before this point.
            assertEquals(2, startPushSdk());
            app.settle(2000);
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString(), log.toString().contains("app/user/updateClientId user=4 -> 200"));

        MsgEvents events = new MsgEvents();
        // The subscriber is registered only around the notice push, so last holds the event that
        // push produced.
        EventBus.getDefault().register(events);
        runPush(new Intent(context, com.vivo.it.college.push.PushService.class).putExtra(PushService.EXTRA_PAYLOAD,
                "{\"action\":\"ACTION_NOTICE\",\"data\":\"{\\\"title\\\":\\\"Exam soon\\\",\\\"content\\\":\\\"Tomorrow\\\"}\"}".getBytes()));
        EventBus.getDefault().unregister(events);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's title comes from the nested JSON in the payload's data field.
        assertEquals("Exam soon", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));
        assertEquals("msg_update", events.last.getMessage());

        runPush(new Intent(context, com.vivo.it.college.push.PushService.class).putExtra(PushService.EXTRA_PAYLOAD,
                "{\"action\":\"ACTION_USER_DELETE\",\"data\":\"{}\"}".getBytes()));
        app.settle(500);
        // A user-delete push has to raise the account-deleted dialog on the main screen itself.
        assertTrue(dialogShows(main, getString(R.string.college_account_was_delete)));
    }

    /** A push logout checks the token: the forced-logout dialog shows once the session ended. */
    @Test
    public void pushLogoutShowsTheDialogOnlyWhenTheSessionEnded() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        app.settle(2500);
        // The return value is ignored; this only runs the SDK starts queued at sign-in before the
        // logout pushes.
        startPushSdk();
        Intent logout = new Intent(RuntimeEnvironment.getApplication(), com.vivo.it.college.push.PushService.class)
                .putExtra(PushService.EXTRA_PAYLOAD, "{\"action\":\"ACTION_LOGOUT\",\"data\":\"{}\"}".getBytes());
        String invalid = getString(R.string.college_login_invalidate);
        runPush(logout);
        app.settle(1500);
        // While the session is still valid, a logout push is expected to show no dialog.
        assertFalse(dialogShows(main, invalid));

        // Ending the session on the server first makes the same push lead to the forced-logout
        // dialog.
        ApiClients.getLogApi().logout().blockingFirst();
        runPush(logout);
        app.settle(3000);
        assertTrue(dialogShows(main, invalid));
    }

    /** The study tab shows the user's totals; the task tab lists its pages with badges. */
    @Test
    public void studyProfileAndTaskCentreTabsShowTheirFigures() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        app.settle(2500);
        tapTab(main, 1);
        app.settle(1500);
        StudyProfileFragment study = find(main, StudyProfileFragment.class);
        // The study tab formats the total score with two decimals.
        assertEquals("0.50", ((TextView) study.getView().findViewById(R.id.tvTotalLearningScore)).getText().toString());
        assertEquals("1", ((TextView) study.getView().findViewById(R.id.tvCourseCount)).getText().toString());
        study.getView().findViewById(R.id.llTotalScore).performClick();
        Activity scores = app.settle(2000);
        assertEquals(ScoreDetailsActivity.class, scores.getClass());

        // MainActivity is started again to come back from the score screen, and app.current()
        // supplies the new instance.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main = (MainActivity) app.current();
        app.settle(2000);
        tapTab(main, 2);
        app.settle(2500);
        MainTaskFragment tasks = find(main, MainTaskFragment.class);
        SlidingTabLayout tabs = tasks.getView().findViewById(R.id.tablayout);
        // The student (an agent) sees no offline-course tab, so projects come first.
        assertEquals(getString(R.string.college_training_project1), tabs.getTitleView(0).getText().toString());
        assertEquals(getString(R.string.college_exam), tabs.getTitleView(1).getText().toString());
        // A badge on the first tab is shown too.
        assertEquals(View.VISIBLE, tabs.getMsgView(0).getVisibility());
    }

    /** The My tab shows the user and its rows open settings; an update puts a dot on About. */
    @Test
    public void mineTabShowsTheUserAndOpensSettings() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        app.settle(2500);
        tapTab(main, 3);
        app.settle(2500);
        layout(main);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains(getString(R.string.college_setting_about)));
        MineFragment mine = find(main, MineFragment.class);
        EventBus.getDefault().postSticky(new com.vivo.it.college.bean.event.UpdateAppEvent(true));
        app.settle(300);
        assertEquals(1, ((com.vivo.it.college.bean.SettingBean) getField(mine, "settingAdapter", com.vivo.it.college.ui.adatper.SettingAdapter.class).getItems().get(2)).getRedBubbleCount());
        // Sticky events stay on the shared default bus and would reach any later subscriber, so
        // they are cleared once the dot is checked.
        EventBus.getDefault().removeAllStickyEvents();
        layout(main);
        tap(main.getWindow().getDecorView(), getString(R.string.college_settings));
        assertEquals(SettingActivity.class, app.settle(2000).getClass());
    }

    /**
     * EventBus finds the subscriber method by reflection, so class and method are public.
     */
    public static class MsgEvents {
        /**
         * Null until a MsgEvent is posted while this object is registered; each later event
         * overwrites it.
         */
        MsgEvent last;

        @Subscribe
        public void on(MsgEvent event) {
            last = event;
        }
    }

    /** Runs the starts of the push SDK's service that the app made; returns their number. */
    private int startPushSdk() {
        Intent started;
        List<Intent> pushStarts = new ArrayList<>();
        // The whole queue is drained: starts of other services are discarded and only push-service
        // starts are kept and run, two in the push test.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(com.vivo.it.college.push.PushService.class.getName())) {
                pushStarts.add(started);
            }
        }
        for (Intent start : pushStarts) {
            runPush(start);
        }
        return pushStarts.size();
    }

    /** Runs the SDK's service for one start, then the app's IntentService for what it forwards. */
    private void runPush(Intent start) {
        // Emptying the queue first makes the next read return only what the push service starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // Services the app started before this step.
        }
        // flags 0 and startId 1 deliver one start, as the system would.
        Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
        // Only the first service started is read; when present, it is the intent handed to the
        // app's IntentService.
        Intent forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (forward != null) {
            // handleIntent runs the work synchronously, so its results are visible as soon as this
            // returns.
            Robolectric.buildIntentService(IntentService.class, forward).create().handleIntent();
        }
    }

    /** Whether a dialog showing on the given screen holds the given text. */
    private static boolean dialogShows(Activity screen, String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity it was built on, so unwrapping it ties the
            // dialog to this screen and ignores dialogs shown on others.
            if (dialog.isShowing() && ((android.content.ContextWrapper) dialog.getContext()).getBaseContext() == screen
                    && findText(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void pullToRefresh(Fragment fragment) throws Exception {
        // The listener field is declared on the fragment's superclass, so the lookup starts there;
        // it breaks if the fragment's class hierarchy changes.
        java.lang.reflect.Field field = fragment.getClass().getSuperclass().getDeclaredField("pullRefreshListener");
        field.setAccessible(true);
        ((com.vivo.it.college.ui.widget.SuperSwipeRefreshLayout.OnPullRefreshListener) field.get(fragment)).onRefresh();
    }

    private static View popupOf(Fragment fragment, String name) throws Exception {
        // getDeclaredField sees only fields declared on the fragment's own class, not inherited
        // ones.
        java.lang.reflect.Field field = fragment.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(fragment);
    }

    private static <T> T getField(Object owner, String name, Class<T> type) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // type.cast throws ClassCastException if the field holds another type, instead of failing
        // later at the caller.
        return type.cast(field.get(owner));
    }

    /**
     * Bottom bar items in these tests: 1 study, 2 tasks, 3 My.
     */
    private static void tapTab(MainActivity main, int index) {
        ((com.vivo.it.college.ui.widget.BottomBar) main.findViewById(R.id.bottomBar)).getItem(index).performClick();
    }

    /** Measures and lays out a screen or view so its lists create their rows. */
    private static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    private static void layout(View view) {
        // An exact 1080 by 6000 size gives lists room to build rows far beyond a normal screen, so
        // texts further down can be found.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /** Clicks the nearest clickable view holding the given text. */
    private static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs from the text view to its first clickable ancestor, assuming one exists; there is
        // no idle sync afterwards, so callers settle.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        // An invisible or gone view hides its whole subtree, so only text a user could see is
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text exactly, so a substring never matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in order and depth-first, so the first match in layout
                // order wins.
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        // Fails with the class's simple name when no such fragment is attached.
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            // Child managers are searched only for added fragments, since a detached one's child
            // manager holds nothing reachable.
            if (fragment.isAdded()) {
                T found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
