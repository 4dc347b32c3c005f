/*
 * Robolectric tests that drive the app through an AppRunner: each test signs in, reaches a screen
 * by clicking views, lets the app settle, and asserts on the texts shown. The tap helpers find a
 * visible TextView by its exact text and click its nearest clickable ancestor. The questionnaire
 * test posts an answer form to the page's URL and calls the page's JavaScript bridge by
 * reflection. The file picker tests write real files under an "sd" folder and register
 * MediaStoreStandIn as the "media" provider. The static root must point at that folder before the
 * picker first queries it.
 */
package com.vivo.it.college.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vivo.it.college.AppRunner;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.BottomBar;
import com.vivo.it.college.utils.FileFragmentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Learning records and credits, questionnaires, picking local files and the admin's
 * to-do list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {
    /**
     * A new runner is made before each test and stopped after it, so no screen or sign-in carries
     * over between tests.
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

    /** Taps the view that shows the text, as a finger would: its nearest clickable ancestor. */
    private Activity tap(String text) throws Exception {
        return tap(app.current(), text);
    }

    /**
     * The text must be shown by a visible TextView on this screen. The loop then climbs parents
     * until one accepts clicks, so a label inside a clickable row clicks the row.
     */
    private Activity tap(Activity screen, String text) throws Exception {
        View view = find(screen.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return opened();
    }

    /** The screen the app opens next, once it has loaded. */
    private Activity opened() throws Exception {
        // Returns the screen from the first settle. The second settle only gives the new screen
        // more time to load, and its result is dropped.
        Activity next = app.settle(3000);
        app.settle(2000);
        return next;
    }

    /**
     * Depth-first and in child order, so the first match wins. A view that is not VISIBLE hides
     * its whole subtree, and the match compares the full text exactly.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /**
     * Clicks the bottom bar item at this index. The records tests use 1 and the to-do tests use 3.
     */
    private Activity openMainTab(Activity main, int tab) throws Exception {
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(tab).performClick();
        return app.settle(2000);
    }

    @Test
    public void studyProfileOpensCompletedRecordsAndCredits() throws Exception {
        Activity main = openMainTab(app.signIn("student", "study123"), 1);
        main.findViewById(R.id.llLeared).performClick();
        Activity leared = opened();
        assertEquals(LearedActivity.class, leared.getClass());
        // The single completed document gives both the list row and its "+0.5 credits" line.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Document: Store handbook", "+0.5 credits")));
        leared.finish();

        main.findViewById(R.id.llTotalScore).performClick();
        opened();
        List<String> credits = app.texts();
        // The total of the one record, 0.5, is shown with two decimals as "0.50".
        assertTrue(credits.toString(), credits.containsAll(Arrays.asList("Total credits", "0.50", "Document: Store handbook")));

        // This year's credits list only what was completed this year: nothing here.
        app.current().finish();
        main.findViewById(R.id.llThisYearScore).performClick();
        opened();
        assertFalse(app.texts().toString(), app.texts().contains("Document: Store handbook"));
    }

    @Test
    public void completedRecordsFollowTheSearchAndTheTypeFilter() throws Exception {
        Activity main = openMainTab(app.signIn("student", "study123"), 1);
        main.findViewById(R.id.llLeared).performClick();
        LearedActivity leared = (LearedActivity) opened();
        // The text the list shows when it has no rows, read from resources so the check follows
        // the app's language.
        String none = leared.getString(R.string.college_no_data_and_hard);

        // Searching for "phone" matches nothing. Clearing the search with ivDelete brings the
        // record back.
        leared.findViewById(R.id.llSearch).performClick();
        ((EditText) leared.findViewById(R.id.etSearch)).setText("phone");
        ((EditText) leared.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(2000);
        assertTrue(app.texts().toString(), app.texts().contains(none));
        leared.findViewById(R.id.ivDelete).performClick();
        app.settle(2000);
        assertTrue(app.texts().contains("Document: Store handbook"));

        // The filter's type "Public course" leaves out the document course.
        leared.findViewById(R.id.ivSearch).performClick();
        // The popup's content view is kept and reused after ivSearch is clicked again, so both
        // filter changes act on the same view.
        View popup = leared.optionPopWindow.getContentView();
        find(popup, "Public course").performClick();
        popup.findViewById(R.id.tvSure).performClick();
        app.settle(2000);
        assertTrue(app.texts().toString(), app.texts().contains(none));
        leared.findViewById(R.id.ivSearch).performClick();
        // Two taps on the same option, then confirming, leave the document record listed again.
        find(popup, "Online course").performClick();
        find(popup, "Online course").performClick();
        popup.findViewById(R.id.tvSure).performClick();
        app.settle(2000);
        assertTrue(app.texts().toString(), app.texts().contains("Document: Store handbook"));
    }

    @Test
    public void adminOpensTheToDoListFromTheMeTab() throws Exception {
        openMainTab(app.signIn("admin", "admin123"), 3);
        // The menu label is read from the string resource, not written out, so tap matches what
        // the Me tab shows.
        Activity todo = tap(RuntimeEnvironment.getApplication().getString(R.string.college_my_to_do));
        assertEquals(MyTodoActivity.class, todo.getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(
                "Approve course access requests", "Review the quarterly training plan")));
        // Sent 2025-12-29: the year is the calendar year, not the week's.
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.startsWith("2025-12-29")));
    }

    @Test
    public void loadingMoreAfterTheLastPageKeepsTheListAndSaysSo() throws Exception {
        openMainTab(app.signIn("admin", "admin123"), 3);
        MyTodoActivity todo = (MyTodoActivity) tap(RuntimeEnvironment.getApplication().getString(R.string.college_my_to_do));
        // Calls the list's load-more hook directly. Page 1 already held both to-dos, so page 2
        // adds nothing: the page number is 2, the footer tip is shown, and the adapter still has 2
        // items.
        todo.loadMoreListener.onLoadMore();
        app.settle(2000);
        assertEquals(2, todo.currentPage);
        assertEquals(View.VISIBLE, todo.footerTipsView.getVisibility());
        assertEquals(2, todo.msgAdapter.getItemCount());
    }

    /** The web page's own work: the answer form posted to the page the screen shows. */
    private static void answer(String pageUrl, String text) throws Exception {
        // The body is written as "answer=" followed by the text as it is. The test needs status
        // 200, and the response stream is then closed.
        HttpURLConnection connection = (HttpURLConnection) new URL(pageUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("answer=" + text).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    /** The page calls wpt.update() when the questionnaire is done. */
    private static void pageCallsUpdate(WebView webView) throws Exception {
        // The object the screen registered on the WebView under the name "wpt". setAccessible is
        // needed because the bridge's class may not be public, and a public method reached through
        // such a class still fails without it.
        Object bridge = shadowOf(webView).getJavascriptInterface("wpt");
        Method update = bridge.getClass().getMethod("update");
        update.setAccessible(true);
        update.invoke(bridge);
    }

    @Test
    public void answeringAQuestionnaireRefreshesTheListToShowTheAnswer() throws Exception {
        Activity main = app.signIn("student", "study123");
        // As the main screen's questionnaire advertisement opens it.
        Activity list = app.start(new Intent(main, QuestionnaireActivity.class));
        app.settle(3000);
        WebActivity paper = (WebActivity) tap(list, "Training satisfaction survey");
        WebView webView = paper.findViewById(R.id.webView);
        // The first opening loads the page without "view=1". After the answer and the update
        // event, the same row's URL carries it.
        String page = shadowOf(webView).getLastLoadedUrl();
        assertFalse(page, page.contains("view=1"));

        answer(page, "Well run");
        pageCallsUpdate(webView);
        app.settle(2000);
        paper.finish();

        // The list reloaded on the completion event: the same row now opens the answer.
        WebActivity answered = (WebActivity) tap(list, "Training satisfaction survey");
        assertTrue(shadowOf((WebView) answered.findViewById(R.id.webView)).getLastLoadedUrl().contains("view=1"));
    }

    /**
     * The device's media store, over the folders the test makes: answers the image and file
     * queries with the columns asked for.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Shared by every query. openFilePicker sets it to the test's "sd" folder before the
         * provider is registered.
         */
        static File root;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are exactly the projection the caller asked for, so the
            // projection must not be null.
            MatrixCursor cursor = new MatrixCursor(projection);
            List<File> files = new ArrayList<>();
            collectFiles(root, files);
            // The id counts every file in the sorted walk, including the ones filtered out. A file
            // therefore keeps its id whichever URI or mime filter is queried.
            int id = 0;
            for (File file : files) {
                id++;
                String name = file.getName();
                // The text after the last dot: "a.jpg" gives "jpg", which maps to "image/jpeg"
                // through the mapping openFilePicker adds.
                String extension = name.substring(name.lastIndexOf('.') + 1);
                String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                boolean image = mime != null && mime.startsWith("image/");
                // Image URIs (path with "/images/") get only image files and other URIs only
                // non-images. selectionArgs, when given, act as a list of allowed mime types.
                // Audio and video URIs get no rows.
                if (uri.getPath().contains("/images/") != image
                        || (selectionArgs != null && !Arrays.asList(selectionArgs).contains(mime))
                        || uri.getPath().contains("/audio/") || uri.getPath().contains("/video/")) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_id": row[c] = id; break;
                        case "_data": row[c] = file.getPath(); break;
                        // Files in the same folder share the hash of the parent path, so the
                        // picker groups them. The folder name, such as "Camera", becomes the group
                        // title.
                        case "bucket_id": row[c] = file.getParent().hashCode(); break;
                        case "bucket_display_name": row[c] = file.getParentFile().getName(); break;
                        case "_display_name": row[c] = name; break;
                        // Drops the extension, so every file name here needs a dot.
                        case "title": row[c] = name.substring(0, name.lastIndexOf('.')); break;
                        // In seconds, as the media store keeps it.
                        case "date_modified": row[c] = file.lastModified() / 1000; break;
                        case "mime_type": row[c] = mime; break;
                        case "_size": row[c] = file.length(); break;
                        // Any column not listed here reads as 0.
                        default: row[c] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Files are sorted within each directory, so the order is fixed. DCIM/Camera/a.jpg comes
         * before b.jpg, and both come before Pictures. The directory must exist, which folder()
         * ensures before the picker opens.
         */
        private static void collectFiles(File dir, List<File> files) {
            File[] children = dir.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    collectFiles(child, files);
                } else {
                    files.add(child);
                }
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Makes the files in a folder of the device's storage. */
    private static File folder(String path, String... names) throws Exception {
        // Each file holds 2048 zero bytes under the app's external files dir, in "sd/<path>". An
        // existing file is overwritten.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sd/" + path);
        dir.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(new byte[2048]);
            }
        }
        return dir;
    }

    /** Opens the picker as the homework screen does, with the media store over the test's folders. */
    private FileSelectActivity openFilePicker() throws Exception {
        // Grants storage reading and teaches MimeTypeMap the jpg type, which the provider relies
        // on to treat the test files as images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        MediaStoreStandIn.root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sd");
        // Registered under the "media" authority, the one MediaStore URIs use, so the picker's
        // queries reach MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Activity main = app.signIn("student", "study123");
        FileSelectActivity picker = (FileSelectActivity) app.start(new Intent(main, FileSelectActivity.class));
        app.settle(3000);
        return picker;
    }

    /** Taps the child row of the first (expanded) folder as the list would. */
    private static void tapFile(Activity screen, int child) {
        // Builds the row through the adapter for group 0. It clicks flat position child + 1
        // because the group header takes position 0 while the group is expanded: child 0 is
        // clicked at position 1.
        ExpandableListView list = findList(screen.getWindow().getDecorView());
        View row = list.getExpandableListAdapter().getChildView(0, child, false, null, list);
        list.performItemClick(row, child + 1, 0);
    }

    private static ExpandableListView findList(View view) {
        // Returns the first ExpandableListView actually on screen, since hidden tabs may hold
        // others.
        if (view instanceof ExpandableListView && view.isShown()) {
            return (ExpandableListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ExpandableListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void picksPicturesFromTheFoldersOfTheDevice() throws Exception {
        // Camera's path sorts before Pictures, so its group comes first and tapFile's group 0
        // holds a.jpg and b.jpg.
        File camera = folder("DCIM/Camera", "a.jpg", "b.jpg");
        folder("Pictures/Screens", "c.jpg");
        FileSelectActivity picker = openFilePicker();
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Camera (2)", "a.jpg", "b.jpg")));

        tapFile(picker, 0);
        tapFile(picker, 1);
        app.settle(500);
        picker.findViewById(R.id.tv_file_tab_send).performClick();
        // The picked paths come back in "FLAG_FILES". The test checks the count and the members,
        // not their order.
        ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("FLAG_FILES");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(2, paths.size());
        assertTrue(paths.containsAll(Arrays.asList(new File(camera, "a.jpg").getPath(), new File(camera, "b.jpg").getPath())));
    }

    @Test
    public void atMostNineFilesCanBePicked() throws Exception {
        // Ten files: the tenth tap is refused with the limit toast, and the selection stays at 9.
        folder("DCIM/Camera", "0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg", "8.jpg", "9.jpg");
        FileSelectActivity picker = openFilePicker();
        for (int i = 0; i < 10; i++) {
            tapFile(picker, i);
        }
        assertEquals(9, FileFragmentUtil.selectedFiles.size());
        assertEquals(picker.getString(R.string.college_select_most_num_tip, 9), ShadowToast.getTextOfLatestToast());

        // Unpicking one makes room again.
        tapFile(picker, 0);
        // With file 0 unpicked there is room again, so picking file 9 brings the count back to 9.
        tapFile(picker, 9);
        assertEquals(9, FileFragmentUtil.selectedFiles.size());
    }
}
