/*
 * Robolectric tests that take a signed-in student through the course screens by finding views by
 * their text and clicking them: favourites, sharing, comments and replies, public and offline
 * course sign-up, signing in by scanned code, filtering by type and expatriate courses. Each test
 * gets a new AppRunner in setUp and stops it in tearDown. The helpers work as a chain. find
 * searches the view tree for a TextView containing a string, row climbs from that view to the item
 * of its RecyclerView, and tap climbs to the nearest clickable view. waitFor and next let the app
 * run in 100 ms steps until a condition holds or a new screen is in front.
 */
package com.vivo.it.college.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.AppRunner;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.FavoriteAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.widget.BottomBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CourseActionJobsTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** From my favourites open a course, cancel and favourite it again; the list follows. */
    @Test
    public void favouriteACourseUpdatesMyFavourites() throws Exception {
        Activity main = app.signIn("student", "study123");
        RecyclerView list = openFavourites(main);
        // The student starts with exactly one favourite, the video course, so the adapter reports
        // one item.
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, "Video: Greeting customers").findViewById(R.id.itemView).performClick();
        Activity detail = next();
        assertEquals(NewOnlineCourseDetailActivity.class, detail.getClass());
        // The first tap on the favourite icon cancels the favourite. With nothing left, the
        // favourites list swaps its adapter for the placeholder one, and waitFor polls for that
        // because the list may not change at once.
        detail.findViewById(R.id.iv_favorite).performClick();
        waitFor(() -> list.getAdapter() instanceof PlaceholderAdapter);

        // A second tap favourites the course again, so the list must return to a FavoriteAdapter
        // holding exactly one row.
        detail.findViewById(R.id.iv_favorite).performClick();
        waitFor(() -> list.getAdapter() instanceof FavoriteAdapter && list.getAdapter().getItemCount() == 1);
    }

    /** The older favourites screen, which Android can start, lists the same courses and opens them. */
    @Test
    public void myFavouritesScreenListsAndOpensCourses() throws Exception {
        app.signIn("student", "study123");
        // The screen is started straight from an intent, without going through the main screen,
        // but only after signing in.
        Activity favourites = app.start(new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class));
        waitFor(() -> find(favourites.getWindow().getDecorView(), "Video: Greeting customers") != null);
        // The decor view is searched because this screen's list is not looked up by id; row climbs
        // from the title to its list item.
        row(favourites.getWindow().getDecorView(), "Video: Greeting customers").findViewById(R.id.itemView).performClick();
        assertEquals(NewOnlineCourseDetailActivity.class, next().getClass());
    }

    /** The share sheet offers the installed chat apps and hands them the server's link. */
    @Test
    public void shareACourseToTheInstalledChatApps() throws Exception {
        Activity main = app.signIn("student", "study123");
        row(openFavourites(main), "Video: Greeting customers").findViewById(R.id.itemView).performClick();
        Activity detail = next();

        detail.findViewById(R.id.ivShare).performClick();
        // Neither chat package is installed yet, so tapping share only shows the no-app toast and
        // opens no sheet.
        assertEquals(detail.getString(R.string.college_no_app_install), ShadowToast.getTextOfLatestToast());

        // Installing just this package makes the sheet show its option while the other option,
        // tvWechat, is hidden.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.sie.mp"));
        detail.findViewById(R.id.ivShare).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.tvWechat).getVisibility());
        sheet.findViewById(R.id.tvVchat).performClick();
        Intent card = awaitStarted();
        assertEquals("SEND_MESSAGE_TO_VCHAT", card.getAction());
        // The expected text has its slashes escaped with backslashes, as JSON text writes them, so
        // the link is looked for inside that JSON-style summary.
        assertTrue(card.getStringExtra("summaryinfo").contains("page\\/share\\/"));

        // The second package is installed, and an ACTION_SEND activity of type text/plain is
        // registered for its share class, so the package manager can resolve it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        android.content.pm.ResolveInfo shareScreen = new android.content.pm.ResolveInfo();
        shareScreen.activityInfo = new android.content.pm.ActivityInfo();
        shareScreen.activityInfo.packageName = "com.tencent.mm";
        shareScreen.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
                .setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI").setType("text/plain"), shareScreen);
        detail.findViewById(R.id.ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWechat).performClick();
        Intent chat = awaitStarted();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", chat.getComponent().getClassName());
        // Unlike the card above, this plain-text extra carries the link with ordinary slashes.
        assertTrue(chat.getStringExtra(Intent.EXTRA_TEXT).contains("/page/share/"));
    }

    /**
     * A course's comments: rating waits for completion, copy, all replies, like a reply,
     * delete my own reply.
     */
    @Test
    public void discussACourseInItsComments() throws Exception {
        Activity main = app.signIn("student", "study123");
        row(openFavourites(main), "Video: Greeting customers").findViewById(R.id.itemView).performClick();
        Activity detail = next();
        ((View) find(detail.getWindow().getDecorView(), detail.getString(R.string.college_evaluate)).getParent()).performClick();
        // The comment list belongs to CourseCommentFragment, which fragmentView finds at any
        // nesting depth of the screen's fragments.
        View comments = fragmentView(detail, com.vivo.it.college.ui.fragement.CourseCommentFragment.class).findViewById(R.id.rvData);
        waitFor(() -> find(comments, "Clear and useful") != null);

        detail.findViewById(R.id.btnDefaultSubmit).performClick();
        // The course is not yet complete for this student, so submitting a rating stops at a
        // toast.
        assertEquals(detail.getString(R.string.college_only_comment_after_course_complete), ShadowToast.getTextOfLatestToast());
        // find matches substrings, so the short text locates the row whose full text the long
        // click copies to the clipboard.
        row(comments, "Clear and useful").performLongClick();
        assertEquals("Clear and useful, thank you.", ((android.content.ClipboardManager) detail.getSystemService(Activity.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // The all-replies link label is built from the same string resource, formatted with the
        // count 4, as the comment row shows it.
        find(comments, detail.getString(R.string.college_all_num_reply, 4)).performClick();
        Activity replies = next();
        assertEquals(CourseCommentDetailsActivity.class, replies.getClass());
        RecyclerView list = replies.findViewById(R.id.rvData);
        waitFor(() -> find(list, "Glad it helped!") != null);
        row(list, "Glad it helped!").findViewById(R.id.tvGoodCount).performClick();
        // The like count is read again from the row on every poll, because the list may rebind the
        // row after the like is sent.
        waitFor(() -> "1".contentEquals(((TextView) row(list, "Glad it helped!").findViewById(R.id.tvGoodCount)).getText()));

        row(list, "Same here, very clear.").performClick();
        // Tapping a reply opens a dialog of actions. The second entry of college_replay is the one
        // that removes the reply here.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), replies.getResources().getStringArray(R.array.college_replay)[1]).performClick();
        waitFor(() -> find(list, "Same here, very clear.") == null);
        // Only the chosen reply goes away; the other reply stays in the list.
        assertNotNull(find(list, "Looking forward to it."));
    }

    /**
     * A rule of the comments: a reply to a comment with no replies yet replaces the empty placeholder with
     * the comment and its new reply.
     */
    @Test
    public void aFirstReplyShowsUnderTheComment() throws Exception {
        app.signIn("student", "study123");
        // The comment is built in code with an empty reply list and sent as the "Comment" extra,
        // so the details screen opens on the placeholder.
        com.vivo.it.college.bean.Comment comment = new com.vivo.it.college.bean.Comment();
        comment.setId(3);
        comment.setCourseId(3);
        comment.setUserId(4);
        comment.setContent("When is part two?");
        comment.setCommentReplyList(new java.util.ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseCommentDetailsActivity.class)
                .putExtra("Comment", comment);
        Activity replies = app.start(intent);
        RecyclerView list = replies.findViewById(R.id.rvData);
        waitFor(() -> list.getAdapter() instanceof PlaceholderAdapter);

        // The keyboard opens as the input is tapped; its listener is called as the window would.
        Object layout = replies.findViewById(android.R.id.content).getRootView().getTag(R.id.college_keyboard_listener);
        // val$listener is the field name Java gives a captured local variable named listener
        // inside an anonymous or local class. Reading it through reflection yields the listener
        // the app registered on the root view's tag.
        java.lang.reflect.Field keyboard = layout.getClass().getDeclaredField("val$listener");
        keyboard.setAccessible(true);
        ((com.vivo.it.college.ui.widget.popwindow.KeyboardUtils.OnKeyboardChangeListener) keyboard.get(layout)).onKeyboardChange(600);
        ((TextView) replies.findViewById(R.id.etComment)).setText("Soon, I hope.");
        replies.findViewById(R.id.btnSubmit).performClick();
        // Submitting the reply must swap the placeholder for a list that shows the comment itself
        // along with its new reply.
        waitFor(() -> find(list, "Soon, I hope.") != null);
        assertNotNull(find(list, "When is part two?"));
        assertNotNull(find(list, "Soon, I hope."));
    }

    /** From the home page, sign up for a public course at a place, then cancel. */
    @Test
    public void signUpForAPublicCourseAndCancel() throws Exception {
        Activity detail = openPublicCourse("Public course: Store opening day");
        TextView signUp = detail.findViewById(R.id.tv_sign_up);
        assertEquals(detail.getString(R.string.college_course_sign_up), signUp.getText().toString());

        detail.findViewById(R.id.ll_sign_up).performClick();
        // The place dialog is picked by its content rather than taken as the latest dialog, and
        // waitFor keeps looking until it has been shown.
        waitFor(() -> dialogWith("Training centre room 1") != null);
        // The sign button is taken from the row of that place, so the sign-up goes to the place
        // named.
        row(dialogWith("Training centre room 1"), "Training centre room 1").findViewById(R.id.btn_sign).performClick();
        waitFor(() -> detail.getString(R.string.college_cancel_sign_up).contentEquals(signUp.getText()));
        // Once signed up, the detail screen names the chosen place, and the button label changes
        // to cancel.
        assertNotNull(find(detail.getWindow().getDecorView(), "East(Training centre room 1)"));

        detail.findViewById(R.id.ll_sign_up).performClick();
        // Tapping while signed up opens a confirmation dialog; tvRight confirms the cancel, and
        // the label returns to sign up.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        waitFor(() -> detail.getString(R.string.college_course_sign_up).contentEquals(signUp.getText()));
    }

    /** Signed up and past the cancel deadline, the student signs in and then out with the scanned codes. */
    @Test
    public void signInAndOutOfAPublicCourse() throws Exception {
        Activity detail = openPublicCourse("Public course: Service clinic");
        TextView sign = detail.findViewById(R.id.tv_sign_in);
        assertEquals("Sign in", sign.getText().toString());
        // Camera permission is granted first so that tapping the sign button goes on to open the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // A bare code is rejected with the not-current-sign-in-code toast; settle(300) gives the
        // check time to run before the toast is read.
        scanFromDetail(detail, "PUB19");
        app.settle(300);
        assertEquals(detail.getString(R.string.college_not_current_sign_in_qrcode_confirm_message), ShadowToast.getTextOfLatestToast());
        scanFromDetail(detail, "signIn/SIGN-PUB19-IN");
        // Signing in with the scanned text switches the same button to "Sign out".
        waitFor(() -> "Sign out".contentEquals(sign.getText()));
        scanFromDetail(detail, "signOut/SIGN-PUB19-OUT");
        // After signing out, the whole sign row is hidden and the ll_wjExperience row is shown in
        // its place.
        waitFor(() -> detail.findViewById(R.id.ll_sign).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_wjExperience).getVisibility());
    }

    /** The online public courses, filtered by the type picked in the popup. */
    @Test
    public void onlinePublicCoursesFilterByType() throws Exception {
        app.signIn("student", "study123");
        OnlinePublicCourseListActivity list = (OnlinePublicCourseListActivity) app.start(
                new Intent(RuntimeEnvironment.getApplication(), OnlinePublicCourseListActivity.class));
        waitFor(() -> find(list.getWindow().getDecorView(), "Audio: Phone features explained") != null);
        assertNotNull(find(list.getWindow().getDecorView(), "Video: Greeting customers"));
        // This click opens the type popup; the screen's courseTypePopView field holds its content
        // view.
        list.findViewById(R.id.llAllType).performClick();
        app.settle(1000);
        // The popup's view is measured and laid out by hand at 1080 by 2000 pixels, so its
        // contents are laid out before find searches them for the "Audio" label.
        list.courseTypePopView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.courseTypePopView.layout(0, 0, 1080, 2000);
        tap(find(list.courseTypePopView, "Audio"));
        // Picking the Audio type drops the video course from the list while the audio course
        // stays.
        waitFor(() -> find(list.getWindow().getDecorView(), "Video: Greeting customers") == null);
        assertNotNull(find(list.getWindow().getDecorView(), "Audio: Phone features explained"));
    }

    /** Taps the sign button; the scanner the app opens returns the text it read. */
    private void scanFromDetail(Activity detail, String text) throws Exception {
        detail.findViewById(R.id.rl_sign_in).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = null;
        // Polls up to 50 times at 100 ms each (about 5 s) for the startActivityForResult the sign
        // button causes. If none comes, scan stays null and the next line throws.
        for (int i = 0; i < 50 && scan == null; i++) {
            app.settle(100);
            scan = shadowOf(detail).getNextStartedActivityForResult();
        }
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Delivers RESULT_OK with the scanned text under QR_SCAN_RESULT, as the scanner screen
        // would return it to the detail screen.
        shadowOf(detail).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("QR_SCAN_RESULT", text));
    }

    /** The project's offline course screen shows the course and leads to its project. */
    @Test
    public void projectOfflineCourseLeadsToTheProject() throws Exception {
        app.signIn("student", "study123");
        // The course is opened directly with a courseId of 10 and a FLAG_INDEX of 1, both put as
        // longs.
        Activity course = app.start(new Intent(RuntimeEnvironment.getApplication(), NewOfflineCourseDetailsActivity.class)
                .putExtra("courseId", 10L).putExtra("FLAG_INDEX", 1L));
        waitFor(() -> find(course.getWindow().getDecorView(), "Face-to-face: New staff orientation") != null);
        // materialAdapter is read from the screen's field; the course has exactly one material.
        assertEquals(1, ((NewOfflineCourseDetailsActivity) course).materialAdapter.getItemCount());
        // The enrol button on a project's course leads to the project's own screen.
        course.findViewById(R.id.btnEncroll).performClick();
        assertEquals(ProjectDetailsActivity.class, next().getClass());
    }

    /** Main -> the home page's public courses -> the course's detail. */
    private Activity openPublicCourse(String title) throws Exception {
        Activity main = app.signIn("student", "study123");
        waitFor(() -> find(main.getWindow().getDecorView(), "Our teachers") != null);
        // "Our teachers" is a label on the home page. Climbing from it to its first RecyclerView
        // ancestor gives the home page's vertical list.
        View home = find(main.getWindow().getDecorView(), "Our teachers");
        while (!(home instanceof RecyclerView)) {
            home = (View) home.getParent();
        }
        ((RecyclerView) home).scrollToPosition(((RecyclerView) home).getAdapter().getItemCount() - 1);
        waitFor(() -> find(main.getWindow().getDecorView(), "Public course: Store opening day") != null);
        // The public courses stand in a row that scrolls sideways.
        RecyclerView row = (RecyclerView) row(main.getWindow().getDecorView(), "Public course: Store opening day").getParent();
        // Scrolling this row to its last card makes it bind cards such as the requested title that
        // were not yet laid out.
        row.scrollToPosition(row.getAdapter().getItemCount() - 1);
        waitFor(() -> find(main.getWindow().getDecorView(), title) != null);
        tap(find(main.getWindow().getDecorView(), title));
        Activity detail = next();
        assertEquals(PublicCourseDetailActivity.class, detail.getClass());
        return detail;
    }

    /** Enrol in a face-to-face course's session from the home page, then cancel. */
    @Test
    public void enrolInAnOfflineCourseAndCancel() throws Exception {
        Activity main = app.signIn("student", "study123");
        tap(find(main.getWindow().getDecorView(), "New staff"));
        waitFor(() -> find(main.getWindow().getDecorView(), "Face-to-face: New staff orientation") != null);
        tap(find(main.getWindow().getDecorView(), "Face-to-face: New staff orientation"));
        Activity detail = next();
        assertEquals(OfflineCourseDetailActivity.class, detail.getClass());
        TextView signUp = detail.findViewById(R.id.tvSignIn);
        // The label starts empty; waiting for any text means the course's sign-up state has
        // loaded.
        waitFor(() -> signUp.getText().length() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlSignIn).getVisibility());
        assertEquals(detail.getString(R.string.college_sign_up), signUp.getText().toString());

        detail.findViewById(R.id.rlSignIn).performClick();
        // Here the dialog's tvSignIn is the button that confirms the enrolment.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSignIn).performClick();
        waitFor(() -> detail.getString(R.string.college_cancel_sign_up).contentEquals(signUp.getText()));

        // Cancelling takes a single tap with no dialog, and the label goes back to sign up.
        detail.findViewById(R.id.rlSignIn).performClick();
        waitFor(() -> detail.getString(R.string.college_sign_up).contentEquals(signUp.getText()));
    }

    /** Open an expatriate course from the project timeline and its questionnaire. */
    @Test
    public void openAnExpatriateCourseFromTheProject() throws Exception {
        Activity main = app.signIn("student", "study123");
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
        waitFor(() -> find(main.getWindow().getDecorView(), "Expatriate briefing") != null);
        tap(find(main.getWindow().getDecorView(), "Expatriate briefing"));
        Activity detail = next();
        assertEquals(ExpatriateCourseDetailActivity.class, detail.getClass());
        waitFor(() -> find(detail.getWindow().getDecorView(), "Expatriate: Working abroad") != null);
        assertNotNull(find(detail.getWindow().getDecorView(), "Expatriate: Working abroad"));
        // The expatriate course shows the college_edit_ex label as well as its title.
        assertNotNull(find(detail.getWindow().getDecorView(), detail.getString(R.string.college_edit_ex)));

        detail.findViewById(R.id.ll_wj).performClick();
        // The started intent is read straight after the click, with no waiting, and only its
        // target and WEB_URL extra are checked.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertNotNull(web.getStringExtra("WEB_URL"));
    }

    /** The window of the showing dialog that shows the given text. */
    private static View dialogWith(String text) {
        // Every dialog shown so far is checked and closed ones are skipped, so a finished dialog
        // holding the same text is never returned. Returns null when none matches, which is what
        // waitFor polls on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** Taps the nearest view, from the given one up, that takes taps. */
    private static void tap(View view) {
        assertNotNull(view);
        // Climbs from the found view until it reaches one with a click listener, such as a row or
        // button wrapping a label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The screen the app starts next, once it has loaded. */
    private Activity next() throws Exception {
        // The screen in front before the wait, so that a change to a different activity can be
        // detected.
        Activity before = app.current();
        waitFor(() -> app.current() != before);
        Activity next = app.current();
        // Runs another 1.5 s after the switch so the new screen can load its data before the
        // caller reads it.
        app.settle(1500);
        return next;
    }

    /** Runs the app until the condition holds (at most 20 s). */
    private void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // The deadline is wall-clock time. The condition is checked before each step, so a
        // condition that already holds returns at once without running the app.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            app.settle(100);
        }
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        // Only the package name is set, which is all installPackage needs to report the package as
        // installed.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    private Intent awaitStarted() throws Exception {
        // Up to 100 rounds of 20 ms main-looper time plus 20 ms real sleep, about 4 s. Returns
        // null if nothing starts. Reading the intent removes it from the queue, and the activity
        // itself is never created.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Main -> the Study tab -> its Favorites tab; returns the favourites list. */
    private RecyclerView openFavourites(Activity main) throws Exception {
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1).performClick();
        // After the tab change, the app runs for a second before the Favorites label is searched
        // for.
        app.settle(1000);
        waitFor(() -> find(main.getWindow().getDecorView(), main.getString(R.string.college_collect)) != null);
        ((View) find(main.getWindow().getDecorView(), main.getString(R.string.college_collect)).getParent()).performClick();
        // Waiting for the course row, not just for the fragment, means the favourites have loaded
        // before the list is returned.
        waitFor(() -> fragmentView(main, com.vivo.it.college.ui.fragement.FavoriteFragment.class) != null
                && find(fragmentView(main, com.vivo.it.college.ui.fragement.FavoriteFragment.class), "Greeting customers") != null);
        return fragmentView(main, com.vivo.it.college.ui.fragement.FavoriteFragment.class).findViewById(R.id.rvData);
    }

    /** The view of the screen's fragment of the given class, at any depth. */
    private static View fragmentView(Activity activity, Class<?> type) {
        return fragmentView(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static View fragmentView(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        // Depth-first over the fragments. A fragment of another class is searched through its
        // child fragments. A matching fragment that has no view yet yields null, and the search
        // goes on.
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            View view = type.isInstance(fragment) ? fragment.getView() : fragmentView(fragment.getChildFragmentManager(), type);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The list row that shows the given text. */
    private static View row(View parent, String text) {
        View view = find(parent, text);
        // The searched text is the assertion message, so a missing row names what was looked for.
        assertNotNull(text, view);
        // The item view is the ancestor whose parent is the RecyclerView itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View find(View view, String text) {
        // Matches by substring, so "Greeting customers" also finds "Video: Greeting customers".
        // Buttons and edit fields are TextViews too and can match.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order and the first match wins, so the result is the
            // earliest match in a pre-order walk of the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
