package com.vivo.it.college.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.vivo.it.college.AppRunner;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.NewExamCache;
import com.vivo.it.college.bean.dbhelper.NewExamCacheDBHelper;
import com.vivo.it.college.ui.widget.BottomBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Exams and practice, run from the program's start against the server stand-in.
 * The student (user 4) may take papers 1 (formal, with an essay question), 2 (mock) and 3 (formal,
 * two questions, pass 20, two attempts); paper 4 has ended; banks 11 and 12.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ExamJobsTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The task centre's exam tab lists the papers and banks open to the user. */
    @Test
    public void examTabListsPapersBanksAndShortcuts() throws Exception {
        openExamTab("student", "study123");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Product exam", "Series exam: Phones",
                "Mock exam: Service basics", "Product practice", "Exam history", "My wrong questions")));
        assertFalse(texts.contains("Last year's service exam"));
        assertFalse(texts.toString(), texts.toString().contains("1970"));
    }

    /**
     * "My exams" (ExamListActivity; nothing posts the event of Main's reminder that opens it)
     * and the mock exam list (MockListActivity, which nothing starts), from their intents.
     */
    @Test
    public void myExamsAndMockListsFromTheirIntents() throws Exception {
        Activity main = openExamTab("student", "study123");
        app.start(new android.content.Intent(main, ExamListActivity.class));
        app.settle(3000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Product exam", "Series exam: Phones")));
        assertFalse(app.texts().contains("Mock exam: Service basics"));
        app.start(new android.content.Intent(main, MockListActivity.class));
        app.settle(3000);
        assertTrue(app.texts().toString(), app.texts().contains("Mock exam: Service basics"));
        assertFalse(app.texts().contains("Product exam"));
    }

    /** A paper's summary shows its rules; start confirms them and opens the exam. */
    @Test
    public void paperSummaryConfirmsRulesAndStartsTheExam() throws Exception {
        Activity main = openExamTab("student", "study123");
        tapInRow(main, "Product exam", R.id.btnJoinExam);
        Activity summary = app.settle(3000);
        assertEquals(MockMainActivity.class, summary.getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Product exam", "5 questions", "3 attempts")));
        summary.findViewById(R.id.btnStartExam).performClick();
        app.settle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        Activity exam = app.settle(3000);
        assertEquals(ExamActivity.class, exam.getClass());
        app.settle(1500);
        assertEquals("1/5", text(exam, R.id.tvProgress));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tvCountDown).getVisibility());
    }

    /** Answers go in page by page; the last one offers the hand-in, which the server scores. */
    @Test
    public void takeAndSubmitAnExam() throws Exception {
        Activity exam = startSeriesExam();
        tap(page(exam), "5000 mAh");
        tap(page(exam), "Confirm");
        app.settle(800);
        assertEquals("2/2", text(exam, R.id.tvProgress));
        tap(page(exam), "True");
        tap(page(exam), "Confirm");
        // The hand-in window is shown focusable, so back closes it.
        View shown = ((ExamActivity) exam).submitWindow.getContentView().getRootView();
        assertEquals(0, ((WindowManager.LayoutParams) shown.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        ((ExamActivity) exam).submitWindow.getContentView().findViewById(R.id.dialog_right_btn).performClick();
        Activity result = app.settle(3000);
        assertEquals(ExamResultActivity.class, result.getClass());
        assertEquals("40", text(result, R.id.tvSore));
        assertEquals("You have 1 attempts left", text(result, R.id.tvLeftCount));
    }

    /** Retry counts the attempts taken, so the last chance ends the retries. */
    @Test
    public void retryUsesUpTheChances() throws Exception {
        Activity exam = startSeriesExam();
        exam.findViewById(R.id.tvSubmit).performClick();
        ((ExamActivity) exam).submitWindow.getContentView().findViewById(R.id.dialog_right_btn).performClick();
        Activity result = app.settle(3000);
        assertEquals("0", text(result, R.id.tvSore));
        assertEquals("Not passed, keep going", text(result, R.id.tvResult));
        result.findViewById(R.id.btnRetyAgain).performClick();
        exam = app.settle(3000);
        app.settle(1000);
        assertEquals(ExamActivity.class, exam.getClass());
        exam.findViewById(R.id.tvSubmit).performClick();
        ((ExamActivity) exam).submitWindow.getContentView().findViewById(R.id.dialog_right_btn).performClick();
        result = app.settle(3000);
        assertEquals(ExamResultActivity.class, result.getClass());
        assertEquals("You have used all 2 attempts", text(result, R.id.tvLeftCount));
        assertTrue(result.findViewById(R.id.btnRetyAgain).getVisibility() != View.VISIBLE);
    }

    /** A paper with an essay question waits for marking. */
    @Test
    public void essayPaperWaitsForMarking() throws Exception {
        Activity main = openExamTab("student", "study123");
        tapInRow(main, "Product exam", R.id.btnJoinExam);
        Activity summary = app.settle(3000);
        summary.findViewById(R.id.btnStartExam).performClick();
        app.settle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        Activity exam = app.settle(3000);
        app.settle(1000);
        exam.findViewById(R.id.tvSubmit).performClick();
        ((ExamActivity) exam).submitWindow.getContentView().findViewById(R.id.dialog_right_btn).performClick();
        Activity waiting = app.settle(3000);
        assertEquals(ExamResultWaitinigActivity.class, waiting.getClass());
        assertEquals("Product exam", text(waiting, R.id.tvPaperName));
    }

    /**
     * The history and the answer card: the history lists the tutor's finished paper; its score opens the card,
     * which saves to the gallery; the project's exam node shows the paper's records.
     */
    @Test
    public void historyRecordsAndSavedCard() throws Exception {
        Activity main = openExamTab("tutor", "tutor123");
        tap(main, "Exam history");
        Activity history = app.settle(3000);
        app.settle(1500);
        assertEquals(MyExamFinishedListActivity.class, history.getClass());
        assertFalse(app.texts().toString(), app.texts().contains(history.getString(R.string.college_exam_marking)));
        tapInRow(history, "Product exam", R.id.tvScore);
        Activity card = app.settle(3000);
        assertEquals(ExamResultActivity.class, card.getClass());
        assertEquals("80", text(card, R.id.tvSore));
        org.robolectric.Shadows.shadowOf(card.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.btnRetyAgain).performClick();
        app.settle(3000);
        assertEquals(card.getString(R.string.college_save_image_success), ShadowToast.getTextOfLatestToast());

        tap(main, "Training project");
        app.settle(1500);
        tap(main, "【Product exam】Product exam");
        Activity summary = app.settle(3000);
        app.settle(1500);
        assertEquals(MockMainActivity.class, summary.getClass());
        summary.findViewById(R.id.btnSawExam).performClick();
        Activity records = app.settle(3000);
        app.settle(1500);
        assertEquals(CourseExamActivity.class, records.getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Product exam"));
    }

    /** Leaving the exam more often than the paper allows (mock paper: once) hands it in. */
    @Test
    public void leavingTooOftenHandsThePaperIn() throws Exception {
        Activity main = openExamTab("student", "study123");
        tapInRow(main, "Mock exam: Service basics", R.id.btnJoinExam);
        app.settle(3000).findViewById(R.id.btnStartExam).performClick();
        Activity exam = app.settle(3000);
        app.settle(1000);
        android.app.Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(exam);
        instrumentation.callActivityOnResume(exam);
        assertFalse(((ExamActivity) exam).submitted);
        instrumentation.callActivityOnPause(exam);
        instrumentation.callActivityOnResume(exam);
        assertEquals(exam.getString(R.string.college_exam_leave_limit), ShadowToast.getTextOfLatestToast());
        Activity result = app.settle(3000);
        assertEquals(ExamResultActivity.class, result.getClass());
        // A mock paper's result links to its wrong questions.
        assertEquals(View.VISIBLE, result.findViewById(R.id.tvSawWrongQuestion).getVisibility());
    }

    /** A hand-in that gets no reply is kept, and the exam stays open. */
    @Test
    public void handInWithoutReplyIsCached() throws Exception {
        Activity exam = startSeriesExam();
        app.stop();
        exam.findViewById(R.id.tvSubmit).performClick();
        ((ExamActivity) exam).submitWindow.getContentView().findViewById(R.id.dialog_right_btn).performClick();
        assertEquals(ExamActivity.class, app.settle(3000).getClass());
        // Handing in again can't cache a second copy of the same attempt.
        exam.findViewById(R.id.tvSubmit).performClick();
        ((ExamActivity) exam).submitWindow.getContentView().findViewById(R.id.dialog_right_btn).performClick();
        app.settle(3000);
        List<NewExamCache> cached = NewExamCacheDBHelper.loadAll().toList().blockingGet();
        assertEquals(1, cached.size());
        assertEquals(Long.valueOf(3), cached.get(0).getPaperId());
    }

    /** Answers cached when a hand-in got no reply are sent when the main screen starts. */
    @Test
    public void cachedAnswersAreSentOnStart() throws Exception {
        long now = System.currentTimeMillis();
        com.vivo.it.college.application.LearningAppTest.startedApp();
        NewExamCacheDBHelper.save(new NewExamCache("cache-1", null, 60, now, 1, 3L, 20f, now - 60000, null, null,
                "[{\"questionId\":1,\"answer\":\"B\"},{\"questionId\":3,\"answer\":\"B\"}]"));
        openExamTab("student", "study123");
        app.settle(5000);
        assertTrue(NewExamCacheDBHelper.loadAll().toList().blockingGet().isEmpty());
        tap(app.current(), "Exam history");
        app.settle(3000);
        app.settle(2000);
        assertTrue(app.texts().toString(), app.texts().contains("Series exam: Phones"));
    }

    /** A question bank from the exam tab; an answer is checked and counted. */
    @Test
    public void practiseAQuestionBank() throws Exception {
        Activity main = openExamTab("student", "study123");
        tap(main, "Product practice");
        Activity practice = app.settle(3000);
        app.settle(1500);
        assertEquals(OrderPracticeTestActivity.class, practice.getClass());
        assertEquals("1/4", text(practice, R.id.tvProgress));
        tap(page(practice), "5000 mAh");
        app.settle(1500);
        assertEquals("1", text(practice, R.id.tvRightCount));
    }

    /** Wrong questions by paper, one opened and deleted from the server's list. */
    @Test
    public void openAndDeleteAWrongQuestion() throws Exception {
        Activity main = openExamTab("student", "study123");
        tap(main, "My wrong questions");
        Activity list = app.settle(3000);
        app.settle(1500);
        assertEquals(MyWrongQuestionListActivity.class, list.getClass());
        tap(list, "Last year's service exam");
        Activity category = app.settle(3000);
        app.settle(1500);
        tap(category, "The counter may stay untidy during busy hours.");
        Activity wrong = app.settle(3000);
        app.settle(1000);
        assertEquals(MyWrongQuestionActivity.class, wrong.getClass());
        assertEquals("1/1", text(wrong, R.id.tvProgress));
        tap(page(wrong), "False");
        app.settle(1500);
        assertEquals("1", text(wrong, R.id.tvRightCount));
        wrong.findViewById(R.id.tvCollect).performClick();
        app.settle(2000);
        assertTrue(wrong.isFinishing());
        tap(main, "My wrong questions");
        app.settle(3000);
        assertFalse(app.texts().toString(), app.texts().contains("Last year's service exam"));
    }

    /** Signs in, opens the task centre and its exam tab; returns the main screen. */
    private Activity openExamTab(String user, String password) throws Exception {
        Activity main = app.signIn(user, password);
        for (int i = 0; i < 2 && !(main instanceof MainActivity); i++) {
            // A user who has not agreed to the latest privacy texts agrees first.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
            main = app.settle(5000);
        }
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
        app.settle(1500);
        tap(main, "Exam");
        app.settle(3000);
        return main;
    }

    /** From the exam tab, the series exam's summary, its rules confirmed: the exam screen. */
    private Activity startSeriesExam() throws Exception {
        Activity main = openExamTab("student", "study123");
        tapInRow(main, "Series exam: Phones", R.id.btnJoinExam);
        Activity summary = app.settle(3000);
        summary.findViewById(R.id.btnStartExam).performClick();
        app.settle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        Activity exam = app.settle(3000);
        app.settle(1000);
        assertEquals("1/2", text(exam, R.id.tvProgress));
        return exam;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The page the pager shows. */
    private static View page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps the visible view showing text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
    }

    /** Taps the view with the id in the list row that shows text. */
    private static void tapInRow(Activity screen, String text, int id) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
