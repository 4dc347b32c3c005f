/*
 * Shows a training project's details. Setup hides the tabs and cover, submits a record, and asks
 * the server for the user's authority status; that status picks one of three detail endpoints, and
 * the result shapes the screen. Full access keeps the tab pages, dropping the last one and
 * dropping the materials page when there are no materials. Limited access removes the first three
 * pages and may add a no-permission view. Each successful load posts an UpdateProjectTabEvent, and
 * refreshProjectTab fetches again by projectState to post a new one.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.bean.Response;
import com.vivo.it.college.bean.event.UpdateProjectTabEvent;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.bean.exception.NoPermissionException;
import com.vivo.it.college.bean.exception.TipsException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.ActivityTabPagerAdapter;
import com.vivo.it.college.ui.fragement.ProjectInfoFragment;
import com.vivo.it.college.ui.fragement.ProjectIntroFragment;
import com.vivo.it.college.ui.fragement.ProjectMaterialFragment;
import com.vivo.it.college.ui.fragement.ProjectScheduleFragment;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.RecordUtils;

import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NewProjectDetailsActivity extends BaseFragmentActivity {

    /**
     * Read from FLAG_TAB_INDEX and selected in the tab strip only after a full-access load.
     */
    int tabIndex = 0;
    /**
     * Read from PROJECT_STATE with a default of 0; only getProjectObservable uses it to choose an
     * endpoint.
     */
    int projectState;
    Long projectId;
    SimpleDraweeView coverView;
    FrameLayout emptyContainer;
    ImageView emptyIcon;
    TextView emptyHint;
    RelativeLayout backLayout;
    private FrameLayout contentContainer;
    /**
     * Set inside the map step before the detail request: 0 for full access, 1 for the enroll
     * detail and 2 for the training detail. onSuccess reads it to decide which pages remain.
     */
    int accessType = 0;
    private boolean loadingCover;
    /**
     * Holds the most recently loaded project from either the normal path or the no-permission
     * fallback.
     */
    Project project;

    ImageView backButton;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_new_project_details;
    }

    @Override
    public int getDefaultTabIndex() {
        return -2;
    }

    @Override
    void initViews() {
        super.initViews();
        emptyContainer = findViewById(R.id.emptyCourseView);
        emptyIcon = findViewById(R.id.emptyImage);
        emptyHint = findViewById(R.id.emptyHint);
        coverView = findViewById(R.id.sdvView);
        tabLayout = findViewById(R.id.tablayout);
        backLayout = findViewById(R.id.rlBack);
        contentContainer = findViewById(R.id.flLayout);
        backButton = findViewById(R.id.ivEmptyBack);

        tabLayout.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);

        backButton.setOnClickListener(this::onBackClicked);
        backLayout.setOnClickListener(this::onRelatedBackClicked);
        // Loading starts right away, with both the tabs and the cover hidden until a result
        // arrives.
        loadProject(0);

    }


    @Override
    public Fragment getItem(int position) {
        // Position 0 is info, 1 schedule, 2 material and anything else intro; only the info and
        // intro pages receive the intent extras.
        if (position == 1) {
            return ProjectScheduleFragment.newInstance();
        } else if (position == 2) {
            return new ProjectMaterialFragment();
        } else if (position == 0) {
            return ProjectInfoFragment.newInstance(intentExtras);
        } else {
            return ProjectIntroFragment.newInstance(intentExtras);
        }
    }

    @Override
    void initData() {
        projectId = intentExtras.getLong("FLAG_INDEX");
        tabIndex = intentExtras.getInt("FLAG_TAB_INDEX");
        projectState = intentExtras.getInt("PROJECT_STATE", 0);
    }

    @Override
    int[] getTitleResIds() {
        // Four titles back four pages, and the last two share one string; onSuccess later removes
        // page 3, and page 2 as well when there are no materials.
        return new int[]{R.string.college_description, R.string.college_encroll, R.string.college_source, R.string.college_source};
    }

    void loadProject(int flag) {
        RecordUtils.submitRecord(null, null, 6, null, projectId, 1);
        // The map step makes its second request with a blocking execute call, and that call's body
        // replaces the authority response in the stream.
        courseApi.getAuthorityStatus(projectId).map(new Function<Response<String>, Response<Project>>() {
            @Override
            public Response<Project> apply(Response<String> response) throws Exception {
                // Example: status 2 or 3 gives accessType 0 and the full detail. Status 0 with
                // projectStatus 1, or with projectStatus missing and so defaulting to 1, gives 2
                // and the training detail. Status 0 with projectStatus 5 gives 1 and the enroll
                // detail. Any other status gives 2.
                if (response.getMsgCode() == 200) {
                    JSONObject jsonObject = new JSONObject(response.getData());
                    int authStatus = jsonObject.getInt("authorityStatus");
                    if (authStatus == 2 || authStatus == 3) {
                        accessType = 0;
                        return courseApi.getProjectDetailCall(projectId).execute().body();
                    } else {
                        if (authStatus == 0) {
                            int projectStatus = jsonObject.optInt("projectStatus", 1);
                            if (projectStatus == 1) {
                                accessType = 2;
                                return ApiClients.getUploadApi().getTrainingProjectDetailCall(projectId).execute().body();
                            } else {
                                accessType = 1;
                                return courseApi.getProjectEnrollDetailCall(projectId).execute().body();
                            }
                        } else {
                            accessType = 2;
                            return ApiClients.getUploadApi().getTrainingProjectDetailCall(projectId).execute().body();
                        }
                    }
                } else if (response.getMsgCode() == 2006) {
                    throw new NoDataException(2006, "");
                } else if (response.getMsgCode() == 3011) {
                    String data = response.getData();
                    throw new NoPermissionException(response.getMsgCode(), response.getMsg(), GsonUtils.getGson().toJson(data));
                } else if (response.getMsgCode() == 3086
                        || response.getMsgCode() == 3079
                        || response.getMsgCode() == 3080
                        || response.getMsgCode() == 4100
                        || response.getMsgCode() == 4110) {
                    throw new TipsException(response.getMsgCode(), response.getMsg());
                }
                throw new LearningException(response.getMsgCode(), response.getMsg());
            }
        }).compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<Project>(this, true) {


                    @Override
                    public void handleError(Throwable e) {
                        // With no permission, the training detail is requested instead; the cover
                        // is shown, the first three pages are removed and the tabs stay hidden.
                        if (e instanceof NoPermissionException) {
                            ApiClients.getUploadApi().getTrainingProjectDetail(projectId).compose(ResponseTransformers.responseTransformer())
                                    .subscribe(new LoadingSubscriber<Project>(NewProjectDetailsActivity.this, true) {
                                        @Override
                                        public void onSuccess(Project data) throws Exception {
                                            loadingCover = false;
                                            project = data;
                                            coverView.setVisibility(View.VISIBLE);
                                            ((ActivityTabPagerAdapter)viewPager.getAdapter()).removeItem(0);
                                            ((ActivityTabPagerAdapter)viewPager.getAdapter()).removeItem(0);
                                            ((ActivityTabPagerAdapter)viewPager.getAdapter()).removeItem(0);
                                            tabLayout.setVisibility(View.GONE);
                                            ImageLoadUtils.displayImageRoundedWithPlaceholder(NewProjectDetailsActivity.this, coverView, data.getCoverUrl(), 0, R.drawable.college_bg_cover_project);
                                            EventBus.getDefault().post(new UpdateProjectTabEvent(data, false));
                                        }
                                    });

                        } else if (e instanceof TipsException) {
                            // A tips error shows the empty container, using the exception's image
                            // and message in place of the content.
                            emptyContainer.setVisibility(View.VISIBLE);
                            emptyIcon.setVisibility(View.VISIBLE);
                            emptyHint.setVisibility(View.VISIBLE);
                            emptyIcon.setBackgroundResource(((TipsException) e).getImgId());
                            emptyHint.setText(e.getMessage());
                        } else {
                            // Every other error, including no data, falls through to the
                            // subscriber's default handling.
                            super.handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(Project data) throws Exception {
                        project = data;
                        coverView.setVisibility(View.VISIBLE);
                        ImageLoadUtils.displayImageRoundedWithPlaceholder(NewProjectDetailsActivity.this, coverView, data.getCoverUrl(), 0, R.drawable.college_bg_cover_project);
                        // A limited view removes index 0 three times, which drops the first three
                        // of the four pages.
                        if (accessType > 0) {
                            ((ActivityTabPagerAdapter)viewPager.getAdapter()).removeItem(0);
                            ((ActivityTabPagerAdapter)viewPager.getAdapter()).removeItem(0);
                            ((ActivityTabPagerAdapter)viewPager.getAdapter()).removeItem(0);
                            tabLayout.setVisibility(View.GONE);
                            if (accessType == 1) {
                                EventBus.getDefault().post(new UpdateProjectTabEvent(data, true));
                            } else {
                                View view = getLayoutInflater().inflate(R.layout.college_view_no_permission, null);
                                // The no-permission view is inserted at child index 1 of the
                                // content container.
                                contentContainer.addView(view, 1);
                                EventBus.getDefault().post(new UpdateProjectTabEvent(data, false));
                            }
                        } else {
                            ((ActivityTabPagerAdapter)viewPager.getAdapter()).removeItem(3);
                            ((AppCompatTextView)((ViewGroup) ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(3)).getChildAt(0)).setText("");
                            // Page 3 and its tab title are already gone at this point; the
                            // requested tab is then selected and the strip is refreshed.
                            tabLayout.setCurrentTab(tabIndex);
                            tabLayout.notifyDataSetChanged();
                            // A null or empty materials list also removes page 2 and blanks its
                            // title, after the tab was already selected.
                            if (data.getMaterials() == null || data.getMaterials().isEmpty()) {
                                ((ActivityTabPagerAdapter)viewPager.getAdapter()).removeItem(2);
                                ((AppCompatTextView)((ViewGroup) ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(2)).getChildAt(0)).setText("");
                            }
                            tabLayout.setVisibility(View.VISIBLE);
                            EventBus.getDefault().post(new UpdateProjectTabEvent(data, true));
                        }
                    }
                });
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onRelatedBackClicked(View v) {
        finish();
    }

    /**
     * Only projectState 2 uses getProjectDetail. A state of 1 or any other value uses getProjectEnrollDetail.
     */
    private io.reactivex.Flowable<Response<Project>> getProjectObservable() {
        io.reactivex.Flowable<Response<Project>> observable;
        if (projectState == 1) {
            observable = courseApi.getProjectEnrollDetail(projectId);
        } else if (projectState == 2) {
            observable = courseApi.getProjectDetail(projectId);
        } else {
            observable = courseApi.getProjectEnrollDetail(projectId);
        }
        return observable;
    }

    /**
     * Fetches again through getProjectObservable and posts an event with true; it does not touch
     * the tabs, the pages or accessType.
     */
    public void refreshProjectTab() {
        getProjectObservable().compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<Project>() {

                    @Override
                    public void onSuccess(Project data) throws Exception {
                        EventBus.getDefault().post(new UpdateProjectTabEvent(data, true));
                    }
                });

    }

}
