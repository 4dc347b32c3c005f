/*
 * Shows a training project's introduction as a list of three sections: title, text sections and
 * attached materials, plus a sign-up row that enrolls at a teaching place or cancels. Project data
 * arrives through bindProject, which the UpdateProjectTabEvent subscriber calls, while the project
 * id comes from the fragment arguments in initData2. Clicking the sign-up row either opens a
 * bottom sheet of enroll places or cancels. Each successful request shows a toast and asks the
 * host NewProjectDetailsActivity to refresh its project tab.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.bean.MediaType;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.bean.TeachingPlace;
import com.vivo.it.college.bean.event.UpdateListEvent;
import com.vivo.it.college.bean.event.UpdateProjectTabEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.AttachInfoActivity;
import com.vivo.it.college.ui.activity.NewProjectDetailsActivity;
import com.vivo.it.college.ui.activity.PlayActtActivity;
import com.vivo.it.college.ui.activity.ProjectDetailsActivity;
import com.vivo.it.college.ui.activity.TrainingEntrollListActivity;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.CourseInfoAdapter;
import com.vivo.it.college.ui.adatper.CourseMaterialAdapter;
import com.vivo.it.college.ui.adatper.ProjectPlaceAdapter;
import com.vivo.it.college.ui.adatper.ProjectTitleAdapter;
import com.vivo.it.college.ui.widget.BottomSheetUtils;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.DateFormatUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectIntroFragment extends BaseListFragment {

    /**
     * Read from the "FLAG_INDEX" argument in initData2; the sign-up and cancel requests both send
     * it, so initData2 must run before either.
     */
    Long projectId;
    TextView signInText;
    TextView signInTimeText;
    TextView reportStatusText;
    RelativeLayout signInLayout;
    Button enrollButton;
    RelativeLayout projectItemLayout;
    /**
     * This is the last project passed to bindProject. onEnrollClick reads its enroll status and
     * place list, so a click before any bind would fail on null.
     */
    Project project;

    ProjectTitleAdapter infoAdapter;
    CourseInfoAdapter descAdapter;
    CourseMaterialAdapter materialAdapter;

    /**
     * On success it shows a toast and calls the host activity's refreshProjectTab; the cast means
     * this fragment must be hosted by a NewProjectDetailsActivity.
     */
    private void cancelSignUp() {
        apiClient.cancelPublicCourseSignUp(projectId).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                loadPage(0);
                ToastImage.showTipToast(getActivity(), R.string.college_cancel_sign_up_success, R.drawable
                        .college_toast_success_icon);
                ((NewProjectDetailsActivity) getActivity()).refreshProjectTab();
            }
        });
    }

    private void onEnrollClick(View view) {
        // Enroll status 0 means the row offers sign-up; any other value makes the same click
        // cancel, which matches the label bindProject chose for that status.
        if (project.getUserEnrollStatus() == 0) {
            BaseListAdapter<TeachingPlace, ProjectPlaceAdapter.PublicCoursePlaceHolder> adapter = new ProjectPlaceAdapter(getActivity());
            adapter.addItems(project.getEnrollPlaceList());
            final BottomSheetDialog bottomSheet = BottomSheetUtils.createBottomSheet(getActivity(), adapter, 550, 67);

            // Picking a place sends that place's id with the project id, then dismisses the sheet.
            adapter.setOnItemClickListener(new OnItemClickListener<TeachingPlace>() {
                @Override
                public void onItemClick(TeachingPlace model, int position) {
                    signUp(model.getId());
                    bottomSheet.dismiss();
                }
            });

            bottomSheet.show();
        } else {
            cancelSignUp();
        }
    }

    public static ProjectIntroFragment newInstance(Bundle args) {
        ProjectIntroFragment fragment = new ProjectIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void signUp(Long placeId) {
        apiService.agreeProjectEnroll(projectId, placeId).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                loadPage(0);
                ToastImage.showTipToast(getActivity(), R.string.college_sign_up_success, R.drawable
                        .college_toast_success_icon);
                // Unlike cancelSignUp, a successful sign-up also posts an UpdateListEvent tagged
                // with TrainingEntrollListActivity's class name.
                EventBus.getDefault().post(new UpdateListEvent(TrainingEntrollListActivity.class.getName()));
                ((NewProjectDetailsActivity) getActivity()).refreshProjectTab();
            }
        });
    }

    /**
     * Delivered on the main thread because bindProject changes views and adapters. The event
     * carries both the project and whether its tab is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateProjectTab(UpdateProjectTabEvent e) {
        bindProject(e.project, e.selected);
    }

    @Override
    void initData2() {
        projectId = fragmentArgs.getLong("FLAG_INDEX");
    }

    @Override
    void initViews(View rootView) {
        super.initViews(rootView);
        signInText = (TextView) rootView.findViewById(R.id.tvSignIn);
        signInLayout = (RelativeLayout) rootView.findViewById(R.id.rlSignIn);
        signInTimeText = (TextView) rootView.findViewById(R.id.tvSignInTime);
        RelativeLayout rlBack = (RelativeLayout) rootView.findViewById(R.id.rlBack);
        reportStatusText = (TextView) rootView.findViewById(R.id.tvReportStatus);
        projectItemLayout = (RelativeLayout) rootView.findViewById(R.id.rlProjectItem);
        enrollButton = (Button) rootView.findViewById(R.id.btnEncroll);
        SimpleDraweeView projectImageView = (SimpleDraweeView) rootView.findViewById(R.id.sdvView);

        reportStatusText.setSelected(true);
        // This button opens ProjectDetailsActivity with this fragment's own arguments rather than
        // enrolling; enrolling goes through the sign-in row set up below.
        enrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivityInPackage(getActivity(), ProjectDetailsActivity.class, fragmentArgs);
            }
        });
        signInLayout.setOnClickListener(this::onEnrollClick);
    }

    /**
     * 加载 RecyclerView.Adapter
     */
    @Override
    public void loadDelegates() {
        // 创建各个项目Adapter，并添加到集合中
        infoAdapter = new ProjectTitleAdapter(getActivity());
        // The three string ids are the headings CourseInfoAdapter uses for the project's text
        // sections.
        descAdapter = new CourseInfoAdapter(getActivity(), R.string.college_project_backgroud,
                R.string.college_project_target, R.string.college_project_desc);
        materialAdapter = new CourseMaterialAdapter(getActivity());

        // 设置事件
        materialAdapter.setOnItemClickListener(new OnItemClickListener<Material>() {
            @Override
            public void onItemClick(Material material, int position) {
                Bundle bCourseMaterial = new Bundle();
                bCourseMaterial.putString("attachUrl", material.getFileUrl());
                // The attachment name falls back from source file name, to file name, to plain
                // name. For example, an empty source name and a file name of "plan.pdf" gives
                // "plan.pdf".
                if (!TextUtils.isEmpty(material.getSourceFileName())) {
                    bCourseMaterial.putString("attachName", material.getSourceFileName());
                } else if (!TextUtils.isEmpty(material.getFileName())) {
                    bCourseMaterial.putString("attachName", material.getFileName());
                } else {
                    bCourseMaterial.putString("attachName", material.getName());
                }
                bCourseMaterial.putLong("attachSize", material.getFileSize());
                bCourseMaterial.putSerializable("FLAG_KEY", material);

                // Audio and video materials open the player screen, and every other media type
                // opens the attachment info screen; both screens receive the same bundle.
                if (MediaType.valuesOf(material.getMediaType()) == MediaType.AUDIO || MediaType.valuesOf(material
                        .getMediaType()) == MediaType.VIDEO) {
                    ActivityLauncher.startActivityInPackage(getActivity(), PlayActtActivity.class, bCourseMaterial);
                } else {
                    ActivityLauncher.startActivityInPackage(getActivity(), AttachInfoActivity.class, bCourseMaterial);
                }
            }
        });

        // All three adapters go into the base fragment's shared adapters list, and bindProject
        // relies on them existing.
        adapters.add(infoAdapter);
        adapters.add(descAdapter);
        adapters.add(materialAdapter);
    }

    /**
     * 绑定项目数据
     */
    public void bindProject(Project project, boolean selected) {
        // Needs loadDelegates and initViews to have run first, since it fills the three adapters
        // and changes views they created.
        this.project = project;
        infoAdapter.clearItems();
        infoAdapter.addItem(project);
        // The selected flag decides two things: whether the title shows its actions, and whether
        // the sign-up row can appear at all.
        infoAdapter.setShowActions(selected);

        descAdapter.clearItems();
        descAdapter.addItem(project);

        materialAdapter.clearItems();
        // A project whose materials are null leaves the material section empty instead of failing.
        if (project.getMaterials() != null) {
            materialAdapter.addItems(project.getMaterials());
        }

        infoAdapter.notifyDataSetChanged();
        descAdapter.notifyDataSetChanged();
        materialAdapter.notifyDataSetChanged();

        // 报名文本
        if (selected) {
            // Project status 0 is the only state that shows the sign-up row. The label and
            // deadline text follow the enroll status: status 0 shows the sign-up label with the
            // enroll end time in the sign-up wording. Any other value shows the cancel label with
            // the same end time in the sign-out wording.
            if (project.getProjectStatus() == 0) {
                signInLayout.setVisibility(View.VISIBLE);
                if (project.getUserEnrollStatus() == 0) {
                    signInText.setText(R.string.college_sign_up);
                    signInTimeText.setText(getString(R.string.college_course_public_sign_up_end_time1,
                            DateFormatUtils2.formatChineseMonthDayTime(getActivity(), project.getEnrollEndTime())));
                } else {
                    signInText.setText(R.string.college_cancel_sign_up);
                    signInTimeText.setText(getString(R.string.college_course_public_sign_out_end_time1,
                            DateFormatUtils2.formatChineseMonthDayTime(getActivity(), project.getEnrollEndTime())));
                }

                // The project item row is set to GONE in every branch of this method.
                projectItemLayout.setVisibility(View.GONE);
            } else {
                signInLayout.setVisibility(View.GONE);
                projectItemLayout.setVisibility(View.GONE);
                // Authority status 2 or 3 also hides the report status text; any other value
                // leaves its visibility as it was.
                if (project.getAuthorityStatus() == 2) {
                    reportStatusText.setVisibility(View.GONE);
                } else if (project.getAuthorityStatus() == 3) {
                    reportStatusText.setVisibility(View.GONE);
                } else {
                    projectItemLayout.setVisibility(View.GONE);
                }
            }
        } else {
            signInLayout.setVisibility(View.GONE);
            projectItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载页面数据
     *
     * @param page 页号
     */
    @Override
    void loadPage(int page) {

    }

    /**
     * 获取 内容视图LayoutID
     *
     * @return 返回 ID
     */
    @Override
    int getLayoutId() {
        return R.layout.college_fragment_new_project_introduce;
    }
}
