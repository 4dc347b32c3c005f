/*
 * Shows the detail page of one offline course, chosen by a training node id from the launching
 * intent, along with its questionnaire and experience buttons. initData reads the id and calls
 * loadCourseDetail. On success that stores the result in courseDetail and calls showCourseDetail,
 * which fills the sections, registers for events and ends with updateActionButtons. courseDetail
 * is the shared state that the click handler and the event handlers read, so they depend on a load
 * having finished. Submitting a questionnaire or experience arrives as an event: the button is
 * updated at once, then the detail is fetched again so the page is redrawn from server data.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.bean.MediaType;
import com.vivo.it.college.bean.OfflineCourseDetail;
import com.vivo.it.college.bean.event.AttachDownloadEvent;
import com.vivo.it.college.bean.event.ExperienceEvent;
import com.vivo.it.college.bean.event.WjEvent;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.adatper.CourseMaterialAdapter;
import com.vivo.it.college.ui.adatper.TeacherSignAdapter;
import com.vivo.it.college.ui.widget.MixtureTextView;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.RecycleViewDivider;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.utils.DateFormatUtils2;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.ActionResultUrls;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.TimeUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.reactivestreams.Subscription;

/**
 * intentExtras, apiService, registerEventBus and the showViewById/hideViewById helpers used below
 * are not declared here and come from BaseActivity or its ancestors.
 */
public class ExpatriateCourseDetailActivity extends BaseActivity {

    @BindView(R.id.course_type)
    TextView courseType;
    @BindView(R.id.course_title)
    MixtureTextView courseTitle;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    @BindView(R.id.course_time)
    TextView courseTime;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_course_target)
    TextView tvCourseTarget;
    @BindView(R.id.ll_target)
    LinearLayout llTarget;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_object_Oriented)
    TextView tvObjectOriented;
    @BindView(R.id.ll_object_Oriented)
    LinearLayout llObjectOriented;

    @BindView(R.id.tv_course_outline)
    TextView tvCourseOutline;
    @BindView(R.id.ll_outline)
    LinearLayout llOutline;
    @BindView(R.id.rv_material)
    RecyclerView rvMaterial;
    @BindView(R.id.ll_material)
    LinearLayout llMaterial;
    @BindView(R.id.tv_wj_end_time)
    TextView tvWjEndTime;
    @BindView(R.id.tv_wj)
    TextView tvWj;
    @BindView(R.id.ll_wj)
    RelativeLayout llWj;
    @BindView(R.id.tv_ex_end_time)
    TextView tvExEndTime;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.ll_experience)
    RelativeLayout llExperience;

    @BindView(R.id.ll_wjExperience)
    LinearLayout llWjExperience;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.emptyTitle)
    TextView emptyTitle;

    /**
     * The last detail returned by the server; it is replaced on every successful reload and stays
     * null until the first one.
     */
    private OfflineCourseDetail courseDetail;

    /**
     * Stays null when the intent carries no "trainingNodeId" extra, and updateActionButtons uses
     * that null to hide the whole action bar.
     */
    private Long trainingNodeId = null;
    /**
     * Created only when a loaded course has materials, so it may stay null for the life of the
     * activity.
     */
    private CourseMaterialAdapter materialAdapter;


    @Override
    int getLayoutId() {
        return R.layout.college_activity_expatriate_course_detail;
    }

    @Override
    public boolean needsWatermark() {
        return true;
    }

    @Override
    void initViews() {
        ButterKnife.bind(this);
        setTitleFromRes(R.string.college_course_detail);

    }

    /**
     * Sets the questionnaire and experience buttons from the two status codes in courseDetail. The
     * status switches run first and the start-time check runs last, so a course that has not
     * started hides both buttons whatever their status. Example: wjStatus 0 and experienceStatus 3
     * with a past start time shows only the questionnaire button with its deadline.
     */
    private void updateActionButtons() {
        if (trainingNodeId == null) {
            llWjExperience.setVisibility(View.GONE);
            return;
        }
        // Both statuses at 3 means neither button would be shown, so the whole container is hidden
        // instead of leaving an empty bar.
        if (3 == courseDetail.getExperienceStatus() && 3 == courseDetail.getWjStatus()) {
            llWjExperience.setVisibility(View.GONE);
            return;
        }
        llWjExperience.setVisibility(View.VISIBLE);
        // Questionnaire button: 0 open, 1 browsable, 2 expired, 3 hidden
        switch (courseDetail.getWjStatus()) {
            case 0: {
                llWj.setVisibility(View.VISIBLE);
                tvWjEndTime.setVisibility(View.VISIBLE);
                // The deadline line is shown only in the open state; every other questionnaire
                // state hides it.
                tvWjEndTime.setText(getString(R.string.college_course_stop_time_tip, DateFormatUtils2.formatChineseMonthDayTime(this, courseDetail.getQuestionnaireEndTime())));
                tvWj.setEnabled(true);
                tvWj.setText(R.string.college_edit_wj);
                // Even an open questionnaire is hidden when there is no paper link to open, since
                // the click handler opens that link for status 0.
                if (courseDetail.getWjPaperLnkNew() == null || courseDetail.getWjPaperLnkNew().isEmpty()) {
                    llWj.setVisibility(View.GONE);
                }
            }
            break;
            case 1: {
                llWj.setVisibility(View.VISIBLE);
                tvWjEndTime.setVisibility(View.GONE);
                tvWj.setEnabled(true);
                llWj.setBackgroundResource(R.drawable.college_selector_bottom_button_bg);
                tvWj.setTextColor(getResources().getColor(R.color.college_c_121732));
                tvWj.setText(R.string.college_browse_wj);
            }
            break;
            case 2: {
                llWj.setVisibility(View.VISIBLE);
                tvWjEndTime.setVisibility(View.GONE);
                // Disabling both the text and its container stops the expired button from reaching
                // onClick.
                tvWj.setEnabled(false);
                llWj.setEnabled(false);
                tvWj.setText(R.string.college_edit_wj_expired);
            }
            break;
            case 3: {
                llWj.setVisibility(View.GONE);
            }
            break;
        }

        // Experience button: 0 open, 1 browsable, 2 expired, 3 hidden, 4 already submitted
        switch (courseDetail.getExperienceStatus()) {
            case 0: {
                llExperience.setVisibility(View.VISIBLE);
                tvExEndTime.setVisibility(View.VISIBLE);
                tvExEndTime.setText(getString(R.string.college_course_stop_time_tip, DateFormatUtils2.formatChineseMonthDayTime(this, courseDetail.getExperienceEndTime())));
                tvExperience.setEnabled(true);
                tvExperience.setText(R.string.college_edit_ex);
                // A training node id of 0 hides the open experience button, because onClick builds
                // the experience URL from that id.
                if (0L == courseDetail.getTrainingNodeId()) {
                    llExperience.setVisibility(View.GONE);
                }
            }
            break;
            case 1: {
                llExperience.setVisibility(View.VISIBLE);
                tvExEndTime.setVisibility(View.GONE);
                tvExperience.setEnabled(true);
                llExperience.setBackgroundResource(R.drawable.college_selector_bottom_button_bg);
                tvExperience.setTextColor(getResources().getColor(R.color.college_c_121732));
                tvExperience.setText(R.string.college_browse_ex);
            }
            break;
            case 2: {
                llExperience.setVisibility(View.VISIBLE);
                tvExEndTime.setVisibility(View.GONE);
                tvExperience.setEnabled(false);
                llExperience.setEnabled(false);
                tvExperience.setText(R.string.college_edit_ex_expired);
            }
            break;
            case 3: {
                llExperience.setVisibility(View.GONE);
            }
            break;
            case 4: {
                llExperience.setVisibility(View.VISIBLE);
                tvExEndTime.setVisibility(View.GONE);
                tvExperience.setEnabled(false);
                llExperience.setEnabled(false);
                tvExperience.setText(R.string.college_has_submit);
            }
            break;
        }
        // Compares the course start with the device clock, in milliseconds.
        if (courseDetail.getStartTime().getTime() > System.currentTimeMillis()) {
            llExperience.setVisibility(View.GONE);
            llWj.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the detail for trainingNodeId, which may be null here, and hides the scroll view
     * while the request runs. Success shows the page; failure shows an empty-state message for the
     * two recognised error kinds. It is called again after each submit event, so every call
     * redraws the page from a fresh result.
     */
    private void loadCourseDetail() {
        ApiClients.getLogApi().getOfflineCourseDetail(trainingNodeId)
                .compose(ResponseTransformers.<OfflineCourseDetail>responseTransformer())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        hideViewById(R.id.scrollView);
                    }
                })
                .subscribe(new LoadingSubscriber<OfflineCourseDetail>(this, true) {
                    @Override
                    public void handleError(Throwable e) {
                        // The scroll view is shown first and then hidden again for the two
                        // recognised errors, so any other error leaves the previous content
                        // visible.
                        showViewById(R.id.scrollView);
                        if (e instanceof NoDataException) {
                            scrollView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyTitle.setVisibility(View.VISIBLE);
                            emptyTitle.setText(R.string.college_course_load_error);
                        } else {
                            // Only a LearningException with code 2000 gets the "load failed" text;
                            // other codes fall through to the default handling without changing
                            // the empty view.
                            if (e instanceof LearningException && ((LearningException) e).getCode() == 2000) {
                                scrollView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyTitle.setVisibility(View.VISIBLE);
                                emptyTitle.setText(R.string.college_course_load_faild);
                            }
                        }
                        // Runs after the view changes, so LoadingSubscriber's own error handling
                        // applies in every branch.
                        super.handleError(e);
                    }

                    @Override
                    public void onSuccess(OfflineCourseDetail curriculum) throws Exception {
                        showViewById(R.id.scrollView);
                        courseDetail = curriculum;

                        // A null body after a successful response shows a warning toast and leaves
                        // the fields as they were.
                        if (courseDetail != null) {
                            showCourseDetail();
                        } else {
                            ToastImage.showTipToast(ExpatriateCourseDetailActivity.this, R.string.college_course_load_error, R.drawable.college_toast_warning_icon);
                        }
                    }
                });
    }

    /**
     * Fills every section from courseDetail, which must already be set. Optional text sections are
     * made visible only when their text is non-empty; otherwise they keep the visibility the
     * layout gives them. It can run more than once, because each submit event triggers a reload.
     */
    private void showCourseDetail() {
        // Registration happens only after courseDetail is set; the submit handlers below
        // dereference it.
        registerEventBus();
        courseType.setText(courseDetail.getCourseTypeName());
        // Only course types 30 and 31 get a background here; any other type keeps the layout's
        // default.
        switch (courseDetail.getCourseType()) {
            case 30: {
                courseType.setBackground(getResources().getDrawable(R.drawable.college_bg_forum_type));
                break;
            }
            case 31: {
                courseType.setBackground(getResources().getDrawable(R.drawable.college_bg_forum_type));
                break;
            }
        }


        courseTitle.setTextTypeFace(Typeface.DEFAULT_BOLD);
        courseTitle.setText("  " + courseDetail.getTitle());
        if (courseDetail.getSubTitle() != null && !courseDetail.getSubTitle().isEmpty()) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(courseDetail.getSubTitle());
        }

        TeacherSignAdapter adapter = new TeacherSignAdapter(this, false);

        // Turning off vertical scrolling lets the list lay out at full height inside the
        // NestedScrollView, so it scrolls with the page.
        rvTeacher.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter.setClickable(false);
        adapter.setDecorationVisible(false);
        rvTeacher.setAdapter(adapter);
        // Clearing before adding makes a reload replace the teacher list rather than append to it.
        adapter.clearItems();
        adapter.addItems(courseDetail.getTeacherList());
        adapter.notifyDataSetChanged();

        // Produces "<start–end range> (<duration>)", both parts computed from the same start and
        // end times.
        courseTime.setText(TimeUtils.formatDateRangeWithSeconds(this, courseDetail.getStartTime(), courseDetail.getEndTime())
                + " (" + TimeUtils.formatDurationBetween(this, courseDetail.getStartTime(), courseDetail.getEndTime()) + ")");

        tvPlace.setText(courseDetail.getPlace());

        if (courseDetail.getIntroduction() != null && !courseDetail.getIntroduction().isEmpty()) {
            llIntroduction.setVisibility(View.VISIBLE);
            tvIntroduction.setText(courseDetail.getIntroduction());
        }
        if (courseDetail.getObjectOriented() != null && !courseDetail.getObjectOriented().isEmpty()) {
            llObjectOriented.setVisibility(View.VISIBLE);
            tvObjectOriented.setText(courseDetail.getObjectOriented());
        }

        if (courseDetail.getTarget() != null && !courseDetail.getTarget().isEmpty()) {
            llTarget.setVisibility(View.VISIBLE);
            tvCourseTarget.setText(courseDetail.getTarget());
        }

        if (courseDetail.getOutline() != null && !courseDetail.getOutline().isEmpty()) {
            llOutline.setVisibility(View.VISIBLE);
            tvCourseOutline.setText(courseDetail.getOutline());
        }
        if (courseDetail.getMaterials() != null && !courseDetail.getMaterials().isEmpty()) {
            llMaterial.setVisibility(View.VISIBLE);
            materialAdapter = new CourseMaterialAdapter(this);
            rvMaterial.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The divider is added only on the first showCourseDetail call that has materials.
            if (rvMaterial.getItemDecorationCount() == 0) {
                rvMaterial.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#e0e7ec")));
            }
            rvMaterial.setAdapter(materialAdapter);
            //文件点击查看 附件
            materialAdapter.setOnItemClickListener(new OnItemClickListener<Material>() {
                @Override
                public void onItemClick(Material material, int pos) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachUrl", material.getFileUrl());
                    // The display name falls back in order: source file name, then file name, then
                    // name. Example: an empty source name with file name "a.pdf" gives "a.pdf".
                    if (!TextUtils.isEmpty(material.getSourceFileName())) {
                        bundle.putString("attachName", material.getSourceFileName());
                    } else if (!TextUtils.isEmpty(material.getFileName())) {
                        bundle.putString("attachName", material.getFileName());
                    } else {
                        bundle.putString("attachName", material.getName());
                    }
                    bundle.putLong("attachSize", material.getFileSize());
                    bundle.putSerializable("FLAG_KEY", material);
                    // Audio and video go to the player screen; every other media type goes to the
                    // attachment info screen with the same bundle.
                    if (MediaType.valuesOf(material.getMediaType()) == MediaType.AUDIO || MediaType.valuesOf(material.getMediaType()) == MediaType.VIDEO) {
                        ActivityLauncher.startActivityInPackage(ExpatriateCourseDetailActivity.this,PlayActtActivity.class, bundle);
                    } else {
                        ActivityLauncher.startActivityInPackage(ExpatriateCourseDetailActivity.this,AttachInfoActivity.class, bundle);
                    }
                }
            });
            materialAdapter.clearItems();
            materialAdapter.addItems(courseDetail.getMaterials());
            materialAdapter.notifyDataSetChanged();
        }

        // Runs last because it reads statuses and times from the courseDetail just shown.
        updateActionButtons();
    }


    /**
     * ThreadMode.MAIN handler. Refreshes download state shown in the material list. Does nothing
     * until materialAdapter is created, which happens only when the course has materials.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attachDownloadCompleteEvent(AttachDownloadEvent event) {
        LogUtils.debug("TAG", "attachDownloadEvent");
        if (materialAdapter != null) {
            materialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the experience as browsable locally so the button changes at once, then reloads so the
     * server state replaces the local guess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void experienceSubmitEvent(ExperienceEvent event) {
        LogUtils.debug("TAG", "experienceSubmitEvent");
        courseDetail.setExperienceStatus(1);
        tvExEndTime.setVisibility(View.GONE);
        llExperience.setBackgroundResource(R.drawable.college_selector_bottom_button_bg);
        tvExperience.setTextColor(getResources().getColor(R.color.college_c_121732));
        tvExperience.setText(R.string.college_browse_ex);

        loadCourseDetail();
    }

    @Override
    void initData() {
        // The key check matters because Bundle.getLong returns 0 for a missing key; without it
        // trainingNodeId would never be null.
        if (intentExtras.containsKey("trainingNodeId")) {
            trainingNodeId = intentExtras.getLong("trainingNodeId");
        }
        loadCourseDetail();
    }

    @OnClick({R.id.ll_experience, R.id.ll_wj})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wj: {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("IS_FROM_WJ", true);
                // Status 0 opens the blank questionnaire paper; any other status opens the answer
                // link. If reading the answer link throws, it falls back to the paper link.
                if (courseDetail.getWjStatus() == 0) {
                    intent.putExtra("WEB_URL", courseDetail.getWjPaperLnkNew());
                } else {
                    try {
                        intent.putExtra("WEB_URL", courseDetail.getWjAnswerLnkNew());
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.putExtra("WEB_URL", courseDetail.getWjPaperLnkNew());
                    }
                }
                intent.putExtra("PAPER_ID", courseDetail.getWjPaperId());
                intent.putExtra("WEB_TITLE", courseDetail.getWjTitle());
                startActivity(intent);

                break;
            }
            case R.id.ll_experience: {
                Intent intent = new Intent(this, WebActivity.class);
                // The experience page URL is built only from the course's training node id; the
                // second argument is passed as null.
                intent.putExtra("WEB_URL", ActionResultUrls.buildActionResultUrl(courseDetail.getTrainingNodeId(), null));
                startActivity(intent);

                break;
            }
        }

    }

    /**
     * Marks the questionnaire as browsable locally, then reloads the detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wjSubmitEvent(WjEvent event) {
        LogUtils.debug("TAG", "wjSubmitEvent");
        courseDetail.setWjStatus(1);
        tvWjEndTime.setVisibility(View.GONE);
        llWj.setBackgroundResource(R.drawable.college_selector_bottom_button_bg);
        tvWj.setTextColor(getResources().getColor(R.color.college_c_121732));
        tvWj.setText(R.string.college_browse_wj);


        // With a training node id, the server is first asked to refresh the answer for this paper.
        // The reload runs on both success and error, so the page is resynced either way.
        if (trainingNodeId != null) {
            apiService.refreshQuestionnaireAnswer(courseDetail.getWjPaperId())
                    .compose(ResponseTransformers.<String>responseTransformer())
                    .subscribe(new LoadingSubscriber<String>(this, false) {
                        @Override
                        public void handleError(Throwable e) {
                            super.handleError(e);
                            loadCourseDetail();
                        }

                        @Override
                        public void onSuccess(String s) throws Exception {
                            loadCourseDetail();
                        }
                    });

        } else {
            loadCourseDetail();
        }
    }

}
