/*
 * Loads one public course's details by the id in the launch extras, fills the detail layout from
 * them, and runs the course's sign-up, QR sign-in and sign-out, reflection and questionnaire
 * actions. initData fetches the detail, stores it in courseDetail and calls bindCourseDetail.
 * bindCourseDetail fills each section and ends with refreshSignButtons, which picks the action row
 * from the status fields. Sign-up, sign-in and cancel call the server and then reloadCourseDetail,
 * which fetches and binds again. Click handlers and event subscribers read courseDetail without a
 * null check, so they rely on a load having already set it.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.bean.MediaType;
import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.bean.TeacherBrief;
import com.vivo.it.college.bean.TeachingPlace;
import com.vivo.it.college.bean.event.AttachDownloadEvent;
import com.vivo.it.college.bean.event.ExperienceEvent;
import com.vivo.it.college.bean.event.UpdateListEvent;
import com.vivo.it.college.bean.event.WjEvent;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.bean.exception.NoPermissionException;
import com.vivo.it.college.bean.exception.TipsException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.CourseMaterialAdapter;
import com.vivo.it.college.ui.adatper.CourseTagAdapter;
import com.vivo.it.college.ui.adatper.KnowledgeAdapter;
import com.vivo.it.college.ui.adatper.NewTeacherBriefAdapter;
import com.vivo.it.college.ui.adatper.PublicCoursePlaceAdapter;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;
import com.vivo.it.college.ui.widget.BottomSheetUtils;
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.RecycleViewDivider;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.utils.ActionResultUrls;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.DateFormatUtils2;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.PhoneLinkUtils;
import com.vivo.it.college.utils.RecordUtils;
import com.vivo.it.college.utils.SpanUtils;
import com.vivo.it.college.utils.TimeUtils;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

import share.sheet.WebLinkSheetListener;

/**
 * 公开课详情页
 */

public class PublicCourseDetailActivity extends BaseActivity {
    /**
     * Empty-state views. The first load shows them in place of scrollView when it fails with
     * NoDataException or TipsException.
     */
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.emptyImage)
    public ImageView emptyImage;
    @BindView(R.id.emptyTitle)
    TextView emptyTitle;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.sdvView)
    public SimpleDraweeView sdvView;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.course_title)
    TextView courseTitle;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.tvCourseSerise)
    TextView tvCourseSerise;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.rbBar)
    RatingBar rbBar;
    @BindView(R.id.flowTagLayout)
    FlowTagLayout flowTagLayout;
    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    @BindView(R.id.course_time)
    TextView courseTime;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.rvRelativeCourse)
    RecyclerView rvRelativeCourse;
    @BindView(R.id.tvRelativeCourseTitle)
    TextView tvRelativeCourseTitle;

    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;

    @BindView(R.id.ll_object_Oriented)
    LinearLayout llObjectOriented;
    @BindView(R.id.tv_object_Oriented)
    TextView tvObjectOriented;

    @BindView(R.id.ll_target)
    LinearLayout llTarget;
    @BindView(R.id.tv_course_target)
    TextView tvCourseTarget;
    @BindView(R.id.ll_outline)
    LinearLayout llOutline;
    @BindView(R.id.tv_course_outline)
    TextView tvCourseOutline;
    @BindView(R.id.tvTeacher)
    TextView tvTeacher;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @BindView(R.id.ll_material)
    LinearLayout llMaterial;
    @BindView(R.id.rv_material)
    RecyclerView rvMaterial;
    /**
     * llSign holds the sign-up and sign-in rows, and llWjExperience holds the reflection and
     * questionnaire rows. When sign-out status is 1, refreshSignButtons hides the first and shows
     * the second. Otherwise it changes only llSign and its children.
     */
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.ll_wjExperience)
    LinearLayout llWjExperience;
    /**
     * Bound to R.id.ll_sign_up, the same id onClick handles for both sign-up and cancelling a
     * sign-up.
     */
    @BindView(R.id.ll_sign_up)
    RelativeLayout rlSignUp;
    @BindView(R.id.rl_sign_in)
    RelativeLayout rlSignIn;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.ll_experience)
    RelativeLayout llExperience;
    @BindView(R.id.ll_wj)
    RelativeLayout llWj;
    @BindView(R.id.tv_wj)
    TextView tvWj;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_ex_end_time)
    TextView tvExEndTime;
    @BindView(R.id.tv_wj_end_time)
    TextView tvWjEndTime;
    /**
     * Its label switches between the sign-up text and the cancel-sign-up text, following the
     * isSignUp state in refreshSignButtons and cancelSignUp.
     */
    @BindView(R.id.tv_sign_up)
    TextView btnSignUp;
    @BindView(R.id.tv_sign_in)
    TextView btnSignIn;
    @BindView(R.id.tvMaterialCount)
    TextView tvMaterialCount;
    @BindView(R.id.ivMaterialRight)
    ImageView ivMaterialRight;
    /**
     * The selected state of this title row is the expanded flag for the material list. When it is
     * selected the full list is shown; when it is not and there are four or more materials, only
     * the first three are shown.
     */
    @BindView(R.id.llMaterialTitle)
    LinearLayout llMaterialTitle;

    /**
     * Starts from the FLAG_IS_FINISH extra and is replaced on the first successful load whenever
     * the course has an end time. refreshSignButtons uses it to choose between its active and
     * finished branches.
     */
    private boolean isFinished = false;
    /**
     * Read from the FLAG_SEARCH extra as a nullable Integer and passed unchanged to
     * RecordUtils.submitRecord when the page is opened.
     */
    Integer searchType;
    /**
     * Latest detail from the server, replaced on every load and reload. The status setters called
     * on it let buttons change before a reload returns.
     */
    private PublicCourseDetail courseDetail;
    /**
     * Created in bindCourseDetail only when the course has materials, otherwise null. For that
     * reason the download event checks it for null, and the toggle listener that uses it is only
     * attached once it exists.
     */
    private CourseMaterialAdapter materialAdapter;

    /**
     * Read from the "courseId" extra; Bundle.getLong yields 0 when the key is absent. Every
     * request except sign-in and sign-out uses this id.
     */
    private long courseId;

    /**
     * Set to false only when the detail had to be fetched through the upload API after a
     * NoPermissionException. It hides ivShare and is never set back to true.
     */
    private boolean shareEnabled = true;

    @Override
    public boolean needsWatermark() {
        return true;
    }

    @Override
    public boolean needsSecureFlag() {
        return true;
    }

    /**
     * Signs the user up at the chosen place. On success it marks the local detail as signed up,
     * reloads so every section reflects the new state, shows a toast, and posts an UpdateListEvent
     * addressed by TrainingEntrollListActivity's class name.
     */
    private void signUpAtPlace(long placeId) {
        apiService.signUpPublicCourse(courseId, placeId)
                .compose(
                        ResponseTransformers.responseTransformer()
                )
                .subscribe(new LoadingSubscriber<String>(this, true) {
                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                    }

                    @Override
                    public void onSuccess(String s) throws Exception {
                        courseDetail.setIsSignUp(1);
                        reloadCourseDetail();
                        ToastImage.showTipToast(PublicCourseDetailActivity.this, R.string.college_sign_up_success, R.drawable.college_toast_success_icon);
                        EventBus.getDefault().post(new UpdateListEvent(TrainingEntrollListActivity.class.getName()));
                    }
                });

    }

    /**
     * Returns without showing anything when there are no places. Otherwise it lists the places in
     * a bottom sheet; tapping one signs up at that place's id and dismisses the sheet. Only the
     * sign-up click calls this, right after it has stored a freshly fetched place list in
     * courseDetail.
     */
    private void showPlaceSheet() {
        if (courseDetail.getPlaceList() == null || courseDetail.getPlaceList().isEmpty()) {
            return;
        }
        final BaseListAdapter<TeachingPlace, PublicCoursePlaceAdapter.PublicCoursePlaceHolder> adapter = new PublicCoursePlaceAdapter(this);
        adapter.addItems(courseDetail.getPlaceList());
        final BottomSheetDialog bottomSheet = BottomSheetUtils.createBottomSheet(this, adapter, 550, 67);
        adapter.setOnItemClickListener(new OnItemClickListener<TeachingPlace>() {
            @Override
            public void onItemClick(TeachingPlace bean, int position) {
                signUpAtPlace(bean.getId());
                bottomSheet.dismiss();
            }
        });
        bottomSheet.show();
    }

    /**
     * Sends the scanned code with the detail's own id. Error codes 3043 and 3044 from a
     * LearningException trigger a reload after the base error handling, so the buttons follow the
     * server's current state. On success the sign-in flag, button label and sign-up row change at
     * once, before the reload rebinds everything, and the server's message string is shown in the
     * toast.
     */
    private void signIn(String code) {
        apiService.signInByCode(courseDetail.getId(), code)
                .compose(
                        ResponseTransformers.responseTransformer()
                )
                .subscribe(new LoadingSubscriber<String>(this, true) {
                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                        if (t instanceof LearningException) {
                            LearningException exception = (LearningException) t;
                            if (exception.getCode() == 3043 || exception.getCode() == 3044) {
                                reloadCourseDetail();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String s) throws Exception {
                        courseDetail.setIsSignIn(1);
                        btnSignIn.setText(R.string.college_sign_out);
                        rlSignUp.setVisibility(View.GONE);
                        reloadCourseDetail();
                        ToastImage.showTipToast(PublicCourseDetailActivity.this, s, R.drawable.college_toast_success_icon);
                    }
                });

    }

    /**
     * Unlike sign-in, a successful sign-out does not reload. It sets signOutStatus to 1 and reruns
     * refreshSignButtons, whose first branch then hides llSign and shows the reflection and
     * questionnaire row.
     */
    private void signOut(String code) {
        apiService.signOut(courseDetail.getId(), code)
                .compose(
                        ResponseTransformers.responseTransformer()
                )
                .subscribe(new LoadingSubscriber<String>(this, true) {
                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                    }

                    @Override
                    public void onSuccess(String s) throws Exception {
                        courseDetail.setSignOutStatus(1);
                        refreshSignButtons();
                        ToastImage.showTipToast(PublicCourseDetailActivity.this, s, R.drawable.college_toast_success_icon);
                    }
                });

    }

    /**
     * Fetches the detail again through apiService, while the first load uses courseApi. The
     * response replaces courseDetail, and only a non-null one is bound again. No handleError
     * override is given here, so failures go to LoadingSubscriber's default handling.
     */
    private void reloadCourseDetail() {
        apiService.getPublicCourseDetail(courseId)
                .compose(
                        ResponseTransformers.responseTransformer()
                )
                .subscribe(new LoadingSubscriber<PublicCourseDetail>(this, false) {
                    @Override
                    public void onSuccess(PublicCourseDetail publicCourseDetail) throws Exception {
                        courseDetail = publicCourseDetail;
                        if (courseDetail != null) {
                            bindCourseDetail();
                        }
                    }
                });

    }

    /**
     * Fills every section from courseDetail and may run many times, once per load or reload.
     * Because it is the only caller of registerEventBus, that call always happens after
     * courseDetail holds a non-null detail.
     */
    private void bindCourseDetail() {
        registerEventBus();

        ImageLoadUtils.displayImageWithSmallRadius(this, sdvView, courseDetail.getCoverUrl(), R.drawable.college_bg_cover_course);
        // Each series value from 1 to 8 puts a matching icon span in front of the title; 4 and 6
        // share the same drawable. Any other value shows the plain title.
        if (courseDetail.getCourseSeries() == 1) {
            courseTitle.setText(SpanUtils.iconSpan(this, R.drawable.college_ic_course_type_vcan, courseDetail.getTitle()));
        } else if (courseDetail.getCourseSeries() == 2) {
            courseTitle.setText(SpanUtils.iconSpan(this, R.drawable.college_ic_course_type_dalao, courseDetail.getTitle()));
        } else if (courseDetail.getCourseSeries() == 3) {
            courseTitle.setText(SpanUtils.iconSpan(this, R.drawable.college_ic_course_type_big_class, courseDetail.getTitle()));
        } else if (courseDetail.getCourseSeries() == 4) {
            courseTitle.setText(SpanUtils.iconSpan(this, R.drawable.college_ic_cousetype_a_little, courseDetail.getTitle()));
        } else if (courseDetail.getCourseSeries() == 5) {
            courseTitle.setText(SpanUtils.iconSpan(this, R.drawable.college_ic_course_type_app_hall, courseDetail.getTitle()));
        } else if (courseDetail.getCourseSeries() == 6) {
            courseTitle.setText(SpanUtils.iconSpan(this, R.drawable.college_ic_cousetype_a_little, courseDetail.getTitle()));
        } else if (courseDetail.getCourseSeries() == 8) {
            courseTitle.setText(SpanUtils.iconSpan(this, R.drawable.college_deparment_public_course, courseDetail.getTitle()));
        } else if (courseDetail.getCourseSeries() == 7) {
            courseTitle.setText(SpanUtils.iconSpan(this, R.drawable.college_area_public_course, courseDetail.getTitle()));
        } else {
            courseTitle.setText(courseDetail.getTitle());
        }
        // Only ever made visible here. An empty subtitle leaves the view at whatever visibility it
        // already has.
        if (courseDetail.getSubTitle() != null && !courseDetail.getSubTitle().isEmpty()) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(courseDetail.getSubTitle());
        }
        // The duration is in seconds and is scaled to milliseconds as an offset from Date(0). For
        // example, 5400 gives Date(0) to Date(5400000), a 90-minute span handed to
        // formatDurationBetween.
        duration.setText(getString(R.string.college_course_duration, TimeUtils.formatDurationBetween(this, new Date(0L), new Date(courseDetail.getDuration() * 1000L))));
        // An empty series text falls back to the none-data string inside the same formatted label.
        tvCourseSerise.setText(getString(R.string.college_public_course_serise, TextUtils.isEmpty(courseDetail.getCourseSeriesTxt()) ? getString(R.string.college_none_data) : courseDetail.getCourseSeriesTxt()));
        // A positive score fills both the number and the stars. A score of zero or below hides
        // both.
        if (courseDetail.getScore() > 0) {
            tvScore.setText(NumberFormatUtil.formatScore(courseDetail.getScore()));
            rbBar.setRating(courseDetail.getScore());
        } else {
            tvScore.setVisibility(View.GONE);
            rbBar.setVisibility(View.GONE);
        }
        // The adapter is attached before its items are added, and the tag row is shown only when
        // the list is non-empty.
        if (courseDetail.getTagList() != null && !courseDetail.getTagList().isEmpty()) {
            flowTagLayout.setVisibility(View.VISIBLE);
            CourseTagAdapter tagAdapter = new CourseTagAdapter(this);
            flowTagLayout.setTagCheckedMode(0);
            flowTagLayout.setAdapter(tagAdapter);
            tagAdapter.addItems(courseDetail.getTagList());
        }
        // The teacher label and the name are joined by a newline, so the name sits on its own
        // line.
        if (TextUtils.isEmpty(courseDetail.getTeacher())) {
            tvTeacher.setVisibility(View.GONE);
        } else {
            tvTeacher.setVisibility(View.VISIBLE);
            tvTeacher.setText(getString(R.string.college_teacher_flag) + "\n" + courseDetail.getTeacher());
        }
        // Both ends must exist. The text is the date range followed by the computed length in
        // parentheses; if either end is missing the row is hidden.
        if (courseDetail.getTeachTime() != null && courseDetail.getTeachEndTime() != null) {
            courseTime.setText(TimeUtils.formatDateRangeWithSeconds(this, courseDetail.getTeachTime(), courseDetail.getTeachEndTime()) + " (" + TimeUtils.formatDurationBetween(this, courseDetail.getTeachTime(), courseDetail.getTeachEndTime()) + ")");
        } else {
            courseTime.setVisibility(View.GONE);
        }
        if (courseDetail.getPlaceList() != null && !courseDetail.getPlaceList().isEmpty()) {
            String signPlace = null;
            String appPlace = courseDetail.getAppPlace();
            // signPlace is overwritten on every match, so when several places have isSignUp 1, the
            // last one in the list is shown.
            for (TeachingPlace item : courseDetail.getPlaceList()) {
                if (item.getIsOnScene() == 1) {
                    getString(R.string.college_public_course_place_1, getString(R.string.college_course_secen), item.getArea() + "(" + item.getPlace() + ")");
                }
                if (item.getIsSignUp() == 1) {
                    signPlace = getString(R.string.college_public_report_course_place, getString(R.string.college_sign_in_place), item.getArea() + "(" + item.getPlace() + ")");
                }
            }
            // A signed-up place takes priority and has its first characters colored, as many as
            // the sign-in-place label has. Without one, appPlace is used; if both are empty,
            // tvPlace is left unchanged.
            if (!TextUtils.isEmpty(signPlace)) {
                SpannableString spannableString = PhoneLinkUtils.colorize(
                        signPlace,
                        0,
                        getString(R.string.college_sign_in_place).length(),
                        getResources().getColor(R.color.college_c_ff9b80));
                tvPlace.setText(spannableString);
            } else if (!TextUtils.isEmpty(appPlace)) {
                SpannableString spannableString = PhoneLinkUtils.colorize(
                        appPlace,
                        0,
                        0,
                        getResources().getColor(R.color.college_c_ff9b80));
                tvPlace.setText(spannableString);
            }
        } else {
            tvPlace.setVisibility(View.GONE);
        }
        // The related-course section depends only on getRelativeCourseId being non-null. When it
        // is, the section shows the single online course returned by getOnlinePublicCourse.
        if (courseDetail.getRelativeCourseId() == null) {
            rvRelativeCourse.setVisibility(View.GONE);
            tvRelativeCourseTitle.setVisibility(View.GONE);
        } else {
            rvRelativeCourse.setVisibility(View.VISIBLE);
            tvRelativeCourseTitle.setVisibility(View.VISIBLE);
            Course course=courseDetail.getOnlinePublicCourse();
            // Vertical scrolling is turned off so the list does not scroll on its own inside the
            // NestedScrollView and instead moves with the page.
            rvRelativeCourse.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            KnowledgeAdapter adapter = new KnowledgeAdapter(this);
            rvRelativeCourse.setAdapter(adapter);
            adapter.addItem(course);
            adapter.notifyDataSetChanged();

        }
        if (courseDetail.getTeacherList() != null && !courseDetail.getTeacherList().isEmpty()) {
            llTeacher.setVisibility(View.VISIBLE);
            NewTeacherBriefAdapter adapter = new NewTeacherBriefAdapter(this);
            rvTeacher.setAdapter(adapter);
            adapter.setDescMode(0);
            adapter.setClickable(true);
            rvTeacher.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapter.clearItems();
            adapter.addItems(courseDetail.getTeacherList());
            adapter.notifyDataSetChanged();
            // A zero teacher id opens nothing and shows the empty-data toast. Any other id is
            // passed as FLAG_TEACHER_ID to TeacherDetailsActivity.
            adapter.setOnItemClickListener(new OnItemClickListener<TeacherBrief>() {
                @Override
                public void onItemClick(TeacherBrief teacherBrief, int position) {
                    //跳转的教师
                    if (0 != teacherBrief.getTeacherId()) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("FLAG_TEACHER_ID", teacherBrief.getTeacherId());
                        ActivityLauncher.startActivityInPackage(PublicCourseDetailActivity.this, TeacherDetailsActivity.class, bundle);
                    } else {
                        Toast.makeText(PublicCourseDetailActivity.this, R.string.college_empty_data, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // The introduction, audience, target and outline sections follow the same rule: each is
        // shown only when its text is non-null and non-empty.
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
            // A new adapter is built on every bind, which replaces the one the download event and
            // the toggle use.
            materialAdapter = new CourseMaterialAdapter(this);
            rvMaterial.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The divider is added only when the list has no decoration yet, so repeated binds
            // after reloads do not stack dividers.
            if (rvMaterial.getItemDecorationCount() == 0) {
                rvMaterial.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#e0e7ec")));
            }
            rvMaterial.setAdapter(materialAdapter);
            materialAdapter.setOnItemClickListener(new OnItemClickListener<Material>() {
                @Override
                public void onItemClick(Material bean, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachUrl", bean.getFileUrl());
                    // The attachment name comes from the source file name, then the file name,
                    // then the material's name, whichever is first non-empty.
                    if (!TextUtils.isEmpty(bean.getSourceFileName())) {
                        bundle.putString("attachName", bean.getSourceFileName());
                    } else if (!TextUtils.isEmpty(bean.getFileName())) {
                        bundle.putString("attachName", bean.getFileName());
                    } else {
                        bundle.putString("attachName", bean.getName());
                    }
                    bundle.putLong("attachSize", bean.getFileSize());
                    bundle.putSerializable("FLAG_KEY", bean);
                    // Audio and video, as mapped by MediaType.valuesOf, open PlayActtActivity;
                    // every other type opens AttachInfoActivity, with the same bundle in both
                    // cases.
                    if (MediaType.valuesOf(bean.getMediaType()) == MediaType.AUDIO || MediaType.valuesOf(bean.getMediaType()) == MediaType.VIDEO) {
                        ActivityLauncher.startActivityInPackage(PublicCourseDetailActivity.this, PlayActtActivity.class, bundle);
                    } else {
                        ActivityLauncher.startActivityInPackage(PublicCourseDetailActivity.this, AttachInfoActivity.class, bundle);
                    }
                }
            });
            materialAdapter.clearItems();
            // When fewer than four materials exist, or the title row is selected, the whole list
            // is shown; otherwise subList(0, 3) shows items 0 to 2. For example, six materials
            // show three while collapsed and six while expanded.
            materialAdapter.addItems(courseDetail.getMaterials().size() < 4 || llMaterialTitle.isSelected() ? courseDetail.getMaterials() : courseDetail.getMaterials().subList(0, 3));
            materialAdapter.notifyDataSetChanged();
            // The count label and arrow are hidden when there are fewer than five materials. With
            // five or more, they keep the visibility set in the layout.
            if (courseDetail.getMaterials() != null && courseDetail.getMaterials().size() < 5) {
                tvMaterialCount.setVisibility(View.GONE);
                ivMaterialRight.setVisibility(View.GONE);
            }
            llMaterialTitle.setOnClickListener(view -> {
                toggleMaterialList(view);
            });
        }
        if (!shareEnabled) {
            ivShare.setVisibility(View.GONE);
        }
        // Runs last so the action row is decided from the detail that was just bound.
        refreshSignButtons();
    }

    /**
     * On success it clears the local sign-up flag, restores the sign-up label, and shows the
     * sign-up deadline from getSignUpEndTime as epoch milliseconds. It also hides the sign-in row,
     * then reloads and notifies the enrolment list in the same way sign-up does.
     */
    private void cancelSignUp() {
        apiService.cancelPublicCourseSignUp(courseId)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, true) {
                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                    }

                    @Override
                    public void onSuccess(String s) throws Exception {
                        courseDetail.setIsSignUp(0);
                        btnSignUp.setText(R.string.college_course_sign_up);
                        tvEndTime.setVisibility(View.VISIBLE);
                        tvEndTime.setText(getString(R.string.college_course_public_sign_up_end_time, DateFormatUtils2.formatChineseMonthDayTime(PublicCourseDetailActivity.this, new Date(courseDetail.getSignUpEndTime()))));
                        rlSignIn.setVisibility(View.GONE);
                        reloadCourseDetail();
                        ToastImage.showTipToast(PublicCourseDetailActivity.this, R.string.college_cancel_sign_up_success, R.drawable.college_toast_success_icon);
                        EventBus.getDefault().post(new UpdateListEvent(TrainingEntrollListActivity.class.getName()));
                    }
                });
    }

    /**
     * A confirmation step before cancelling. Only the right button's listener calls cancelSignUp.
     */
    private void showCancelSignUpDialog() {
        PublicDialog publicDialog = new PublicDialog(this);
        publicDialog.setTitle(R.string.college_tips);
        publicDialog.setContent(R.string.college_course_public_cancel_tip);
        publicDialog.setLeftButtonClick(null);
        publicDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSignUp();
            }
        });
        publicDialog.show();
    }

    /**
     * Chooses the action rows in priority order. A finished sign-out shows reflection and
     * questionnaire. Otherwise, an unfinished course shows sign-out, cancel, sign-in or sign-up
     * depending on the sign-in flag, sign-up flag and deadlines. A finished course disables llSign
     * and shows a disabled status label, or hides the row.
     */
    private void refreshSignButtons() {
        Date now = new Date();
        if (1 == courseDetail.getSignOutStatus()) {
            llSign.setVisibility(View.GONE);
            llWjExperience.setVisibility(View.VISIBLE);
            // taskStatus 2 disables the reflection button with the expired label. 1 shows the
            // browse label with the bottom-button background and dark text. Any other value shows
            // the edit label and the task deadline.
            if (2 == courseDetail.getTaskStatus()) {
                tvExperience.setEnabled(false);
                tvExEndTime.setVisibility(View.GONE);

                llExperience.setEnabled(false);
                tvExperience.setText(R.string.college_edit_ex_expired);


            } else if (1 == courseDetail.getTaskStatus()) {

                tvExperience.setEnabled(true);

                tvExEndTime.setVisibility(View.GONE);

                llExperience.setBackgroundResource(R.drawable.college_selector_bottom_button_bg);
                tvExperience.setTextColor(getResources().getColor(R.color.college_c_121732));

                tvExperience.setText(R.string.college_browse_ex);


            } else {
                tvExperience.setEnabled(true);
                tvExEndTime.setVisibility(View.VISIBLE);
                tvExEndTime.setText(getString(R.string.college_course_stop_time_tip, DateFormatUtils2.formatMonthDayTime(this, courseDetail.getTaskEndTime())));
                tvExperience.setText(R.string.college_edit_ex);
            }

            // wjStatus follows the same three cases for the questionnaire: 2 expired and disabled,
            // 1 browse, anything else edit with the questionnaire deadline.
            if (2 == courseDetail.getWjStatus()) {
                tvWj.setEnabled(false);
                tvWjEndTime.setVisibility(View.GONE);
                llWj.setEnabled(false);
                tvWj.setText(R.string.college_edit_wj_expired);


            } else if (1 == courseDetail.getWjStatus()) {

                tvWj.setEnabled(true);
                tvWjEndTime.setVisibility(View.GONE);

                llWj.setBackgroundResource(R.drawable.college_selector_bottom_button_bg);
                tvWj.setTextColor(getResources().getColor(R.color.college_c_121732));

                tvWj.setText(R.string.college_browse_wj);


            } else {
                tvWj.setEnabled(true);
                tvWjEndTime.setVisibility(View.VISIBLE);
                tvWjEndTime.setText(getString(R.string.college_course_stop_time_tip, DateFormatUtils2.formatMonthDayTime(this, courseDetail.getWjEndTime())));
                tvWj.setText(R.string.college_edit_wj);

            }

        } else {
            if (!isFinished) {
                // A signed-in user who has not signed out sees the sign-out button in the sign-in
                // row.
                if (1 == courseDetail.getIsSignIn()) {
                    llSign.setVisibility(View.VISIBLE);
                    rlSignUp.setVisibility(View.GONE);
                    rlSignIn.setVisibility(View.VISIBLE);
                    btnSignIn.setText(R.string.college_sign_out);


                    //超过结课时间一天
                    if (courseDetail.getTeachEndTime() != null && now.after(DateFormatUtils2.normalizeToDate(this, courseDetail.getTeachEndTime().getTime() + 24 * 60 * 60 * 1000))) {
                        llSign.setVisibility(View.VISIBLE);
                        rlSignUp.setVisibility(View.GONE);
                        rlSignIn.setVisibility(View.VISIBLE);
                        btnSignIn.setText(R.string.college_public_course_unresign);
                        rlSignIn.setEnabled(false);
                    }
                } else if (1 == courseDetail.getIsSignUp()) {
                    // While the cancel deadline, in epoch milliseconds, is still ahead, the
                    // sign-up row turns into a cancel button that shows that deadline.
                    if (courseDetail.getCancelSignUpEndTime() > System.currentTimeMillis()) {
                        btnSignUp.setText(R.string.college_cancel_sign_up);
                        rlSignUp.setVisibility(View.VISIBLE);
                        rlSignIn.setVisibility(View.GONE);
                        llSign.setVisibility(View.VISIBLE);
                        tvEndTime.setText(getString(R.string.college_course_public_sign_out_end_time1, DateFormatUtils2.formatChineseMonthDayTime(this, new Date(courseDetail.getCancelSignUpEndTime()))));
                    } else if (courseDetail.getTeachEndTime() != null && now.after(DateFormatUtils2.normalizeToDate(this, courseDetail.getTeachEndTime().getTime() + 24 * 60 * 60 * 1000))) {
                        llSign.setVisibility(View.VISIBLE);
                        rlSignUp.setVisibility(View.GONE);
                        rlSignIn.setVisibility(View.VISIBLE);
                        btnSignIn.setText(R.string.college_public_course_unsign);
                        rlSignIn.setEnabled(false);
                    } else {
                        rlSignUp.setVisibility(View.GONE);
                        btnSignUp.setText(R.string.college_cancel_sign_up);
                        tvEndTime.setVisibility(View.GONE);
                        llSign.setVisibility(View.VISIBLE);
                        rlSignIn.setVisibility(View.VISIBLE);
                        btnSignIn.setText(R.string.college_sign_in);
                    }
                } else {
                    // Not signed up: the sign-up button and its deadline are shown until
                    // getSignUpEndTime passes, after which the whole row is hidden.
                    if (courseDetail.getSignUpEndTime() > System.currentTimeMillis()) {
                        llSign.setVisibility(View.VISIBLE);
                        rlSignUp.setVisibility(View.VISIBLE);

                        btnSignUp.setText(R.string.college_course_sign_up);

                        tvEndTime.setText(getString(R.string.college_course_public_sign_up_end_time1, DateFormatUtils2.formatMonthDayTime(this, new Date(courseDetail.getSignUpEndTime()))));
                        rlSignIn.setVisibility(View.GONE);
                    } else {
                        llSign.setVisibility(View.GONE);
                    }
                }

            } else {
                // For a finished course, the first missing step decides the label: no sign-up
                // hides the row, no sign-in shows disabled not-signed-in, and no sign-out shows
                // disabled not-signed-out. If all steps are done, the row is hidden.
                llSign.setEnabled(false);
                if (courseDetail.getIsSignUp() == 0) {
                    llSign.setVisibility(View.GONE);
                } else if (courseDetail.getIsSignIn() == 0) {
                    llSign.setVisibility(View.VISIBLE);
                    rlSignUp.setVisibility(View.GONE);
                    rlSignIn.setVisibility(View.VISIBLE);
                    btnSignIn.setText(R.string.college_public_course_unsign);
                    rlSignIn.setEnabled(false);
                } else if (courseDetail.getSignOutStatus() == 0) {
                    llSign.setVisibility(View.VISIBLE);
                    rlSignUp.setVisibility(View.GONE);
                    rlSignIn.setVisibility(View.VISIBLE);
                    btnSignIn.setText(R.string.college_public_course_unresign);
                    rlSignIn.setEnabled(false);
                } else {
                    llSign.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Flips the expanded flag, then rebuilds the list with the same rule bindCourseDetail uses. It
     * is only reachable through the listener set where materialAdapter is created.
     */
    private void toggleMaterialList(View v) {
        llMaterialTitle.setSelected(!llMaterialTitle.isSelected());
        materialAdapter.clearItems();
        materialAdapter.addItems(courseDetail.getMaterials().size() < 4 || llMaterialTitle.isSelected() ? courseDetail.getMaterials() : courseDetail.getMaterials().subList(0, 3));
        materialAdapter.notifyDataSetChanged();
    }

    @Override
    void initViews() {
        // Binds the @BindView fields and @OnClick handler to this activity's layout.
        ButterKnife.bind(this);
        setTitleFromRes(R.string.college_course_detail);
    }

    /**
     * Redraws every material row when a download finishes. The null check covers courses that have
     * no materials and so no adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attachDownloadCompleteEvent(AttachDownloadEvent event) {
        LogUtils.debug("TAG", "attachDownloadEvent");
        if (materialAdapter != null) {
            materialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the task as submitted in the local detail and applies the browse styling directly,
     * without rerunning refreshSignButtons or reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void experienceSubmitEvent(ExperienceEvent event) {
        LogUtils.debug("TAG", "experienceSubmitEvent");


        courseDetail.setTaskStatus(1);


        tvExEndTime.setVisibility(View.GONE);



        llExperience.setBackgroundResource(R.drawable.college_selector_bottom_button_bg);
        tvExperience.setTextColor(getResources().getColor(R.color.college_c_121732));

        tvExperience.setText(R.string.college_browse_ex);


    }

    /**
     * Reads the extras, loads the detail and binds it. The scroll view stays hidden from the
     * moment of subscribing until a response arrives. A missing-data or tips error replaces the
     * page with the empty view. A permission error retries through the upload API with sharing
     * disabled. Any other error goes to the default handling.
     */
    @Override
    void initData() {
        courseId = intentExtras.getLong("courseId");
        isFinished = intentExtras.getBoolean("FLAG_IS_FINISH");
        searchType = (Integer) intentExtras.getSerializable("FLAG_SEARCH");
        hideViewById(R.id.scrollView);

        courseApi.getPublicCourseDetail(courseId)
                .compose(
                        ResponseTransformers.responseTransformer()
                )
                .doOnSubscribe(
                        new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription subscription) throws Exception {
                                hideViewById(R.id.scrollView);
                            }
                        }
                )
                .subscribe(new LoadingSubscriber<PublicCourseDetail>(this, true) {
                    @Override
                    public void handleError(Throwable t) {
                        // The scroll view is shown first in every error case; the NoData and Tips
                        // branches then hide it again so the empty view takes its place.
                        showViewById(R.id.scrollView);
                        if (t instanceof NoDataException) {
                            scrollView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyTitle.setVisibility(View.VISIBLE);
                            emptyTitle.setText(R.string.college_course_load_error);
                        } else if (t instanceof NoPermissionException) {
                            // The second request uses a LoadingSubscriber built with no arguments.
                            // shareEnabled is cleared before binding, so bindCourseDetail hides
                            // ivShare.
                            ApiClients.getUploadApi().getPublicCourseDetail(courseId)
                                    .compose(ResponseTransformers.responseTransformer())
                                    .subscribe(new LoadingSubscriber<PublicCourseDetail>() {
                                        @Override
                                        public void onSuccess(PublicCourseDetail publicCourseDetail) throws Exception {
                                            shareEnabled = false;
                                            courseDetail = publicCourseDetail;
                                            if (courseDetail != null) {
                                                bindCourseDetail();
                                            }
                                        }
                                    });

                        } else if (t instanceof TipsException) {
                            scrollView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyTitle.setVisibility(View.VISIBLE);
                            emptyTitle.setText(t.getMessage());
                            // Both the message and the image come from the TipsException itself.
                            emptyImage.setImageResource(((TipsException) t).getImgId());
                        } else {
                            super.handleError(t);
                        }
                    }

                    @Override
                    public void onSuccess(PublicCourseDetail publicCourseDetail) throws Exception {
                        showViewById(R.id.scrollView);
                        courseDetail = publicCourseDetail;
                        if (courseDetail != null) {
                            if (courseDetail.getTeachEndTime() != null) {
                                // isFinished from the intent is replaced by comparing the end time
                                // with now, when the course has one. This happens only on this first load; reloads keep
                                // whatever value it has by then.
                                isFinished = courseDetail.getTeachEndTime().getTime() < System.currentTimeMillis();
                            }
                            bindCourseDetail();
                        } else {
                            // A successful but empty response leaves courseDetail null and shows
                            // only a warning toast; nothing is bound.
                            ToastImage.showTipToast(PublicCourseDetailActivity.this, R.string.college_course_load_error, R.drawable.college_toast_warning_icon);
                        }

                    }
                });
        // Records the visit right after subscribing, whatever the outcome of the load.
        RecordUtils.submitRecord(searchType, null, 4, null, courseId, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the request code onClick uses to start a sign-in scan, and 10000 the one for a
        // sign-out scan. A null result Intent is ignored.
        if (requestCode == 9999) {
            if (data == null) {
                return;
            }
            String result = data.getStringExtra("QR_SCAN_RESULT");
            // A result is accepted if it is non-empty and either starts with the prefix or has at
            // least eight characters; shorter results such as "abc" get the wrong-QR toast
            // instead.
            if (!TextUtils.isEmpty(result) && (result.startsWith("signIn/") || result.length() >= 8)) {
                String subResult;
                // A result starting with "signIn/" loses that seven-character prefix. Any other
                // result of at least eight characters loses its first eight. The remainder is sent as the
                // sign-in code.
                if (result.startsWith("signIn/")) {
                    subResult = result.substring(7);
                } else {
                    // For example, "abcdefghXYZ" yields "XYZ", and a result of exactly eight
                    // characters without the prefix yields an empty code.
                    subResult = result.substring(8);
                }
                LogUtils.error("test_cc", "subResult:" + subResult);
                signIn(subResult);
            } else {
                showToast(R.string.college_not_current_sign_in_qrcode_confirm_message);
            }

        } else if (requestCode == 10000) {
            if (data == null) {
                return;
            }
            String result = data.getStringExtra("QR_SCAN_RESULT");
            // Same parsing as the sign-in branch, but the code goes to signOut and a rejected
            // result gets the sign-out wrong-QR toast.
            if (!TextUtils.isEmpty(result) && (result.startsWith("signIn/") || result.length() >= 8)) {
                String subResult;
                if (result.startsWith("signIn/")) {
                    subResult = result.substring(7);
                } else {
                    subResult = result.substring(8);
                }
                LogUtils.error("test_cc", "subResult:" + subResult);
                signOut(subResult);
            } else {
                showToast(R.string.college_not_current_sign_out_qrcode_confirm_message);
            }
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_public_course_detail;
    }


    @OnClick({R.id.rlBack, R.id.ll_experience, R.id.rl_sign_in, R.id.ll_sign_up, R.id.ll_wj, R.id.ivShare})
    void onClick(View v) {
        // Each bound id maps to one action.
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.ll_experience:
                // The reflection page is a WebActivity whose URL ActionResultUrls builds from the
                // course id alone.
                Intent intentEx = new Intent(this, WebActivity.class);
                intentEx.putExtra("WEB_URL",
                        ActionResultUrls.buildActionResultUrl(null, Long.valueOf(courseId)));
                startActivity(intentEx);
                break;
            case R.id.rl_sign_in:
                // The scanner opens only once camera permission is granted. No denial action is
                // registered, so on denial nothing else happens.
                PermissionRequest request = com.yanzhenjie.permission.AndPermission.with(this).runtime().permission(com.yanzhenjie.permission.runtime.Permission.CAMERA);
                request.onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(PublicCourseDetailActivity.this, CaptureActivity.class);
                        intent.putExtra("QR_SCAN_TIP", getResources().getString(R.string.college_qr_code_auto_scan_notification));
                        // The sign-in flag chooses the scan: signed-in users scan to sign out,
                        // with result code 10000, and others scan to sign in, with 9999.
                        // onActivityResult dispatches on these codes.
                        if (1 == courseDetail.getIsSignIn()) {
                            intent.putExtra("REQUEST_CODE", 1000);
                            intent.putExtra("QR_SCAN_TITLE", getResources().getString(R.string.college_sign_out));
                            startActivityForResult(intent, 10000);
                        } else {
                            intent.putExtra("REQUEST_CODE", 1000);
                            intent.putExtra("QR_SCAN_TITLE", getResources().getString(R.string.college_sign_in));
                            startActivityForResult(intent, 9999);
                        }
                    }
                });
                request.start();
                break;
            case R.id.ll_sign_up:
                // Not yet signed up: the place list is fetched fresh, stored in courseDetail, and
                // offered in the sheet. Already signed up: the tap asks to confirm cancellation
                // instead.
                if (courseDetail.getIsSignUp() == 0) {
                    apiService.getCoursePlaces(courseId)
                            .compose(
                                    ResponseTransformers.responseTransformer()
                            )
                            .subscribe(new LoadingSubscriber<List<TeachingPlace>>(this, true) {
                                @Override
                                public void handleError(Throwable t) {
                                    super.handleError(t);
                                }

                                @Override
                                public void onSuccess(List<TeachingPlace> teachingPlaces) throws Exception {
                                    courseDetail.setPlaceList(teachingPlaces);
                                    showPlaceSheet();
                                }
                            });

                } else {
                    showCancelSignUpDialog();
                }
                break;
            case R.id.ll_wj:
                Intent intentWj = new Intent(this, WebActivity.class);
                intentWj.putExtra("IS_FROM_WJ", true);
                // Status 0 opens the questionnaire paper link; any other status opens the answer
                // link, and an exception there falls back to the paper link. The paper id and
                // title go along in both cases.
                if (courseDetail.getWjStatus() == 0) {
                    intentWj.putExtra("WEB_URL", courseDetail.getWjPaperLnkNew());
                } else {
                    try {

                        intentWj.putExtra("WEB_URL", courseDetail.getWjAnswerLnkNew());

                    } catch (Exception e) {
                        e.printStackTrace();
                        intentWj.putExtra("WEB_URL", courseDetail.getWjPaperLnkNew());
                    }

                }
                intentWj.putExtra("PAPER_ID", courseDetail.getWjPaperId());
                intentWj.putExtra("WEB_TITLE", courseDetail.getWjTitle());
                startActivity(intentWj);


                break;
            case R.id.ivShare:
                // A share record is submitted before the check. The sheet opens only if at least
                // one of the two named packages is installed; otherwise a toast says no app is
                // installed.
                RecordUtils.submitRecord(null, null, 1, null, courseDetail.getId(), 2);
                boolean isWeChatInstall = DeviceInfo.getInstance().isAppInstalled(this, "com.tencent.mm");
                boolean isHelthInstall = DeviceInfo.getInstance().isAppInstalled(this, "com.sie.mp");
                if (isWeChatInstall || isHelthInstall) {

                    BottomSheetDialogUtils.createShareBottomSheet(this, new WebLinkSheetListener(PublicCourseDetailActivity.this, courseDetail.getId(), "PUBLIC_DETAIL", courseDetail.getCoverUrl(), courseDetail.getTitle(), courseDetail.getOutline())).show();
                } else {
                    showToast(R.string.college_no_app_install);
                }


                break;
        }
    }

    /**
     * Marks the questionnaire as submitted in the local detail and applies the browse styling
     * directly, the same way the reflection event handler does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wjSubmitEvent(WjEvent event) {
        LogUtils.debug("TAG", "wjSubmitEvent");
        courseDetail.setWjStatus(1);

        tvWjEndTime.setVisibility(View.GONE);

        llWj.setBackgroundResource(R.drawable.college_selector_bottom_button_bg);
        tvWj.setTextColor(getResources().getColor(R.color.college_c_121732));

        tvWj.setText(R.string.college_browse_wj);
    }
}
