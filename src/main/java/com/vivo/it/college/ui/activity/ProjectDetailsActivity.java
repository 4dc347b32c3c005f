/*
 * Shows one training project as a vertical stack of adapters: project info, a section title, then
 * a timeline of the project's nodes. The project first comes from the intent extras; loadPage
 * fetches it again by id, and ProjectLoadCallback rebuilds the whole stack from the result.
 * Node-change and questionnaire events trigger a full reload, while a notice event only refreshes
 * the unread count. Signing in requests camera permission, scans a QR code and submits the code
 * after "signIn/". Both success and failure post an empty ProjectNode, which comes back here as a
 * reload.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.bean.StageList;
import com.vivo.it.college.bean.event.RefreshNoticeRedEvent;
import com.vivo.it.college.bean.event.WjEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.ProjectDetailsTitleAdapter;
import com.vivo.it.college.ui.adatper.ProjectInfoAdapter;
import com.vivo.it.college.ui.adatper.TimeLineAdapter;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.utils.LogUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectDetailsActivity extends PageListMoreActivity{

    /**
     * May be null when the extra is missing; fetches then fall back to projectId.
     */
    Project project;
    ProjectInfoAdapter projectInfoAdapter;
    Long projectId;

    @Override
    void initData() {
        project = (Project) intentExtras.getSerializable(Project.class.getSimpleName());
        // Bundle.getLong returns 0 when FLAG_INDEX is absent, so projectId is never null, but it
        // may be 0.
        projectId = intentExtras.getLong("FLAG_INDEX");
    }

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_training_details);
        // Load-more is turned off because the details arrive as a single response.
        refreshLayout.setOnPushLoadMoreListener(null);
    }


    @Override
    void setupAdapterItems() {
        // With no project yet, no adapters are added, so the list stays empty until a load
        // delivers one.
        if (project == null){
            return;
        }else {
            projectInfoAdapter = new ProjectInfoAdapter(ProjectDetailsActivity.this);
            projectInfoAdapter.addItem(project);
            dataItems.add(projectInfoAdapter);
        }

        BaseListAdapter imgAdapter = new ProjectDetailsTitleAdapter(this);
        imgAdapter.addItem(getString(R.string.college_training_details));
        SingleLayoutHelper detailsTitleVLayoutHelper = (SingleLayoutHelper) imgAdapter.getHelper();
        // Puts a 12 dp gap, converted to pixels, above the section title.
        detailsTitleVLayoutHelper.setMarginTop(com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 12.0F));
        dataItems.add(imgAdapter);

        TimeLineAdapter timeLineAdapter = new TimeLineAdapter(this,false);
        List<ProjectNode> nodeList = new ArrayList<>();
        // In staged projects, each stage name is set only on the first node that has that stage
        // id, because the id is removed after use. For example, nodes with stages 5, 5 and 7 get
        // names A, none and B, so each stage heading appears once.
        if (project.getIsDivideStage() == 1){
            Map<Long,String> stageMap = new HashMap<>();
            if (project.getStageList() != null){
                // If two stages share an id, the later name replaces the earlier one in the map.
                for (StageList s:project.getStageList()){
                    stageMap.put(s.getId(),s.getName());
                }
            }

            if (project.getNodeList() != null){
                for (ProjectNode node:project.getNodeList()){
                    String stage = stageMap.get(node.getTrainingStageId());
                    if (!TextUtils.isEmpty(stage)){
                        node.setStageName(stage);
                        stageMap.remove(node.getTrainingStageId());
                    }

                    nodeList.add(node);
                }
            }
            timeLineAdapter.addItems(nodeList);
        }else {
            // Without stages, the node list is passed as it stands, with no stage names assigned.
            timeLineAdapter.addItems(project.getNodeList());
        }

        dataItems.add(timeLineAdapter);

        timeLineAdapter.setListener(new TimeLineAdapter.OnNodeActionListener() {
            @Override
            public void onSignIn(ProjectNode node) {
                // Only the granted case is handled: on grant, the QR scanner opens with request
                // code 1000, which onActivityResult checks.
                PermissionRequest permissionAction = AndPermission.with(ProjectDetailsActivity.this).runtime().permission(Permission.CAMERA);
                permissionAction.onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction( List<String> data) {
                        Intent intent2 = new Intent(ProjectDetailsActivity.this, CaptureActivity.class);
                        intent2.putExtra("REQUEST_CODE", 1000);
                        intent2.putExtra("QR_SCAN_TITLE", "");
                        intent2.putExtra("QR_SCAN_TIP", getResources().
                                getString(R.string.college_qr_code_auto_scan_notification));
                        startActivityForResult(intent2, 1000);
                    }
                });
                permissionAction.start();

            }

            @Override
            public void onQuestionnaire(ProjectNode node) {
                Intent intent = new Intent(ProjectDetailsActivity.this, WebActivity.class);
                intent.putExtra("IS_FROM_WJ",true);
                // wjStatus 0 opens the questionnaire paper; any other status opens the answer
                // link. If anything in the try block throws, such as building the code string, it
                // falls back to the paper link.
                if (node.getWjStatus() == 0){
                    intent.putExtra("WEB_URL",node.getWjPaperLnkNew());
                }else {
                    try {
                        String answerCode = "college:app:"+node.getQuestionnaireId()+":"+System.currentTimeMillis()+":"+user.getUserCode();
                        intent.putExtra("WEB_URL", node.getWjAnswerLnkNew());
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.putExtra("WEB_URL",node.getWjPaperLnkNew());
                    }
                }

                intent.putExtra("PAPER_ID", node.getQuestionnaireId());
                intent.putExtra("WEB_TITLE", "");
                startActivity(intent);

            }

        });
    }

    @Override
    void loadPage(int pageNum) {
        // The id comes from the loaded project if there is one, else from the intent;
        // ProjectLoadCallback replaces the project and rebuilds the adapters.
        apiService.getTrainingProjectDetail(project == null ?projectId : project.getTrainingProjectId()

        ).compose(ResponseTransformers.responseTransformer())
                .subscribe(new ProjectLoadCallback(this, this,false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nodeChageEvent(ProjectNode node) {
        // Resets to page one before reloading, so the result replaces the list instead of
        // extending it.
        currentPage=1;
        loadPage(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nodeChageEvent(WjEvent node) {
        currentPage=1;
        loadPage(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeChange(RefreshNoticeRedEvent node) {
        // Uses ProjectNoticeCallback, which copies only the unread count into the existing project
        // without rebuilding the list.
        apiService.getTrainingProjectDetail(project == null ? projectId : project.getTrainingProjectId()).compose(ResponseTransformers.responseTransformer())
                .subscribe(new ProjectNoticeCallback(this, this,false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes the @Subscribe methods of this activity receive events.
        registerEventBus();    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code passed to CaptureActivity in onSignIn.
        if (requestCode == 1000) { //本页面的签到
            if(data == null || TextUtils.isEmpty(data.getStringExtra("QR_SCAN_RESULT"))){
                return;
            }
            String result = data.getStringExtra("QR_SCAN_RESULT");
            // Only codes with the signIn/ prefix are submitted, with the prefix removed; for
            // example "signIn/ABC" submits "ABC".
            if (!TextUtils.isEmpty(result) && result.startsWith("signIn/")) {
                String subResult = result.substring("signIn/".length());
                LogUtils.error("test_cc","subResult:"+subResult);
                submitSignIn(subResult);
            }
        }

    }


    private void submitSignIn(String code){
        apiService.signInByCode(null,code)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(ProjectDetailsActivity.this,true) {
                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                        // 签到失败,更新页面
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ProjectNode());
                    }

                    @Override
                    public void onSuccess(String result) throws Exception {
                        ToastImage.showTipToast(ProjectDetailsActivity.this,
                                R.string.college_sign_in_success,R.drawable.college_toast_success_icon);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ProjectNode());
                    }
                });

    }
}
