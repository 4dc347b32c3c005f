/*
 * Shows one teaching task and its materials, with a bottom button whose text and action depend on
 * who is viewing. The viewer counts as the student (isSelf) when the current user's id equals the
 * passed student id. The student marks the task complete, and the other viewer confirms it. After
 * a successful submit, TaskSubmitEvent is posted and the screen closes. readExtras must fill task
 * and studentId before setupConfirmButton and setupAdapters use them.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.bean.TaskTeach;
import com.vivo.it.college.bean.event.TaskSubmitEvent;
import com.vivo.it.college.http.RxSchedulers;
import com.vivo.it.college.http.HttpObserver;
import com.vivo.it.college.ui.adatper.CourseMaterialAdapter;
import com.vivo.it.college.ui.adatper.TaskTeachDetailsAdapter;
import com.vivo.it.college.ui.adatper.TaskTeachTitleAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.utils.ActivityLauncher;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务教学详情页
 */
public class TaskTeacherDetailsActivity extends BaseDetailActivity {
    // data
    private TaskTeach.TasksBean task;
    /**
     * Comes from "PRIOR" and is 0 when absent; 0 makes the student's button show a toast instead
     * of the dialog.
     */
    private int prior;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    boolean isSelf = false;
    private int studentId;
    private String studentName;


    @Override
    void loadPage(int page) {
        // do nothing
    }

    @Override
    void setupConfirmButton() {
        super.setupConfirmButton();
        setToolbarTitle(R.string.task_teach_details);

        // Set here, and setupAdapters also passes it to the details adapter, so it must be
        // computed before that adapter is built.
        isSelf = currentUser.getId() == studentId;

        // A confirmed task shows grey "complete" with no action. A completed but unconfirmed task
        // shows grey "waiting" to the student and lets the other viewer confirm. An incomplete
        // task lets the student complete it when prior is not 0, and shows grey "uncompleted" to
        // the other viewer. For example, with isComplete 0, prior 0 and isSelf, a tap only shows
        // the "need confirm" toast.
        if (task.getIsConfirm() == 1) {
            tvConfirm.setText(getString(R.string.task_teach_complete));
            tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.grey));
        } else if (task.getIsComplete() == 1) {
            // 自己标志已完成
            if (isSelf) {
                tvConfirm.setText(getString(R.string.task_teach_wait));
                tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.grey));
            } else {
                tvConfirm.setOnClickListener(this::onCompleteClick);
            }
        } else {
            if (isSelf) {
                if (prior == 0) {
                    tvConfirm.setOnClickListener(this::onPriorClick);
                } else {
                    tvConfirm.setOnClickListener(this::onConfirmClick);
                }
            } else {
                tvConfirm.setText(getString(R.string.task_teach_uncompleted));
                tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.grey));
            }
        }
    }

    /**
     * Both click handlers open the same dialog, which decides by isSelf what to submit.
     */
    private void onCompleteClick(View v) {
        showConfirmDialog();
    }

    private void onPriorClick(View v) {
        showToast(R.string.task_teach_need_confrim);
    }

    private void onConfirmClick(View v) {
        showConfirmDialog();
    }

    @Override
    void readExtras() {
        // The task is stored under the simple class name of TasksBean.
        task = (TaskTeach.TasksBean) extras.getSerializable(TaskTeach.TasksBean.class.getSimpleName());
        // A missing id gives 0.
        studentId = extras.getInt("FLAG_STUDENT_ID");
        studentName = extras.getString("FLAG_STUDENT_NAME");
        prior = extras.getInt("PRIOR");
    }

    @Override
    void setupAdapters() {
        // 任务教学
        TaskTeachDetailsAdapter taskTeachDetailsAdapter = new TaskTeachDetailsAdapter(this, isSelf, studentName);
        taskTeachDetailsAdapter.addItem(task);
        // The order in adapters sets display order: task first, then the material title and the
        // materials.
        adapters.add(taskTeachDetailsAdapter);

        // 课程材料标题
        TaskTeachTitleAdapter materialTitle = new TaskTeachTitleAdapter(this, 0, true);
        materialTitle.addItem(getString(R.string.task_teach_material_details));

        // 课程材料
        CourseMaterialAdapter materialAdapter = new CourseMaterialAdapter(this);
        materialAdapter.setOnItemClickListener(new OnItemClickListener<Material>() {
            @Override
            public void onItemClick(Material material, int position) {
                onMaterialClick(material, position);
            }

            public void onMaterialClick(Material material, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("attachUrl", material.getFileUrl());
                // The attachment name falls back from source file name to file name to plain name,
                // using the first that is not empty.
                if (!TextUtils.isEmpty(material.getSourceFileName())) {
                    bundle.putString("attachName", material.getSourceFileName());
                } else if (!TextUtils.isEmpty(material.getFileName())) {
                    bundle.putString("attachName", material.getFileName());
                } else {
                    bundle.putString("attachName", material.getName());
                }
                bundle.putLong("attachSize", material.getFileSize());
                ActivityLauncher.startActivityInPackage(TaskTeacherDetailsActivity.this, AttachInfoActivity.class, bundle);
            }
        });

        // The title and materials are added only when there is at least one material, so no empty
        // header appears.
        if (task.getMaterials() != null && !task.getMaterials().isEmpty()) {
            materialAdapter.addItems(task.getMaterials());
            adapters.add(materialTitle);
            adapters.add(materialAdapter);
        }
    }

    @Override
    int getLayoutRes() {
        return R.layout.activity_task_teach_details;
    }

    public void showConfirmDialog() {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.tips);
        if (isSelf) {
            dialog.setContent(R.string.complete_tip);
        } else {
            dialog.setContent(R.string.confirm_tip);
        }
        dialog.setLeftButtonClick(null);


        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are checked again on confirm, so an already completed or confirmed task
                // gets a toast instead of a second request.
                if (isSelf) {
                    if (task.getIsComplete() == 0) {
                        submitComplete();
                    } else {
                        showToast(R.string.task_done);
                    }
                } else {
                    if (task.getIsConfirm() == 0) {
                        submitConfirm();
                    } else {
                        showToast(R.string.task_comfirmed);
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Marks the task complete as the student and, on success, notifies listeners and closes.
     */
    public void submitComplete() {
        apiService.completeStudentTask(task.getId())
                .compose(new RxSchedulers().ioMain())
                .subscribe(new HttpObserver<String>(this, true) {
                    @Override
                    public void onSuccess(String o) {
                        showToast(R.string.submit_success);
                        // The event is posted before finish so lists can refresh.
                        EventBus.getDefault().post(new TaskSubmitEvent());
                        finish();
                    }
                });

    }

    /**
     * Confirms the student's task as the other viewer; on success it behaves the same as
     * submitComplete.
     */
    public void submitConfirm() {
        apiService.confirmTutorTask(task.getId())
                .compose(new RxSchedulers().ioMain())
                .subscribe(new HttpObserver<String>(this, true) {
                    @Override
                    public void onSuccess(String o) {
                        showToast(R.string.submit_success);
                        EventBus.getDefault().post(new TaskSubmitEvent());
                        finish();
                    }
                });
    }
}
