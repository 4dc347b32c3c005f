/*
 * Shows one course attachment, gets a complete copy onto the device and then opens it.
 * initFileInfo works out the local name, suffix and paths from the values initData reads from the
 * intent, so initData has to run before initViews. checkLocalFile then either opens a complete
 * local copy or starts a download through DownloadManager. A previewable file is downloaded to the
 * temp directory, decrypted into localPath when the download completes, and encrypted again into
 * securePath by openFile. The AttachBean built from these fields goes to MessageHandler, which
 * picks the viewer; other files are opened from localPath through AnalyticsUtils.openFile.
 */
package com.vivo.it.college.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.AttachBean;
import com.vivo.it.college.bean.DownloadInfo;
import com.vivo.it.college.bean.event.AttachDownloadEvent;
import com.vivo.it.college.bean.event.ServiceEvent;
import com.vivo.it.college.http.DownloadManager;
import com.vivo.it.college.http.DownloadObserver;
import com.vivo.it.college.ui.widget.dialog.LoadingDialog;
import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.DesCipherUtils;
import com.vivo.it.college.utils.FileUtils;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.PathManager;
import com.vivo.it.college.utils.TimeUtils;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

public class AttachInfoActivity extends BaseActivity {
    /**
     * Static so that the static MessageHandler can launch the next screen. initViews sets it to
     * the most recently created instance.
     */
    private static Context appContext;

    @BindView(R.id.tv_attach_icon)
    TextView attachIcon;
    @BindView(R.id.tv_attach_name)
    TextView tvName;
    @BindView(R.id.pb_attach_download)
    ProgressBar progressBar;
    @BindView(R.id.tv_attach_size)
    TextView tvSize;
    @BindView(R.id.tv_attach_download)
    TextView tvDown;
    @BindView(R.id.tv_attach_download_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_attach_loading_view)
    View loadingView;
    @BindView(R.id.blankView)
    LinearLayout blankView;

    /**
     * Stays null unless the intent carries it. It is the key for both DownloadManager.download and
     * cancel.
     */
    protected String attachUrl = null;
    //存储文件名
    protected String attachName = "";
    /**
     * The last path segment of the decoded URL, set in initFileInfo.
     */
    protected String fileName = "";
    //文件大小
    protected long attachSize;
    //存储地址
    protected String localPath = "";
    /**
     * Security directory plus attachName. openFile writes the encrypted copy here, and the viewer
     * screens receive this path.
     */
    protected String securePath = "";
    //文件后缀
    protected String suffix = "";
    //文件是否下载
    protected boolean downloaded = false;

    /**
     * True when the suffix is in the preview list. It selects the temp-directory download with
     * decryption and the in-app viewer, instead of the file directory and an external open.
     */
    protected boolean previewable = false;
    private LoadingDialog loadingDialog;
    private Handler messageHandler;

    //关联是否课程关联选学
    protected boolean attachLearn = false;
    protected String displayName = "";
    protected long courseId = 0;
    protected long attachId;
    protected int courseDuration = 0;
    protected int courseLearned = 0;
    /**
     * Copied from the extras as is. A null here reaches the viewer bundle unchanged through
     * AttachBean.
     */
    private Long userTrainingNodeId;
    private Integer completeStatus;


    /**
     * The storage permission is requested only when the network is available. The download itself
     * starts from the grant callback. Without a network or the permission, the download button
     * shows again.
     */
    private void startDownload() {
        // True only after checkLocalFile found a full-size copy or a download completed, so there
        // is nothing to fetch.
        if (!downloaded) {
            tvDown.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            if (NetworkUtils.isNetworkAvailable(this, null)) {
                AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(permissions -> onStoragePermissionGranted(permissions))
                        .onDenied(permissions -> showDownloadButton()).start();
            } else {
                showDownloadButton();
            }

        } else {
            openFile();
        }
    }

    /**
     * 判断是否是图片
     * @param suffix 文件格式
     */
    protected static boolean isImageSuffix(String suffix) {
        String imageList[] = {"bmp", "jpg", "jpeg", "png"};
        List<String> suffixList = Arrays.asList(imageList);
        // The match is exact and case-sensitive and expects no leading dot, so "JPG" or ".jpg" is
        // not an image.
        return suffixList.contains(suffix);
    }
    /**
     * 判断是否是PDF文件
     * @param suffix 文件格式
     */
    protected static boolean isPdfSuffix (String suffix) {
        String imageList[] = {"pdf"};
        List<String> suffixList = Arrays.asList(imageList);
        return suffixList.contains(suffix);
    }

    /**
     * 判断是否能够预览
     * @param suffix 文件格式
     */
    protected static boolean isPreviewableSuffix(String suffix) {
        // Includes every image and PDF suffix. Anything outside this list takes the
        // non-previewable path to an external app.
        String imageList[] = {"pdf", "txt", "xls", "xlsx", "doc", "docx", "ppt", "pptx", "bmp", "jpg", "jpeg", "png"};
        List<String> suffixList = Arrays.asList(imageList);
        return suffixList.contains(suffix);
    }
    /**
     * 授予存储文件的权限
     */
    private void onStoragePermissionGranted(List<String> permissions) {
        downloadFile();
        tvDown.setVisibility(View.GONE);
    }
    private void showDownloadButton() {
        tvDown.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }
    private void onNavigationClicked(View view) {
        finish();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
    }

    @Override
    void initViews() {
        setTitleFromRes(R.string.college_attach_title);
        // The handler, context and dialog must exist before initFileInfo, because checkLocalFile
        // may call openFile straight away and that uses all three.
        messageHandler = new MessageHandler(this);
        appContext = this;
        loadingDialog = new LoadingDialog(appContext);
        loadingDialog.showMessage(appContext.getString(R.string.college_loading));
        tvCancel.setVisibility(View.GONE);
        initFileInfo();
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_attach_info;
    }


    @Override
    void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("attachUrl")) {
            attachUrl = intent.getStringExtra("attachUrl");
        }
        if (intent.hasExtra("attachName")) {
            attachName = intent.getStringExtra("attachName");
        }
        if (intent.hasExtra("attachSize")) {
            attachSize = intent.getLongExtra("attachSize", 0);
        }
        if (intent.hasExtra("attachLearn")) {
            attachLearn = intent.getBooleanExtra("attachLearn", false);
        }
        if (intent.hasExtra("attachId")) {
            attachId = intent.getLongExtra("attachId", 0);
        }
        if (intent.hasExtra("courseId")) {
            courseId = intent.getLongExtra("courseId", 0);
        }
        if (intent.hasExtra("courseDuration")) {
            courseDuration = intent.getIntExtra("courseDuration", 0);
        }
        if (intent.hasExtra("courseLearned")) {
            courseLearned = intent.getIntExtra("courseLearned", 0);
        }
        if (intent.hasExtra("attachDisplayName")) {
            displayName = intent.getStringExtra("attachDisplayName");
        }


        // A missing key leaves the field null.
        userTrainingNodeId = (Long)intentExtras.getSerializable("userTrainingNodeId");
        completeStatus = (Integer) intentExtras.getSerializable("completeStatus");
    }

    protected void downloadFile() {
        //可预览的文件先下载到临时目录
        String tmpDir = PathManager.getInstance().getTmpDir();
        String fileDir = PathManager.getInstance().getFileDir();
        // For example, tmpDir "/x/tmp/" and attachName "a.pdf" give "/x/tmp/a.pdf";
        // non-previewable files use the file directory instead.
        String downDir = tmpDir + attachName;
        if (!previewable){
            downDir = fileDir + attachName;
        }
        File downFile = new File(downDir);
        // Removes a leftover partial file so the new download does not meet an old copy.
        if (downFile.exists()){
            downFile.delete();
        }
        DownloadManager.getInstance().download(attachUrl, previewable, attachName, new DownloadObserver() {

            @Override
            public void onFailure(Throwable ex) {
                super.onFailure(ex);
                File delFile;
                // Removes the partial file using the same directory choice as above; for
                // non-previewable files localPath is fileDir plus attachName, as set in
                // checkLocalFile.
                if (previewable) {
                    delFile = new File(PathManager.getInstance().getTmpDir() + attachName);
                } else {
                    delFile = new File(localPath);
                }
                if (delFile.exists()){
                    try {
                        delFile.delete();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Once the activity is finishing, only the file cleanup runs and the views are
                // left alone.
                if (isFinishing()) {
                    return;
                }
                tvDown.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                if (ex instanceof SocketException) {
                    Toast.makeText(AttachInfoActivity.this, R.string.college_attach_download_cancel_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AttachInfoActivity.this, R.string.college_attach_download_cancel_tip, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(DownloadInfo downloadInfo) {
                super.onSuccess(downloadInfo);
                loadingView.setVisibility(View.VISIBLE);
                // Called with progress updates; total and progress are cast to int for the bar.
                progressBar.setMax((int) downloadInfo.getTotal());
                progressBar.setProgress((int) downloadInfo.getProgress());
            }

            @Override
            public void onComplete() {
                // Decrypts the temp download into localPath and then deletes the temp file. A
                // failure is only printed, so downloaded still becomes true and openFile still
                // runs.
                if (previewable) {
                    File delFile;
                    delFile = new File(PathManager.getInstance().getTmpDir() + attachName);
                    if (delFile.exists()){
                        try {
                            DesCipherUtils.decryptFile(PathManager.getInstance().getTmpDir() + attachName, localPath);
                            delFile.delete();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                loadingView.setVisibility(View.GONE);
                downloaded = true;
                openFile();

                // Posted after openFile has been started, so listeners learn that this attachment
                // is now stored locally.
                EventBus.getDefault().post(new AttachDownloadEvent());
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != loadingDialog){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Drops a pending open message so the handler cannot launch a viewer for a destroyed
        // screen.
        messageHandler.removeCallbacksAndMessages(null);
        // Stops any download still running for this URL.
        DownloadManager.getInstance().cancel(attachUrl);
    }

    /**
     * Runs on the thread that created it in initViews, the main thread, and turns the AttachBean
     * sent by openFile into a viewer launch.
     */
    private static class MessageHandler extends Handler {
        public MessageHandler(Activity activity) {
            new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 1 is the only message code openFile sends.
            if (1 == msg.what) {
                AttachBean attachBean = (AttachBean)msg.obj;
                final File file = new File(attachBean.getSecurityPath());
                // If encryption left no file at securePath, nothing is launched.
                if (file.exists()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", attachBean.getSecurityPath());
                    bundle.putInt("courseDuration", attachBean.getCourseDuration());
                    bundle.putInt("courseLearned", attachBean.getCourseLearend());
                    bundle.putSerializable("userTrainingNodeId", attachBean.getUserTrainingNodeId());
                    bundle.putSerializable("completeStatus", attachBean.getCompleteStatus());
                    // A courseId of 0 means the attachment is not linked to a course, so the
                    // learning fields are left out.
                    if (0 != attachBean.getCourseId()) {
                        bundle.putBoolean("isLearned", attachBean.isLearned());
                        bundle.putLong("fileId", attachBean.getFileId());
                        bundle.putLong("courseId", attachBean.getCourseId());
                    }
                    bundle.putString("attachName", attachBean.getAttachName());
                    // Images go to ImageActivity and PDFs to PDFActivity. Any other previewable
                    // suffix, such as txt or the office formats, goes to AttachTbsActivity
                    // together with its suffix, after a ServiceEvent(0) is posted.
                    if (isImageSuffix(attachBean.getSuffix())) {
                        ActivityLauncher.startActivityAndFinish(appContext, ImageActivity.class, bundle);
                    } else if (isPdfSuffix(attachBean.getSuffix())){
                        ActivityLauncher.startActivityAndFinish(appContext, PDFActivity.class, bundle);
                    } else {
                        EventBus.getDefault().post(new ServiceEvent(0));
                        bundle.putString("suffix", attachBean.getSuffix());
                        ActivityLauncher.startActivityAndFinish(appContext, AttachTbsActivity.class, bundle);
                    }
                }

            }
        }
    }
    /**
     * Both buttons are wired to this method through the generated binding.
     */
    @OnClick({R.id.tv_attach_download ,R.id.tv_attach_download_cancel})
    void onDownClick(View view){
        switch (view.getId()){
            case R.id.tv_attach_download:
                if (!downloaded) {
                    tvDown.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    // Unlike startDownload, this path starts the download without asking for the
                    // storage permission.
                    if (NetworkUtils.isNetworkAvailable(this, null)) {
                        downloadFile();
                        tvDown.setVisibility(View.GONE);
                    } else {
                        tvDown.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                    }

                } else {
                    openFile();
                }
                break;
            case R.id.tv_attach_download_cancel:
                // Resets to the not-downloaded state so the next tap on the download button starts
                // over.
                downloaded = false;
                loadingView.setVisibility(View.GONE);
                tvDown.setVisibility(View.VISIBLE);
                tvDown.setText(R.string.college_attach_download);
                DownloadManager.getInstance().cancel(attachUrl);
                break;
            default:
                break;
        }

    }

    /**
     * 检测本地文件是否已存在，没有则下载
     */
    protected void checkLocalFile() {
        String fileDir = PathManager.getInstance().getFileDir();
        localPath = fileDir + attachName;
        final File file = new File(localPath);
        if (file.exists()) {
            //判断文件的真实大小
            //当下载文件时断网情况下可能获得到文件的长度也是文件已存在，但不完整
            //可以通过判断文件的真实大小来判断是否完整
            long fileSizeInBytes = file.length();
            LogUtils.error("test_cc", "fileSizeInBytes:" + fileSizeInBytes + "_attachSize:" + attachSize);
            // A file at least as large as attachSize counts as complete. If the size extra was
            // missing, attachSize is 0 and any existing file passes; with attachSize 2048 and a
            // 1024-byte file, the download runs again.
            if (attachSize <= fileSizeInBytes) {
                downloaded = true;
                // The label differs for files opened in-app and those opened by another app.
                tvDown.setText(previewable ? R.string.college_attach_open : R.string.college_attach_open_other);
                openFile();
            } else {
                downloaded = false;
                tvDown.setText(R.string.college_attach_download_continue);
                // Hidden because startDownload shows the loading view in its place.
                tvDown.setVisibility(View.GONE);
                startDownload();
            }
        } else {
            downloaded = false;
            tvDown.setText(R.string.college_attach_download);
            tvDown.setVisibility(View.GONE);
            startDownload();
        }

    }

    /**
     * 打开文件
     */
    protected void openFile() {
        if (previewable) {
            // The dialog and blank cover stay up while the file is encrypted.
            if (null != loadingDialog) {
                blankView.setVisibility(View.VISIBLE);
                loadingDialog.show();
            }
            AnalyticsUtils.prepareFile(securePath);
            final AttachBean attachBean = new AttachBean(securePath, courseDuration, attachLearn, attachId, courseId, suffix, attachName);
            attachBean.setCourseLearend(courseLearned);
            attachBean.setUserTrainingNodeId(userTrainingNodeId);
            attachBean.setCompleteStatus(completeStatus);

            // Encryption runs off the main thread. An exception is only printed and the message is
            // still sent, and the handler then checks that securePath exists.
            new Thread() {
                @Override
                public void run() {
                    try {
                        DesCipherUtils.encryptFile(localPath, securePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    //加密完成后在提示
                    Message msg = Message.obtain();
                    msg.what = 1;
                    // Replaces the name in the bean with the shown label, which is the display
                    // name when one was given.
                    attachBean.setAttachName(tvName.getText().toString());
                    msg.obj = attachBean;
                    // The message reaches MessageHandler on the main thread, where starting an
                    // activity is allowed.
                    messageHandler.sendMessage(msg);
                }
            }.start();
        } else {
            File att = new File(localPath);
            // Non-previewable files are opened unencrypted from localPath.
            AnalyticsUtils.openFile(this, att);
        }

    }

    /**
     * 加载文件内容
     */
    protected void initFileInfo() {
        try {
            // For example, ".../dir/report%20v2.pdf" decodes to ".../dir/report v2.pdf" and gives
            // "report v2.pdf".
            String decode = URLDecoder.decode(attachUrl, "UTF-8");
            fileName = decode.substring(decode.lastIndexOf("/") + 1);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            fileName = attachUrl.substring(attachUrl.lastIndexOf("/") + 1);
        }

        // Without a name extra, the URL's file name is both label and storage name. Otherwise the
        // extra is shown and combined with fileName through FileUtils.appendNameSuffix for
        // storage.
        if (TextUtils.isEmpty(attachName)) {
            tvName.setText(fileName);
            attachName = fileName;
        } else {
            tvName.setText(attachName);
            attachName = FileUtils.appendNameSuffix(attachName, fileName);
        }
        // Reduced to its last path segment so that every later path stays inside its directory.
        attachName = toLocalFileName(attachName);

        // The display name changes only the label, never the storage paths.
        if (!TextUtils.isEmpty(displayName)) {
            tvName.setText(displayName);
        }
        suffix = FileUtils.getFileExtension(attachName);
        // Drops the first character, expected to be the dot, so ".pdf" becomes "pdf"; a
        // one-character result is kept as it is.
        if (suffix.length() > 1){
            suffix = suffix.substring(1);
        }
        previewable = isPreviewableSuffix(suffix);
        securePath = PathManager.getInstance().getSecurityDir() + attachName;
        // May open the file or start a download at once, before the size and icon below are set.
        checkLocalFile();
        // A size of 0 shows an empty label.
        tvSize.setText(0 != attachSize ? TimeUtils.formatFileSize(attachSize) : "");
        loadingView.setVisibility(View.GONE);
        attachIcon.setBackgroundResource(AnalyticsUtils.getFileIconRes(suffix));
    }

    /**
     * 取得文件名的最后一段，使其留在存储目录内
     */
    private static String toLocalFileName(String name) {
        // Both separators are treated alike, so "a\b/c.pdf" becomes "c.pdf".
        String base = new File(name.replace('\\', '/')).getName();
        // "." becomes "_" and ".." becomes "__", so the name cannot point to the directory or its
        // parent.
        if (".".equals(base) || "..".equals(base)) {
            base = base.replace('.', '_');
        }
        return base;
    }




}
