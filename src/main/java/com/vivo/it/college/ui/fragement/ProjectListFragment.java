/*
 * Loads all training projects in one request of up to 200 and lays them out with vlayout. Each
 * project becomes a group: a clickable name row, a timeline of its nodes when it has any, and an
 * "all enroll" row. ProjectLoadCallback.onSuccess rebuilds the shared adapters list, inserting
 * "ongoing" and "finished" section titles where the completion status changes. onFinish attaches
 * the delegate adapter. On error, onHandledError swaps in a placeholder adapter on a
 * LinearLayoutManager and keeps the VirtualLayoutManager in savedLayoutManager so the next success
 * can restore it. A timeline sign-in opens a camera QR scan with request code 1000.
 * onActivityResult takes the "signIn/" payload and passes it to signIn.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Bag3;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.CaptureActivity;
import com.vivo.it.college.ui.activity.NewProjectDetailsActivity;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.adatper.ProjectListTitleAdapter;
import com.vivo.it.college.ui.adatper.TimeLineAdapter;
import com.vivo.it.college.ui.adatper.TitleAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.ui.widget.VlayoutPaddingDecoration1;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.LogUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.net.UnknownHostException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProjectListFragment extends BaseRefreshFragment {
    /**
     * Section titles are created in loadDelegates but only enter the adapters list when onSuccess
     * finds projects that need them.
     */
    TitleAdapter ongoingTitleAdapter;
    TitleAdapter finishedTitleAdapter;
    /**
     * Holds the VirtualLayoutManager taken off the RecyclerView while an error placeholder is
     * shown; onSuccess puts it back.
     */
    RecyclerView.LayoutManager savedLayoutManager;

    public static ProjectListFragment newInstance() {
        return new ProjectListFragment();
    }

    /**
     * Builds one project's group. In the returned Bag3, k is the name row, t is the timeline (null
     * when the project has no nodes) and v is the enroll row.
     */
    final Bag3<ProjectListTitleAdapter, TimeLineAdapter, ProjectListTitleAdapter> createProjectGroup(Project project) {
        ProjectListTitleAdapter projectTitleAdapter = new ProjectListTitleAdapter(getActivity());
        projectTitleAdapter.addItem(project.getName());
        projectTitleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                Bundle bundle = new Bundle();
                // Both rows of the group open the same details screen with the project id; this
                // one also passes PROJECT_STATE, while the enroll row passes FLAG_TAB_INDEX 1
                // instead.
                bundle.putLong("FLAG_INDEX", project.getTrainingProjectId());
                bundle.putInt("PROJECT_STATE", 2);
                ActivityLauncher.startActivityInPackage(getActivity(), NewProjectDetailsActivity.class, bundle);
            }
        });


        TimeLineAdapter timeLineAdapter = null;
        // The timeline is built only for a non-null, non-empty node list; otherwise t stays null
        // and onSuccess drops the enroll row too.
        if (project.getNodeList() != null && !project.getNodeList().isEmpty()) {
            timeLineAdapter = new TimeLineAdapter(getActivity(), true);
            timeLineAdapter.addItems(project.getNodeList());
            timeLineAdapter.setListener(new TimeLineAdapter.OnNodeActionListener() {
                @Override
                public void onSignIn(ProjectNode node) {
                    // The scanner is started only from the callback passed to request.onGranted, after the
                    // permission request.
                    PermissionRequest request = AndPermission.with(getActivity()).runtime().permission(Permission.CAMERA);
                    request.onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            // The code 1000 here and in startActivityForResult must match the
                            // check in onActivityResult, or the scan result is ignored.
                            intent.putExtra("REQUEST_CODE", 1000);
                            intent.putExtra("QR_SCAN_TITLE", "");
                            intent.putExtra("QR_SCAN_TIP", getResources().getString(R.string.college_qr_code_auto_scan_notification));
                            startActivityForResult(intent, 1000);
                        }
                    });
                    request.start();

                }

                @Override
                public void onQuestionnaire(ProjectNode node) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("IS_FROM_WJ", true);
                    // Status 0 opens the paper link. Any other status opens the answer link, and
                    // falls back to the paper link if reading the answer link throws.
                    if (node.getWjStatus() == 0) {
                        intent.putExtra("WEB_URL", node.getWjPaperLnkNew());
                    } else {
                        try {
                            intent.putExtra("WEB_URL", node.getWjAnswerLnkNew());
                        } catch (Exception e) {
                            e.printStackTrace();
                            intent.putExtra("WEB_URL", node.getWjPaperLnkNew());
                        }
                    }
                    intent.putExtra("PAPER_ID", node.getQuestionnaireId());
                    intent.putExtra("WEB_TITLE", "");
                    startActivity(intent);
                }
            });
        }

        BaseListAdapter titleAdapter2 = new ProjectListTitleAdapter(getActivity(), R.layout.college_all_encroll);
        titleAdapter2.addItem(getString(R.string.college_all_encroll));
        titleAdapter2.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("FLAG_INDEX", project.getTrainingProjectId());
                bundle.putInt("FLAG_TAB_INDEX", 1);
                ActivityLauncher.startActivityInPackage(getActivity(), NewProjectDetailsActivity.class, bundle);
            }
        });
        return new Bag3(projectTitleAdapter, timeLineAdapter, titleAdapter2);
    }
    @Override
    void initViews(View view) {
        super.initViews(view);
        // Dividers are drawn in onDrawOver. They start at each child's bottom edge and are
        // dividerHeight tall. getItemOffsets is empty, so no space is reserved and the line paints
        // over the top of whatever lies below.
        recyclerView.addItemDecoration(new VlayoutPaddingDecoration1(getActivity(), 1) {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // When showFirstItemDecoration is false, the first visible child gets no
                    // divider.
                    if (i == 0 && !showFirstItemDecoration) {
                        continue;
                    }
                    final View view = parent.getChildAt(i);
                    // Section titles (tvTitle) get a line from paddingLeft; views tagged
                    // "showLine" get one indented 16dp. Because equals is called on the literal, a
                    // null tag simply fails the check.
                    if ((view.getTag() != null && "showLine".equals(view.getTag())) || view.getId() == R.id.tvTitle) {
                        final int top = view.getBottom();
                        final int bottom = top + dividerHeight;
                        //绘制Divider的矩形区域
                        final int left = view.getId() == R.id.tvTitle ? paddingLeft : DisplayMetricsUtil.dip2px(getActivity(), 16);

                        c.drawRect(left, top, view.getRight(), bottom, paint);
                    } else if (i < childCount - 1) {
                        if (view.getId() == R.id.tvProjectTitle && parent.getChildAt(i + 1).getId() == R.id.tvProjectTitle) {
                            final int top = view.getBottom();
                            final int bottom = top + dividerHeight;
                            //绘制Divider的矩形区域
                            c.drawRect(DisplayMetricsUtil.dip2px(getActivity(), 16), top, view.getRight(), bottom, paint);
                        }
                    }
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (data == null) {
                return;
            }
            String qrCode = data.getStringExtra("QR_SCAN_RESULT");
            // Only payloads with the "signIn/" prefix are handled. That prefix is 7 characters, so
            // "signIn/123" yields "123", which signIn sends as the training id. A missing or empty
            // result is dropped.
            if (!TextUtils.isEmpty(qrCode) && qrCode.startsWith("signIn/")) {
                String subResult = qrCode.substring(7);
                LogUtils.error("test_cc", "subResult:" + subResult);
                signIn(subResult);
            }

        }
    }
    @Override
    public void loadDelegates() {
        // Both titles get an 8dp top margin. The cast relies on TitleAdapter's helper being a
        // SingleLayoutHelper.
        ongoingTitleAdapter = new TitleAdapter(getActivity());
        finishedTitleAdapter = new TitleAdapter(getActivity());
        ongoingTitleAdapter.addItem(getString(R.string.college_public_course_during));
        finishedTitleAdapter.addItem(getString(R.string.college_project_finish));
        ((SingleLayoutHelper)ongoingTitleAdapter.getHelper()).setMarginTop(DisplayMetricsUtil.dip2px(getActivity(), 8));
        ((SingleLayoutHelper)finishedTitleAdapter.getHelper()).setMarginTop(DisplayMetricsUtil.dip2px(getActivity(), 8));

    }

    @Override
    void initData2() {
        
    }

    @Override
    void loadPage(int page) {
        // One page holds up to 200 projects, and no loading dialog is shown.
        apiService.listAllProjects(page, 200)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new ProjectLoadCallback(this, getActivity(), false, page));
    }
    /**
     * The refresh callback for one page. Its pageIndex decides whether the adapters list is
     * rebuilt (page 1) or appended to.
     */
    class ProjectLoadCallback extends RefreshHttpSubscriber<List<Project>> {
        final ProjectListFragment fragment;
        final int pageIndex;

        ProjectLoadCallback(ProjectListFragment fragment, Context context, boolean hasLoadingDialog, int pageIndex) {
            super(context, hasLoadingDialog);
            this.fragment = fragment;
            this.pageIndex = pageIndex;
        }

        @Override
        public void onHandledError(Throwable t) {
            t.printStackTrace();
            // Only a VirtualLayoutManager is saved. A LinearLayoutManager left by an earlier error
            // is not, so the virtual one survives repeated failures.
            if (fragment.recyclerView.getLayoutManager() != null && fragment.recyclerView.getLayoutManager() instanceof VirtualLayoutManager) {
                savedLayoutManager = fragment.recyclerView.getLayoutManager();
            }
            BaseListAdapter adapter = new PlaceholderAdapter(getActivity());
            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // EmptyException shows the empty-projects placeholder and UnknownHostException the
            // no-network one. Any other error shows the placeholder adapter with no item.
            if (t instanceof EmptyException) {
                adapter.addItem(new EmptyBean(getString(R.string.college_empty_project), null, R.drawable.college_empty_data, null, null));
            } else if (t instanceof UnknownHostException) {
                adapter.addItem(new EmptyBean(getString(R.string.college_no_network), null, R.drawable.college_nonet_data, null, null));
            }
            fragment.recyclerView.setAdapter(adapter);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Page 1 reattaches the delegate adapter, unless onHandledError has switched the list
            // to a placeholder adapter on a LinearLayoutManager.
            if (pageIndex == 1) {
                if (fragment.recyclerView.getLayoutManager() instanceof VirtualLayoutManager) {
                    fragment.delegateAdapter.setAdapters(fragment.adapters);
                    fragment.recyclerView.setAdapter(fragment.delegateAdapter);
                }
            } else {
                // Later pages re-register the grown adapters list and refresh every adapter, since
                // onSuccess only appended to it.
                fragment.delegateAdapter.setAdapters(fragment.adapters);
                for (RecyclerView.Adapter adapter : fragment.adapters) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onSuccess(List<Project> projects) throws Exception {
            // Page 1 starts from an empty adapters list, so a refresh replaces the groups instead
            // of adding to them.
            if (pageIndex == 1) {
                fragment.adapters.clear();
            }
            for (int i = 0; i < projects.size(); i++) {
                Project project = projects.get(i);
                if (pageIndex == 1) {
                    // The ongoing title is placed only on page 1, and only when the first project
                    // is not complete.
                    if (i == 0 && project.getIsComplete() == 0) {
                        if (!fragment.adapters.contains(fragment.ongoingTitleAdapter)) {
                            fragment.adapters.add(fragment.ongoingTitleAdapter);
                        }
                    }
                }
                // The first project of any page, if complete, gets the finished title; contains()
                // stops a second copy across pages.
                if (i == 0 && project.getIsComplete() > 0) {
                    if (!fragment.adapters.contains(fragment.finishedTitleAdapter)) {
                        fragment.adapters.add(fragment.finishedTitleAdapter);
                    }
                }
                // A finished title also goes between a not-complete project and a following
                // completed one. For [A(0), B(0), C(1)] the result is ongoing title, A, B,
                // finished title, C. Only the first such change gets a title, since contains()
                // blocks any more.
                if (i > 0) {
                    Project project1 = projects.get(i - 1);
                    if (project1.getIsComplete() == 0 && project.getIsComplete() != 0) {
                        if (!fragment.adapters.contains(fragment.finishedTitleAdapter)) {
                            fragment.adapters.add(fragment.finishedTitleAdapter);
                        }
                    }
                }
                Bag3<ProjectListTitleAdapter, TimeLineAdapter, ProjectListTitleAdapter> bag3 = createProjectGroup(project);
                fragment.adapters.add(bag3.k);
                // When t is null, only the name row is added; the enroll row is added only
                // together with a timeline.
                if (bag3.t != null) {
                    fragment.adapters.add(bag3.t);
                    fragment.adapters.add(bag3.v);
                }
            }
            // After an error left a LinearLayoutManager in place, the saved VirtualLayoutManager
            // is put back; the page-1 check in onFinish then sees a virtual manager again and
            // reattaches the delegate adapter.
            if (fragment.recyclerView.getLayoutManager() == null || !(fragment.recyclerView.getLayoutManager() instanceof VirtualLayoutManager)) {
                fragment.recyclerView.setLayoutManager(savedLayoutManager);
            }
        }
    }

    /**
     * Sends the scanned id to the sign-in API with a loading dialog. Success shows a toast. On
     * error, a new ProjectNode is posted on the default EventBus.
     */
    private void signIn(String trainingId) {
        Long userAccount = null;
        apiClient.signInByCode(userAccount, trainingId)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(getActivity(), true) {
                    @Override
                    public void handleError(Throwable t) {
                        EventBus.getDefault().post(new ProjectNode());
                    }

                    @Override
                    public void onSuccess(String s) throws Exception {
                        ToastImage.showTipToast(getActivity(), R.string.college_sign_in_success, R.drawable.college_toast_success_icon);
                    }
                });
    }
    /**
     * Raises the number of spare views kept per view type, keyed by layout resource ids. Timeline
     * rows keep 10, name rows and enroll rows 5 each.
     */
    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool pool) {
        pool.setMaxRecycledViews(R.layout.college_item_time_line2, 10);
        pool.setMaxRecycledViews(R.layout.college_project_list_title, 5);
        pool.setMaxRecycledViews(R.layout.college_all_encroll, 5);
    }
}
