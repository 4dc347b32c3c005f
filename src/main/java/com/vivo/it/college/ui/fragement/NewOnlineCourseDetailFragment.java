/*
 * Loads one online course's detail from the network, fills the detail views, configures the player
 * owned by the hosting NewOnlineCourseDetailActivity, and keeps progress, exam entry points and
 * favourite state current. initData2 reads the arguments and calls loadCourseDetail. A successful
 * load, or a NoPermissionException carrying a course in its message, ends in bindCourseDetail,
 * which registers for EventBus, fills the views, calls setupPlayer and then updateExamViews. Later
 * CourseUpdateEvent and CourseStudyProfile events refresh studyProfile and run syncStudyProfile,
 * which can show the exam dialog when the course becomes learned. courseDetail, hasPermission and
 * wasNotLearned are shared across these paths, and every getActivity() cast requires
 * NewOnlineCourseDetailActivity as the host.
 */
package com.vivo.it.college.ui.fragement;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.CourseStudyProfile;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.LearningMapResult;
import com.vivo.it.college.bean.MediaParams;
import com.vivo.it.college.bean.MediaType;
import com.vivo.it.college.bean.OnlineCourseDetail;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.bean.dbhelper.MediaParamsDBHelper;
import com.vivo.it.college.bean.event.CourseUpdateEvent;
import com.vivo.it.college.bean.event.CreateM3u8Event;
import com.vivo.it.college.bean.event.FavoriteEvent;
import com.vivo.it.college.bean.event.PostChangedEvent;
import com.vivo.it.college.bean.event.UpdateCommentCountEvent;
import com.vivo.it.college.bean.event.UpdateCommentStatusEvent;
import com.vivo.it.college.bean.event.UpdatePregressEvent;
import com.vivo.it.college.bean.event.WjEvent;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.bean.exception.NoPermissionException;
import com.vivo.it.college.bean.exception.TipsException;
import com.vivo.it.college.http.CourseLearnApi;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.activity.BaseActivity;
import com.vivo.it.college.ui.activity.CourseExamActivity;
import com.vivo.it.college.ui.activity.NewOnlineCourseDetailActivity;
import com.vivo.it.college.ui.activity.OfflineCourseDetailActivity;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.ui.adatper.CourseTagAdapter;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.ui.widget.dialog.ApplyPermissionDialog;
import com.vivo.it.college.ui.widget.player.IPlayerStateChange;
import com.vivo.it.college.ui.widget.player.NoPermissionStateChangeView;
import com.vivo.it.college.ui.widget.player.VCollegePlayer;
import com.vivo.it.college.ui.widget.player.ProgressChangeListener;
import com.vivo.it.college.ui.widget.player.PlayerConfigFactory;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.ActivityUtils;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.RecordUtils;
import com.vivo.it.college.utils.SpanUtils;
import com.vivo.it.college.utils.TimeUtils;

import share.sheet.WebLinkSheetListener;

import org.reactivestreams.Subscription;

import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lazy fragment whose EventBus subscribers (course updates, progress, definition changes, string
 * toasts) receive events only after bindCourseDetail has registered it, so no subscriber runs
 * before a course has been bound.
 */
public class NewOnlineCourseDetailFragment
        extends BaseLazyFragment {
    /**
     * ButterKnife assigns every BindView field in initViews; until then they are null.
     * bindCourseDetail, updateExamViews and the event handlers write to them, so they depend on
     * initViews having run.
     */
    @BindView(R.id.course_title) 
    TextView courseTitle;
    @BindView(R.id.iv_favorite) 
    ImageView ivFavorite;
    @BindView(R.id.tvProgress) 
    TextView tvProgress;
    @BindView(R.id.tvXuefen) 
    TextView tvXuefen;
    @BindView(R.id.tvScore) 
    TextView tvScore;
    @BindView(R.id.tvCount) 
    TextView tvCount;
    @BindView(R.id.ivShare) 
    public ImageView ivShare;
    @BindView(R.id.llFavorite) 
    public LinearLayout llFavorite;
    @BindView(R.id.tv_favorite_count) 
    TextView tvFavoriteCount;
    @BindView(R.id.scrollView) 
    NestedScrollView scrollView;
    @BindView(R.id.flowTagLayout) 
    FlowTagLayout flowTagLayout;
    @BindView(R.id.ll_supplier) 
    LinearLayout llSupplier;
    @BindView(R.id.ll_author) 
    LinearLayout llAuthor;
    @BindView(R.id.ll_introduction) 
    LinearLayout llIntroduction;
    @BindView(R.id.ll_object_Oriented) 
    LinearLayout llObjectOriented;
    @BindView(R.id.ll_target) 
    LinearLayout llTarget;
    @BindView(R.id.ll_outline) 
    LinearLayout llOutline;
    @BindView(R.id.tv_object_Oriented) 
    TextView tvObjectOriented;
    @BindView(R.id.author_name) 
    TextView tvAuthorName;
    @BindView(R.id.supplier_name) 
    TextView tvSupplierName;
    @BindView(R.id.tv_introduction) 
    TextView tvIntroduction;
    @BindView(R.id.tv_course_target) 
    TextView tvCourseTarget;
    @BindView(R.id.tv_course_outline) 
    TextView tvCourseOutline;
    @BindView(R.id.llExam) 
    public LinearLayout llExam;
    @BindView(R.id.text_exam) 
    public TextView textExam;
    @BindView(R.id.text_record) 
    public TextView textRecord;
    @BindView(R.id.rv_material) 
    RecyclerView rvMaterial;
    @BindView(R.id.ll_material) 
    LinearLayout llMaterial;
    @BindView(R.id.tvCourseAuth) 
    public TextView tvCourseAuth;
    /**
     * Read from the "courseId" argument in initData2 and used as the key for every course request
     * in this fragment: detail, favourite, profile, permission and learning map.
     */
    protected long courseId;
    /**
     * Read from the "userTrainingNodeId" argument through a Serializable cast, so it is null when
     * the argument is absent. It is passed on unchanged to PlayerConfig, MediaParams and the exam
     * bundles.
     */
    protected Long trainingNodeId;
    /**
     * Read from the "completeStatus" argument the same way and may be null. It is forwarded to the
     * player config, the stored media progress rows and the exam bundles.
     */
    protected Integer completeStatus;
    /**
     * Null until the first load returns. It is replaced on every successful load, or by the course
     * parsed from a NoPermissionException message. updateExamViews, the exam predicates and the
     * progress handlers dereference it without checking.
     */
    protected OnlineCourseDetail courseDetail;
    protected CourseLearnApi learnApi;
    /**
     * Built lazily by the first showExamDialog call and reused on later calls, so its listeners
     * are created once. onDestroy sets it to null.
     */
    private PublicDialog examDialog;
    /**
     * Cancelled in onDestroy when it is non-null.
     */
    Subscription disposable;
    /**
     * Latest profile from either getCourseUpdateEvent's response or a posted CourseStudyProfile
     * event. syncStudyProfile reads it, so it is assigned just before each call.
     */
    private CourseStudyProfile studyProfile;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment. It runs
     * the delayed definition-tip tasks, and onDestroy clears every callback queued on it.
     */
    private Handler handler = new Handler();
    /**
     * True while the course was not learned at the last bind or sync. syncStudyProfile compares it
     * with the new learned flag, so the exam dialog opens on the step from not learned to learned
     * and not on later syncs.
     */
    private boolean wasNotLearned = true;
    /**
     * Read from the "FLAG_SEARCH" argument and passed as the first value to
     * RecordUtils.submitRecord after a successful load.
     */
    Integer searchFlag;
    /**
     * Filled by the learning-map request sent from initViews. That request runs on its own, so
     * this stays null until the response arrives.
     */
    private LearningMapResult learningMap;
    /**
     * Starts true, is set false by a NoPermissionException on load and true again by a successful
     * load. It decides between the normal player and the no-permission view, and whether the
     * personal stats show.
     */
    private boolean hasPermission = true;

    Runnable pendingTipRunnable = null;

    /**
     * Fragments are recreated through a public no-argument constructor, so arguments must come
     * through newInstance and setArguments rather than constructor parameters.
     */
    public NewOnlineCourseDetailFragment() {
        new SimpleDateFormat("mm:ss");
    }

    /**
     * 展示申请权限对话框
     */
    private void showApplyDialog() {
        // onApply passes the entered text to submitPermissionRequest, which reloads the course on
        // success. Cancelling only writes a log line.
        ApplyPermissionDialog applyPermissionDialog = new ApplyPermissionDialog(getActivity(), new ApplyPermissionDialog.InputDialogListener() {
            @Override
            public void onApply(String etContent) {
                //申请权限
                LogUtils.verbose("NewOnlineCourseFrag", "applyPermission onRightClick etContent = " + etContent);
                submitPermissionRequest(etContent);
            }

            @Override
            public void onCancel() {
                LogUtils.verbose("NewOnlineCourseFrag", "applyPermission onLeftClick ");
            }
        });
        applyPermissionDialog.show();
    }

    /**
     * 请求获取线上课程权限申请链接
     */
    private void requestPermissionUrl() {
        LogUtils.verbose("NewOnlineCourseFrag", "getApplicationCoursePermissionUrl  courseId = " + courseId);
        // Requests the page where permission can be applied for. The LoadingSubscriber is built
        // with the activity and true, like the other blocking requests in this fragment.
        ApiClients.getLogApi().getCoursePermissionUrl(courseId)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(getActivity(), true) {
                    @Override
                    public void handleError(Throwable throwable) {
                        LogUtils.verbose("NewOnlineCourseFrag","getApplicationCoursePermissionUrl onFaild Throwable = " + throwable.getMessage());
                        // Exceptions thrown by the default error handling are caught and dropped,
                        // so a failure while showing the error cannot escape the subscriber.
                        try {
                            super.handleError(throwable);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onSuccess(String result) throws Exception {
                       LogUtils.verbose("NewOnlineCourseFrag","getApplicationCoursePermissionUrl onSuccess result = " + result);
                        // Opens WebActivity only for a non-empty result beginning with "http". A
                        // value starting with https also passes because this is a prefix test,
                        // while an empty or relative value opens nothing and shows nothing.
                        if (!TextUtils.isEmpty(result) && result.startsWith("http")){
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_URL", result);
                            ActivityLauncher.startActivityInPackage(NewOnlineCourseDetailFragment.this.getActivity(), WebActivity.class, bundle);
                        }
                    }
                });
    }


    /**
     * Needs a non-null courseDetail and the NewOnlineCourseDetailActivity host. It sets the cover,
     * adds one state view, sets the user code, starts initAndCachePlay for the course id and
     * installs the progress listener.
     */
    private void setupPlayer() {
        ((NewOnlineCourseDetailActivity)getActivity()).player.setCoverUrl(courseDetail.getCoverUrl());
        // The no-permission view is always built, but addPlayerState2 receives it only when
        // hasPermission is false; otherwise PlayerConfigFactory builds the normal state. In the
        // apply listener, application status 1 opens the apply dialog, 2 fetches the apply URL,
        // and any other value does nothing.
        IPlayerStateChange noPermissionStateChangeView =  new NoPermissionStateChangeView(getActivity(),new PlayerConfig(courseDetail, this.completeStatus, this.trainingNodeId), courseDetail.getApplicationStatus(), new NoPermissionStateChangeView.OnApplyClickListener() {
            @Override
            public void onApplyClick() {
                if (courseDetail == null){
                    LogUtils.verbose("NewOnlineCourseFrag","NoPermissionStateChangeView  onApplyPermissionClick onlineDetail == null ");
                    return;
                }
                LogUtils.verbose("NewOnlineCourseFrag","NoPermissionStateChangeView  onApplyPermissionClick ApplicationStatus = " + courseDetail.getApplicationStatus());
                if (courseDetail.getApplicationStatus() == 1){
                    //弹申请权限对话框
                    showApplyDialog();
                }else if (courseDetail.getApplicationStatus() == 2){
                    //跳转申请链接
                    requestPermissionUrl();
                }
            }
        });
        ((NewOnlineCourseDetailActivity)getActivity()).player.addPlayerState2(hasPermission? PlayerConfigFactory.create(getActivity(), new PlayerConfig(courseDetail, this.completeStatus, this.trainingNodeId)) : noPermissionStateChangeView);
        ((NewOnlineCourseDetailActivity)getActivity()).player.setUserCode(currentUser.getUserCode());
        ((NewOnlineCourseDetailActivity)getActivity()).player.initAndCachePlay(courseDetail.getId());
        ((NewOnlineCourseDetailActivity)getActivity()).player.setiProgressChangeListener(new ProgressChangeListener() {
            // Only audio and video progress reaches saveMediaProgress, after which the listener
            // returns true. Any other media type returns false without storing anything.
            @Override
            public boolean onProgressChanged(long startTime, long endTime, long mediaId, int playTime, double progress, MediaType type) {
                if (type != MediaType.AUDIO && type != MediaType.VIDEO) {
                    return false;
                } else {
                    NewOnlineCourseDetailFragment.this.saveMediaProgress(startTime, endTime, mediaId, playTime, progress);
                    Log.e("iProgressChangeListener", "startTime=" + DateFormatUtils.formatMillis(NewOnlineCourseDetailFragment.this.getActivity(), "HH:mm:ss", startTime) + ",endTime=" + DateFormatUtils.formatMillis(NewOnlineCourseDetailFragment.this.getActivity(), "HH:mm:ss", endTime));
                    return true;
                }
            }

            @Override
            public void onConfigUpdated(PlayerConfig cnfig) {
                Log.e("iProgressChangeListener", "onPrepared" + cnfig.isLearned() + "," + Thread.currentThread().getName());
                if (!cnfig.isLearned()) {
                    cnfig.getType();
                    MediaType type = MediaType.VIDEO;
                }

            }

            @Override
            public void onConfigBound(PlayerConfig cnfig) {
            }

            @Override
            public void onConfigUnbound(PlayerConfig cnfig) {
            }
        });
    }

    @Override
    void initViews(View viewById) {
        // The views must be bound before the share listener below touches ivShare.
        ButterKnife.bind(this, viewById);
        // Each tap records a share action for this course. The share sheet opens when either of
        // the two checked package names is installed; otherwise only a toast appears. The sheet
        // reads the cover, title and introduction from courseDetail.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordUtils.submitRecord(null, null, 1, null, NewOnlineCourseDetailFragment.this.courseId, 2);
                if (DeviceInfo.getInstance().isAppInstalled(NewOnlineCourseDetailFragment.this.getActivity(), "com.tencent.mm") || DeviceInfo.getInstance().isAppInstalled(NewOnlineCourseDetailFragment.this.getActivity(), "com.sie.mp")) {
                    BottomSheetDialogUtils.createShareBottomSheet(NewOnlineCourseDetailFragment.this.getActivity(), new WebLinkSheetListener(NewOnlineCourseDetailFragment.this.getActivity(), NewOnlineCourseDetailFragment.this.courseId, "ONLINE_DETAIL", NewOnlineCourseDetailFragment.this.courseDetail.getCoverUrl(), NewOnlineCourseDetailFragment.this.courseDetail.getTitle(), NewOnlineCourseDetailFragment.this.courseDetail.getIntroduction())).show();
                } else {
                    NewOnlineCourseDetailFragment.this.showToast(R.string.college_no_app_install);
                }

            }
        });
        // Sent from initViews independently of the detail request, so the two responses can arrive
        // in either order.
        this.apiClient.getLearningMapCompletionData(this.courseId).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<LearningMapResult>() {
            @Override
            public void onSuccess(LearningMapResult result) throws Exception {
                NewOnlineCourseDetailFragment.this.learningMap = result;
            }
        });
    }

    /**
     * Only a non-zero, ordered time span is stored. For example, start 1000 and end 5000 builds a
     * row for the current user and media id, while start 0, or start 5000 with end 1000, is
     * silently dropped. Stored rows also carry completeStatus and trainingNodeId.
     */
    private void saveMediaProgress(long startTime, long endTime, long mediaId, int playTime, double progress) {
        if (startTime != 0L && endTime != 0L && startTime <= endTime) {
            MediaParams mediaParams = new MediaParams(null, Long.valueOf(currentUser.getId()), Long.valueOf(mediaId), startTime, endTime, progress, playTime, this.completeStatus, this.trainingNodeId);
            MediaParamsDBHelper.insertIfNotExists(mediaParams);
            Log.e("cxy", "数据转存本地=" + mediaParams.toString());
        }

    }

    /**
     * Order matters here. The learned and complete flags are copied first, so the dialog test sees
     * the new learned value while wasNotLearned still holds the previous one. The exam-status test
     * still reads the old courseDetail status, because setExamStatus runs later.
     */
    private void syncStudyProfile() {
        this.courseDetail.setLearned(this.studyProfile.isLearned());
        this.courseDetail.setComplete(this.studyProfile.isComplete());
        EventBus.getDefault().post(new UpdateCommentStatusEvent(this.courseId, this.courseDetail.isComplete()));
        // Example: the last sync had learned false, so wasNotLearned is true. The profile now says
        // learned, and courseDetail has exam status 0 and isRelativeExam 1, so the dialog opens.
        // The next sync sees wasNotLearned false and skips it.
        if (this.wasNotLearned && this.courseDetail.isLearned() && this.courseDetail.getExamStatus() == 0 && 1 == this.courseDetail.getIsRelativeExam()) {
            this.showExamDialog();
        } else if (this.wasNotLearned && this.courseDetail.isLearned() && 3 == this.courseDetail.getExamStatus() && this.courseDetail.isComplete()) {
            ;
        }

        // Stored before the remaining fields are copied, and updateExamViews then redraws the exam
        // row from the merged values.
        this.wasNotLearned = !this.courseDetail.isLearned();
        this.courseDetail.setLearningProgress(this.studyProfile.getLearningProgress());
        this.courseDetail.setComplete(this.studyProfile.isComplete());
        this.courseDetail.setTotalLearningDuration(this.studyProfile.getTotalLearningDuration());
        this.courseDetail.setExamStatus(this.studyProfile.getExamStatus());
        this.updateExamViews();
    }

    /**
     * On subscribe the activity's content layout is hidden. Both callbacks show it again, and each
     * can end in bindCourseDetail, which rebuilds the views from scratch.
     */
    public void loadCourseDetail() {
        ApiClients.getLogApi().getOnlineCourseDetail(this.courseId).compose(ResponseTransformers.responseTransformer()).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription o) throws Exception {
                ((BaseActivity) NewOnlineCourseDetailFragment.this.getActivity()).hideContentLayout();
            }
        }).subscribe(new LoadingSubscriber<OnlineCourseDetail>(this.getActivity(), true) {
            @Override
            public void handleError(Throwable tr) {
                try {
                  LogUtils.verbose("NewOnlineCourseFrag", "initData  getOnlineCourseDetail onFaild   Throwable = " + tr.getMessage());
                    ((BaseActivity) NewOnlineCourseDetailFragment.this.getActivity()).showContentLayout();
                    // TipsException always makes the activity's empty view visible. Codes 4100 and
                    // 4110 return early. The other codes show the exception's image and message,
                    // then fall through to hide the scroll view and exam row and hand the error to
                    // the base handler.
                    if (tr instanceof TipsException) {

                        final TipsException e = (TipsException) tr;
                        ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyView.setVisibility(View.VISIBLE);
                        if (((TipsException) tr).getCode() == 4100 || ((TipsException) tr).getCode() == 4110) {
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyView.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyTitle.setText("");
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyImage.setImageResource(0);
                            // The finish is posted on a new Handler rather than the field, so
                            // onDestroy's removeCallbacksAndMessages does not cancel it, and the
                            // activity finishes 3000 ms after the toast.
                            NewOnlineCourseDetailFragment.this.showToastMessage(tr.getMessage());
                            (new Handler()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityUtils.finish(NewOnlineCourseDetailFragment.this.getActivity());
                                }
                            }, 3000L);
                            return;
                        } else {

                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyImage.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyImage.setImageResource(e.getImgId());
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyTitle.setText(e.getMessage());
                        }
                    } else if (tr instanceof NoDataException) {
                        // NoDataException and UnknownHostException set only the empty title (and,
                        // for no network, a no-network image), then fall through to the common
                        // hiding and super.handleError below. If the activity is already gone,
                        // they skip straight to that fall-through.
                        if (NewOnlineCourseDetailFragment.this.getActivity() != null) {
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyView.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyTitle.setText(R.string.college_content_is_not_exit_or_get_out);
                        }
                    } else if (tr instanceof UnknownHostException) {
                        if (NewOnlineCourseDetailFragment.this.getActivity() != null) {
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyView.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyImage.setImageResource(R.drawable.college_nonet_data);
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).emptyTitle.setText(R.string.college_no_network);
                        }
                    }else if (tr instanceof NoPermissionException){
                        // The error message carries the course as JSON. It is parsed into
                        // courseDetail and bound with hasPermission false, so the no-permission
                        // player view and the hidden personal stats apply. The return skips the
                        // hiding below and the base error handling.
                        LogUtils.verbose("NewOnlineCourseFrag","initData  getOnlineCourseDetail onFaild   NoPermissionException  = " + ((NoPermissionException) tr).getReturnMsg());
                        if (NewOnlineCourseDetailFragment.this.getActivity() != null) {
                            ((BaseActivity) NewOnlineCourseDetailFragment.this.getActivity()).showContentLayout();
                            ((NewOnlineCourseDetailActivity) NewOnlineCourseDetailFragment.this.getActivity()).hideTabs();
                            //处理线上线下无访问权限情况
                            hasPermission = false;
                            // If parsing yields null, bindCourseDetail throws, and the surrounding
                            // catch only logs it.
                            courseDetail = GsonUtils.getGson().fromJson(((NoPermissionException) tr).getReturnMsg(), OnlineCourseDetail.class);
                            bindCourseDetail();
                            return;
                        }
                    }

                    scrollView.setVisibility(View.GONE);
                    llExam.setVisibility(View.GONE);
                    super.handleError(tr);
                }catch (Exception e){
                    Log.e("NewOnlineCourseFrag", "initData  getOnlineCourseDetail handleError failed", e);
                }
            }

            @Override
            public void onSuccess(OnlineCourseDetail result) throws Exception {
               LogUtils.verbose("NewOnlineCourseFrag", "initData  getOnlineCourseDetail onSuccess");
                ((BaseActivity) NewOnlineCourseDetailFragment.this.getActivity()).showContentLayout();
                courseDetail = result;
                if (courseDetail != null) {
                    // Reset to true on each successful load, so a reload after a granted
                    // application switches the player and stats back to their normal state.
                    hasPermission = true;
                    // When isDrag is 1 and there is at least one material, the first material's
                    // media duration becomes playSecondMax. With no materials, playSecondMax keeps
                    // whatever the server sent.
                    if (courseDetail.getIsDrag() == 1) {
                        if (courseDetail.getMaterials() != null && courseDetail.getMaterials().size() > 0) {
                            courseDetail.setPlaySecondMax(courseDetail.getMaterials().get(0).getMediaDuration());
                        }
                    }

                    if (courseDetail.getSourceType() == 20 && courseDetail.getCoursewareType() == 3) {
                        tvCourseAuth.setText(R.string.college_course_shared);
                    }

                    if (courseDetail.getMaterials() != null && !courseDetail.getMaterials().isEmpty()) {
                        // Only the first material is checked. When its hasVideoId is 1 and it has
                        // a non-empty stream list, a CreateM3u8Event with its video id and streams
                        // is posted, followed by the stream list itself as a separate event.
                        if (courseDetail.getMaterials().get(0).getHasVideoId() == 1 && courseDetail.getMaterials().get(0).getStreamInfo() != null && courseDetail.getMaterials().get(0).getStreamInfo().size() > 0) {
                            EventBus.getDefault().post(new CreateM3u8Event(courseDetail.getMaterials().get(0).getVideoId(), courseDetail.getMaterials().get(0).getStreamInfo()));
                            EventBus.getDefault().post(courseDetail.getMaterials().get(0).getStreamInfo());
                        }
                    }

                    // The views are bound before the comment status and count events go out, and
                    // the view record (action 4, with searchFlag) is submitted last.
                    bindCourseDetail();
                    EventBus.getDefault().post(new UpdateCommentStatusEvent(courseId, courseDetail.isComplete()));
                    EventBus.getDefault().post(new UpdateCommentCountEvent(courseDetail.getCommentCount()));
                    RecordUtils.submitRecord(searchFlag, null, 4, null, courseId, 2);
                } else {
                    ToastImage.showTipToast(NewOnlineCourseDetailFragment.this.getActivity(), R.string.college_course_load_error, R.drawable.college_toast_warning_icon);
                }

                if (courseDetail.getHasClear() == 1) {
                    showRetryStudyDialog();
                }

            }
        });
    }

    /**
     * Builds a new single-button dialog on each call. Confirming dismisses it and asks the server
     * to reset the course's clear status. The empty onSuccess ignores the result, so the view is
     * not reloaded afterwards.
     */
    protected void showRetryStudyDialog() {
        PublicDialog dialog = new PublicDialog(this.getActivity());
        dialog.setCancelable(true);
        dialog.setTitle(this.getString(R.string.college_tips));
        dialog.setContent(this.getString(R.string.college_course_had_been_added_retry_study));
        dialog.setRightButton(this.getString(R.string.college_sure));
        dialog.setRightButtonVisible(true);
        dialog.setLeftButtonVisible(false);
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                NewOnlineCourseDetailFragment.this.apiClient.resetCourseClearStatus(NewOnlineCourseDetailFragment.this.courseId).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) throws Exception {
                    }
                });
            }
        });
        dialog.showDialog();
    }

    /**
     * Example with learned true and isRelativeExam 1. Not complete with status 0 shows only the
     * exam button, using the layout's text. Status 1 shows both buttons, with the exam button
     * renamed to re-exam. Status 2 shows only the record. Complete shows only the record. Not
     * learned hides the whole row.
     */
    protected void updateExamViews() {
        if (this.shouldPromptExam() || this.isReExamRequired() || this.canViewExamRecord()) {
            this.llExam.setVisibility(View.VISIBLE);
            this.textRecord.setVisibility(this.canViewExamRecord() ? View.VISIBLE : View.GONE);
            if (this.shouldPromptExam() || this.isReExamRequired()) {
                this.textExam.setVisibility(View.VISIBLE);
                if (this.isReExamRequired()) {
                    this.textExam.setText(this.getString(R.string.college_re_exam));
                }
            } else {
                this.textExam.setVisibility(View.GONE);
            }
        } else {
            this.llExam.setVisibility(View.GONE);
        }

    }

    /**
     * All three predicates require isLearned and isRelativeExam 1. They differ in the completion
     * flag and the exam status they accept.
     */
    private boolean shouldPromptExam() {
        return this.courseDetail.isLearned() && this.courseDetail.getIsRelativeExam() == 1 && !this.courseDetail.isComplete() && this.courseDetail.getExamStatus() == 0;
    }

    private boolean isReExamRequired() {
        return this.courseDetail.isLearned() && this.courseDetail.getIsRelativeExam() == 1 && !this.courseDetail.isComplete() && this.courseDetail.getExamStatus() == 1;
    }

    private boolean canViewExamRecord() {
        // && binds tighter than ||, so this reads as learned and relative-exam 1 and (complete, or
        // exam status 1 or 2).
        return this.courseDetail.isLearned() && (this.courseDetail.getIsRelativeExam() == 1 && this.courseDetail.isComplete() || this.courseDetail.getIsRelativeExam() == 1 && (this.courseDetail.getExamStatus() == 1 || this.courseDetail.getExamStatus() == 2));
    }

    /**
     * The player is paused first when its current state is 2. The mock paper opens with the paper
     * id, title, training node and complete status, interval and finish flags false, window
     * progress disabled, and FLAG_ALWAYS_SHOW_START true.
     */
    private void openExam(View v) {
        if (((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.getCurrentState() == 2) {
            ((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.onVideoPause();
        }

        Bundle bundle = new Bundle();
        bundle.putLong("FLAG_PAPER_ID", this.courseDetail.getExamPaperId());
        bundle.putString("FLAG_TITLE", NewOnlineCourseDetailFragment.this.getString(R.string.college_exam));
        bundle.putBoolean("FLAG_INTERVAL", false);
        bundle.putBoolean("FLAG_IS_FINISH", false);
        bundle.putBoolean("FLAG_WINDOW_PROGRESS_ENABLE", false);
        bundle.putBoolean("FLAG_ALWAYS_SHOW_START", true);
        // putSerializable accepts null, so a missing training node or complete status reaches the
        // exam screen as null.
        bundle.putSerializable("userTrainingNodeId", NewOnlineCourseDetailFragment.this.trainingNodeId);
        bundle.putSerializable("completeStatus", NewOnlineCourseDetailFragment.this.completeStatus);
        bundle.putString("FLAG_SER_PAPER_NAME", this.courseDetail.getTitle());
        ActivityLauncher.openMockPaper(NewOnlineCourseDetailFragment.this.getActivity(), bundle);
    }

    private void openExamOrHistory(View v) {
        // For any exam status other than 2 or 3, CourseExamActivity opens at once. For 2 or 3, the
        // first page of 20 paper records is requested first: an EmptyException shows a no-history
        // toast, and success opens the same activity with the same paper id and title.
        if (this.courseDetail.getExamStatus() != 3 && this.courseDetail.getExamStatus() != 2) {
            if (((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.getCurrentState() == 2) {
                ((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.onVideoPause();
            }

            Bundle bundle = new Bundle();
            bundle.putLong("FLAG_PAPER_ID", this.courseDetail.getExamPaperId());
            bundle.putString("FLAG_SER_PAPER_NAME", this.courseDetail.getTitle());
            ActivityLauncher.startActivityInPackage(NewOnlineCourseDetailFragment.this.getActivity(), CourseExamActivity.class, bundle);
        } else {
            this.apiClient.listPaperRecords(this.courseDetail.getExamPaperId(), 1, 20).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<List<ExamPaper>>(NewOnlineCourseDetailFragment.this.getActivity(), false) {
                @Override
                public void handleError(Throwable tr) {
                    if (tr instanceof EmptyException) {
                        NewOnlineCourseDetailFragment.this.showToast(R.string.college_no_exam_when_course_finish_no_history);
                    } else {
                        super.handleError(tr);
                    }

                }

                @Override
                public void onSuccess(List<ExamPaper> result) throws Exception {
                    // The player state is checked again here because the response arrives after
                    // the tap, when the player may have started again.
                    if (((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.getCurrentState() == 2) {
                        ((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.onVideoPause();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putLong("FLAG_PAPER_ID", NewOnlineCourseDetailFragment.this.courseDetail.getExamPaperId());
                    bundle.putString("FLAG_SER_PAPER_NAME", NewOnlineCourseDetailFragment.this.courseDetail.getTitle());
                    ActivityLauncher.startActivityInPackage(NewOnlineCourseDetailFragment.this.getActivity(), CourseExamActivity.class, bundle);
                }
            });
        }

    }

    /**
     * Offers to enter or ignore the exam. Entering pauses the player when its state is 2 and opens
     * the mock paper with the same extras as openExam except FLAG_ALWAYS_SHOW_START. Ignoring only
     * dismisses the dialog.
     */
    private void showExamDialog() {
        if (this.examDialog == null) {
            this.examDialog = new PublicDialog(this.getActivity());
            this.examDialog.setCancelable(true);
            this.examDialog.setTitle(this.getString(R.string.college_tips));
            this.examDialog.setContent(this.getString(R.string.college_exam_dialog_title));
            this.examDialog.setRightButton(this.getString(R.string.college_enter_exam));
            this.examDialog.setLeftButton(this.getString(R.string.college_ignore_exam));
            this.examDialog.setLeftButtonVisible(true);
            this.examDialog.setRightButtonVisible(true);
            this.examDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.getCurrentState() == 2) {
                        ((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.onVideoPause();
                    }

                    NewOnlineCourseDetailFragment.this.examDialog.dismissDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("FLAG_PAPER_ID", NewOnlineCourseDetailFragment.this.courseDetail.getExamPaperId());
                    bundle.putString("FLAG_TITLE", NewOnlineCourseDetailFragment.this.getString(R.string.college_exam));
                    bundle.putBoolean("FLAG_INTERVAL", false);
                    bundle.putBoolean("FLAG_IS_FINISH", false);
                    bundle.putBoolean("FLAG_WINDOW_PROGRESS_ENABLE", false);
                    bundle.putSerializable("userTrainingNodeId", NewOnlineCourseDetailFragment.this.trainingNodeId);
                    bundle.putSerializable("completeStatus", NewOnlineCourseDetailFragment.this.completeStatus);
                    bundle.putString("FLAG_SER_PAPER_NAME", NewOnlineCourseDetailFragment.this.courseDetail.getTitle());
                    ActivityLauncher.openMockPaper(NewOnlineCourseDetailFragment.this.getActivity(), bundle);
                }
            });
            this.examDialog.setLeftButtonClick(new PublicDialog.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewOnlineCourseDetailFragment.this.examDialog.dismissDialog();
                }
            });
        }

        this.examDialog.showDialog();
    }

    /**
     * The bundle should hold "courseId" as a long. "userTrainingNodeId", "completeStatus" and
     * "FLAG_SEARCH", when present, must be a Long, an Integer and an Integer, or the casts in
     * initData2 throw ClassCastException.
     */
    public static NewOnlineCourseDetailFragment newInstance(Bundle args) {
        NewOnlineCourseDetailFragment fragment = new NewOnlineCourseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the applicant's text with the course id. Success reloads the whole course through
     * loadCourseDetail. Failure is logged, and any exception from the default handling is
     * swallowed.
     */
    private void submitPermissionRequest(String content) {
        LogUtils.verbose("NewOnlineCourseFrag","submitApplicationCoursePermission  courseId = " + courseId +  "  content = " + content);
        ApiClients.getLogApi().submitCoursePermissionApplication(content, courseId)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(getActivity(), true) {
                    @Override
                    public void handleError(Throwable throwable) {
                        LogUtils.verbose("NewOnlineCourseFrag","submitApplicationCoursePermission onFaild Throwable = " + throwable.getMessage());
                        try {
                            super.handleError(throwable);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onSuccess(String result) throws Exception {
                        LogUtils.verbose("NewOnlineCourseFrag","submitApplicationCoursePermission onSuccess result = " + result);
                        loadCourseDetail();
                    }
                });
    }

    /**
     * Runs after every successful load and after a no-permission parse. It resets wasNotLearned
     * from the fresh detail, fills every view, builds the player, then sets the exam row and its
     * click listeners.
     */
    protected void bindCourseDetail() {
        this.registerEventBus();
        this.wasNotLearned = !this.courseDetail.isLearned();
        courseTitle.setText(SpanUtils.courseSpanWithRadius(courseDetail.getCourseTypeName(), courseDetail.getTitle(), 13));
        ivFavorite.setImageDrawable(courseDetail.isFavorite() ? getResources().getDrawable(R.drawable.college_course_detail_like_sel) : getResources().getDrawable(R.drawable.college_course_detail_like_nor));
        tvFavoriteCount.setText(String.valueOf(courseDetail.getFavoriteCount()));
        tvFavoriteCount.setTextColor(courseDetail.isFavorite() ? getResources().getColor(R.color.college_c_415fff) : getResources().getColor(R.color.college_grey));
        String progressTxt = getString(R.string.college_task_teach_complete);
        if (courseDetail.isComplete()) {
            progressTxt = getString(R.string.college_task_teach_complete);
        } else if ((int) (courseDetail.getLearningProgress() * 1000) == 0) {
            progressTxt = getString(R.string.college_no_leared);
        } else {
            progressTxt = getString(R.string.college_leared_progress, NumberFormatUtil.formatOneDecimal(courseDetail.getLearningProgress() * 1000 / 10));
        }

        tvProgress.setText(progressTxt);
        tvCount.setText(TimeUtils.formatCount(getActivity(), this.courseDetail.getViewCount()));
        if (this.courseDetail.getScore() > 0.0F) {
            float score = this.courseDetail.getScore();
            this.tvScore.setText(this.getString(R.string.college_many_score, NumberFormatUtil.formatScore(score)));
            Drawable drawable = this.getResources().getDrawable(R.drawable.course_icon_star);
            // setCompoundDrawables draws using the drawable's own bounds, so the star is given its
            // minimum size first; without bounds it would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.tvScore.setCompoundDrawables(drawable, null, null, null);
        } else {
            this.tvScore.setText(R.string.college_no_score);
            this.tvScore.setCompoundDrawables(null, null, null, null);
        }

        // The tag adapter and each optional section are touched only when their data is non-null
        // and non-empty. Sections are never hidden here, so they otherwise keep the layout's
        // visibility or what an earlier bind set.
        if (this.courseDetail.getTagList() != null && !this.courseDetail.getTagList().isEmpty()) {
            this.flowTagLayout.setVisibility(View.VISIBLE);
            CourseTagAdapter courseTagAdapter = new CourseTagAdapter(this.getActivity());
            this.flowTagLayout.setTagCheckedMode(0);
            this.flowTagLayout.setAdapter(courseTagAdapter);
            courseTagAdapter.addItems(this.courseDetail.getTagList());
        }

        if (this.courseDetail.getSupplierName() != null && !this.courseDetail.getSupplierName().isEmpty()) {
            this.llSupplier.setVisibility(View.VISIBLE);
            this.tvSupplierName.setText(this.courseDetail.getSupplierName());
        }

        if (this.courseDetail.getAuthorName() != null && !this.courseDetail.getAuthorName().isEmpty()) {
            this.llAuthor.setVisibility(View.VISIBLE);
            this.tvAuthorName.setText(this.courseDetail.getAuthorName());
        }

        if (this.courseDetail.getIntroduction() != null && !this.courseDetail.getIntroduction().isEmpty()) {
            this.llIntroduction.setVisibility(View.VISIBLE);
            this.tvIntroduction.setText(this.courseDetail.getIntroduction());
        }

        if (this.courseDetail.getObjectOriented() != null && !this.courseDetail.getObjectOriented().isEmpty()) {
            this.llObjectOriented.setVisibility(View.VISIBLE);
            this.tvObjectOriented.setText(this.courseDetail.getObjectOriented());
        }

        if (this.courseDetail.getTarget() != null && !this.courseDetail.getTarget().isEmpty()) {
            this.llTarget.setVisibility(View.VISIBLE);
            this.tvCourseTarget.setText(this.courseDetail.getTarget());
        }

        if (this.courseDetail.getOutline() != null && !this.courseDetail.getOutline().isEmpty()) {
            this.llOutline.setVisibility(View.VISIBLE);
            this.tvCourseOutline.setText(this.courseDetail.getOutline());
        }

        if (courseDetail.getCompleteCredit() > 0) {
            // The credit string is formatted from the resource and its first character is removed
            // by substring(1) before display.
            tvXuefen.setText(getString(R.string.college_many_credit, NumberFormatUtil.formatScore(courseDetail.getCompleteCredit())).substring(1));
            tvXuefen.setVisibility(View.VISIBLE);
        } else {
            tvXuefen.setVisibility(View.GONE);
        }
        // The player is set up after the text views, and the exam row is updated after the player.
        // Both click listeners are replaced on each bind rather than stacked.
        setupPlayer();

        updateExamViews();
        this.textExam.setOnClickListener(v -> {
            this.openExam(v);
        });
        this.textRecord.setOnClickListener(v -> {
            this.openExamOrHistory(v);
        });

        //没有线上权限时隐藏进度、学分、分享和收藏
        if (hasPermission){
            // The credit label is shown again only when credit is positive, matching the earlier
            // branch, because the else branch below may have hidden it on an earlier bind.
            tvProgress.setVisibility(View.VISIBLE);
            if (courseDetail.getCompleteCredit() > 0) {
                tvXuefen.setVisibility(View.VISIBLE);
            }
            ivShare.setVisibility(View.VISIBLE);
            llFavorite.setVisibility(View.VISIBLE);
        }else {
            tvProgress.setVisibility(View.GONE);
            tvXuefen.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            llFavorite.setVisibility(View.GONE);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_online_course_detail;
    }

    @Override
    void initData2() {
        // Reads the arguments and starts the first load. courseId defaults to 0 when the argument
        // is missing, because getLong returns 0 for an absent key.
        this.courseId = this.fragmentArgs.getLong("courseId");
        this.trainingNodeId = (Long)this.fragmentArgs.getSerializable("userTrainingNodeId");
        this.completeStatus = (Integer)this.fragmentArgs.getSerializable("completeStatus");
        this.learnApi = ApiClients.getPlayerApi();
        this.searchFlag = (Integer)this.fragmentArgs.getSerializable("FLAG_SEARCH");
        this.loadCourseDetail();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void getCourseUpdateEvent(CourseUpdateEvent event) {
        LogUtils.debug("TAG", "CourseUpdateEvent");
        // Fetches the user's profile for the course. On success, while the activity is alive and
        // not finishing, it stores the profile, pushes it to the player, merges it into
        // courseDetail, and forces the completed text when the profile is complete.
        this.apiClient.getUserCourseProfile(this.courseId).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<CourseStudyProfile>(this.getActivity(), false) {
            @Override
            public void handleError(Throwable tr) {
                super.handleError(tr);
            }

            @Override
            public void onSuccess(CourseStudyProfile result) throws Exception {
                if (NewOnlineCourseDetailFragment.this.getActivity() != null && !NewOnlineCourseDetailFragment.this.getActivity().isFinishing()) {
                    NewOnlineCourseDetailFragment.this.studyProfile = result;
                    ((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.updatePlayConfig2(result);
                    NewOnlineCourseDetailFragment.this.syncStudyProfile();
                    if (NewOnlineCourseDetailFragment.this.studyProfile.isComplete()) {
                        NewOnlineCourseDetailFragment.this.tvProgress.setText(R.string.college_task_teach_complete);
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the subscription when present, drops the exam dialog, and clears every task
        // queued on the field handler, so pending definition tips do not run afterwards.
        if (this.disposable != null) {
            this.disposable.cancel();
        }

        this.examDialog = null;
        this.handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.iv_favorite})
    void onFavoriteClick(View v) {
        // The current favourite flag decides the call. On success the flag flips and the count is
        // adjusted locally, for example 10 becomes 9 on cancel or 11 on favourite, without
        // reloading. A FavoriteEvent is posted either way. With courseDetail null, nothing
        // happens.
        if (this.courseDetail != null && this.courseDetail.isFavorite()) {
            this.apiClient.cancelFavoriteCourse(this.courseId).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>(this.getActivity(), false) {
                @Override
                public void handleError(Throwable tr) {
                    super.handleError(tr);
                }

                @Override
                public void onSuccess(String result) throws Exception {
                    NewOnlineCourseDetailFragment.this.courseDetail.setFavorite(false);
                    NewOnlineCourseDetailFragment.this.courseDetail.setFavoriteCount(NewOnlineCourseDetailFragment.this.courseDetail.getFavoriteCount() - 1);
                    NewOnlineCourseDetailFragment.this.ivFavorite.setImageDrawable(NewOnlineCourseDetailFragment.this.courseDetail.isFavorite() ? NewOnlineCourseDetailFragment.this.getResources().getDrawable(R.drawable.college_course_detail_like_sel) : NewOnlineCourseDetailFragment.this.getResources().getDrawable(R.drawable.college_course_detail_like_nor));
                    NewOnlineCourseDetailFragment.this.tvFavoriteCount.setText(String.valueOf(NewOnlineCourseDetailFragment.this.courseDetail.getFavoriteCount()));
                    NewOnlineCourseDetailFragment.this.tvFavoriteCount.setTextColor(NewOnlineCourseDetailFragment.this.courseDetail.isFavorite() ? NewOnlineCourseDetailFragment.this.getResources().getColor(R.color.college_c_415fff) : NewOnlineCourseDetailFragment.this.getResources().getColor(R.color.college_grey));
                    ToastImage.showTipToast(NewOnlineCourseDetailFragment.this.getActivity(), R.string.college_cancel_favorite_success, R.drawable.college_toast_success_icon);
                    EventBus.getDefault().post(new FavoriteEvent());
                }
            });
        } else if (this.courseDetail != null) {
            this.apiClient.favoriteCourse(this.courseId).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>(this.getActivity(), false) {
                @Override
                public void handleError(Throwable tr) {
                    super.handleError(tr);
                }

                @Override
                public void onSuccess(String result) throws Exception {
                    NewOnlineCourseDetailFragment.this.courseDetail.setFavorite(true);
                    NewOnlineCourseDetailFragment.this.courseDetail.setFavoriteCount(NewOnlineCourseDetailFragment.this.courseDetail.getFavoriteCount() + 1);
                    NewOnlineCourseDetailFragment.this.ivFavorite.setImageDrawable(NewOnlineCourseDetailFragment.this.courseDetail.isFavorite() ? NewOnlineCourseDetailFragment.this.getResources().getDrawable(R.drawable.college_course_detail_like_sel) : NewOnlineCourseDetailFragment.this.getResources().getDrawable(R.drawable.college_course_detail_like_nor));
                    NewOnlineCourseDetailFragment.this.tvFavoriteCount.setText(String.valueOf(NewOnlineCourseDetailFragment.this.courseDetail.getFavoriteCount()));
                    NewOnlineCourseDetailFragment.this.tvFavoriteCount.setTextColor(NewOnlineCourseDetailFragment.this.courseDetail.isFavorite() ? NewOnlineCourseDetailFragment.this.getResources().getColor(R.color.college_c_415fff) : NewOnlineCourseDetailFragment.this.getResources().getColor(R.color.college_grey));
                    ToastImage.showTipToast(NewOnlineCourseDetailFragment.this.getActivity(), R.string.college_favorite_success, R.drawable.college_toast_success_icon);
                    EventBus.getDefault().post(new FavoriteEvent());
                }
            });
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onSubPostChangedEvent(final PostChangedEvent event) {
        // Each event replaces pendingTipRunnable, and onDestroy removes every pending task. The
        // tip appears after five seconds and is cleared two seconds after that. When there is no
        // network, the current player state is also released.
        this.pendingTipRunnable = new Runnable() {
            @Override
            public void run() {
                // The success or failure text is chosen from connectivity when the task runs, five
                // seconds after the event, and is formatted with the event's postId.
                String defination = NewOnlineCourseDetailFragment.this.getString(NetworkUtils.isNetworkConnected(NewOnlineCourseDetailFragment.this.getActivity()) ? R.string.college_changed_defination_success : R.string.college_changed_defination_faild, event.postId);
                // The tip view is looked up in the player's current VCollegePlayer each time,
                // because the current player can change between the two delayed tasks.
                TextView vTip = (TextView)((VCollegePlayer)((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.getCurrentPlayer()).findViewById(R.id.tvTips);
                if (vTip != null) {
                    vTip.setText(defination);
                }

                NewOnlineCourseDetailFragment.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TextView vTip = (TextView)((VCollegePlayer)((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.getCurrentPlayer()).findViewById(R.id.tvTips);
                        if (vTip != null) {
                            vTip.setText("");
                            vTip.setVisibility(View.GONE);
                        }

                    }
                }, 2000L);
                if (!NetworkUtils.isNetworkConnected(NewOnlineCourseDetailFragment.this.getActivity())) {
                    ((VCollegePlayer)((NewOnlineCourseDetailActivity)NewOnlineCourseDetailFragment.this.getActivity()).player.getCurrentPlayer()).releaseCurrentState();
                }

            }
        };
        this.handler.postDelayed(this.pendingTipRunnable, 5000L);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void showIp(String message) {
        this.showToastMessage(message);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void updateAdapter(UpdatePregressEvent event) {
        String progressTxt = this.getString(R.string.college_task_teach_complete);
        if (this.courseDetail.isComplete()) {
            progressTxt = this.getString(R.string.college_task_teach_complete);
        } else if ((int)(event.progress * 1000.0D) == 0) {
            progressTxt = this.getString(R.string.college_no_leared);
        } else {
            progressTxt = this.getString(R.string.college_leared_progress, NumberFormatUtil.formatOneDecimal(event.progress * 1000.0D / 10.0D));
        }

        this.tvProgress.setText(progressTxt);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void updateCourse(CourseStudyProfile studyProfile) {
        EventBus.getDefault().post(new ProjectNode());
        this.studyProfile = studyProfile;
        this.syncStudyProfile();
        EventBus.getDefault().post(new WjEvent());
        if (this.studyProfile.isComplete()) {
            this.tvProgress.setText(R.string.college_task_teach_complete);
        }

    }
}
