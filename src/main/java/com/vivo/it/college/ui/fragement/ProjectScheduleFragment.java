/*
 * Shows one project's timeline of nodes with a summary line of node counts, and handles the QR
 * sign-in and questionnaire actions raised from the nodes. Data arrives as an
 * UpdateProjectTabEvent rather than through paging, so loadPage does nothing; showProject rebuilds
 * the single TimeLineAdapter and installs it in the delegate adapter. Signing in runs as a chain:
 * camera permission, the scan screen started for request code 1000, onActivityResult parsing the
 * result, then submitSignIn sending the code.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.bean.StageList;
import com.vivo.it.college.bean.event.UpdateProjectTabEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.CaptureActivity;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.ui.adatper.TimeLineAdapter;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.ui.widget.VlayoutPaddingDecoration1;
import com.vivo.it.college.utils.LogUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的项目 （项目时间轴）
 */
public class ProjectScheduleFragment extends BaseListFragment {

    /**
     * Set in initViews and written by showProject, so a project event must not be handled before
     * the views exist.
     */
    TextView messageView;

    public static ProjectScheduleFragment newInstance() {
        return new ProjectScheduleFragment();
    }

    private TimeLineAdapter createTimeLineAdapter(Project project) {
        TimeLineAdapter timeLineAdapter = new TimeLineAdapter(getActivity(), false);
        // Only a project divided into stages gets stage names; otherwise the node list is added as
        // is.
        if (project.getIsDivideStage() == 1) {
            // Maps each stage id to its name; entries are removed once used, so a stage's name is
            // set on only the first node of that stage.
            Map<Object, String> courseStageMap = new HashMap<>();
            if (project.getStageList() != null) {
                for (StageList stageList : project.getStageList()) {
                    courseStageMap.put(stageList.getId(), stageList.getName());
                }
            }
            List<ProjectNode> result = new ArrayList<>();
            if (project.getNodeList() != null) {
                // Nodes keep their server order. Example: nodes in stages A, A, B get names A,
                // none, B, since the second A node finds its entry already removed.
                for (ProjectNode mnl : project.getNodeList()) {
                    String title = courseStageMap.get(mnl.getTrainingStageId());
                    // A node whose stage id is not in the map, or maps to an empty name, is still
                    // added, just without a stage name.
                    if (!TextUtils.isEmpty(title)) {
                        mnl.setStageName(title);
                        courseStageMap.remove(mnl.getTrainingStageId());
                    }
                    result.add(mnl);
                }
            }
            timeLineAdapter.addItems(result);
        } else {
            timeLineAdapter.addItems(project.getNodeList());
        }
        timeLineAdapter.setListener(new TimeLineAdapter.OnNodeActionListener() {

            @Override
            public void onSignIn(ProjectNode node) {
                // The scanner opens only after camera permission is granted; no action is
                // registered for a refusal.
                PermissionRequest request = AndPermission.with(getActivity()).runtime().permission(Permission.CAMERA);
                request.onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 自动打开签到二维码
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        // Request code 1000 is the one onActivityResult checks for the scan
                        // result.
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
                // Status 0 opens the questionnaire link; any other status opens the answer link,
                // falling back to the questionnaire link if that getter throws.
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
        return timeLineAdapter;
    }

    @Override
    void loadPage(int page) {

    }

    private void submitSignIn(String code) {
        apiClient.signInByCode(null, code).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>(getActivity(), true) {
            @Override
            public void handleError(Throwable e) {
                // Either way an empty ProjectNode is posted on the EventBus, so the page reloads.
                EventBus.getDefault().post(new ProjectNode());
            }

            @Override
            public void onSuccess(String s) throws Exception {
                ToastImage.showTipToast(getActivity(), R.string.college_sign_in_success, R.drawable.college_toast_success_icon);
                EventBus.getDefault().post(new ProjectNode());
            }

        });
    }

    @Override
    int getLayoutId() {
        return R.layout.college_project_schedule;
    }

    @Override
    public void loadDelegates() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateProjectTab(UpdateProjectTabEvent event) {
        showProject(event.project);
    }

    @Override
    void initData2() {
        registerEventBus();
    }

    @Override
    void initViews(View view) {
        super.initViews(view);
        messageView = view.findViewById(R.id.tvMessage);
        recyclerView.addItemDecoration(new VlayoutPaddingDecoration1(getActivity(), 1) {

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                //做分割线的绘制
                int childCount = parent.getChildCount();
                //Add lins in canvas,line is not RecyclerView,so you can use c.drawLin() or c.drawRect()
                for (int i = 0; i < childCount; i++) {
                    // Skips the first visible child when showFirstItemDecoration is false, so that
                    // child gets no line.
                    if (i == 0 && !showFirstItemDecoration) {
                        continue;
                    }
                    View childView = parent.getChildAt(i);
                    // A line spans from paddingLeft to the child's right edge and is dividerHeight
                    // tall, starting at the child's bottom; a child ending at y 300 with
                    // dividerHeight 1 gets a rect from y 300 to 301.
                    if ((childView.getTag() != null && "showLine".equals(childView.getTag())) || (childView.getId() == R.id.tvTitle)) {
                        //Bounds
                        int top = (int) dividerHeight;
                        int left = paddingLeft;
                        int right = childView.getRight();
                        int bottom = childView.getBottom();
                        c.drawRect(left, bottom, right, top + bottom, paint);
                    }
                }
            }

            // Left empty so no space is reserved for the line; it is painted over whatever lies
            // just below each marked child.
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
            String subResult = data.getStringExtra("QR_SCAN_RESULT");
            // Only results starting with the signIn/ prefix are used; the seven-character prefix
            // is stripped, so "signIn/abc" sends "abc".
            if (!TextUtils.isEmpty(subResult) && subResult.startsWith("signIn/")) {
                subResult = subResult.substring(7);
                LogUtils.error("test_cc", "subResult:" + subResult);
                submitSignIn(subResult);
            }
        }
    }

    /**
     * Replaces the adapters with the new timeline (every UpdateProjectTabEvent brings the whole
     * project again), refreshes every adapter in the list, then hands the whole list to the
     * delegate adapter.
     */
    public void showProject(Project project) {
        TimeLineAdapter adapter = createTimeLineAdapter(project);
        adapters.clear();
        if (null != adapter) {
            adapters.add(adapter);
        }

        for (DelegateAdapter.Adapter item : adapters) {
            item.notifyDataSetChanged();
        }
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
        // Passes the total, completed, expired and in-progress node counts, in that order, to the
        // format string.
        messageView.setText(getString(R.string.college_project_count_tips, project.getNodeCount(), project.getCompleteNodeCount(), project.getExpiredNodeCount(), project.getGoingNodeCount()));
    }
}
