/*
 * Walks the teacher, teaching-calendar, mentor-task, evaluation and feedback flows through the
 * real screens, finding views by the text they show rather than by id. Every lookup goes through
 * find, which searches visible views depth-first, scrolls each RecyclerView down and runs the main
 * looper until the text appears or 15 s pass. tap then clicks that view, or its nearest ancestor
 * with a click listener. next waits the same way for a new screen in front, so a test taps, calls
 * next and checks the screen's class. tap, find and texts are package-visible statics that
 * ScreensTest also uses.
 */
package com.vivo.it.college.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.AppRunner;
import com.vivo.it.college.R;
import com.vivo.it.college.http.HttpObserver;

import io.reactivex.Flowable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Teachers, teaching, mentor tasks and evaluations, feedback. */
@RunWith(RobolectricTestRunner.class)
public class TeachingJobsTest {
    /**
     * A fresh runner per test, stopped in tearDown.
     */
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void findATeacherByTypeFromTheHomeFeed() throws Exception {
        app.signIn("teacher", "teach123");
        tap(app.current(), "Our teachers");
        Activity center = next();
        assertEquals(TeacherCenterActivity.class, center.getClass());
        assertNotNull(shows("Tom Teacher"));

        // The filter window: the first type chip (part-time teachers, type 2), then confirm.
        center.findViewById(R.id.ivSearch).performClick();
        app.settle(500);
        // The filter is a PopupWindow, not an activity or a dialog, so it is fetched as the
        // application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView(), "Internal teacher");
        popup.getContentView().findViewById(R.id.tvSure).performClick();
        // Polls up to 75 times at 200 ms, 15 s in all, until the filtered list stops showing Tom
        // Teacher.
        for (int i = 0; i < 75 && app.texts().contains("Tom Teacher"); i++) {
            app.settle(200);
        }
        assertFalse(app.texts().contains("Tom Teacher"));
        assertNotNull(shows("Paula Product"));

        tap(center, "Paula Product");
        assertEquals(TeacherDetailsActivity.class, next().getClass());
    }

    @Test
    public void aTeacherSeesHisOwnProfileAndCalendar() throws Exception {
        app.signIn("teacher", "teach123");
        tap(app.current(), "Our teachers");
        tap(app.current(), "Tom Teacher");
        Activity details = next();
        assertEquals(TeacherDetailsActivity.class, details.getClass());
        // The teacher's own profile shows "My courses" and the teaching calendar entry, which the
        // third test checks are absent from another teacher's profile.
        assertNotNull(shows("My courses"));
        tap(details, "Teaching calendar");
        assertEquals(GiveLessonListActivitiy.class, next().getClass());
    }

    @Test
    public void agentsGetTheTerminalTeacherCentre() throws Exception {
        app.signIn("student", "study123");
        tap(app.current(), "Our teachers");
        // The student account gets the terminal teacher centre instead of TeacherCenterActivity.
        assertEquals(TerminalTeacherCenterActivity.class, next().getClass());
    }

    @Test
    public void anotherTeachersProfileHasNoCalendar() throws Exception {
        signInTutor();
        tap(app.current(), "Our teachers");
        assertEquals(TeacherCenterActivity.class, next().getClass());
        tap(app.current(), "Tom Teacher");
        app.settle(3000);
        assertNotNull(shows("Courses"));
        assertFalse(app.texts().contains("My courses"));
        assertFalse(app.texts().contains("Teaching calendar"));
    }

    @Test
    public void myTeachingWeekAndHistoryFromAMessage() throws Exception {
        Activity main = app.signIn("teacher", "teach123");
        // The icon itself has no click listener, so tap climbs to the nearest ancestor that has
        // one; next then waits for the messages screen.
        tap((View) main.findViewById(R.id.iv_icon).getParent());
        next();
        tap(app.current(), "Your teaching this week");
        Activity manager = next();
        assertEquals(GiveLessonManagerActivity.class, manager.getClass());
        assertNotNull(shows("Tom Teacher"));

        // The month title shows the current month in the "MMM yyyy" pattern in English, with an
        // abbreviated month and a four-digit year. It is searched from the window root rather than
        // from the list.
        tap(manager.findViewById(R.id.rvData).getRootView(), new java.text.SimpleDateFormat("MMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date()));
        Activity history = next();
        assertEquals(GiveLessonListActivitiy.class, history.getClass());
        // Back to January 2025, where the teacher taught on the 1st.
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Calendar.MONTH counts from 0. Two years after 2025, in that year's third month, this
        // gives 2 * 12 + 2 = 26 taps of "<", which land on January 2025.
        int months = (now.get(java.util.Calendar.YEAR) - 2025) * 12 + now.get(java.util.Calendar.MONTH);
        for (int i = 0; i < months; i++) {
            tap(history, "<");
        }
        // Tapping day 1 loads that day's lessons; day 2 then shows the empty message.
        tap(history, "1");
        app.settle(2000);
        assertNotNull(shows("Face-to-face: New staff orientation"));
        tap(history, "2");
        app.settle(2000);
        assertNotNull(shows("No lessons on this day"));
    }

    @Test
    public void aStudentCompletesATaskAndTheListRefreshes() throws Exception {
        Activity main = app.signIn("student", "study123");
        tap(main.findViewById(R.id.bottomBar), "Task center");
        tap(main, "Teaching tasks");
        tap(main, "Sell a phone on your own");
        Activity details = next();
        assertEquals(TaskTeacherDetailsActivity.class, details.getClass());
        assertEquals("Confirm", ((TextView) details.findViewById(R.id.tvConfirm)).getText().toString());
        details.findViewById(R.id.tvConfirm).performClick();
        // The confirm dialog's tvRight button submits the task; the details screen then finishes
        // and toasts "Submitted".
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        app.settle(3000);
        assertTrue(details.isFinishing());
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        // The list reloaded on TaskSubmitEvent: the task now waits for the tutor.
        assertNotNull(find(main.getWindow().getDecorView(), "To be confirmed"));

        // A reply that comes while the request is being made still closes the loading dialog.
        Flowable.just("").subscribe(new HttpObserver<String>(main, true) {
            @Override
            public void onSuccess(String s) {
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTutorGradesAStudentAndThenSeesTheEvaluation() throws Exception {
        Activity main = signInTutor();
        tap((View) main.findViewById(R.id.iv_icon).getParent());
        next();
        tap(app.current(), "A student needs your confirmation");
        Activity tasks = next();
        assertEquals(TaskTeacherActivity.class, tasks.getClass());
        // Two pairs: neither opens by itself, each opens by touch.
        tap(tasks, "Sam Student (India)");
        assertNotNull(find(tasks.getWindow().getDecorView(), "Greet every customer"));
        tap(tasks, "Evaluate");
        Activity evaluate = next();
        assertEquals(TaskTeacherEvaluateActivity.class, evaluate.getClass());
        evaluate.findViewById(R.id.tvGrade).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        com.vivo.it.college.ui.widget.WheelView wheel = dialog.findViewById(R.id.wheel_view_wv);
        // Wheel position 7 must show as grade 8 once the dialog's positive button confirms it.
        wheel.setSeletion(7);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(200);
        assertEquals("8", ((TextView) evaluate.findViewById(R.id.tvGrade)).getText().toString());
        ((TextView) evaluate.findViewById(R.id.etEvaluate)).setText("Always on time");
        // On this screen the action_search menu item submits the evaluation.
        shadowOf(evaluate).clickMenuItem(R.id.action_search);
        app.settle(3000);
        assertTrue(evaluate.isFinishing());
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());

        // The list reloaded on TaskEvaluateEvent; the evaluation now opens read-only.
        tap(tasks, "Evaluation");
        Activity view = next();
        assertEquals(View.GONE, view.findViewById(R.id.etEvaluate).getVisibility());
        // Beside "Student": the student the tutor evaluated.
        assertEquals("Sam Student (India)", ((TextView) view.findViewById(R.id.tvName)).getText().toString());
        assertNotNull(shows("Always on time"));
        assertNotNull(shows("8"));
    }

    @Test
    public void sendFeedbackWithATypeAndAPicture() throws Exception {
        Activity main = app.signIn("student", "study123");
        tap(main.findViewById(R.id.bottomBar), "Me");
        tap(main, "Feedback");
        Activity feedback = next();
        assertEquals(AdviceFeedbackActivity.class, feedback.getClass());

        feedback.findViewById(R.id.tvType).performClick();
        Activity types = next();
        assertEquals(FeedBackTypeActivity.class, types.getClass());
        // Index 1: the second feedback type in the resource array.
        String type = feedback.getResources().getStringArray(R.array.college_feed_back_type)[1];
        tap(types, type);
        assertTrue(types.isFinishing());
        // Robolectric does not route a finished screen's result back on its own, so the type
        // screen's result code and intent are handed to feedback here, as the system would.
        shadowOf(feedback).receiveResult(new android.content.Intent(feedback, FeedBackTypeActivity.class),
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals(type, ((TextView) feedback.findViewById(R.id.tvType)).getText().toString());

        java.io.File picture = java.io.File.createTempFile("feedback", ".png");
        // The file only has to exist and be returned by the picker; the picture list then holds
        // one item.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        feedback.findViewById(R.id.tvAddPicture).performClick();
        android.content.Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        app.settle(3000);
        assertEquals(1, ((RecyclerView) feedback.findViewById(R.id.rvData)).getAdapter().getItemCount());

        ((TextView) feedback.findViewById(R.id.etContent)).setText("The video stops at 2:10");
        shadowOf(feedback).clickMenuItem(R.id.action_search);
        app.settle(3000);
        assertTrue(feedback.isFinishing());
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
    }

    /** The tutor has not agreed to the current documents yet: agrees at login as the dialogs ask. */
    private Activity signInTutor() throws Exception {
        // Two consent dialogs come in order: the user agreement with one check, then the privacy
        // statement with two. Each is confirmed with tvRight, and the settle lets the second
        // dialog appear before it is read.
        app.signIn("tutor", "tutor123");
        android.app.Dialog agreement = ShadowDialog.getLatestDialog();
        tap(agreement.getWindow().getDecorView(), "I have read the user agreement");
        agreement.findViewById(R.id.tvRight).performClick();
        app.settle(2000);
        android.app.Dialog statement = ShadowDialog.getLatestDialog();
        tap(statement.getWindow().getDecorView(), "I have read the privacy statement");
        tap(statement.getWindow().getDecorView(), "I agree that service providers may process my data");
        statement.findViewById(R.id.tvRight).performClick();
        return next();
    }

    /** Waits until the app opens another screen (up to 15 s) and returns it. */
    private Activity next() throws Exception {
        // Compares screens by identity. 75 rounds of 200 ms make the 15 s limit; if nothing new
        // opens, the same screen comes back and the caller's class assertion fails.
        Activity before = app.current();
        for (int i = 0; i < 75 && app.current() == before; i++) {
            app.settle(200);
        }
        return app.current();
    }

    /** The view of the current screen showing the text, waiting for it up to 15 s. */
    private View shows(String text) {
        // Returns null when the text has not appeared within 15 s.
        return find(app.current().getWindow().getDecorView(), text);
    }

    /**
     * Visible, non-empty texts in depth-first order, read once without waiting or scrolling.
     */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so no text under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The view or one of its ancestors must have a click listener; only that one view is clicked.
     */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the view showing the text (scrolling lists to reach it), or its clickable parent. */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        // The message names the missing text when find gives up after 15 s.
        assertNotNull("no view shows " + text, view);
        tap(view);
    }

    /** The view showing the text, scrolling lists and waiting for it (up to 15 s). */
    static View find(View root, String text) {
        // Each round searches the tree, scrolls every list that can still move 300 px down, and
        // runs main-looper tasks due within 50 ms. It then sleeps 50 ms so background work can
        // post its results. After the deadline it returns null.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            View view = findIn(root, text);
            if (view != null) {
                return view;
            }
            scroll(root);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static View findIn(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals matches the whole text exactly, so "8" does not match a view showing "18".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scrolls every RecyclerView in the tree that can still move down, 300 px each, including
     * lists nested inside other lists. Returns whether any of them moved.
     */
    private static boolean scroll(View view) {
        boolean scrolled = false;
        if (view instanceof RecyclerView && view.canScrollVertically(1)) {
            view.scrollBy(0, 300);
            scrolled = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrolled |= scroll(((ViewGroup) view).getChildAt(i));
            }
        }
        return scrolled;
    }
}
