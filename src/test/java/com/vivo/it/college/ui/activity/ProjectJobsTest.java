/*
 * Drives the training-project screens end to end under Robolectric: each test signs in through an
 * AppRunner, finds views by the text they show, taps them, and checks which activity comes up and
 * what it displays. The private helpers work together. find and rowIcon walk the view tree. tap
 * clicks the nearest clickable ancestor and waits for the next screen. inList and scrollAll scroll
 * every shown list until a text appears. returnResult hands a finished screen's result to its
 * caller. projects and schedule build the shared starting points, and clickNode binds a node from
 * JSON straight into a schedule row.
 */
package com.vivo.it.college.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.AppRunner;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.ui.adatper.TimeLineAdapter;
import com.vivo.it.college.ui.fragement.ProjectScheduleFragment;
import com.vivo.it.college.ui.widget.BottomBar;
import com.vivo.it.college.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Training projects run from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {
    /**
     * The runner every helper goes through for the current activity, waiting (settle), starting
     * screens and collecting on-screen texts; replaced before each test.
     */
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        // A new runner per test, so each test begins signed out with no screens open.
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        // JUnit runs this after failing tests too, so the runner is stopped either way.
        app.stop();
    }

    /**
     * Depth-first search in child order for the first TextView whose text contains the string. A
     * view that is not VISIBLE returns null before its children are visited, so whole hidden
     * subtrees are skipped. The match is a substring one: searching "Schedule" would also hit a
     * label reading "Schedule (3)".
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text (its clickable parent) and lets the next screen load. */
    private Activity tap(View root, String text) throws Exception {
        // Searching from the given root lets callers reach dialogs and popups, which have their
        // own windows.
        View view = find(root, text);
        if (view == null) {
            // The failure lists every text on screen, which is usually enough to see why the tap
            // missed.
            throw new AssertionError("no " + text + " in " + app.texts());
        }
        // Labels are often not clickable themselves while their row is, so this climbs to the
        // first clickable ancestor. If none exists it stops at the top view, and the click does
        // nothing.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The current activity is read after the click, so a screen started synchronously by it
        // already counts as before.
        Activity before = app.current();
        Activity after = app.settle(2000);
        // If the first wait ends on the same activity, no new screen came up and it is returned.
        // Otherwise one did, and a further 1.5 s wait lets it load its data before it is returned.
        return after == before ? after : app.settle(1500);
    }

    private Activity tap(String text) throws Exception {
        // Only the current activity's window is searched, so dialogs and popups need the other
        // overload.
        return tap(app.current().getWindow().getDecorView(), text);
    }

    /** The view showing the text on the current screen, scrolling its lists until it shows. */
    private View inList(String text) throws Exception {
        // At most 30 rounds; each scrolls every shown list to position pos and waits 100 ms,
        // stopping once the text is found. A row needing a scroll past position 29 is never
        // reached, and the result is then null.
        for (int pos = 0; pos < 30 && find(app.current().getWindow().getDecorView(), text) == null; pos++) {
            scrollAll(app.current().getWindow().getDecorView(), pos);
            app.settle(100);
        }
        return find(app.current().getWindow().getDecorView(), text);
    }

    /** Taps the text in a list of the current screen, scrolling the lists until it shows. */
    private Activity tapInList(String text) throws Exception {
        // The result is ignored; if the text still is not shown, tap fails with the screen's
        // texts.
        inList(text);
        return tap(text);
    }

    /**
     * Lists whose item count is not above pos are left where they are, so a short list never gets
     * an out-of-range position. For example, with pos 12 a 5-item list stays put while a 20-item
     * list scrolls.
     */
    private static void scrollAll(View view, int pos) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null
                && pos < ((RecyclerView) view).getAdapter().getItemCount()) {
            ((RecyclerView) view).scrollToPosition(pos);
        }
        // Every child is visited, but the isShown check keeps hidden lists from scrolling.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollAll(((ViewGroup) view).getChildAt(i), pos);
            }
        }
    }

    /** The icon of the header row (tvName, ivAttachment) named by the text. */
    private static View rowIcon(View view, String text) {
        // Needs the exact text (equals, not contains) on a tvName view whose parent also holds an
        // ivAttachment. It casts any tvName view to TextView.
        if (view.getId() == R.id.tvName && text.equals(((TextView) view).getText().toString())
                && ((View) view.getParent()).findViewById(R.id.ivAttachment) != null) {
            // The icon returned is the sibling inside the same header row, not the first icon in
            // the window.
            return ((View) view.getParent()).findViewById(R.id.ivAttachment);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowIcon(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the finished screen's result back to the screen that asked for it, as Android does. */
    private Activity returnResult(Activity caller, Activity finished) throws Exception {
        // Fails here if the screen did not finish, for example after a rejected save, instead of
        // later as a missing row.
        assertTrue(finished.isFinishing());
        // The finished screen's own starting intent stands in as the request intent; the result
        // code and data are the ones it set before finishing.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // Gives the caller's result handling time to reload before the test reads it.
        app.settle(300);
        return caller;
    }

    /** Student signs in; task centre; its first tab lists the training projects. */
    private Activity projects() throws Exception {
        // Only main is kept; the tab switch below happens on it.
        Activity main = app.signIn("student", "study123");
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
        // Polls up to 30 × 200 ms, about 6 s, until the project title is visible. It does not fail
        // by itself; a later tap reports the missing text.
        for (int i = 0; i < 30 && find(main.getWindow().getDecorView(), "New staff training") == null; i++) {
            app.settle(200);
        }
        return main;
    }

    /** Project 1's detail from the project list, on its schedule tab. */
    private Activity schedule() throws Exception {
        projects();
        // detail is the screen the title opened. "Schedule" is a tab on it, so the same activity
        // is returned.
        Activity detail = tap("New staff training");
        tap("Schedule");
        return detail;
    }

    @Test
    public void projectListOpensTheExamNodeOfAProject() throws Exception {
        projects();
        // tapInList returns the screen the tap settles on, so its class shows where the node
        // routed.
        assertEquals(MockMainActivity.class, tapInList("Product exam").getClass());
    }

    /** Node types and states: a screen per type, a toast where the state stops it. */
    @Test
    public void nodeTypesAndStatesRoute() throws Exception {
        // The schedule screen serves as host only because clickNode needs a FragmentActivity.
        FragmentActivity host = (FragmentActivity) schedule();
        // Each row is a node type, a completion state and the screen expected to start, or null
        // where no screen may start.
        Object[][] cases = {
                {36, 2, WriteHomeWorkActivity.class}, {36, 1, null}, {35, 2, WriteActionPlanListActivity.class},
                {35, 1, null}, {51, 2, OtherProjectNodeDetailsActivity.class}, {51, 11, null},
                {31, 2, ExpatriateCourseDetailActivity.class}, {34, 0, null}};
        for (Object[] c : cases) {
            // Clears toasts left by the previous round.
            ShadowToast.reset();
            // Every round uses the same trainingNodeId, 106, so only type and state vary.
            clickNode(host, "{\"trainingNodeId\":106,\"nodeType\":" + c[0] + ",\"isComplete\":" + c[1]
                    + ",\"title\":\"t\",\"nodeName\":\"n\"}");
            // Taking the next started intent removes it from the queue, so each round sees only
            // what its own click started, or null.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (c[2] == null) {
                // The message names the type and state, so a failure points at its row.
                assertNull("type " + c[0] + " state " + c[1], next);
            } else {
                assertEquals(((Class<?>) c[2]).getName(), next.getComponent().getClassName());
            }
        }
    }

    /** Binds the node, as the server sends it, to a schedule row and taps the row. */
    private static void clickNode(FragmentActivity host, String json) {
        // The adapter is built and fed by hand, so the row binds exactly the JSON given; a bare
        // FrameLayout serves as the parent for inflation.
        TimeLineAdapter adapter = new TimeLineAdapter(host, false);
        adapter.addItem(GsonUtils.getGson().fromJson(json, ProjectNode.class));
        TimeLineAdapter.TimeLineHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        // The single node sits at position 0, matching the view type asked for above.
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
    }

    /** An expired course node hands its state on to the course; studying it counts the time read only. */
    @Test
    public void expiredCourseNodeCompletesNoCourse() throws Exception {
        FragmentActivity main = (FragmentActivity) app.signIn("teacher", "teach123");
        // A type-11 node for course 4 whose isComplete is 1.
        clickNode(main, "{\"trainingNodeId\":112,\"nodeType\":11,\"courseId\":4,\"isComplete\":1,\"title\":\"t\"}");
        // The course screen's intent is kept to reopen it later.
        Intent course = app.settle(2000).getIntent();
        app.settle(2000);
        // Storage permissions are granted before Open so opening the material is not held at a
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap("Open");
        app.settle(5000);
        app.settle(3000);
        // Leaving the material and restarting the course from its saved intent makes it load its
        // progress again.
        app.back();
        app.settle(2000);
        app.start(course);
        app.settle(2000);
        // The pattern needs a number with a nonzero first digit and one decimal, so "Studied
        // 12.5%" passes and "Studied 0.0%" fails; no "Completed" text may show.
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(text -> text.matches("Studied [1-9]\\d*\\.\\d%"))
                && !app.texts().contains("Completed"));
    }

    @Test
    public void enrolInAProjectAndCancel() throws Exception {
        app.signIn("student", "study123");
        tapInList("Public courses");
        Activity detail = tapInList("Store manager programme");
        assertEquals(NewProjectDetailsActivity.class, detail.getClass());
        // The same TextView is read after each click, so the checks follow its text changing in
        // place.
        TextView bar = detail.findViewById(R.id.tvSignIn);
        assertEquals("Sign up", bar.getText().toString());
        detail.findViewById(R.id.rlSignIn).performClick();
        app.settle(500);
        // The sign-up dialog must show the class period before it is confirmed.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2030-01-07 to 2030-01-11") != null);
        // The dialog has its own window, so its root is passed explicitly.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sign up");
        assertEquals("Cancel sign-up", bar.getText().toString());
        // The intro's header names the place the user signed up for.
        TextView place = detail.findViewById(R.id.tvPlace);
        assertTrue(place.getText().toString(), place.isShown() && place.getText().toString().contains("Shanghai centre"));
        // A second click on the same bar cancels the sign-up; the longer wait covers the reload.
        detail.findViewById(R.id.rlSignIn).performClick();
        app.settle(2000);
        assertEquals("Sign up", bar.getText().toString());
    }

    /** Each refresh of the tabs brings the project again; the schedule shows its nodes once. */
    @Test
    public void scheduleKeepsOneTimelineAfterRefreshes() throws Exception {
        NewProjectDetailsActivity detail = (NewProjectDetailsActivity) schedule();
        // Two refreshes in a row load the project twice more; the check below expects no duplicate
        // rows.
        detail.refreshProjectTab();
        detail.refreshProjectTab();
        app.settle(2000);
        // The schedule fragment is found by type among the activity's fragments.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectScheduleFragment) {
                RecyclerView list = f.getView().findViewById(R.id.rvData);
                // Eleven rows: each node once, however many refreshes ran.
                assertEquals(11, list.getAdapter().getItemCount());
                // The completed node reads finished; each stage is named once, on its first node.
                View row = (View) find(list, "Read: Store handbook").getParent();
                // The parent of the matched title is the row whose state label is read.
                assertEquals(detail.getString(R.string.college_project_finish), ((TextView) row.findViewById(R.id.tvState)).getText().toString());
                // Counting across all on-screen texts checks that the stage name appears on one
                // row only.
                assertEquals(app.texts().toString(), 1, Collections.frequency(app.texts(), "Week 1: Basics"));
                return;
            }
        }
        // Reached only if no schedule fragment is attached.
        throw new AssertionError("no schedule");
    }

    @Test
    public void readAProjectNotice() throws Exception {
        projects();
        Activity detail = tap("New staff training");
        detail.findViewById(R.id.llProjectNoticeCount).performClick();
        // The first wait brings up the notice list; the second lets its rows load.
        Activity list = app.settle(2000);
        app.settle(1500);
        assertEquals(ProjectNoticeListActivity.class, list.getClass());
        Activity web = tap("Class day moved");
        assertEquals(WebActivity.class, web.getClass());
        // The notice opens in a web page whose address carries the notice id and the user's token.
        String url = web.getIntent().getStringExtra("WEB_URL");
        assertTrue(url, url.contains("pc/#/notice?uuid=") && url.contains("&token="));

        // The notice detail screen is started directly with a node id, to check that the address
        // it loads is built from that id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectNoticeDetailsActivity.class);
        intent.putExtra("FLAG_NODE_ID", "n-2");
        Activity page = app.start(intent);
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("notice?uuid=n-2"));
    }

    @Test
    public void groupLeaderCreatesTheChatGroup() throws Exception {
        projects();
        tap("New staff training");
        Activity members = tap("Members");
        assertEquals(ProjectMemberListActivity.class, members.getClass());
        // Clicking the title opens a popup of groups to choose from.
        members.findViewById(R.id.tvTitle).performClick();
        app.settle(500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView(), "Group East");
        // After a group is picked, the member list shows the signed-in user as "Me".
        assertTrue(app.texts().toString(), app.texts().contains("Me"));
        // This screen's action_search menu item starts group creation, which asks for confirmation
        // first.
        shadowOf(members).clickMenuItem(R.id.action_search);
        app.settle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.getWindow().getDecorView(), members.getString(R.string.college_sure));
        // Once the group exists, the same menu item's title changes to the created-group string.
        assertEquals(members.getString(R.string.college_had_create_group),
                ((ProjectMemberListActivity) members).toolbar.getMenu().findItem(R.id.action_search).getTitle().toString());
    }

    @Test
    public void submitHomeworkWithAnAttachment() throws Exception {
        schedule();
        Activity homework = tapInList("Homework: your first week");
        assertEquals(WriteHomeWorkActivity.class, homework.getClass());
        // The attachment row's icon opens the file picker.
        rowIcon(homework.getWindow().getDecorView(), "Attachment").performClick();
        // The file picker is not run here; its answer is handed back as Android would.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Starting the picker only queues its intent here, which this reads and checks.
        assertEquals(FileSelectActivity.class.getName(), picker.getComponent().getClassName());
        // A real file with content is written, so the screen can attach it.
        File file = File.createTempFile("homework", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("my first week".getBytes());
        }
        // The picker's answer is an ArrayList of file paths under FLAG_FILES.
        Intent picked = new Intent().putExtra("FLAG_FILES", new ArrayList<>(Collections.singletonList(file.getPath())));
        // The picker intent is passed back as the request, so the screen takes the result as the
        // picker's.
        shadowOf(homework).receiveResult(picker, Activity.RESULT_OK, picked);
        app.settle(3000);
        // Exactly one attachment shows after the file comes back.
        assertEquals(1, ((WriteHomeWorkActivity) homework).courseMaterialAdapter.getItemCount());
        // action_search submits the homework; a finished screen means the submit went through.
        shadowOf(homework).clickMenuItem(R.id.action_search);
        app.settle(2000);
        assertTrue(homework.isFinishing());
    }

    @Test
    public void writeAnActionPlanWithAnAuditor() throws Exception {
        schedule();
        Activity plans = tapInList("【Action plan】");
        assertEquals(WriteActionPlanListActivity.class, plans.getClass());
        // The "Action plan" header row's icon opens the screen for adding a plan.
        rowIcon(plans.getWindow().getDecorView(), "Action plan").performClick();
        Activity add = app.settle(1000);
        assertEquals(AddActionPlanActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.etTitle)).setText("Greet every customer");
        ((EditText) add.findViewById(R.id.etDesc)).setText("At the door");
        // Saving finishes the add screen; returnResult then passes its result to the plans screen.
        shadowOf(add).clickMenuItem(R.id.action_search);
        returnResult(plans, add);
        assertTrue(app.texts().toString(), find(plans.getWindow().getDecorView(), "Greet every customer") != null);

        // An auditor is needed before the plans can be submitted.
        chooseTutor(plans);
        shadowOf(plans).clickMenuItem(R.id.action_search);
        app.settle(2000);
        assertTrue(plans.isFinishing());
    }

    /** Picks Tina Tutor as the auditor of the plans screen. */
    private void chooseTutor(Activity plans) throws Exception {
        RecyclerView rows = plans.findViewById(R.id.rvData);
        // The contact row is the last one, so the list is scrolled to its end before it is
        // searched.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        app.settle(300);
        rowIcon(plans.getWindow().getDecorView(), plans.getString(R.string.college_select_contact)).performClick();
        Activity people = app.settle(1000);
        ((EditText) people.findViewById(R.id.etSearch)).setText("tutor");
        app.settle(1500);
        tap("Tina Tutor");
        // The chosen person goes back to the plans screen as a result.
        returnResult(plans, people);
    }

    /** Reopened after submitting, the plans come back for their feedback; once it is sent they only show. */
    @Test
    public void submittedPlanTakesItsFeedbackThenOnlyShows() throws Exception {
        // The detail screen's window is kept, because the plans screen is reopened from it twice
        // after earlier ones finish.
        View timeline = schedule().getWindow().getDecorView();
        Activity plans = tapInList("【Action plan】");
        rowIcon(plans.getWindow().getDecorView(), "Action plan").performClick();
        Activity add = app.settle(1000);
        ((EditText) add.findViewById(R.id.etTitle)).setText("Greet every customer");
        shadowOf(add).clickMenuItem(R.id.action_search);
        returnResult(plans, add);
        chooseTutor(plans);
        shadowOf(plans).clickMenuItem(R.id.action_search);
        app.settle(2000);

        // The second opening should bring back the submitted plan, awaiting feedback.
        plans = tap(timeline, "【Action plan】");
        assertTrue(app.texts().toString(), inList("Greet every customer") != null);
        chooseTutor(plans);
        ((EditText) plans.findViewById(R.id.etContent)).setText("Done every day");
        shadowOf(plans).clickMenuItem(R.id.action_search);
        app.settle(2000);
        assertTrue(plans.isFinishing());

        plans = tap(timeline, "【Action plan】");
        // On the third opening the plan, its auditor and its feedback show, and the feedback field
        // can no longer be edited.
        assertTrue(app.texts().toString(), inList("Greet every customer") != null
                && inList("Tina Tutor") != null && !inList("Done every day").isEnabled());
    }

    @Test
    public void otherNodeShowsItsDetails() throws Exception {
        schedule();
        Activity other = tapInList("Shadow a senior clerk");
        assertEquals(OtherProjectNodeDetailsActivity.class, other.getClass());
        // The node's description text is shown in full on its details screen.
        assertTrue(app.texts().toString(), app.texts().contains("Spend a day with a senior clerk and mark it done."));
    }

    @Test
    public void filterTrainingsToSignUpFor() throws Exception {
        app.signIn("student", "study123");
        Activity list = tapInList("Public courses");
        assertEquals(TrainingEntrollListActivity.class, list.getClass());
        // Before filtering, the list shows the class-day training.
        assertTrue(app.texts().toString(), find(list.getWindow().getDecorView(), "Class day: orientation") != null);
        // The search icon opens a popup of filter options.
        list.findViewById(R.id.ivSearch).performClick();
        app.settle(500);
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Two options are chosen by their string resources, then confirmed with tvSure.
        tap(filter.getContentView(), list.getString(R.string.college_training_project1));
        tap(filter.getContentView(), list.getString(R.string.college_reporting));
        View confirm = filter.getContentView().findViewById(R.id.tvSure);
        confirm.performClick();
        app.settle(2000);
        // The filter keeps the store manager programme and drops the class-day training.
        assertTrue(app.texts().toString(), find(list.getWindow().getDecorView(), "Store manager programme") != null);
        assertNull(find(list.getWindow().getDecorView(), "Class day: orientation"));
    }

    @Test
    public void trainingPlansAndMySignUps() throws Exception {
        app.signIn("student", "study123");
        // The plans and sign-up screens are started directly rather than through the menus.
        Activity plans = app.start(new Intent(RuntimeEnvironment.getApplication(), TrainingPlanActivity.class));
        app.settle(2000);
        assertTrue(app.texts().toString(), find(plans.getWindow().getDecorView(), "Company training plan 2025") != null);
        Activity mine = app.start(new Intent(RuntimeEnvironment.getApplication(), TrainingProjectActivity.class));
        app.settle(1000);
        // Only the screen's class is checked, not its content.
        assertEquals(TrainingProjectActivity.class, mine.getClass());
    }
}
