/*
 * Shows an exam's score screen in one of two modes, chosen by whether the extras carry an
 * ExamPaper under its class name. Without one, the score, pass mark and attempt counts come from
 * separate extras, and the bottom button either returns to the mock paper, retries the exam or
 * stays hidden. With one, the paper's own scores are shown and the button saves a picture of the
 * screen. initViews reads the fields that initData fills from the extras, so initData has to run
 * first. Saving asks for storage permission, snapshots the root layout with the controls hidden,
 * writes the bitmap to a timestamped .jpg path on an IO thread, then registers it with the media
 * store on the main thread.
 */
package com.vivo.it.college.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.UserPaper;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.ClickFilter;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.PathManager;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExamResultActivity extends BaseActivity {
    /**
     * Pass mark, read from FLAG_TOTAL_SCORE with 60 as the default; a score equal to it counts as
     * a pass.
     */
    float passScore;
    /**
     * isMock and showKey together decide whether the wrong-questions link is shown; isMock alone,
     * outside project or format exams, gives unlimited retries.
     */
    private boolean isMock;
    private boolean showKey;
    private ImageView resultImage;
    private TextView scoreText;
    private TextView nameText;
    private TextView locationText;
    private TextView resultText;
    private TextView wrongQuestionText;
    private TextView leftCountText;
    private Button retryButton;

    /**
     * Shows the attempts left as total minus finishCount, e.g. total 3 and finishCount 1 give 2.
     * The retry button is made visible only while attempts remain and the current time is before
     * endTime; otherwise it keeps the visibility initViews gave it, and with none left it is
     * hidden and the message reports the total. The listener is set to retryExam in every case.
     */
    private void showLeftChance(int finishCount, int total) {
        int leftChance = total - finishCount;
        // endTime is 0 when FLAG_END_TIME is absent, which makes this false and keeps retry
        // hidden.
        boolean isChanceAgain = System.currentTimeMillis() < endTime;
        if (leftChance > 0) {
            leftCountText.setText(getString(R.string.college_exam_you_left_chance, leftChance));
            if (isChanceAgain) {
                retryButton.setVisibility(View.VISIBLE);
            }
        } else {
            leftCountText.setText(getString(R.string.college_exam_you_exam_end, total));
            retryButton.setVisibility(View.INVISIBLE);
        }
        retryButton.setOnClickListener(this::retryExam);
    }

    /**
     * Mock exams outside project or format mode can be retried without limit, so the button is
     * always shown and restarts through retryExamMock.
     */
    private void showUnlimitedChance() {
        retryButton.setVisibility(View.VISIBLE);
        leftCountText.setText(getString(R.string.college_exam_mock_unlimit));
        retryButton.setOnClickListener(this::retryExamMock);
    }

    @Override
    void initViews() {
        resultImage = findViewById(R.id.ivResult);
        scoreText = findViewById(R.id.tvSore);
        nameText = findViewById(R.id.tvName);
        locationText = findViewById(R.id.tvLocation);
        resultText = findViewById(R.id.tvResult);
        wrongQuestionText = findViewById(R.id.tvSawWrongQuestion);
        leftCountText = findViewById(R.id.tvLeftCount);
        retryButton = findViewById(R.id.btnRetyAgain);
        paperNameText = findViewById(R.id.tvPaperName);
        logoLayout = findViewById(R.id.llLogo);
        rootLayout = findViewById(R.id.root);
        // No ExamPaper extra: the result comes from the separate score and pass-mark extras.
        if (examPaper == null) {
            // Same comparison as the description below: userScore 75 with passScore 60 picks the
            // grade-5 picture and description index 1, while 59.5 picks grade 1 and index 0.
            resultImage.setBackgroundResource(userScore >= passScore ? R.drawable.college_ic_grade_5 : R.drawable.college_ic_grade_1);
            scoreText.setText(NumberFormatUtil.formatScore(userScore));
            nameText.setText(user.getUserName());
            locationText.setText(user.getBelongToOrg());
            resultText.setText(getResources().getStringArray(R.array.college_grade_desc)[userScore >= passScore ? 1 : 0]);
            // The server-side name wins when it is non-empty; otherwise the local FLAG_PAPER_NAME
            // is used.
            paperNameText.setText(TextUtils.isEmpty(serPaperName) ? paperName : serPaperName);
            if (isMock && showKey) {
                wrongQuestionText.setVisibility(View.VISIBLE);
            } else {
                wrongQuestionText.setVisibility(View.GONE);
            }
            wrongQuestionText.setOnClickListener(this::openWrongQuestions);
            restoreSystemDensity();
            setTitleFromRes(R.string.college_exam_grade);
            // Default is a hidden button that returns to the mock paper; the branches below may
            // replace both the visibility and the listener, and when neither applies it stays
            // hidden.
            retryButton.setOnClickListener(this::goHome);
            retryButton.setVisibility(View.INVISIBLE);
            // Project or format exams take priority over the mock flag, so a mock that is also a
            // project exam uses the counted attempts.
            if ((fromProject || isFormat)) {
                showLeftChance(count, canExam);
            } else if (isMock) {
                showUnlimitedChance();
            }
        } else {
            // With an ExamPaper the score and pass mark come from the paper itself, and the
            // extras' userScore and passScore are not used.
            resultImage.setBackgroundResource(examPaper.getUserScore() >= examPaper.getPassScore() ? R.drawable.college_ic_grade_5 : R.drawable.college_ic_grade_1);
            scoreText.setText(NumberFormatUtil.formatScore(examPaper.getUserScore()));
            nameText.setText(user.getUserName());
            locationText.setText(user.getBelongToOrg());
            resultText.setText(getResources().getStringArray(R.array.college_grade_desc)[examPaper.getUserScore() >= examPaper.getPassScore() ? 1 : 0]);
            paperNameText.setText(TextUtils.isEmpty(serPaperName) ? examPaper.getName() : serPaperName);
            // This mode has no retry: the button is relabelled to save the screen as an image, and
            // the options menu is not inflated, so this button is the only save path.
            wrongQuestionText.setVisibility(View.GONE);
            retryButton.setText(R.string.college_save_image_into_sdcard);
            retryButton.setOnClickListener(this::requestSave);
            setTitleFromRes(R.string.college_exam_grade);


        }
    }

    /**
     * Opens ExamActivity on the user's submitted paper in finished mode. Only the paper id and the
     * user-paper id are copied into a fresh ExamPaper, the latter as a string. userPaper is set
     * only when FLAG_USER_PAPER was in the extras.
     */
    private void openWrongQuestions(View v) {
        ExamPaper paper = new ExamPaper();
        Bundle bundle = new Bundle();
        paper.setPaperId(userPaper.getPaperId());
        paper.setUserPaperId(userPaper.getUserPaperId() + "");
        bundle.putSerializable(ExamPaper.class.getSimpleName(), paper);
        bundle.putBoolean("FLAG_IS_FINISH", true);
        bundle.putBoolean("FLAG_IS_ADD", true);
        bundle.putInt("FLAG_IS_CORRECT", 0);
        bundle.putBoolean("FLAG_INTERVAL", false);
        bundle.putString("FLAG_TITLE", getString(R.string.college_exam));
        ActivityLauncher.startActivityInPackage(this, ExamActivity.class, bundle);
    }


    /**
     * Returns to the mock paper identified by paperId and finishes, so this screen is not left
     * behind it.
     */
    private void goHome(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("FLAG_PAPER_ID", paperId);
        ActivityLauncher.openMockPaper(this, bundle);
        finish();
    }

    private void requestSave(View v) {
        checkPermissionAndSave();
    }

    /**
     * Takes a picture of the result screen: the controls are hidden and the logo shown only for
     * the capture, then their previous visibilities are restored before the bitmap is handed to
     * saveBitmap.
     */
    private void captureAndSave(List<String> grantedPermissions) {
        int buttonVisibility = retryButton.getVisibility();
        int leftCountVisibility = leftCountText.getVisibility();
        int wrongQuestionVisibility = wrongQuestionText.getVisibility();
        retryButton.setVisibility(View.INVISIBLE);
        leftCountText.setVisibility(View.GONE);
        wrongQuestionText.setVisibility(View.GONE);
        logoLayout.setVisibility(View.VISIBLE);

        // Measures and lays out the root again at its current size so the visibility changes take
        // effect before the drawing cache is rendered.
        rootLayout.measure(View.MeasureSpec.makeMeasureSpec(rootLayout.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rootLayout.getHeight(), View.MeasureSpec.EXACTLY));
        rootLayout.layout(rootLayout.getLeft(), rootLayout.getTop(), rootLayout.getRight(), rootLayout.getBottom());
        // Any earlier cache is dropped so buildDrawingCache renders a fresh bitmap with the logo
        // in place of the controls.
        rootLayout.destroyDrawingCache();
        rootLayout.setDrawingCacheEnabled(true);
        rootLayout.buildDrawingCache();
        // The bitmap belongs to the view's drawing cache; the cache is destroyed only in
        // saveBitmap's success callback, after the file has been written.
        Bitmap bitmap = rootLayout.getDrawingCache();
        retryButton.setVisibility(buttonVisibility);
        leftCountText.setVisibility(leftCountVisibility);
        wrongQuestionText.setVisibility(wrongQuestionVisibility);
        logoLayout.setVisibility(View.GONE);
        saveBitmap(bitmap);
    }

    /**
     * Writes the bitmap off the main thread, then publishes the file to the gallery and reports
     * the outcome on the main thread.
     */
    private void saveBitmap(Bitmap image) {
        io.reactivex.Flowable.just(image)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) throws Exception {
                        // Named after the current time in milliseconds, so each save normally gets
                        // a new file in PathManager's image directory.
                        String filePath = PathManager.getInstance().getImageDir() + System.currentTimeMillis() + ".jpg";
                        AnalyticsUtils.saveBitmap(ExamResultActivity.this, bitmap, filePath);
                        return filePath;
                    }

                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void handleError(Throwable e) {
                        // A failure while writing the file ends here with a toast; nothing is
                        // inserted into the media store.
                        super.handleError(e);
                        showToast(R.string.college_save_image_faild);
                    }

                    @Override
                    public void onSuccess(String path) throws Exception {
                        ContentResolver cr = getContentResolver();
                        // 成功后刷新图库
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // From Android 10 on, the saved file is decoded again and a PNG copy
                            // is written into the shared Pictures collection by saveToGallery.
                            saveToGallery(ExamResultActivity.this,BitmapFactory.decodeFile(path));
                        }
                        ContentValues values = buildImageValues(ExamResultActivity.this, new File(path), System.currentTimeMillis());
                        // Also inserts a row pointing at the file's absolute path, using the
                        // values built below; MediaStore refuses _data from Android 10 on, where
                        // saveToGallery has stored the picture.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // Asks the media scanner to index the file at its path, on every Android
                        // version.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        final Uri contentUri = Uri.fromFile(new File(path));
                        intent.setData(contentUri);
                        sendBroadcast(intent);
                        showToast(R.string.college_save_image_success);
                        rootLayout.destroyDrawingCache();
                    }
                });
    }

    /**
     * Restarts the exam with the same extras this screen received, which still carry
     * FLAG_FROM_PROJECT, and closes the result screen.
     */
    private void retryExam(View v) {
        ActivityLauncher.startActivityInPackage(this, ExamActivity.class, intentExtras);
        finish();
    }

    /**
     * Same relaunch as retryExam, used for the unlimited mock case.
     */
    private void retryExamMock(View v) {
        ActivityLauncher.startActivityInPackage(this, ExamActivity.class, intentExtras);
        finish();
    }

    /**
     * End of the retry window in epoch milliseconds, compared with System.currentTimeMillis; 0
     * when the extra is missing.
     */
    long endTime;
    /**
     * Replaced in initData by FLAG_INDEX, which defaults to 0.
     */
    float userScore = 50;
    private long paperId;
    private boolean fromProject, isFormat;
    private LinearLayout logoLayout, rootLayout;
    String paperName, serPaperName;
    private TextView paperNameText;
    /**
     * When non-null, switches initViews and the options menu into the paper mode.
     */
    ExamPaper examPaper;
    /**
     * canExam is the total number of attempts and count the attempts already used, as passed to
     * showLeftChance.
     */
    int canExam;
    int count;


    @Override
    void initData() {

        userScore = intentExtras.getFloat("FLAG_INDEX", 0.0f);
        boolean needMarking = intentExtras.getBoolean("FLAG_NEED_JUDGE", false);
        passScore = intentExtras.getFloat("FLAG_TOTAL_SCORE", 60.0f);
        isMock = intentExtras.getBoolean("FLAG_IS_MOCK", false);
        showKey = intentExtras.getBoolean("FLAG_KEY", false);
        fromProject = intentExtras.getBoolean("FLAG_FROM_PROJECT", false);
        isFormat = intentExtras.getBoolean("FLAG_IS_FORMAT", false);
        paperId = intentExtras.getLong("FLAG_PAPER_ID");
        paperName = intentExtras.getString("FLAG_PAPER_NAME");
        serPaperName = intentExtras.getString("FLAG_SER_PAPER_NAME");
        endTime = intentExtras.getLong("FLAG_END_TIME");
        showKey = intentExtras.getBoolean("FLAG_KEY", false);
        // Assigned only when the key is present, so userPaper otherwise stays null.
        if (intentExtras.containsKey("FLAG_USER_PAPER")) {
            userPaper = (UserPaper) intentExtras.getSerializable("FLAG_USER_PAPER");
        }
        canExam = intentExtras.getInt("FLAG_CAN_EXAM");
        count = intentExtras.getInt("FLAG_COUNT");
        // Writes the flag back into intentExtras, which retryExam and retryExamMock hand to
        // ExamActivity, so the key is present there even when it was missing here.
        intentExtras.putBoolean("FLAG_FROM_PROJECT", fromProject);
        // Keyed by the fully qualified class name; when absent, examPaper stays null and the
        // local-score mode is used.
        examPaper = (ExamPaper) intentExtras.getSerializable(ExamPaper.class.getName());


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    UserPaper userPaper;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_exam_result;
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        tvTitle.setTextSize(22f);
        Drawable drawable = toolbar.getBackground();
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 20, drawable.getMinimumHeight() * 20);
        toolbar.setBackground(drawable);
    }

    /**
     * Later puts replace earlier ones for the same key. The row therefore ends with MIME_TYPE
     * "image/png" and DATE_ADDED and DATE_MODIFIED in seconds, while DATE_TAKEN stays in
     * milliseconds. For example, dateTaken 5000 gives DATE_ADDED 5.
     */
    public static ContentValues buildImageValues(Context context, File file, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken / 1000);
        return values;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts an empty ExamPaper on the default EventBus whenever the screen is destroyed, so
        // any ExamPaper subscriber hears that the result screen has closed.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ExamPaper());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (examPaper == null) {
            // Only the local-score mode gets a menu; the action_search item is reused and retitled
            // as the save action.
            getMenuInflater().inflate(R.menu.college_menu_submit, menu);
            MenuItem item = menu.findItem(R.id.action_search);
            item.setTitle(R.string.college_save_image_into_sdcard);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.action_search) {
            return super.onOptionsItemSelected(item);
        }
        // Taps that ClickFilter rejects are still consumed, without saving.
        if (ClickFilter.isValidClick()) {
            checkPermissionAndSave();
        }

        return true;
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE at runtime and captures only in the granted callback; no
     * denial handler is registered, so a refusal leaves the screen as it is.
     */
    public void checkPermissionAndSave() {
        com.yanzhenjie.permission.runtime.PermissionRequest request = AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        request.onGranted(permissions -> captureAndSave(permissions));
        request.start();
    }

    /**
     * 保存至系统相册
     */
    public static void saveToGallery(Context context, Bitmap bitmap) {
        Long currentTime = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String date = df.format(new Date(currentTime));
        // The name uses local time as yyyyMMdd-HHmmss, so saves within the same second get the
        // same display name.
        String name = String.format("winetalk_%s.png", date);
        // Creates a pending row under a Pictures subfolder, writes a full-quality PNG into it,
        // then clears the pending flag and the expiry to publish it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "winetalk");
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTime / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTime / 1000);
        // In seconds, one day ahead: currentTime 1,000,000 ms gives (1,000,000 + 86,400,000) /
        // 1000 = 87,400.
        values.put(MediaStore.Images.ImageColumns.DATE_EXPIRES, (currentTime + DateUtils.DAY_IN_MILLIS) / 1000);
        // IS_PENDING 1 hides the item from other apps until the update below sets it to 0.
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        @SuppressLint("MissingPermission") Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream out = resolver.openOutputStream(uri);
            try {
                // A false return from compress becomes an IOException, so it takes the same
                // cleanup path as a write failure.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Failed to compress");
                }
            } finally {
                // The stream is closed even when compression fails.
                if (out != null) {
                    out.close();
                }
            }
            // Only the changed columns are sent in the update: pending cleared and the expiry
            // removed.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            values.putNull(MediaStore.Images.Media.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
        } catch (IOException e) {
            // Don't leave an orphan entry in the MediaStore
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The row is deleted only from Android 11 on; in every case the IOException is
                // rethrown wrapped in a RuntimeException.
                resolver.delete(uri, null);
            }
            throw new RuntimeException(e);
        }
    }
}
