/*
 * Hosts the app's four-tab main screen: a pager of home, study profile, task and mine pages kept
 * in step with a bottom bar, plus an optional splash ad overlay. When user is null, initData sends
 * the user to login; otherwise it reads the ad and turns a deep-link URI into a bundle. initViews
 * then builds the pager and bottom bar and either runs the ad countdown or goes straight to the
 * version check. The version check binds DownloadService and shows an upgrade dialog whose button
 * text follows the download through the bound binder, then installs the APK. EventBus events
 * switch tabs, update the task badge and exam reminder, and ask for notification permission; the
 * exam reminder waits for the ad overlay and the upgrade dialog to clear.
 */
package com.vivo.it.college.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.Ad;
import com.vivo.it.college.bean.CourseCategory;
import com.vivo.it.college.bean.DownloadInfo;
import com.vivo.it.college.bean.IActivityFragment;
import com.vivo.it.college.bean.NewExamCache;
import com.vivo.it.college.bean.Version;
import com.vivo.it.college.bean.dbhelper.NewExamCacheDBHelper;
import com.vivo.it.college.bean.event.ChangeTabEvent;
import com.vivo.it.college.bean.event.MsgEvent;
import com.vivo.it.college.bean.event.NotificationPermissionEvent;
import com.vivo.it.college.bean.event.UpdateAppEvent;
import com.vivo.it.college.bean.event.UpdateTabCountEvent;
import com.vivo.it.college.http.DownloadObserver;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.ActivityPagerAdapter;
import com.vivo.it.college.ui.fragement.HomeFragment2;
import com.vivo.it.college.ui.fragement.MainTaskFragment;
import com.vivo.it.college.ui.fragement.MineFragment;
import com.vivo.it.college.ui.fragement.StudyProfileFragment;
import com.vivo.it.college.ui.service.DownloadService;
import com.vivo.it.college.ui.service.UploadMediaProgressService;
import com.vivo.it.college.ui.widget.BottomBar;
import com.vivo.it.college.ui.widget.BottomBarTab;
import com.vivo.it.college.ui.widget.NoScrollViewPager;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.dialog.UpgradeDialog;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.JumpUtils;
import com.vivo.it.college.utils.PathManager;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.SslCertUtils;
import com.yanzhenjie.permission.FileProvider;
import com.yanzhenjie.permission.install.InstallRequest;

import share.sheet.ResultCallback;
import com.vivo.it.college.utils.ExtraKeys;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class MainActivity extends BaseActivity implements IActivityFragment {
    /**
     * Static, so every instance of this screen shares it; the first back press sets it, a Timer
     * thread clears it 2 seconds later, and a second press inside that window exits.
     */
    private static boolean mIsExit = false;
    private BottomBar bottomBar;
    protected NoScrollViewPager viewPager;
    RelativeLayout adLayout;
    SimpleDraweeView adImage;
    TextView skipText;
    /**
     * Holds bindService's result so that unbindService runs only for a connection that actually
     * bound; the upgrade dialog's dismiss listener and onDestroy both check it.
     */
    boolean serviceBound = false;
    /**
     * Created at the end of initViews and passed to bindService by checkAppUpdate; the dismiss
     * listener sets it to null after unbinding, which also keeps onDestroy from unbinding a second
     * time.
     */
    ServiceConnection downloadConnection;
    UpgradeDialog updateDialog;
    String apkFileName;
    DownloadService.DownloadBinder downloadBinder;
    /**
     * Set to true once a version response arrives while haveInstallPermission is false; while it
     * is false, onUpdateLearningAcount shows the exam reminder at once instead of leaving it to
     * the update flow.
     */
    boolean updateChecked = false;
    PublicDialog examDialog = null;
    /**
     * Exam total shown in the reminder text; it starts at 1 and is replaced by each
     * UpdateTabCountEvent's total.
     */
    int examCount = 1;
    /**
     * Null until the first UpdateTabCountEvent copies getVisible into it; only true lets the
     * update flow show the exam reminder. Starting a download sets it to false, so the dismiss
     * that follows the finished download shows nothing unless a later event sets it again.
     */
    Boolean pendingUpdate;
    /**
     * When true, showNotificationPermissionDialog still records the prompt as done but shows no
     * dialog.
     */
    boolean dialogBlock;
    /**
     * Subscription of the skip countdown, kept so onDestroy can cancel the emitter still running
     * on the io thread.
     */
    private Subscription mSubscription;
    /**
     * Splash ad read from the intent extras by initData; null makes initViews hide the overlay and
     * check for updates at once.
     */
    Ad ad;
    /**
     * Set by onActivityResult when it starts an install after the permission round trip; from then
     * on checkAppUpdate ignores version responses, so no second upgrade dialog opens.
     */
    private boolean haveInstallPermission = false;

    /**
     * Tab to open first: initViews writes it into the pager before the adapter is set, and
     * handleIntentBundle sets it from FLAG_INDEX.
     */
    int mIndex;
    /**
     * The deep-link bundle addressed to this screen; the task tab reads its MAIN_TASK_INDEX from it.
     */
    Bundle taskTabArgs;
    @Override
    int getLayoutId() {
        return R.layout.college_activity_main;
    }

    private void openAppSettings(View view) {

        startActivity(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null)));
    }

    /**
     * Each query parameter is copied into a JSONObject as a string, except URL, which goes through
     * JumpUtils.extractUrlParam; the object and its openType go to JumpUtils.buildJumpBundle. For
     * ?openType=x&tab=2 the object is {"openType":"x","tab":"2"}. A null URI, or one without
     * openType (getString throws and the exception is only logged), returns null, which
     * handleIntentBundle ignores.
     */
    private Bundle getBundle(final Uri data) {


        Bundle _bundle = null;

        if (data != null) {

            JSONObject jo = new JSONObject();
            for (String k : data.getQueryParameterNames()) {
                try {
                    if ("URL".equals(k)){
                        jo.put(k, JumpUtils.extractUrlParam(data));
                    }else{
                        jo.put(k, data.getQueryParameter(k));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            try {
                _bundle = JumpUtils.buildJumpBundle(MainActivity.this, jo.getString("openType"), jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return _bundle;
    }
    /**
     * Asks the server for the latest Android version after a one second delay. Only numbers above
     * 2033 open the upgrade flow: DownloadService is started and bound, and the UpgradeDialog's
     * button starts the download through the binder. For any other number a pending exam reminder
     * is shown here, since no dialog will be dismissed to show it.
     */
    private void checkAppUpdate() {
        apiService.getLatestAndroidVersion()
                .delay(1L, TimeUnit.SECONDS)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<Version>(this, false) {
                    @Override
                    public void onSuccess(Version version) throws Exception {
                        if (haveInstallPermission) {
                            return;
                        }
                        updateChecked = true;
                        if (version.getNumber() > 2033) {
                            ActivityLauncher.startService(MainActivity.this, DownloadService.class);
                            Intent serviceIntent = new Intent(MainActivity.this, DownloadService.class);
                            serviceBound = bindService(serviceIntent, downloadConnection, BIND_AUTO_CREATE);
                            updateDialog = new UpgradeDialog(MainActivity.this);
                            updateDialog.bindVersion(version, view -> {
                                // The button does nothing until onServiceConnected has stored the
                                // binder, so a tap before the service connects is lost. Version
                                // name 1.2 gives vCollege_1.2.apk, the name later handed to
                                // installDownloadedApk.
                                if (downloadBinder != null) {
                                    apkFileName = "vCollege_" + version.getName() + ".apk";
                                    downloadBinder.startDownload(MainActivity.this, version.getDownloadUrl(), apkFileName);
                                    pendingUpdate = false;
                                }
                            });
                            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // The observer is removed from the binder before unbinding,
                                    // and the connection is unbound at most once and then dropped.
                                    if (downloadBinder != null) downloadBinder.setCallback(null);
                                    if (downloadConnection != null && serviceBound) {
                                        serviceBound = false;
                                        unbindService(downloadConnection);
                                        downloadConnection = null;
                                    }
                                    // A forced upgrade keeps the exam reminder from showing when
                                    // the dialog closes; any other type shows it if pendingUpdate
                                    // is true.
                                    if (!"force".equals(version.getUpgradeType())) {
                                        if (pendingUpdate != null && pendingUpdate) {
                                            showExamReminder(examCount);
                                        }
                                    }
                                }
                            });
                            updateDialog.show();
                            // UpdateAppEvent(true) is posted when the dialog opens and
                            // UpdateAppEvent(false) when the download completes.
                            EventBus.getDefault().post(new UpdateAppEvent(true));

                        } else {
                            if (pendingUpdate != null && pendingUpdate) {
                                showExamReminder(examCount);
                            }
                        }
                    }
                });

    }

    private void showNotificationDialog() {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_tips);
        dialog.setContent(R.string.college_notification_dialog_hint);
        dialog.setLeftButtonClick(null);
        // The right button opens this app's details page in the system settings.
        dialog.setRightButtonClick((showProgress)->openAppSettings(showProgress));
        dialog.show();
    }

    //上传离线考试缓存，提交后删除对应缓存
    private void syncExamCache(){
        // Each cached exam is submitted on its own inner stream, observed on Schedulers.single();
        // its filter deletes that cache row once a response has passed responseTransformer and
        // always returns true. A failed submission leaves its row in place, and the empty
        // handleError keeps failures silent.
        NewExamCacheDBHelper.loadAll()
                .flatMap(new Function<NewExamCache, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(final NewExamCache examCache) throws Exception {
                        return apiService.submitPaperToken(examCache.getDuration(),
                                examCache.getEndTime(),
                                examCache.getIsPass(),
                                examCache.getPaperId(),
                                examCache.getUserPaperId(),
                                examCache.getScore(),
                                examCache.getStartTime(),
                                examCache.getUserQuestionList(),
                                1L,
                                examCache.getCompleteStatus(),
                                examCache.getTrainingNodeId())
                                .observeOn(Schedulers.single())
                                .compose(ResponseTransformers.responseTransformer())
                                .filter(new Predicate<String>() {
                                    @Override
                                    public boolean test(String string) throws Exception {
                                        NewExamCacheDBHelper.delete(examCache);
                                        return true;
                                    }
                                });

                    }
                }).subscribe(new LoadingSubscriber<String>() {
            @Override
            public void onSuccess(String string) throws Exception {

            }

            @Override
            public void handleError(Throwable throwable) {

            }
        });
    }

    /**
     * Emits the skip label for 3, 2 and 1 on an io thread, sleeping a second after each, and the
     * main thread writes each into skipText. onFinish hides the overlay and runs checkAppUpdate,
     * so when an ad is shown the version check waits for this countdown even if skip was tapped,
     * which only hides the layout.
     */
    private void startSkipCountdown() {
        Flowable.create(new FlowableOnSubscribe<String>(){

                    @Override
                    public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                        int i = 3;
                        while (i > 0) {
                            emitter.onNext(getString(R.string.college_skip_sec,"" + i));
                            Thread.sleep(1000);
                            i--;
                        }
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String string) throws Exception {
                        skipText.setText(string);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        adLayout.setVisibility(View.GONE);
                        checkAppUpdate();
                    }

                    @Override
                    public void onStart(Subscription subscription) {
                        super.onStart(subscription);
                        mSubscription = subscription;
                    }
                });

    }

    /**
     * Reports the tap to the server only when the ad has a business type; the response is ignored.
     */
    private void reportAdClick() {
        if (ad.getBusinessType() != null) {
            apiService.recordAdClick(ad.getId(), ad.getBusinessId(), ad.getBusinessType())
                    .compose(ResponseTransformers.responseTransformer())
                    .subscribe(new LoadingSubscriber<String>() {
                        @Override
                        public void onSuccess(String success) throws Exception {

                        }
                    });
        }

    }


    private void hideAd(View view) {
        adLayout.setVisibility(View.GONE);

    }

    /**
     * Opens the ad's target by business type. An empty type returns without reporting, while an
     * unrecognised type opens nothing but is still reported.
     */
    private void onAdClicked(View view) {
        String type = ad.getBusinessType();
        Bundle bundle;
        if (TextUtils.isEmpty(type)) {
            return;
        } else {
            switch (type) {
                case "PUBLIC":
                    bundle = new Bundle();
                    bundle.putLong("courseId", ad.getBusinessId());
                    ActivityLauncher.startActivityInPackage(this, PublicCourseDetailActivity.class, bundle);
                    break;
                case "COURSE":
                    bundle = new Bundle();
                    bundle.putLong("courseId",ad.getBusinessId());
                    CourseDetailLauncher.openCourseDetail(this,bundle,ad.getCourseType());
                  
                    break;
                case "CATEGORY":
                    CourseCategory category = ad.getCategoryMore();
                    if (category != null) {
                        bundle = new Bundle();
                        bundle.putSerializable(ExtraKeys.KEY_DATA, category);
                        int index = 0;
                        // index is one more than the position of the child whose id matches the
                        // selected item, and 0 when none matches; with child ids 5, 7, 9 and
                        // selected id 7, index is 2. A later match overrides an earlier one.
                        if (category.getChild()!=null&&category.getSelectData()!=null){
                           for (int i=0;i<category.getChild().size();i++){
                               if (category.getChild().get(i).getId()==category.getSelectData().getId()){
                                   index = i+1;
                               }
                           }
                        }
                        bundle.putInt("FLAG_INDEX", index);
                        ActivityLauncher.startActivityInPackage(this, KnowledgeListActivity.class, bundle);
                    }
                    break;
                case "TEACHER":
                    // A business id of 0 has no teacher to open, so a toast is shown instead; the
                    // click is still reported.
                    if (0 != ad.getBusinessId()) {
                        bundle = new Bundle();
                        bundle.putLong("FLAG_TEACHER_ID", ad.getBusinessId());
                        ActivityLauncher.startActivityInPackage(this, TeacherDetailsActivity.class, bundle);
                    } else {
                        Toast.makeText(this, R.string.college_empty_data, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case "PAPER":
                    ActivityLauncher.startActivity(this, QuestionnaireActivity.class);
                    break;
            }
        }
        reportAdClick();
    }

    /**
     * The dialog is built once and reused, and each call refreshes its count. While the ad overlay
     * is visible, the call re-posts itself every second with the same count until the overlay is
     * gone, and show is skipped when the dialog is already up, so repeated calls never stack
     * dialogs.
     */
    public void showExamReminder(int examCount) {
        if (examDialog == null) {
            examDialog = new PublicDialog(this);
            examDialog.setTitle(R.string.college_exam_tips);
            examDialog.setContent(getString(R.string.college_you_has_exam, examCount + ""));
            examDialog.setLeftButtonClick(null);
            examDialog.setLeftButton(R.string.college_i_know);
            examDialog.setRightButton(R.string.college_go_to_exam);
            examDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
                @Override
                public void onClick(View showProgress) {
                    ActivityLauncher.startActivity(MainActivity.this, ExamListActivity.class);
                }
            });
        }
        examDialog.setContent(getString(R.string.college_you_has_exam, examCount + ""));
        if (adLayout.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showExamReminder(examCount);
                }
            }, 1000);
        } else {
            if (!examDialog.isShowing()) {

                    examDialog.show();

            }
        }
    }

    @Override
    void initViews() {

        bottomBar = findViewById(R.id.bottomBar);
        adLayout = findViewById(R.id.adLayout);
        adImage = findViewById(R.id.sdvAd);
        skipText = findViewById(R.id.tvSkip);
        viewPager = findViewById(R.id.viewPager);
        // Sets ViewPager's private mCurItem by reflection before the adapter is attached, so the
        // pager starts on mIndex without a page change; if the field cannot be found or written,
        // the error is only logged.
        Field mCurItem;
        try {
            mCurItem = ViewPager.class.getDeclaredField("mCurItem");
            mCurItem.setAccessible(true);
            mCurItem.setInt(viewPager, mIndex);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // One offscreen page at first; the first tab selection raises it to 3, so after that all
        // four pages stay alive.
        viewPager.setOffscreenPageLimit(1);
        ActivityPagerAdapter pagerAdapter = new ActivityPagerAdapter(getSupportFragmentManager(), this, getDefaultTab(), getString(R.string.college_home), getString(R.string.college_knowledge_square), getString(R.string.college_task_center), getString(R.string.college_mine));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step when the page changes from code, such as
                // changeTabEvent.
                bottomBar.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // This method reads ad and mIndex, which initData sets, so initData must run before it for
        // the splash ad and the deep-linked tab to apply.
        if (ad == null) {
            adLayout.setVisibility(View.GONE);
            checkAppUpdate();
        } else {
            adImage = findViewById(R.id.sdvAd);
            skipText = findViewById(R.id.tvSkip);
            skipText.setText(getString(R.string.college_skip_sec,"3"));
            // The countdown starts only from the image callback, so the overlay shows 3 until the
            // picture has loaded.
            ImageLoadUtils.displayImageWithCallback(MainActivity.this, adImage, ad.getImageUrl(), new ResultCallback<File>() {
                @Override
                public void onResult(Uri uri, File result) {
                    startSkipCountdown();
                }
            });
            skipText.setOnClickListener(this::hideAd);
            adImage.setOnClickListener(this::onAdClicked);
        }
        // Tab order must match getItem: 0 home, 1 study profile, 2 task center, 3 mine;
        // onUpdateLearningAcount puts its badge on item 2.
        bottomBar.addItem(new BottomBarTab(this, R.drawable.college_ic_tab_home, getString(R.string.college_tuijian)))
                .addItem(new BottomBarTab(this, R.drawable.college_ic_tab_study, getString(R.string.college_study_profile)))
                .addItem(new BottomBarTab(this, R.drawable.college_ic_tab_task, getString(R.string.college_task_center)))
                .addItem(new BottomBarTab(this, R.drawable.college_ic_tab_mine, getString(R.string.college_mine)));
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                try{
                    // Reselecting the current tab leaves the page alone but still runs
                    // checkCourseCompletion; any exception in this handler is logged and
                    // swallowed.
                    if (position != prePosition) {
                    viewPager.setCurrentItem(position);

                    }
                    if (viewPager.getOffscreenPageLimit() == 1){
                        viewPager.setOffscreenPageLimit(3);
                    }
                    checkCourseCompletion();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // 将服务与此类绑定


        downloadConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadBinder = (DownloadService.DownloadBinder) service;
                if (downloadBinder != null) {
                    downloadBinder.setCallback(new DownloadObserver() {

                        @Override
                        public void onComplete() {
                            if (updateDialog != null && updateDialog.isShowing()) updateDialog.dismiss();
                            if (downloadBinder != null) downloadBinder.setCallback(null);
                            EventBus.getDefault().post(new UpdateAppEvent(false));
                            // 这里实现了弹出让用户打开安装apk的效果
                            installDownloadedApk(apkFileName);

                        }

                        @Override
                        public void onFailure(Throwable e) {
                            super.onFailure(e);
                            // A failed download makes the button usable again with its update
                            // label, so the user can retry.
                            updateDialog.getLoginButton().setEnabled(true);
                            updateDialog.getLoginButton().setText(getString(R.string.college_update_now));
                            showToast(R.string.college_update_faild);
                        }

                        @Override
                        public void onSuccess(DownloadInfo downloadInfo) {
                            super.onSuccess(downloadInfo);
                            // total > 0 guards the division; 512 of 2048 units gives 512*100/2048
                            // = 25 percent.
                            if (updateDialog != null && updateDialog.isShowing() && downloadInfo.getTotal() > 0) {
                                updateDialog.getLoginButton().setEnabled(false);
                                int percent = (int) (downloadInfo.getProgress()*100 / downloadInfo.getTotal());
                                updateDialog.getLoginButton().setText(getString(R.string.college_version_downloading_percent, percent,"%"));
                            }
                        }

                        @Override
                        public void setDisposable(Disposable disposable) {
                            super.setDisposable(disposable);
                            // The button is disabled as soon as the download stream is set up,
                            // before the first progress report, so a second tap cannot start
                            // another download.
                            updateDialog.getLoginButton().setEnabled(false);
                        }
                    });
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // With the binder cleared, the upgrade button does nothing until the service
                // connects again.
                downloadBinder = null;
            }
        };

    }

    /**
     * Ignored until initViews has created the pager; the bottom bar follows through
     * onPageSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTabEvent(ChangeTabEvent event) {
        if (viewPager != null) {
            viewPager.setCurrentItem(event.tabIndex);
        }
    }

    /**
     * Supplies each page by position; only the task page, position 2, gets arguments, the
     * deep-link bundle or an empty one, and any position from 3 up gives MineFragment.
     */
    @Override
    public Fragment getItem(int i) {
        if (i == 0) {
            return HomeFragment2.newInstance();
        } else if (i == 1) {
            return StudyProfileFragment.newInstance();
        } else if (i == 2) {
            return MainTaskFragment.newInstance(taskTabArgs != null ? taskTabArgs : new Bundle());
        } else {
            return MineFragment.newInstance();
        }
    }

    /**
     * With no user, the stored host is cleared, login opens with the same extras, and this screen
     * finishes. Otherwise the splash ad is read from the extras under Ad's simple class name, and
     * the launch URI is applied with isNewIntent false, which only records the tab and task
     * arguments for initViews and getItem.
     */
    @Override
    void initData() {
        if (user == null) {
            PrefObjectStore.putObject("host", null);
            ActivityLauncher.startActivityInPackage(this, LoginActivity.class, intentExtras);
            finish();
            return;
        }
        if (intentExtras != null) {
            ad = (Ad) intentExtras.getSerializable(Ad.class.getSimpleName());
        }

        Uri e = this.getIntent().getData();
        handleIntentBundle(getBundle(e),false);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("MainActivity","requestCode="+requestCode+",resultCode="+resultCode);
        //点击设置允许安装未知来源后执行安装
        if(requestCode==26214){
            if(!TextUtils.isEmpty(apkFileName)){
                haveInstallPermission = true;
                installDownloadedApk(apkFileName);
            }
        }
        new File(PathManager.getInstance().getFileDir()+"vCollege_0.1.0.37.apk");
    }

    @Override
    public void onBackPressed() {
        if (!mIsExit) {
            Toast.makeText(this, R.string.college_press_button_again, Toast.LENGTH_SHORT).show();
            mIsExit = true;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        disableSwipeBack();
        if (user==null){
            return;
        }

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);

        updateHostUrls();

        SslCertUtils.initSsl(this);
        //启动媒体上传进度服务
        Intent intent = new Intent(this, UploadMediaProgressService.class);
        startService(intent);
        //同步历史考试离线缓存
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                syncExamCache();
            }
        },5000);
        viewPager.setScroll(false);

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if the upgrade dialog's dismiss has not already done so, and cancels a
        // countdown still running.
        if (downloadConnection != null && serviceBound) unbindService(downloadConnection);
        if (mSubscription != null) mSubscription.cancel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A URI arriving while the screen exists takes the same path with isNewIntent true, so
        // handleIntentBundle also posts a ChangeTabEvent to move the live pager.
        super.onNewIntent(intent);
        Uri data = intent.getData();
        handleIntentBundle(getBundle(data),true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // apkFileName is kept across recreation under fileName, since onActivityResult can arrive
        // after the activity was rebuilt.
        apkFileName = savedInstanceState.getString("fileName");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fileName", apkFileName);
    }

    /**
     * The task tab badge changes only when the event's dot flag is true. The reminder shows here
     * when there is no upgrade dialog or no version response yet; once a dialog exists for a
     * checked response, its dismiss listener shows the reminder instead, and showExamReminder's
     * isShowing check keeps a later call from stacking it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLearningAcount(UpdateTabCountEvent event) {
        if (event.getDot()!=null&&event.getDot()){
            bottomBar.getItem(2).setUnreadCount(event.getCount());
        }
        examCount = event.getTotal();
        pendingUpdate= event.getVisible();
        if ((updateDialog == null || !updateChecked) && pendingUpdate != null && pendingUpdate) {
            showExamReminder(event.getTotal());
        }
    }
    /**
     * 申请通知权限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNotificationPermissionDialog(NotificationPermissionEvent event) {
        //仅首次提示
        if (!(PrefObjectStore.getObject(NotificationPermissionEvent.class.getSimpleName(),Boolean.class) != null && PrefObjectStore.getObject(NotificationPermissionEvent.class.getSimpleName(),Boolean.class))) {
            // The flag is stored before the dialog is shown, so with dialogBlock true the prompt
            // is used up without ever appearing.
            PrefObjectStore.putObject(NotificationPermissionEvent.class.getSimpleName(),true);
            if (!dialogBlock) {
                showNotificationDialog();
            }
        }
    }

    /**
     * Called by HomeFragment each time the home page reloads: the home tab refreshes its unread
     * message badge.
     */
    public void onHomeRefresh() {
        EventBus.getDefault().post(new MsgEvent("msg_update"));
    }

    /**
     * Returns -1, which initViews passes to ActivityPagerAdapter; it is public, so a subclass can
     * supply another default.
     */
    public int getDefaultTab() {
        return -1;
    }

    /**
     * Does nothing for a null bundle or an empty clzzName. A clzzName naming this activity's
     * runtime class, compared ignoring case, selects a tab: FLAG_INDEX defaults to 2, the task
     * tab, and MAIN_TASK_INDEX to 0. Any other name is loaded with Class.forName and started with
     * the bundle; a class that cannot be loaded or started is only logged.
     */
    public void handleIntentBundle(Bundle bundle,boolean isNewIntent){
        if (bundle==null)return ;
        String name = bundle.getString("clzzName");
        if (!TextUtils.isEmpty(name)){
            if (name.equalsIgnoreCase(getClass().getName())){
                // A new intent selects its own FLAG_INDEX, not the one of the first launch, and its
                // task page: a task tab already made takes it from the event, a new one from
                // taskTabArgs.
                mIndex = bundle.getInt("FLAG_INDEX",2);
                taskTabArgs = bundle;
                if (isNewIntent){
                    EventBus.getDefault().post(new ChangeTabEvent(mIndex, bundle.getInt("MAIN_TASK_INDEX")));
                }
            }else{
                try {
                    ActivityLauncher.startActivityInPackage(this,Class.forName(name),bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
