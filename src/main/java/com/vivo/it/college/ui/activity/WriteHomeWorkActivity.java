/*
 * Screen for writing or viewing the homework of a project training node. initData reads the node
 * from the intent extras, setupAdapterItems builds the attachment adapter and fetches the node
 * detail, and bindProjectNode turns the fetched result into a stack of section adapters shown in
 * one RecyclerView. The editable flag is shared state: it is set from the fetched homework status
 * and then drives the title, the submit menu, back handling and attachment clicks. Files chosen in
 * FileSelectActivity come back through onActivityResult, are uploaded with HttpUtil, and land in
 * courseMaterialAdapter. Submitting then sends that attachment list and the typed text.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ActionPlanTop;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.adatper.AttachmentTopAdapter;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.CourseMaterialAdapter;
import com.vivo.it.college.ui.adatper.HomeWorkDescAdapter;
import com.vivo.it.college.ui.adatper.WriteActionPlanTopAdapter;
import com.vivo.it.college.ui.adatper.WriteExperienceAdapter;
import com.vivo.it.college.ui.adatper.WriteHomeWorkTitleAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.RoundProgressDialog;
import com.vivo.it.college.ui.widget.UIProgressListener;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.HttpUtil;
import com.vivo.it.college.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 写作业
 */
public class WriteHomeWorkActivity extends PageListActivity {

    @Override
    void loadPage(int page) {

    }

    //项目提交作业
    ProjectNode projectNode;
    //行动计划头部信息
    WriteActionPlanTopAdapter actionPlanTopAdapter;
    //作业说明
    HomeWorkDescAdapter homeWorkDescAdapter;

    //作业体会
    WriteExperienceAdapter writeExperienceAdapter;

    //附件title
    AttachmentTopAdapter attachmentTopAdapter;
    //附件
    CourseMaterialAdapter courseMaterialAdapter;

    //进度对话框
    private RoundProgressDialog progressDialog;

    /**
     * Starts true, so the write title and submit menu show until the detail fetch returns and
     * bindProjectNode resets this from the homework status.
     */
    private boolean editable = true;

    /**
     * Reused by every upload and cleared at the start of uploadFiles, so no values carry over from
     * an earlier upload.
     */
    private Map<String, Object> uploadParams = new HashMap<>();

    @Override
    void initData() {
        // The intent key is the class's simple name. loadProjectNode reads this node's ids, so
        // initData has to run before setupAdapterItems.
        projectNode = (ProjectNode) intentExtras.getSerializable(ProjectNode.class.getSimpleName());
        progressDialog = new RoundProgressDialog(this);
    }

    @Override
    void setupAdapterItems() {
        // Created here rather than in bindProjectNode because the upload callback and the click
        // listeners below all work on this one instance.
        courseMaterialAdapter = new CourseMaterialAdapter(this);
        courseMaterialAdapter.setDecorationVisible(true);
        courseMaterialAdapter.setOnItemClickListener(new OnItemClickListener<Material>() {
            @Override
            public void onItemClick(Material material, int adapterPosition) {

                // In edit mode the file is opened from the local path that uploadFiles stores on
                // each new material. In read-only mode AttachInfoActivity is opened instead, with
                // the remote URL, a display name and the size.
                if (editable) {
                    AnalyticsUtils.openFile(WriteHomeWorkActivity.this, new File(material.getLocalPath()));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachUrl", material.getFileUrl());
                    // The display name falls back in order: source file name, then file name, then
                    // name. The first non-empty one is used.
                    if (!TextUtils.isEmpty(material.getSourceFileName())) {
                        bundle.putString("attachName", material.getSourceFileName());
                    } else if (!TextUtils.isEmpty(material.getFileName())) {
                        bundle.putString("attachName", material.getFileName());
                    } else {
                        bundle.putString("attachName", material.getName());
                    }
                    bundle.putLong("attachSize", material.getFileSize());
                    ActivityLauncher.startActivityInPackage(WriteHomeWorkActivity.this, AttachInfoActivity.class, bundle);
                }
            }
        });

        //移除文件
        courseMaterialAdapter.setOnItemClickListener2(new OnItemClickListener<Material>() {
            @Override
            public void onItemClick(Material material, int adapterPosition) {
                // Removes the material by object equality and then redraws the whole attachment
                // list.
                courseMaterialAdapter.removeItem(material);
                courseMaterialAdapter.notifyDataSetChanged();
            }
        });
        // The fetch starts only after courseMaterialAdapter exists, because bindProjectNode adds
        // the fetched attachments to it.
        loadProjectNode();
    }

    private void loadProjectNode() {
        // Both the training node id and the user training node id come from the node passed in the
        // intent.
        apiService.getTrainingNodeDetail(projectNode.getTrainingNodeId(),projectNode.getUserTrainingNodeId())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<ProjectNode>(WriteHomeWorkActivity.this, true) {
                    @Override
                    public void onSuccess(final ProjectNode projectNode) throws Exception {
                        // The parameter shadows the projectNode field, so the field still holds
                        // the intent's node. bindProjectNode receives the fetched one.
                        bindProjectNode(projectNode);
                    }
                });
    }

    @Override
    public void configureRecycledPool(RecyclerView.RecycledViewPool pool) {
        // Each header-style section holds a single item, so one recycled view is enough.
        // Attachment rows get 10, which is above the 9-file cap enforced in the attachment header
        // click.
        pool.setMaxRecycledViews(R.layout.college_item_write_home_work_title, 1);

        pool.setMaxRecycledViews(R.layout.college_item_action_plan_top, 1);

        pool.setMaxRecycledViews(R.layout.college_item_home_work_desc, 1);

        pool.setMaxRecycledViews(R.layout.college_item_attachment_top, 1);

        pool.setMaxRecycledViews(R.layout.college_item_course_material, 10);
    }

    @Override
    void initViews() {
        super.initViews();
        if (!editable) {
            setTitleFromRes(R.string.college_see_home_work);
        } else {
            setTitleFromRes(R.string.college_write_home_work);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 22 matches the startActivityForResult2 call in the attachment header
        // listener. The result code is not checked: any non-null data with a non-empty
        // "FLAG_FILES" list starts an upload.
        switch (requestCode) {
            case 22:
                if (data != null) {
                    final List<String> filePaths = (List<String>) data.getSerializableExtra("FLAG_FILES");
                    if (filePaths != null && !filePaths.isEmpty()) {
                        uploadFiles(filePaths);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While editable, leaving asks for confirmation so typed text and uploaded attachments are
        // not dropped silently. Read-only mode just closes.
        if (editable) {
            showQuitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void finishActivity() {
        // Sends the toolbar's close action through the same confirmation path as the hardware back
        // key.
        onBackPressed();
    }

    private void showQuitDialog() {
        PublicDialog publicDialog = new PublicDialog(this);
        publicDialog.setTitle(R.string.college_tips);
        publicDialog.setContent(R.string.college_edit_quit_tip);
        publicDialog.setRightButtonVisible(true);
        publicDialog.setLeftButtonVisible(true);
        // Only the right button is wired to finish the activity.
        publicDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        publicDialog.showDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submit menu is inflated only while editable. bindProjectNode calls
        // invalidateOptionsMenu so this runs again once editable has its fetched value.
        if (editable) {
            getMenuInflater().inflate(R.menu.college_menu_submit, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The submit action is matched by the id action_search. The keyboard is hidden first so
        // the last typed text is committed before it is read.
        if (id == R.id.action_search) {
            try {
                //隐藏键盘
                KeyboardUtils.hideKeyboard(tvTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            submitHomeWork();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void submitHomeWork() {
        // At least one attachment is required. The text is not checked. On success the returned
        // node is posted on EventBus so other screens can refresh, and then this screen closes.
        if (courseMaterialAdapter.getItems().size() > 0) {
            String jsonStr = GsonUtils.toJson(courseMaterialAdapter.getItems());
            // The trainingNodeId comes from the intent's node, not from the fetched detail.
            apiService.submitHomework(jsonStr, writeExperienceAdapter.getCurrentText(), projectNode.getTrainingNodeId())
                    .compose(ResponseTransformers.responseTransformer())
                    .subscribe(new LoadingSubscriber<ProjectNode>(WriteHomeWorkActivity.this, true) {
                        @Override
                        public void onSuccess(ProjectNode projectNode) throws Exception {
                            showToast(R.string.college_submit_success);
                            EventBus.getDefault().post(projectNode);
                            finish();
                        }
                    });
        } else {
            showToast(R.string.college_attach_can_not_be_null);
        }
    }

    /**
     * Adds sections to dataItems in a fixed order: plan header, description, homework title, text
     * entry, attachment header, attachment list. Title, teacher and description use the intent's
     * node. Status, written content and attachments use the fetched result.
     */
    private void bindProjectNode(ProjectNode result) {
        actionPlanTopAdapter = new WriteActionPlanTopAdapter(this);
        ActionPlanTop actionPlanTop = new ActionPlanTop();
        // Title and teacher name come from the node passed in the intent. The status, the written
        // content and the attachment list come from the fetched result.
        actionPlanTop.setTitle(projectNode.getTitle());
        actionPlanTop.setName(projectNode.getTeacherUserName());
        actionPlanTopAdapter.addItem(actionPlanTop);
        dataItems.add(actionPlanTopAdapter);
        homeWorkDescAdapter = new HomeWorkDescAdapter(this);
        homeWorkDescAdapter.addItem(projectNode);
        dataItems.add(homeWorkDescAdapter);
        //-------------------作业-----------------------------
        BaseListAdapter<String, WriteHomeWorkTitleAdapter.WriteHomeWorkTitleHolder> writeHomeWorkTitleAdapter = new WriteHomeWorkTitleAdapter(this);
        writeHomeWorkTitleAdapter.addItem(getString(R.string.college_home_work));
        dataItems.add(writeHomeWorkTitleAdapter);
        writeExperienceAdapter = new WriteExperienceAdapter(this);
        writeExperienceAdapter.setHintResId(R.string.college_write_home_work_hint);
        // A homework status of 0 is treated as editable. In that case the text section gets a
        // fixed "50" item. Any other status shows the submitted content and locks editing.
        if (result.getHomeworkStatus() == 0) {
            writeExperienceAdapter.addItem("50");
            writeExperienceAdapter.setEditable(true);
        } else {
            writeExperienceAdapter.setEditable(false);
            writeExperienceAdapter.addItem(result.getContent());
        }
        dataItems.add(writeExperienceAdapter);
        //---------------附件----------------------------
        attachmentTopAdapter = new AttachmentTopAdapter(this);
        attachmentTopAdapter.addItem(getString(R.string.college_attachment));
        attachmentTopAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String bean, int adapterPosition) {
                if (!editable) {
                    return;
                }
                // Because the test is >=, picking opens only when fewer than 9 attachments exist.
                // With 9 already listed, a toast is shown and the picker stays closed.
                int max = 9;
                if (courseMaterialAdapter.getItemCount() >= max) {
                    Toast.makeText(WriteHomeWorkActivity.this, R.string.college_upload_max_count, Toast.LENGTH_SHORT).show();
                    return;
                }

                ActivityLauncher.startActivityForResult2(WriteHomeWorkActivity.this, FileSelectActivity.class, 22);
            }
        });
        // The attachment header is shown while editable. In read-only mode it is shown only when
        // the fetched homework has at least one attachment.
        if (result.getHomeworkStatus() == 0) {
            dataItems.add(attachmentTopAdapter);
        } else {
            if (result.getAttach() != null && result.getAttach().size() > 0) {
                dataItems.add(attachmentTopAdapter);
            }
        }
        // Delete mode follows the same status test, so remove controls appear only while the
        // homework can still be edited.
        if (result.getHomeworkStatus() == 0) {
            courseMaterialAdapter.setDeleteMode(true);
        } else {
            courseMaterialAdapter.setDeleteMode(false);
        }

        // A null attachment list is skipped, but the attachment list section is still added so
        // uploads have somewhere to appear.
        if (result.getAttach() != null) {
            courseMaterialAdapter.addItems(result.getAttach());
        }
        dataItems.add(courseMaterialAdapter);
        // Set after the listeners are attached. They read editable when clicked, so they see this
        // value.
        editable = (result.getHomeworkStatus() == 0);
        // The adapter is set again on the RecyclerView, so rows are created from the newly
        // assembled sections.
        adapter.setAdapters(dataItems);
        recyclerView.setAdapter(adapter);
        invalidateOptionsMenu();
        if (!editable) {
            setTitleFromRes(R.string.college_see_home_work);
        } else {
            setTitleFromRes(R.string.college_write_home_work);
        }
    }

    private void uploadFiles(final List<String> files) {
        // Clearing first means each upload sends only the user fields set below. The user token
        // goes under "vCollegeFrom".
        uploadParams.clear();
        uploadParams.put("userCode", user.getUserCode());
        uploadParams.put("userName", user.getUserName());
        uploadParams.put("uploadFrom", "android");
        uploadParams.put("userId", user.getId());
        uploadParams.put("vCollegeFrom", user.getToken());
        uploadParams.put("platform", "Android");
        uploadParams.put("isCourseware", 0);

        UIProgressListener uiProgressRequestListener = new UIProgressListener() {
            @Override
            public void onUIFinish(long bytesRead, long contentLength, boolean done) {
                super.onUIFinish(bytesRead, contentLength, done);
                dismissProgress();
            }

            @Override
            public void onUIProgress(long bytesRead, long contentLength, boolean done) {
                // The arithmetic is done in long before the cast. For example, 512 of 2048 bytes
                // gives 51200 / 2048 = 25.
                int progress = (int) (bytesRead * 100 / contentLength);
                WriteHomeWorkActivity.this.setUploadProgress(progress);
            }

            @Override
            public void onUIStart(long bytesRead, long contentLength, boolean done) {
                super.onUIStart(bytesRead, contentLength, done);
                // showProgress posts itself to the UI thread, so this start callback can call it
                // from any thread.
                showProgress();
            }
        };

        HttpUtil.upload(BaseActivity.UPLOAD_FILE_URL, uploadParams, files, uiProgressRequestListener, new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The status code and the body string are read on OkHttp's callback thread. Only
                // the finished values are handed to runOnUiThread for the view updates.
                final int code = response.code();
                final String result = response.body().string();
                LogUtils.error("retrofit", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissProgress();
                            if (code == 200) {
                                // nextValue checks that the top-level value is a JSON object
                                // before it is parsed. A non-object body gets the failure toast
                                // instead of an exception.
                                Object json = new JSONTokener(result).nextValue();
                                if (json instanceof JSONObject) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // The "result" object is read twice: Gson maps it to a
                                    // Material, and org.json reads "fileName" from it for the
                                    // display name. A missing key throws, which the catch below
                                    // turns into the failure toast.
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                                    Material material = GsonUtils.fromJson(jsonObject.getString("result"), Material.class);
                                    material.setName(jsonObject1.getString("fileName"));
                                    // Only the first selected path is stored, even when several
                                    // files were uploaded. This is the path the edit-mode click
                                    // uses to open the file.
                                    material.setLocalPath(files.get(0));
                                    courseMaterialAdapter.addItem(material);
                                    courseMaterialAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(WriteHomeWorkActivity.this, R.string.college_upload_fail, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(WriteHomeWorkActivity.this, R.string.college_upload_fail, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(WriteHomeWorkActivity.this, R.string.college_upload_fail, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures close the dialog and show the same toast as a bad response, on
                // the UI thread.
                LogUtils.error("retrofit", "IOException=" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        Toast.makeText(WriteHomeWorkActivity.this, R.string.college_upload_fail, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    //关闭进度条
    protected void dismissProgress() {
        // The null checks guard calls made before initData has created the dialog. Unlike
        // showProgress, this and setUploadProgress do not post themselves, so callers must already
        // be on the UI thread, as the upload response handlers are.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //设置上传进度
    protected void setUploadProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    //显示进度条
    protected void showProgress() {
        // Posted through runOnUiThread, so it is safe to call from the upload progress listener
        // whatever thread that listener runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }
        });
    }
}
