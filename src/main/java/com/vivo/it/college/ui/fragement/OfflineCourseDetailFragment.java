/*
 * Shows the detail page of an offline course inside OfflineCourseDetailActivity. initData2 reads
 * the course id and optional training-node id from the arguments and calls loadCourseDetail; its
 * result is kept in courseDetail and drawn by renderCourseDetail, which finishes with
 * updateProjectSection for the enrol and sign-in controls. If the request fails with
 * NoPermissionException, a second request fetches the detail, hasPermission becomes false and a
 * reduced page is drawn. Enrolling, cancelling, QR sign-in and questionnaire refreshes call the
 * API and, on success, reload with loadCourseDetail(false) so the whole page is redrawn; event-bus
 * subscribers do the same when other screens report a submission. The click handlers and sheet
 * builders read courseDetail without a null check, so they rely on a load having succeeded first.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.BottomSheetData;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.bean.MediaType;
import com.vivo.it.college.bean.OfflineCourseDetail;
import com.vivo.it.college.bean.OfflineNode;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.bean.TeacherBrief;
import com.vivo.it.college.bean.TrainingNodeSign;
import com.vivo.it.college.bean.event.AttachDownloadEvent;
import com.vivo.it.college.bean.event.ExperienceEvent;
import com.vivo.it.college.bean.event.FavoriteEvent;
import com.vivo.it.college.bean.event.LeaveEvent;
import com.vivo.it.college.bean.event.WjEvent;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.bean.exception.NoPermissionException;
import com.vivo.it.college.bean.exception.TipsException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.activity.AskForLeaveActivity;
import com.vivo.it.college.ui.activity.AttachInfoActivity;
import com.vivo.it.college.ui.activity.BaseActivity;
import com.vivo.it.college.ui.activity.CaptureActivity;
import com.vivo.it.college.ui.activity.OfflineCourseDetailActivity;
import com.vivo.it.college.ui.activity.PlayActtActivity;
import com.vivo.it.college.ui.activity.TeacherDetailsActivity;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.CourseMaterialAdapter;
import com.vivo.it.college.ui.adatper.CourseTagAdapter;
import com.vivo.it.college.ui.adatper.NewTeacherBriefAdapter;
import com.vivo.it.college.ui.adatper.OfflineCoursePlaceAdapter;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;
import com.vivo.it.college.ui.widget.BottomSheetUtils;
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.RecycleViewDivider;
import com.vivo.it.college.ui.widget.SignInCourseDialog;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.ui.widget.popwindow.BottomSheetPartShadowPopView;
import com.vivo.it.college.utils.ActionResultUrls;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.ActivityUtils;
import com.vivo.it.college.utils.DateFormatUtils2;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.PhoneLinkUtils;
import com.vivo.it.college.utils.RecordUtils;
import com.vivo.it.college.utils.ScheduleFormatter;
import com.vivo.it.college.utils.SpanUtils;
import com.vivo.it.college.utils.TimeUtils;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import share.sheet.WebLinkSheetListener;

/**
 * 公共课详情
 */
public class OfflineCourseDetailFragment extends BaseLazyFragment  {

    /**
     * The views below are bound by ButterKnife.bind in initViews and stay null until that call, so
     * nothing may touch them before initViews has run.
     */
    @BindView(R.id.course_title)
    TextView courseTitle;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.tv_favorite_count)
    TextView tvFavoriteCount;
    @BindView(R.id.tvAuth)
    TextView tvAuth;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.learned_count)
    TextView tvLearnedCount;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.supplier_name)
    TextView tvSupplierName;
    @BindView(R.id.ll_supplier)
    LinearLayout llSupplier;
    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    @BindView(R.id.ll_tool)
    LinearLayout llTool;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @BindView(R.id.tv_course_target)
    TextView tvCourseTarget;
    @BindView(R.id.rv_tool)
    RecyclerView rvTool;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.tv_course_outline)
    TextView tvCourseOutline;
    @BindView(R.id.tv_object_Oriented)
    TextView tvObjectOriented;
    @BindView(R.id.ll_object_Oriented)
    LinearLayout llObjectOriented;
    @BindView(R.id.ll_material)
    LinearLayout llMaterial;
    @BindView(R.id.rv_material)
    RecyclerView rvMaterial;
    @BindView(R.id.ll_outline)
    LinearLayout llOutline;
    @BindView(R.id.ll_target)
    LinearLayout llTarget;
    @BindView(R.id.author_name)
    TextView authorName;
    @BindView(R.id.tvSignIn)
    TextView  tvSignIn;
    @BindView(R.id.tvSignInTime)
    TextView tvSignInTime;
    @BindView(R.id.btnDo)
    Button btnDo;
    @BindView(R.id.rlSignIn)
    RelativeLayout rlSignIn;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.tvTeachTime)
    TextView tvTeachTime;
    @BindView(R.id.flowTagLayout)
    FlowTagLayout flowTagLayout;
    @BindView(R.id.tvDimens)
    TextView tvDimens;
    @BindView(R.id.rlProjectItem)
    RelativeLayout rlProjectItem;
    @BindView(R.id.tvReportStatus)
    TextView tvReportStatus;
    @BindView(R.id.ivShare)
    ImageView ivShare;

    /**
     * Read from the "courseId" argument in initData2 and sent with every course request (detail,
     * favourite, enrol cancel and QR sign-in).
     */
    private long courseId;
    /**
     * Stays null unless the arguments contain "trainingNodeId"; it is then passed to both detail
     * requests, and wjSubmitEvent uses its presence to decide whether to refresh the questionnaire
     * answer before reloading.
     */
    private Long trainingNodeId = null;
    /**
     * The last successfully loaded detail; it is replaced on every reload, and the favourite and
     * event handlers change some of its fields in place before or without a reload.
     */
    private OfflineCourseDetail courseDetail;
    /**
     * The material and tool adapters are created only when renderCourseDetail finds a non-empty
     * list, so they can be null and attachDownloadCompleteEvent checks each before use.
     */
    private CourseMaterialAdapter materialAdapter;
    private CourseMaterialAdapter toolAdapter;
    /**
     * Read from the "FLAG_SEARCH" argument and passed to RecordUtils.submitRecord when the first
     * load succeeds; it may be null if the argument is absent.
     */
    Integer searchFlag;

    BottomSheetPartShadowPopView<BottomSheetData> bottomSheetPopView;
    /**
     * Starts true and is set false only by the NoPermissionException fallback in loadCourseDetail;
     * renderCourseDetail and updateProjectSection switch to the reduced layout when it is false.
     */
    private boolean hasPermission = true;
    /**
     * Set from "FLAG_FROM_PROJECT" (default false); updateProjectSection uses it to choose between
     * the project task row and the enrolment row.
     */
    private boolean fromProject;
    /**
     * Assigned by createSignInSheet so that the item listener built inside that method can dismiss
     * the sheet it belongs to.
     */
    com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = null;

    public static OfflineCourseDetailFragment newInstance(Bundle bundle) {
        OfflineCourseDetailFragment fragment = new OfflineCourseDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * visiable is true only for the first load from initData2: the content layout is hidden while
     * the request runs and a view record is submitted on success. Reloads after user actions pass
     * false, so the page stays on screen and no extra record is sent.
     */
    private void loadCourseDetail(final boolean visiable) {
        apiService.getOfflineCourseDetailByNode(trainingNodeId,courseId).compose(ResponseTransformers.<OfflineCourseDetail>responseTransformer()).doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {
            @Override
            public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                // Runs when the request is subscribed, before any response, so the host activity
                // shows no content until onSuccess or handleError calls showContentLayout.
                if (visiable) {
                    ((BaseActivity)getActivity()).hideContentLayout();
                }
            }
        }).subscribe(new LoadingSubscriber<OfflineCourseDetail>(getActivity(), true) {
            @Override
            public void onSuccess(OfflineCourseDetail body) throws Exception {
                ((BaseActivity)getActivity()).showContentLayout();
                // The response is stored before the null check, so a null body also clears the
                // previous detail.
                courseDetail = body;
                if (courseDetail != null) {
                    renderCourseDetail();
                    ((OfflineCourseDetailActivity)getActivity()).offlineCourse = body;
                    if(visiable){
                        // Only sent on the first load; reloads with visiable false skip it.
                        RecordUtils.submitRecord(searchFlag, null, 4, null, courseId, 2);
                    }
                } else {
                    ToastImage.showTipToast(getActivity(), R.string.college_course_load_error, R.drawable.college_toast_warning_icon);
                }
            }

            @Override
            public void handleError(Throwable t) {
                try {
                    ((BaseActivity)getActivity()).showContentLayout();
                    if (t instanceof TipsException) {

                            // For these three codes the empty view is shown with a blank title and
                            // no image, the message is shown as a toast, and the activity is
                            // closed 3000 ms later. Any other TipsException keeps the activity
                            // open and puts the exception's message and image into the empty view.
                            if (((TipsException) t).getCode() == 4100
                                || ((TipsException) t).getCode() == 4110
                                || ((TipsException) t).getCode() == 4120) {
                                ((OfflineCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                                ((OfflineCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                                ((OfflineCourseDetailActivity) getActivity()).emptyTitle.setText("");
                                ((OfflineCourseDetailActivity) getActivity()).emptyImage.setImageResource(0);
                                showToastMessage(t.getMessage());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ActivityUtils.finish(getActivity());
                                    }
                                }, 3000);
                            } else {
                                ((OfflineCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                                ((OfflineCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                                ((OfflineCourseDetailActivity) getActivity()).emptyTitle.setText(t.getMessage());
                                ((OfflineCourseDetailActivity) getActivity()).emptyImage.setImageResource(((TipsException) t).getImgId());
                            }

                        } else if (t instanceof NoDataException) {
                            // The scroll view is hidden so only the empty view with the load-error
                            // text remains.
                            scrollView.setVisibility(View.GONE);
                            ((OfflineCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                            ((OfflineCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                            ((OfflineCourseDetailActivity) getActivity()).emptyTitle.setText(R.string.college_course_load_error);
                        } else if (t instanceof UnknownHostException) {
                            ((OfflineCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                            ((OfflineCourseDetailActivity) getActivity()).emptyImage.setImageResource(R.drawable.college_nonet_data);
                            ((OfflineCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                            ((OfflineCourseDetailActivity) getActivity()).emptyTitle.setText(R.string.college_no_network);
                            scrollView.setVisibility(View.GONE);
                        }else if(t instanceof NoPermissionException){
                            // Fallback for a user without permission: the detail is fetched again
                            // through the upload API, and on success hasPermission is set false
                            // before rendering so the favourite, share, enrol and task controls
                            // are hidden.
                            ApiClients.getUploadApi().getOfflineCourseDetail(trainingNodeId,courseId).compose(ResponseTransformers.<OfflineCourseDetail>responseTransformer()).subscribe(new LoadingSubscriber<OfflineCourseDetail>(){
                                @Override
                                public void onSuccess(OfflineCourseDetail body) throws Exception {
                                    ((BaseActivity)getActivity()).showContentLayout();
                                    hasPermission=false;
                                    courseDetail = body;
                                    if(courseDetail!=null){
                                        renderCourseDetail();
                                    }
                                }
                            });
                        } else {
                            // Errors not matched above go to the default LoadingSubscriber
                            // handling.
                            super.handleError(t);
                        }

                } catch (Exception e) {


                }
            }
        });
    }


    /**
     * Asks for the camera permission and, only once it is granted, opens CaptureActivity for a
     * result with request code 9999, which onActivityResult checks. The sign's id travels in the
     * extras under "id". If permission is refused, nothing further happens here.
     */
    private void scanQrCode(TrainingNodeSign trainingNodeSign) {
        PermissionRequest requestExecutor = com.yanzhenjie.permission.AndPermission.with(getActivity())
                .runtime()
                .permission(com.yanzhenjie.permission.runtime.Permission.CAMERA);

        requestExecutor.onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("QR_SCAN_TIP", getResources().getString(R.string.college_qr_code_auto_scan_notification));
                intent.putExtra("REQUEST_CODE", 1000);
                intent.putExtra("QR_SCAN_TITLE", getResources().getString(R.string.college_sign_in));

                Bundle bundle = new Bundle();
                bundle.putLong("id", trainingNodeSign.getTrainingNodeSignId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 9999);
            }
        });
        requestExecutor.start();
    }

    /**
     * Handles only request code 9999 from scanQrCode; other codes are only passed to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            // handle qr scan result
            if (data == null) {
                // invalid
                return;
            }
            String resultStr = data.getStringExtra("QR_SCAN_RESULT");
            // The length check keeps substring(7) from throwing; a result of exactly seven
            // characters passes the check and yields an empty sign-in code.
            if (!TextUtils.isEmpty(resultStr) && resultStr.length() >= 7) {
                // signIn
                String signInCode = resultStr.substring(7);
                // This local shadows the field of the same name; it stays null unless the result
                // intent carries a non-zero "id".
                Long trainingNodeId = null;
                Bundle bundle = data.getExtras();
                if(bundle!=null){
                    // Read from the result intent, not from the request intent built in
                    // scanQrCode; 0 is the default when the extra is missing and is treated as no
                    // node.
                    Long _trainingNodeId =  data.getLongExtra("id", 0);
                    if(_trainingNodeId!=0){
                        trainingNodeId= _trainingNodeId;
                    }
                }
                signInByQrCode(signInCode, trainingNodeId );
            }
        }
    }

    /**
     * Sends the scanned code with the course id and optional node id. On success the detail is
     * reloaded without hiding the page and the server's message is shown in a success toast.
     */
    private void signInByQrCode(String signInCode, Long trainingNodeId) {
        apiClient.signInWithSignId(courseId, signInCode, trainingNodeId).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>(getActivity(), true) {
            @Override
            public void onSuccess(String body) throws Exception {
                loadCourseDetail(false);
                ToastImage.showTipToast(getActivity(), body, R.drawable.college_toast_success_icon);
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                // After the default error handling, a LearningException with code 3043 or 3044
                // also triggers a reload, so the sign-in rows are redrawn from the server state.
                if (t instanceof com.vivo.it.college.bean.exception.LearningException) {
                    com.vivo.it.college.bean.exception.LearningException tex = ((com.vivo.it.college.bean.exception.LearningException) t);
                    if (tex.getCode() == 3043 || tex.getCode() == 3044) {
                        loadCourseDetail(false);
                    }
                }
            }
        });
    }

    /**
     *     是否显示报名处和场次选择处
     *     是否显示擦到签到处和问卷处
     */
    private void updateProjectSection(){
        // Without permission both the project task row and the enrolment row are hidden and
        // nothing else in this method runs, because the next block needs hasPermission to be true.
        if(!this.hasPermission){
            rlProjectItem.setVisibility(View.GONE);
            rlSignIn.setVisibility(View.GONE);
        }
        if(this.hasPermission ){
            if(fromProject ){
                // The task row only appears when getSignInItemCount finds something to show;
                // authority status 3 sets the reported text as selected, status 2 shows the
                // sign-in-end text and turns the button into a task viewer, and any other status
                // leaves the texts as they are.
                if( getSignInItemCount()>0 ){
                    rlProjectItem.setVisibility(View.VISIBLE);
                    tvReportStatus.setVisibility(View.VISIBLE);
                    btnDo.setVisibility(View.VISIBLE);
                    if(courseDetail.getAuthorityStatus() == 3){
                        tvReportStatus.setText(R.string.college_offline_course_reported_and_project_details);
                        tvReportStatus.setSelected(true);
                    }else if(courseDetail.getAuthorityStatus() == 2){
                        tvReportStatus.setText(R.string.college_sign_in_end);
                        tvReportStatus.setCompoundDrawables(null, null, null, null);
                        btnDo.setText(R.string.college_see_task);
                    }
                }else{
                    rlProjectItem.setVisibility(View.GONE);
                }

            }else{
                // Outside a project the enrolment row is shown only when enrolment is needed; its
                // label follows getUserEnrollStatus, 0 offering sign-up and any other value
                // offering cancellation.
                if(courseDetail.getIsNeedEnroll()==1){
                    rlSignIn.setVisibility(View.VISIBLE);
                    if(courseDetail.getUserEnrollStatus() == 0 ){
                        tvSignIn.setText(R.string.college_sign_up);
                    }else{
                        tvSignIn.setText(R.string.college_cancel_sign_up);
                    }
                    // The deadline is shown when there is exactly one node and the user is not
                    // enrolled, or whenever the user is enrolled; in both cases it comes from the
                    // first node in getNodeEnrollList. With more than one node and no enrolment
                    // the deadline is hidden; with zero nodes and no enrolment its visibility is
                    // left unchanged.
                    if(( getEnrollCount()==1 && courseDetail.getUserEnrollStatus()==0 )
                            || courseDetail.getUserEnrollStatus() == 1){
                        tvSignInTime.setVisibility(View.VISIBLE);
                        if(courseDetail.getUserEnrollStatus()==0){
                            tvSignInTime.setText(getString(R.string.college_course_public_sign_up_end_time1,
                                    DateFormatUtils2.formatChineseMonthDayTime(getActivity(),
                                            new Date(courseDetail.getNodeEnrollList().get(0).getEnrollEndTime()))));
                        }else{
                            tvSignInTime.setText(getString(R.string.college_course_public_sign_out_end_time1,
                                    DateFormatUtils2.formatChineseMonthDayTime(getActivity(),
                                            new Date(courseDetail.getNodeEnrollList().get(0).getEnrollEndTime()))));
                        }
                    }else if(getEnrollCount() > 1){
                        tvSignInTime.setVisibility(View.GONE);
                    }
                    // The enrolment branch hides the task row here, but the status checks below
                    // can still show it again.
                    rlProjectItem.setVisibility(View.GONE);

                }else{
                    // 不需要报名
                    rlSignIn.setVisibility(View.GONE);
                }
                // Same status rules as the project branch, but here the task row is shown only for
                // authority status 3 or 2 with at least one sign-in item; any other case hides it.
                if(courseDetail.getAuthorityStatus() == 3 && getSignInItemCount()>0){
                    rlProjectItem.setVisibility(View.VISIBLE);
                    tvReportStatus.setText(R.string.college_offline_course_reported_and_project_details);
                    tvReportStatus.setSelected(true);

                }else if(courseDetail.getAuthorityStatus() == 2 && getSignInItemCount()>0){
                    rlProjectItem.setVisibility(View.VISIBLE);
                    tvReportStatus.setText(R.string.college_sign_in_end);
                    btnDo.setText(R.string.college_see_task);
                    tvReportStatus.setCompoundDrawables(null, null, null, null);
                }else{
                    rlProjectItem.setVisibility(View.GONE);
                }

            }

        }
    }
    /**
     * Reads the arguments and starts the first load. trainingNodeId is set only when the key
     * exists, because getLong would return 0 rather than null for a missing key.
     */
    @Override
    void initData2() {
        courseId = fragmentArgs.getLong("courseId");
        if(fragmentArgs.containsKey("trainingNodeId")){
            trainingNodeId = fragmentArgs.getLong("trainingNodeId");
        }

         // The cast allows a missing "FLAG_SEARCH" to come through as null.
         searchFlag = (Integer) fragmentArgs.getSerializable("FLAG_SEARCH");
        fromProject = fragmentArgs.getBoolean("FLAG_FROM_PROJECT",false);
        fragmentArgs.getBoolean("CAN_CLOSE_ACTIVITY",false);
        loadCourseDetail(true);
    }

    @Override
    void initViews(View view) {
        ButterKnife.bind(this, view);
        // The pop-up's items carry string resource ids as their ids; disabled items are ignored,
        // the experience and questionnaire items open their web pages, and the pop-up is dismissed
        // after any enabled item is chosen.
        bottomSheetPopView = new BottomSheetPartShadowPopView<>(getActivity(), new OnItemClickListener<BottomSheetData>() {
            @Override
            public void onItemClick(BottomSheetData data, int position) {
                if(!data.isEnable()){
                    return;
                }
                switch (data.getId()) {

                    case R.string.college_edit_ex:
                        openCourseWeb();
                        break;
                    case R.string.college_edit_wj:
                        openQuestionnaire();
                        break;
                    default:
                        break;
                }
                bottomSheetPopView.dismiss();
            }
        },null);

    }

    /**
     * Cancels the enrolment for courseId, then reloads the detail and shows a success toast.
     */
    private void cancelEnroll(Long trainingNodeId){
        apiClient.cancelPublicCourseSignUp(courseId).compose(ResponseTransformers.<String>responseTransformer()).subscribe(new LoadingSubscriber<String>(){
            @Override
            public void onSuccess(String body) throws Exception {
                loadCourseDetail(false);
                ToastImage.showTipToast(getActivity(), R.string.college_cancel_sign_up_success, R.drawable.college_toast_success_icon);
            }
        });
    }

    /**
     * 获取签到的数量
     */
    private int  getSignInItemCount(){

        // One per sign-in, plus one for the questionnaire unless wjStatus is 3, plus one for the
        // experience unless experienceStatus is 3. Example: signInCount 2, wjStatus 0,
        // experienceStatus 3 gives 2 + 1 + 0 = 3. These are the same statuses for which
        // createQuestionnaireView and createExperienceView return null.
        return courseDetail.getSignInCount() +
                (courseDetail.getWjStatus() == 3 ? 0 : 1) +
                (courseDetail.getExperienceStatus() != 3 ? 1 : 0);
    }
    private int  getEnrollCount(){
       // A null node list counts as 0, so callers can compare with 1 without a null check.
       return courseDetail.getNodeEnrollList() == null ? 0 : courseDetail.getNodeEnrollList().size() ;
    }
    /**
     * Returns the first node whose enroll status is 1, or null if none matches; the node list must
     * not be null here.
     */
    private OfflineNode getEnrolledNode(){
        for(OfflineNode on : courseDetail.getNodeEnrollList()){
            if(on.getEnrollStatus()==1){
                return on;
            }
        }
        return null;
    }
    /**
     * Same search as getEnrolledNode but returns the node id, with 0L when no node is enrolled.
     */
    private Long getEnrolledNodeId(){
        for(OfflineNode on : courseDetail.getNodeEnrollList()){
            if(on.getEnrollStatus()==1){
                return on.getTrainingNodeId();
            }
        }
        return 0L;
    }
    /**
     * Builds the experience row for the sign-in sheet, or returns null for experience status 3.
     * Status 0 shows the action text, 1 and 4 show a finished icon with their own labels, 2 shows
     * an unfinished icon, and any other value keeps the layout's defaults.
     */
    private View createExperienceView( final OnItemClickListener onItemClickListener){
        if (3 != courseDetail.getExperienceStatus()) {
                View expericeView = getActivity().getLayoutInflater().inflate(R.layout.college_view_offline_course_ex, null);
                TextView tvTime = (TextView) expericeView.findViewById(R.id.tvTime);
                TextView tvBrowseEx = (TextView) expericeView.findViewById(R.id.tvBrowseEx);
                TextView tvSignIn = (TextView) expericeView.findViewById(R.id.tvSignIn);
                // The deadline line uses the shared "finish before" string filled with the
                // experience end time.
                tvTime.setText(getString(R.string.college_finish_ex_before, DateFormatUtils2.formatMonthDayWeekdayShort(getActivity(), courseDetail.getExperienceEndTime())));
                switch (courseDetail.getExperienceStatus()) {
                    case 0: {
                        tvBrowseEx.setVisibility(View.GONE);
                        tvSignIn.setVisibility(View.VISIBLE);
                        // The colour is chosen by canOperate, which returns true, so the enabled
                        // colour is used.
                        tvSignIn.setTextColor(getResources().getColor(canOperate() ? R.color.college_c_415fff : R.color.college_loginbtn_disenabled));
                        tvSignIn.setText(R.string.college_go_finish);
                        break;
                    }
                    case 1: {
                        tvSignIn.setVisibility(View.GONE);
                        tvBrowseEx.setVisibility(View.VISIBLE);
                        setDrawableText(tvBrowseEx, R.drawable.college_ic_finish, getString(R.string.college_public_course_finished), R.color.college_c_415fff);
                        break;
                    }
                    case 2: {
                        tvSignIn.setVisibility(View.GONE);
                        tvBrowseEx.setVisibility(View.VISIBLE);
                        setDrawableText(tvBrowseEx, R.drawable.college_ic_unfinish, getString(R.string.college_go_finish), R.color.college_c_989fad);
                        break;
                    }
                    case 4: {
                        tvSignIn.setVisibility(View.GONE);
                        tvBrowseEx.setVisibility(View.VISIBLE);
                        setDrawableText(tvBrowseEx, R.drawable.college_ic_finish, getString(R.string.college_has_submit), R.color.college_c_415fff);
                        break;
                    }
                    default:
                        break;
                }
                // A tap goes through onExperienceClick, which opens the experience page and then
                // calls the listener so the sheet is dismissed.
                expericeView.setOnClickListener(
                        (v)-> onExperienceClick(onItemClickListener,v)
                 );
                return expericeView;
           }
        return null;
    }
    /**
     * The listener is called with null and 0 only as a signal to close the sheet;
     * createSignInSheet's listener ignores both values.
     */
    private void onExperienceClick(OnItemClickListener onItemClickListener,View view){
        if (!canOperate()) {
            return ;
        }
        openCourseWeb();
        onItemClickListener.onItemClick(null,0);
    }
    /**
     * Only signs with status 0 open the sign-in dialog and close the sheet; taps on other signs do
     * nothing.
     */
    private void onSignInClick(TrainingNodeSign trainingNodeSign,OnItemClickListener onItemClickListener,View view){
        if (trainingNodeSign.getSignInStatus() == 0) {
            showSignInDialog(trainingNodeSign);
            onItemClickListener.onItemClick(null,0);
        }

    }
    /**
     * Only questionnaire status 0 or 1 opens the page and closes the sheet; openQuestionnaire then
     * picks the paper link for 0 and the answer link otherwise.
     */
    private void onQuestionnaireClick(OnItemClickListener onItemClickListener,View view){
        if (!canOperate()) {
            return;
        }
        switch (courseDetail.getWjStatus()) {
            case 0:
            case 1: {
                openQuestionnaire();
                onItemClickListener.onItemClick(null,0);
                break;
            }
            default:
                break;
        }
    }
    /**
     * A 1-pixel, full-width grey line placed between rows of the sign-in sheet.
     */
    private View createDividerView(){
        TextView divider = new TextView(getActivity());
        divider.setBackgroundColor(getResources().getColor(R.color.college_grey));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(p);
        return divider;
    }
    /**
     * Builds the vertical content of the sign-in sheet in a fixed order: the sign-in rows, then
     * the experience row, then the questionnaire row. A divider is added before a row only when
     * the layout already has a child, so dividers appear only between rows and never first.
     */
    private View createSignInSheetContent( final OnItemClickListener onItemClickListener){
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(p);
        layout.setOrientation(LinearLayout.VERTICAL);
        //签到items
        if(courseDetail.getSignInList()!=null){
            for (TrainingNodeSign trainingNodeSign : courseDetail.getSignInList()) {
                // Signs with status 3 get no row, matching the statuses that
                // createSignInSheetContent's switch would otherwise only hide.
                if (trainingNodeSign.getSignInStatus() == 3) {
                    continue;
                }
                View signView = getActivity().getLayoutInflater().inflate(R.layout.college_view_offline_course_sign,null);

                TextView tvSignName = (TextView) signView.findViewById(R.id.tvSignName);
                TextView tvPlace = (TextView) signView.findViewById(R.id.tvPlace);
                TextView tvDate = (TextView) signView.findViewById(R.id.tvDate);
                TextView tvSignIn = (TextView) signView.findViewById(R.id.tvSignIn);
                TextView tvSignTime = (TextView) signView.findViewById(R.id.tvSignTime);
                tvPlace.setText(trainingNodeSign.getPlace());
                tvDate.setText(DateFormatUtils2.formatMonthDayWeekdayShort(getActivity(), trainingNodeSign.getEndTime()));
                switch (trainingNodeSign.getSignInStatus()) {
                    case 0: {
                        tvSignIn.setTextColor(getResources().getColor(R.color.college_c_415fff));

                        tvSignIn.setVisibility(View.GONE);
                        tvSignTime.setVisibility(View.GONE);
                        break;
                    }
                    // For status 1 the time line depends on getStatus: 1 shows the sign-in time
                    // with a finished icon, 0, 3 and 5 show their own labels, 2 shows the leave
                    // label, and any other value shows the absence label. For status 5 the text
                    // also depends on the leave request status, 1, 2 and 3 each having a label and
                    // any other value falling back to the leave label.
                    case 1: {
                        tvSignIn.setVisibility(View.GONE);
                        if (trainingNodeSign.getStatus() == 1) {
                            tvSignTime.setText(getString(R.string.college_sign_at_time1,
                                    DateFormatUtils2.formatChineseMonthDayTime(getActivity(), trainingNodeSign.getCreatedTime())));
                            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.college_ic_finish);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvSignTime.setCompoundDrawables(drawable, null, null, null);
                        } else if (trainingNodeSign.getStatus() == 0) {
                            tvSignTime.setVisibility(View.VISIBLE);
                            tvSignTime.setText(R.string.college_not_sign_in);
                            tvSignTime.setTextColor(getActivity().getResources().getColor(R.color.college_c_ea4f3f));
                        } else if (trainingNodeSign.getStatus() == 2) {
                            tvSignTime.setText(R.string.college_ask_for_leave);
                        } else if (trainingNodeSign.getStatus() == 3) {
                            tvSignTime.setVisibility(View.VISIBLE);
                            tvSignTime.setText(R.string.college_sign_in_late);
                        }else if(trainingNodeSign.getStatus() == 5){
                            tvSignTime.setVisibility(View.VISIBLE);
                            if(trainingNodeSign.getRequestLeaveStatus() == 1) {
                                tvSignTime.setText(R.string.college_request_asking);
                            }else if(trainingNodeSign.getRequestLeaveStatus() == 2) {
                                tvSignTime.setText(R.string.college_request_ask_reject);
                            }else if(trainingNodeSign.getRequestLeaveStatus() == 3) {
                                tvSignTime.setText(R.string.college_has_ask_for_leave);
                            }else {
                                tvSignTime.setText(R.string.college_ask_for_leave);
                            }
                        }
                        else {
                            tvSignTime.setVisibility(View.VISIBLE);
                            tvSignTime.setText(R.string.college_absence);
                        }

                        break;
                    }
                    case 2:
                    case 3: {
                        tvSignIn.setVisibility(View.GONE);
                        break;
                    }
                    default:
                        break;
                }
                tvSignName.setText(trainingNodeSign.getName());
                if (layout.getChildCount() > 0) {
                    View divider = createDividerView();
                    layout.addView(divider);
                }
                // Each row captures its own sign, so onSignInClick acts on the sign that was
                // tapped.
                signView.setOnClickListener((v)-> onSignInClick(trainingNodeSign,onItemClickListener,v) );
                layout.addView(signView);
            }
        }
        View expericeView = createExperienceView(onItemClickListener);
        if( expericeView !=null ){
            if (layout.getChildCount() > 0) {
                View divider = createDividerView();
                layout.addView(divider);
            }

            layout.addView(expericeView);
        }
        View wjView = createQuestionnaireView(onItemClickListener);
        if( wjView !=null ){

            if (layout.getChildCount() > 0) {
                View divider = createDividerView();
                layout.addView(divider);
            }
            layout.addView(wjView);
        }
        return layout;
    }
    /**
     * The field is assigned before the sheet can be shown, so the listener, which reads the field
     * when an item is tapped, dismisses this sheet and not an earlier one.
     */
    private com.google.android.material.bottomsheet.BottomSheetDialog createSignInSheet( ){
        View view = createSignInSheetContent(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog = BottomSheetUtils.createBottomSheet(getActivity(), view);

        return bottomSheetDialog;
    }
    /**
     * Builds the questionnaire row, or returns null for status 3. Status 0 shows the action only
     * when a paper link exists, 1 hides the deadline and shows a finished icon, 2 shows the
     * expired label, and any other value keeps the layout's defaults.
     */
    private View createQuestionnaireView( final OnItemClickListener onItemClickListener){
        if (3 != courseDetail.getWjStatus()) {
            View wjView = getActivity().getLayoutInflater().inflate(R.layout.college_view_offline_course_wj, null);
            TextView tvTime = (TextView) wjView.findViewById(R.id.tvTime);
            TextView tvBrowseEx = (TextView) wjView.findViewById(R.id.tvBrowseEx);
            TextView tvSignIn = (TextView) wjView.findViewById(R.id.tvSignIn);
            tvTime.setText(getString(R.string.college_finish_ex_before, DateFormatUtils2.formatMonthDayWeekdayShort(getActivity(), courseDetail.getQuestionnaireEndTime())));

            switch (courseDetail.getWjStatus()) {
                case 0: {
                    if( courseDetail.getWjPaperLnkNew() != null &&
                            !courseDetail.getWjPaperLnkNew().isEmpty()){
                        tvBrowseEx.setVisibility(View.GONE);
                        tvSignIn.setVisibility(View.VISIBLE);
                        tvSignIn.setTextColor(getResources().getColor(canOperate() ? R.color.college_c_415fff : R.color.college_loginbtn_disenabled));
                    }
                    break;
                }
                case 1: {
                    tvTime.setVisibility(View.GONE);
                    tvSignIn.setVisibility(View.GONE);
                    tvBrowseEx.setVisibility(View.VISIBLE);
                    setDrawableText(tvBrowseEx, R.drawable.college_ic_finish, getString(R.string.college_public_course_finished), R.color.college_c_415fff);
                    break;
                }
                case 2: {
                    tvSignIn.setVisibility(View.GONE);
                    tvBrowseEx.setVisibility(View.VISIBLE);
                    setDrawableText(tvBrowseEx, R.drawable.college_ic_unfinish, getString(R.string.college_expired), R.color.college_c_989fad);
                    break;
                }
                default:
                    break;
            }
            wjView.setOnClickListener(
                    (v)-> onQuestionnaireClick(onItemClickListener,v)
            );
            return wjView;
    }
        return null;
    }

    /**
     * Opens the experience page for the node's id in WebActivity; the URL comes from
     * ActionResultUrls.buildActionResultUrl.
     */
    private void openCourseWeb() {
        Intent it1 = new Intent(getActivity(), WebActivity.class);
        it1.putExtra("WEB_URL",  ActionResultUrls.buildActionResultUrl(this.courseDetail.getTrainingNodeId(), null));
        startActivity(it1);
    }

    /**
     * Status 0 opens the paper link and any other status the answer link; if reading the answer
     * link throws, the paper link is used instead. The paper id and title go along as extras.
     */
    private void openQuestionnaire() {
        Intent it = new Intent(getActivity(), WebActivity.class);
        it.putExtra("IS_FROM_WJ",true);
        if (courseDetail.getWjStatus() == 0) {
            it.putExtra("WEB_URL", courseDetail.getWjPaperLnkNew());
        } else {
            try {
                it.putExtra("WEB_URL", courseDetail.getWjAnswerLnkNew());
            } catch (Exception e) {
                e.printStackTrace();
                it.putExtra("WEB_URL", courseDetail.getWjPaperLnkNew());

            }

        }
        it.putExtra("PAPER_ID", courseDetail.getWjPaperId());
        it.putExtra("WEB_TITLE", courseDetail.getWjTitle());
        startActivity(it);
    }

    /**
     * Bounds are set from the drawable's minimum size because setCompoundDrawables draws nothing
     * for a drawable without bounds.
     */
    private void setDrawableText(TextView textView, int drawableId, String text, int textColor) {
        Drawable drawable = getActivity().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(textColor));
    }

    @OnClick(R.id.iv_favorite)
    void onFavoriteClick(View v) {
        // The current favourite flag decides whether to cancel or add. On success the flag and
        // count are changed locally by one instead of reloading, the icon and count colour are
        // redrawn, and a FavoriteEvent is posted for other listeners.
        if (courseDetail.isFavorite()) {
            apiClient.cancelFavoriteCourse(courseId).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>(getActivity(), false) {
                @Override
                public void onSuccess(String body) throws Exception {
                    courseDetail.setFavorite(false);
                    // Example: a count of 5 becomes 4 here, and 5 becomes 6 in the add branch
                    // below.
                    courseDetail.setFavoriteCount(courseDetail.getFavoriteCount() - 1);
                    ivFavorite.setImageDrawable(courseDetail.isFavorite() ? getResources().getDrawable(R.drawable.college_course_detail_like_sel) : getResources()
                            .getDrawable(R.drawable.college_course_detail_like_nor));
                    tvFavoriteCount.setText(String.valueOf(courseDetail.getFavoriteCount()));
                    tvFavoriteCount.setTextColor(courseDetail.isFavorite() ? getResources().getColor(R.color.college_c_415fff) : getResources().getColor(R.color.college_grey));
                    ToastImage.showTipToast(getActivity(), R.string.college_cancel_favorite_success, R.drawable.college_toast_success_icon);
                    EventBus.getDefault().post(new FavoriteEvent());
                }

                @Override
                public void handleError(Throwable t) {
                    super.handleError(t);
                }
            });
        } else {
            apiClient.favoriteCourse(courseId).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>(getActivity(), false) {
                @Override
                public void onSuccess(String body) throws Exception {
                    courseDetail.setFavorite(true);
                    courseDetail.setFavoriteCount(courseDetail.getFavoriteCount() + 1);
                    ivFavorite.setImageDrawable(courseDetail.isFavorite() ? getResources().getDrawable(R.drawable.college_course_detail_like_sel) : getResources()
                            .getDrawable(R.drawable.college_course_detail_like_nor));
                    tvFavoriteCount.setText(String.valueOf(courseDetail.getFavoriteCount()));
                    tvFavoriteCount.setTextColor(courseDetail.isFavorite() ? getResources().getColor(R.color.college_c_415fff) : getResources().getColor(R.color.college_grey));
                    ToastImage.showTipToast(getActivity(), R.string.college_favorite_success, R.drawable.college_toast_success_icon);
                    EventBus.getDefault().post(new FavoriteEvent());
                }

                @Override
                public void handleError(Throwable t) {
                    super.handleError(t);
                }
            });
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_offline_course_detail;
    }

    /**
     * Only btnDo, ivShare and rlSignIn are bound to this handler.
     */
    @OnClick({R.id.btnDo, R.id.ivShare, R.id.rlSignIn})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.ivShare:
                // Records the share action for the course, then shows the share sheet only if one
                // of the two listed packages is installed; otherwise a toast says no app is
                // installed.
                RecordUtils.submitRecord(null, null, 1, null, courseDetail.getId(), 2);
                if (DeviceInfo.getInstance().isAppInstalled(getActivity(), "com.tencent.mm") || (DeviceInfo.getInstance().isAppInstalled(getActivity(), "com.sie.mp"))) {
                    BottomSheetDialogUtils.createShareBottomSheet(getActivity(), new WebLinkSheetListener(getActivity(), courseDetail.getId(), "NODE_DETAIL_FACE", courseDetail.getCoverUrl(), courseDetail.getTitle(), courseDetail.getOutline())).show();
                } else {
                    showToast(R.string.college_no_app_install);
                }
                break;
            // This case and the "ll_wj" case open the same pages as openCourseWeb and
            // openQuestionnaire.
            case R.id.ll_experience: {
                Intent it1 = new Intent(getActivity(), WebActivity.class);
                it1.putExtra("WEB_URL",  ActionResultUrls.buildActionResultUrl(courseDetail.getTrainingNodeId(), null));
                startActivity(it1);
                break;

            }
            case R.id.ll_wj:
                Intent it = new Intent(getActivity(), WebActivity.class);
                it.putExtra("IS_FROM_WJ",true);
                if (courseDetail.getWjStatus() == 0) {
                    it.putExtra("WEB_URL", courseDetail.getWjPaperLnkNew());
                } else {
                    try {
                        it.putExtra("WEB_URL", courseDetail.getWjAnswerLnkNew());
                    } catch (Exception e) {
                        e.printStackTrace();
                        it.putExtra("WEB_URL", courseDetail.getWjPaperLnkNew());
                    }
                }
                it.putExtra("PAPER_ID", courseDetail.getWjPaperId());
                it.putExtra("WEB_TITLE", courseDetail.getWjTitle());
                startActivity(it);
                break;
            case R.id.btnDo:
                // Opens the sheet of sign-ins, experience and questionnaire built by
                // createSignInSheetContent.
                showSignInSheet();
                break;
            case R.id.rlSignIn:
                // A user who is not enrolled gets a confirmation for a single node or a picker for
                // several, and zero nodes do nothing; an enrolled user cancels the enrolment.
                if( courseDetail.getUserEnrollStatus() == 0){
                    if( getEnrollCount()==1 ){
                        showConfirmSheet();
                    }else if (getEnrollCount() > 1){
                        showNodePicker();
                    }
                }else{
                    cancelEnroll(getEnrolledNodeId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the material and tool lists after an attachment download; each adapter is checked
     * because it exists only when its list was non-empty at render time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attachDownloadCompleteEvent(AttachDownloadEvent event){
        LogUtils.debug("TAG","attachDownloadEvent");
        if (materialAdapter != null) {
            materialAdapter.notifyDataSetChanged();
        }
        if (toolAdapter != null) {
            toolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills every section from courseDetail and runs again on each reload. Optional sections are
     * only made visible here and never hidden again, and it ends with updateProjectSection, which
     * needs the same courseDetail.
     */
    private void renderCourseDetail(){
        // Called on every render, including reloads, before any view is filled in.
        registerEventBus();
        if( courseDetail.getCoverUrl()!=null && !courseDetail.getCoverUrl().isEmpty()){
            ((OfflineCourseDetailActivity) getActivity()).flLayout.setVisibility(View.VISIBLE);
            ImageLoadUtils.displayThumbnail(getActivity(), ((OfflineCourseDetailActivity) getActivity()).sdvView, courseDetail.getCoverUrl(), 0, R.drawable.college_bg_cover_course);
        }

        courseTitle.setText(SpanUtils.courseSpanWithRadius(courseDetail.getCourseTypeName(), courseDetail.getTitle(), 13));
        if(hasPermission){
            ivFavorite.setImageDrawable(courseDetail.isFavorite() ? getResources().getDrawable(R.drawable.college_course_detail_like_sel) : getResources()
                    .getDrawable(R.drawable.college_course_detail_like_nor));
            tvFavoriteCount.setText(String.valueOf(courseDetail.getFavoriteCount()));
            tvFavoriteCount.setTextColor(courseDetail.isFavorite() ? getResources().getColor(R.color.college_c_415fff) : getResources().getColor(R.color.college_grey));
        } else{
            // Reduced layout: share and favourite are hidden, a no-permission notice is inserted
            // at index 1 of the host's cover layout, and the teacher is shown as plain text
            // instead of the teacher list.
            ivShare.setVisibility(View.GONE);
            ((View)ivFavorite.getParent()).setVisibility(View.GONE);
            View view = getLayoutInflater().inflate(R.layout.college_view_no_permission, null);
            ((TextView)view.findViewById(R.id.tvNoPermission)).setText(R.string.college_course_no_permission_tips);
            ((OfflineCourseDetailActivity) getActivity()).flLayout.addView(view,1);
            authorName.setVisibility(View.VISIBLE);
            authorName.setText(this.courseDetail.getTeacher());
            llTeacher.setVisibility(View.VISIBLE);
            rvTeacher.setVisibility(View.GONE);
        }

        // The tag is hidden exactly when the source type name is empty, because an empty name
        // never equals the literal and so the second test is always true then. Example: "" hides
        // the tag, and any non-empty name shows it.
        if( TextUtils.isEmpty(courseDetail.getSourceCourseTypeName()) && !"认证".equals(courseDetail.getSourceCourseTypeName()) ){
            tvAuth.setVisibility(View.GONE);
        }else{
            tvAuth.setVisibility(View.VISIBLE);
        }

        tvLearnedCount.setText(TimeUtils.formatCount(getActivity(), courseDetail.getViewCount()));
        // A positive score is shown with a star icon; zero or less shows the no-score text and
        // clears the icon.
        if (courseDetail.getScore() > 0) {
            float score = courseDetail.getScore();
            tvScore.setText(getString(R.string.college_many_score, NumberFormatUtil.formatScore(score)));
            Drawable drawable2 = getResources().getDrawable(R.drawable.course_icon_star);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tvScore.setCompoundDrawables(drawable2, null, null, null);
        } else {
            tvScore.setText(R.string.college_no_score);
            tvScore.setCompoundDrawables(null, null, null, null);
        }
        if(courseDetail.getTagList()!= null && !courseDetail.getTagList().isEmpty()){
            flowTagLayout.setVisibility(View.VISIBLE);
            CourseTagAdapter courseTagAdapter=new CourseTagAdapter(getActivity());
            flowTagLayout.setTagCheckedMode(0);
            flowTagLayout.setAdapter(courseTagAdapter);
            courseTagAdapter.addItems(courseDetail.getTagList());
        }

        // The enrolled node's schedule and place are shown only when the user is enrolled and a
        // node with enroll status 1 exists; if no such node exists, the two lines keep their
        // previous visibility.
        if(courseDetail.getUserEnrollStatus()==1 ){
            //已报名
            if(getEnrolledNode()!=null ){
                tvTeachTime.setText(ScheduleFormatter.formatSchedule(getActivity(), getEnrolledNode()));
                String place = getString(R.string.college_public_report_course_place, getString(R.string.college_sign_in_place),
                        getEnrolledNode().getPlace());
                // The place label is coloured from index 0 to the length of the sign-in-place
                // string, so only that leading label is highlighted.
                tvPlace.setText(
                        PhoneLinkUtils.colorize(place,
                                0,
                                getString(R.string.college_sign_in_place).length(),
                                getResources().getColor(R.color.college_c_ff9b80)
                        )
                );
                tvTeachTime.setVisibility(View.VISIBLE);
                tvPlace.setVisibility(View.VISIBLE);
            }
        }else{
            tvTeachTime.setVisibility(View.GONE);
            tvPlace.setVisibility(View.GONE);
        }

        if(courseDetail.getCompleteCredit()>0){
            // The credit text is formatted with college_many_credit and its first character is
            // removed before display.
            tvDimens.setText( getString(R.string.college_many_credit,NumberFormatUtil.formatScore(courseDetail.getCompleteCredit())).substring(1) );
            tvDimens.setVisibility(View.VISIBLE);
        }else{
            tvDimens.setVisibility(View.GONE);
        }

        if(courseDetail.getSupplierName()!=null && !courseDetail.getSupplierName().isEmpty()){
            llSupplier.setVisibility(View.VISIBLE);
            tvSupplierName.setText(courseDetail.getSupplierName());
        }

        if(courseDetail.getTeacherList()!=null && !courseDetail.getTeacherList().isEmpty()){
            llTeacher.setVisibility(View.VISIBLE);
            NewTeacherBriefAdapter  teacherBeriefAdapter = new NewTeacherBriefAdapter(getActivity());
            teacherBeriefAdapter.setDescMode(1);
            teacherBeriefAdapter.setClickable(true);
            rvTeacher.setAdapter(teacherBeriefAdapter);
            // Horizontal list of teachers; tapping one with teacher id 0 shows an empty-data toast
            // instead of opening the teacher page.
            rvTeacher.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            teacherBeriefAdapter.clearItems();
            teacherBeriefAdapter.addItems(courseDetail.getTeacherList());
            teacherBeriefAdapter.notifyDataSetChanged();
            teacherBeriefAdapter.setOnItemClickListener(new OnItemClickListener<TeacherBrief>() {
                @Override
                public void onItemClick(TeacherBrief body, int position) {
                    if (0L != body.getTeacherId()) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("FLAG_TEACHER_ID", body.getTeacherId());
                        ActivityLauncher.startActivityInPackage(getActivity(), TeacherDetailsActivity.class, bundle);
                    } else {
                        Toast.makeText(getActivity(), R.string.college_empty_data, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if(courseDetail.getIntroduction()!=null && !courseDetail.getIntroduction().isEmpty()){
            llIntroduction.setVisibility(View.VISIBLE);
            tvIntroduction.setText(courseDetail.getIntroduction());
        }
        if(courseDetail.getObjectOriented()!=null && !courseDetail.getObjectOriented().isEmpty()){
            llObjectOriented.setVisibility(View.VISIBLE);
            tvObjectOriented.setText(courseDetail.getObjectOriented());
        }

        if(courseDetail.getTarget()!=null && !courseDetail.getTarget().isEmpty()){
            llTarget.setVisibility(View.VISIBLE);
            tvCourseTarget.setText(courseDetail.getTarget());
        }

        if(courseDetail.getOutline()!=null && !courseDetail.getOutline().isEmpty()){
            llOutline.setVisibility(View.VISIBLE);
            tvCourseOutline.setText(courseDetail.getOutline());
        }

        if(courseDetail.getMaterials()!=null && !courseDetail.getMaterials().isEmpty()){
            llMaterial.setVisibility(View.VISIBLE);
            materialAdapter = new CourseMaterialAdapter(getActivity());
            // Vertical scrolling is turned off so the list lays out fully inside the
            // NestedScrollView and scrolls with the page.
            rvMaterial.setLayoutManager(new LinearLayoutManager(getActivity()){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvMaterial.setAdapter(materialAdapter);
            // The shown name comes from name, then the source file name, then the file name, using
            // the first one that is not empty; audio and video open the player, and any other
            // media type opens the attachment info page.
            materialAdapter.setOnItemClickListener(new OnItemClickListener<Material>() {
                @Override
                public void onItemClick(Material body, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachUrl", body.getFileUrl());
                    if (!TextUtils.isEmpty(body.getName())) {
                        bundle.putString("attachName", body.getName());
                    } else if (!TextUtils.isEmpty(body.getSourceFileName())) {
                        bundle.putString("attachName", body.getSourceFileName());
                    } else {
                        bundle.putString("attachName", body.getFileName());
                    }
                    bundle.putLong("attachSize", body.getFileSize());
                    bundle.putSerializable("FLAG_KEY", body);
                    if (MediaType.valuesOf(body.getMediaType()) == MediaType.AUDIO || MediaType.valuesOf(body.getMediaType()) == MediaType.VIDEO) {
                        ActivityLauncher.startActivityInPackage(getActivity(), PlayActtActivity.class, bundle);
                    } else {
                        ActivityLauncher.startActivityInPackage(getActivity(), AttachInfoActivity.class, bundle);
                    }
                }
            });
            materialAdapter.clearItems();
            materialAdapter.addItems(courseDetail.getMaterials());
            materialAdapter.notifyDataSetChanged();
        }

        if(courseDetail.getLecturerTools()!=null && !courseDetail.getLecturerTools().isEmpty()){
            llTool.setVisibility(View.VISIBLE);
            toolAdapter = new CourseMaterialAdapter(getActivity());
            rvTool.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // renderCourseDetail runs on every reload, so the divider is added only once to keep
            // it from stacking.
            if (rvTool.getItemDecorationCount() == 0) {
                rvTool.addItemDecoration(new RecycleViewDivider(getActivity(), 0, 1, Color.parseColor("#e0e7ec")));
            }
            rvTool.setAdapter(toolAdapter);
            // Same launch rules as the material list, but the name order here is source file name,
            // then file name, then name.
            toolAdapter.setOnItemClickListener(new OnItemClickListener<Material>() {
                @Override
                public void onItemClick(Material body, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachUrl", body.getFileUrl());
                    if (!TextUtils.isEmpty(body.getSourceFileName())) {
                        bundle.putString("attachName", body.getSourceFileName());
                    } else if (!TextUtils.isEmpty(body.getFileName())) {
                        bundle.putString("attachName", body.getFileName());
                    } else {
                        bundle.putString("attachName", body.getName());
                    }
                    bundle.putLong("attachSize", body.getFileSize());
                    bundle.putSerializable("FLAG_KEY", body);
                    if (MediaType.valuesOf(body.getMediaType()) == MediaType.AUDIO || MediaType.valuesOf(body.getMediaType()) == MediaType.VIDEO) {
                        ActivityLauncher.startActivityInPackage(getActivity(), PlayActtActivity.class, bundle);
                    } else {
                        ActivityLauncher.startActivityInPackage(getActivity(), AttachInfoActivity.class, bundle);
                    }
                }
            });
            toolAdapter.clearItems();
            toolAdapter.addItems(courseDetail.getLecturerTools());
            toolAdapter.notifyDataSetChanged();
        }

        updateProjectSection();
    }

    /**
     * Marks the experience as submitted in the local detail, then reloads it from the server
     * without hiding the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void experienceSubmitEvent(ExperienceEvent event){
        LogUtils.debug("TAG","experienceSubmitEvent");
        /**
         *  submit exp  then  change  State to SUBMITTED
         */
        courseDetail.setExperienceStatus(1);
        loadCourseDetail(false);
    }

    /**
     * Reloads the detail after a leave request so the sign rows show the new leave status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void leaveSubmitEvent(LeaveEvent event){
        LogUtils.debug("TAG","leaveSubmitEvent");
        loadCourseDetail(false);
    }

    /**
     * Marks the questionnaire as submitted locally. With a training node the answer is refreshed
     * first, and the reload happens after either success or error; without a node the reload
     * happens at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wjSubmitEvent(WjEvent event) {
        LogUtils.debug("TAG","wjSubmitEvent");
        courseDetail.setWjStatus(1);

        if(trainingNodeId!=null){
            apiClient.refreshQuestionnaireAnswer(courseDetail.getWjPaperId()).compose(ResponseTransformers.<String>responseTransformer()).subscribe(new LoadingSubscriber<String>(getActivity(), false) {

                @Override
                public void onSuccess(String body) throws Exception {
                    loadCourseDetail(false);
                }

                @Override public void handleError(Throwable t) {
                    super.handleError(t);
                    loadCourseDetail(false);
                }
            });
        } else{
            loadCourseDetail(false);
        }
    }

    /**
     * Opens the sign-in dialog for a single sign; its sign-in action starts the QR scan, and its
     * leave action opens the leave request screen for that sign.
     */
    public void showSignInDialog(TrainingNodeSign trainingNodeSign) {

        List<TrainingNodeSign> tempList = new ArrayList<>();
        tempList.add(trainingNodeSign);
        SignInCourseDialog signInCourseDialog = new SignInCourseDialog(getActivity(),tempList);
        signInCourseDialog.setCancel(R.string.college_cancel);
        signInCourseDialog.setSignInClickListener(new SignInCourseDialog.ItemOnClickListener() {
            @Override
            public void onItemClick(int pos,TrainingNodeSign trainingNodeSign) {
                scanQrCode(trainingNodeSign);
            }
        });
        signInCourseDialog.setLeaveClickListener(new SignInCourseDialog.ItemOnClickListener() {
            @Override
            public void onItemClick(int pos,TrainingNodeSign trainingNodeSign) {
                openLeaveRequest(trainingNodeSign);
            }
        });
        signInCourseDialog.show();
    }

    /**
     * Builds the leave request from the sign and the course; the node time is the sign's end time,
     * or the current time when the end time is null. Avatar and name come from the first teacher
     * only, and each is added only when not empty.
     */
    private void openLeaveRequest(TrainingNodeSign trainingNodeSign) {
        Bundle bundle = new Bundle();
        ProjectNode projectNode = new com.vivo.it.college.bean.ProjectNode();
        projectNode.setTitle(trainingNodeSign.getName());
        projectNode.setTrainingNodeId(trainingNodeSign.getTrainingNodeId());
        projectNode.setNodeTime(trainingNodeSign.getEndTime()!=null?trainingNodeSign.getEndTime().getTime():new Date().getTime());
        bundle.putSerializable(ProjectNode.class.getSimpleName(), projectNode);
        bundle.putLong("trainingNodeSignId", trainingNodeSign.getTrainingNodeSignId()); //此次签到id
        // 课程可能没有讲师
        if (this.courseDetail.getTeacherList() != null && !this.courseDetail.getTeacherList().isEmpty()) {
            if( this.courseDetail.getTeacherList().get(0).getAvatar()!=null &&
                    !this.courseDetail.getTeacherList().get(0).getAvatar().isEmpty()){
                bundle.putString("avatar", this.courseDetail.getTeacherList().get(0).getAvatar());
            }
            if(this.courseDetail.getTeacherList().get(0).getTeacherName()!=null &&
                    !this.courseDetail.getTeacherList().get(0).getTeacherName().isEmpty()){
                bundle.putString("teacherName", this.courseDetail.getTeacherList().get(0).getTeacherName());
            }
        }
        if(courseDetail.getStartTime()!= null){
            bundle.putLong("startTime", courseDetail.getStartTime().getTime());
        }

        ActivityLauncher.startActivityInPackage(getActivity(), AskForLeaveActivity.class, bundle);

    }

    /**
     * 签到
     */
    private void showSignInSheet(){

        // This local shadows the field, but createSignInSheet has already stored the same dialog
        // in the field.
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = createSignInSheet();
        bottomSheetDialog.show();
    }
    /**
     * Used when the course has exactly one node; confirming enrols the user in the first node of
     * getNodeEnrollList.
     */
    private void showConfirmSheet(){
        com.google.android.material.bottomsheet.BottomSheetDialog bottomsheetDialog = BottomSheetUtils.createComfirmCourseBottomSheet(getActivity(), courseDetail, new BottomSheetUtils.IBottomeSheetListner() {
            @Override
            public void onSheetClickListner(int pos) {
                enrollNode(courseDetail.getNodeEnrollList().get(0).getTrainingNodeId());
            }
        });
        bottomsheetDialog.show();
    }
    /**
     * Used when the course has more than one node: each node is listed, and choosing one enrols
     * the user in that node and closes the sheet.
     */
    private void showNodePicker( ) {
        BaseListAdapter<OfflineNode, OfflineCoursePlaceAdapter.PublicCoursePlaceHolder> adapter = new OfflineCoursePlaceAdapter(getActivity());
        adapter.addItems(courseDetail.getNodeEnrollList());
        com.google.android.material.bottomsheet.BottomSheetDialog bottomsheetDialog = BottomSheetUtils.createBottomSheet(getActivity(), adapter, 550, 67);
        adapter.setOnItemClickListener(new OnItemClickListener<OfflineNode>() {
            @Override
            public void onItemClick(OfflineNode body, int position) {
                enrollNode(body.getTrainingNodeId());
                bottomsheetDialog.dismiss();
            }
        });
        bottomsheetDialog.show();
    }
    /**
     * Enrols the user in the given node; on success the detail is reloaded without hiding the page
     * and a success toast is shown.
     */
    private void enrollNode(Long trainingNodeId) {
        apiService.agreeFaceCourseEnroll(trainingNodeId).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>() {
            @Override
            public void onSuccess(String body) throws Exception {
                loadCourseDetail(false);
                ToastImage.showTipToast(getActivity(), R.string.college_sign_up_success, R.drawable.college_toast_success_icon);
            }
        });
    }

    /**
     * Returns true, so the enabled text colours in createExperienceView and
     * createQuestionnaireView are used and the click guards let every tap through.
     */
    private boolean canOperate() {
        return true;
    }
}
