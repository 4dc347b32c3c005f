/*
 * Shows one offline course's details in three section adapters for title, info and materials. All
 * three are filled from a single detail request for the course id in the launch extras. The base
 * class calls setupAdapterItems to register the adapters in dataItems, then loadPage to fetch, and
 * each success replaces the contents of all three. The enroll button forwards the launch extras
 * unchanged to ProjectDetailsActivity.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.OfflineCourseDetail;
import com.vivo.it.college.bean.exception.NoPermissionException;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.CourseInfoAdapter;
import com.vivo.it.college.ui.adatper.CourseMaterialAdapter;
import com.vivo.it.college.ui.adatper.NewOfflineCourseDetailsTitleAdapter;
import com.vivo.it.college.utils.ActivityLauncher;

/**
 * 离线课程详情页
 */
public class NewOfflineCourseDetailsActivity extends PageListActivity {

    RelativeLayout backLayout;
    TextView reportStatusText;
    Button enrollButton;

    private long courseId;
    Long projectId;
    OfflineCourseDetail courseDetail;
    /**
     * Only assigned here, so it stays true; it is passed to the title adapter when that adapter is
     * created.
     */
    private boolean isSignedIn = true;
    NewOfflineCourseDetailsTitleAdapter titleAdapter;
    CourseInfoAdapter infoAdapter;
    CourseMaterialAdapter materialAdapter;

    @Override
    void initData() {
        // The project id is read from the FLAG_INDEX key. Both ids default to 0 when their key is
        // absent.
        projectId = intentExtras.getLong("FLAG_INDEX");
        courseId = intentExtras.getLong("courseId");
    }

    @Override
    void initViews() {
        super.initViews();
        TextView tv = findViewById(R.id.tvSignIn);
        RelativeLayout rl = findViewById(R.id.rlSignIn);
        TextView tvSignInTime = findViewById(R.id.tvSignInTime);
        backLayout = findViewById(R.id.rlBack);
        reportStatusText = findViewById(R.id.tvReportStatus);
        RelativeLayout rlProjectItem = findViewById(R.id.rlProjectItem);
        enrollButton = findViewById(R.id.btnEncroll);

        reportStatusText.setSelected(true);
        backLayout.setOnClickListener(v -> onBackClicked(v));
        enrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same extras bundle is passed on, so the project screen receives FLAG_INDEX
                // and courseId exactly as this screen got them.
                ActivityLauncher.startActivityInPackage(NewOfflineCourseDetailsActivity.this, ProjectDetailsActivity.class, intentExtras);
            }
        });
    }


    private void onBackClicked(View view) {
        finish();
    }


    int getLayoutId() {
        return R.layout.college_activity_new_offline_details;
    }

    @Override
    void setupAdapterItems() {
        // The adapters are created once here and are only emptied and refilled on each load. They
        // are added to dataItems in the order title, info, materials.
        titleAdapter = new NewOfflineCourseDetailsTitleAdapter(this, isSignedIn);
        infoAdapter = new CourseInfoAdapter(this, R.string.college_project_backgroud, R.string.college_project_target, R.string.college_project_desc);
        materialAdapter = new CourseMaterialAdapter(this);
        dataItems.add(titleAdapter);
        dataItems.add(infoAdapter);
        dataItems.add(materialAdapter);
    }

    @Override
    void loadPage(int page) {
        // One request fetches the whole detail, so the page argument is ignored and every load
        // replaces the content. The second argument is a training-node id, which this screen does
        // not have (projectId is a project id), so none is sent.
        courseApi.getOfflineCourseDetailByCourse(courseId, null)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<OfflineCourseDetail>(this, false) {

                    @Override
                    public void handleError(Throwable e) {
                        // Errors, including NoPermissionException, are handled by the base
                        // subscriber.
                        super.handleError(e);
                        if (e instanceof NoPermissionException) {
                        }
                    }

                    @Override
                    public void onSuccess(OfflineCourseDetail offlineCourseDetail) throws Exception {
                        // Title and info adapters each hold this single detail object. They are
                        // cleared first, so a reload replaces it rather than adding a second copy,
                        // and the material adapter's list is replaced the same way.
                        courseDetail = offlineCourseDetail;
                        titleAdapter.clearItems();
                        titleAdapter.addItem(courseDetail);
                        infoAdapter.clearItems();
                        infoAdapter.addItem(courseDetail);
                        materialAdapter.clearItems();
                        materialAdapter.addItems(courseDetail.getMaterials());
                        // Each adapter is notified only after all three are refilled, so every
                        // section redraws from the same new detail.
                        titleAdapter.notifyDataSetChanged();
                        infoAdapter.notifyDataSetChanged();
                        materialAdapter.notifyDataSetChanged();
                        if (isSignedIn) {
                        }
                    }
                });
    }
}
