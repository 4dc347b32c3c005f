/*
 * Lets a tutor or a student either write or view an evaluation of a task-teaching pairing. start
 * packs three extras, which initData reads and initViews depends on. initViews uses isViewMode and
 * taskTeach, so those fields keep their defaults until initData has run. In view mode the text
 * stays read-only and the evaluation is loaded from the tutor or the student endpoint. In edit
 * mode the user picks a score from 1 to 10 and enters text; the submit menu item sends them and
 * posts a TaskEvaluateEvent.
 */
package com.vivo.it.college.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.TaskEvaluate;
import com.vivo.it.college.bean.TaskTeach;
import com.vivo.it.college.bean.event.TaskEvaluateEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.widget.WheelView;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskTeacherEvaluateActivity extends BaseActivity {

    /**
     * True when the viewer is the tutor. It picks which load and submit endpoints are used and
     * which identity label is shown for the other party.
     */
    private boolean isTutor = false;
    private boolean isViewMode = false;
    private TaskTeach taskTeach = null;
    /**
     * Stays 0 until a grade is confirmed in the picker, and the submit handler treats 0 as no
     * score chosen.
     */
    private int score;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvIdentity)
    TextView tvIdentity;
    @BindView(R.id.tvGrade)
    TextView tvGrade;
    @BindView(R.id.etEvaluate)
    EditText etEvaluate;
    @BindView(R.id.tvDetail)
    TextView tvDetail;

    private MenuItem submitMenuItem;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_task_teach_evaluate;
    }

    @Override
    void initViews() {
        if (isViewMode) {
            setTitleFromRes(R.string.college_see_evaluate);
            tvGrade.setOnClickListener(null);
            etEvaluate.setVisibility(View.GONE);
            tvDetail.setVisibility(View.VISIBLE);
        } else {
            setTitleFromRes(R.string.college_evaluate);
            tvDetail.setVisibility(View.GONE);
            etEvaluate.setVisibility(View.VISIBLE);
            tvGrade.setOnClickListener(view -> onGradeClick(view));
        }
        if (isViewMode) {
            // A tutor's view loads by the pairing id, a student's by the tutor-student id, and
            // both results go to showEvaluate.
            if (isTutor) {
                loadTutorEvaluate();
            } else {
                loadStudentEvaluate();
            }
        }
        // The label names the other party: a tutor sees the student label, and a student sees the
        // tutor label.
        if (isTutor) {
            tvIdentity.setText(getString(R.string.college_student));
        } else {
            tvIdentity.setText(getString(R.string.college_tutor));
        }
        tvName.setText(taskTeach.getUserName());
        ImageLoadUtils.displayAvatar(this, ivAvatar, taskTeach.getAvatar());
    }

    private void loadStudentEvaluate() {
        apiService.getStudentEvaluateDetail(taskTeach.getTutorStudentId())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<TaskEvaluate>(this, true) {
                    @Override
                    public void onSuccess(TaskEvaluate taskEvaluate) {
                        showEvaluate(taskEvaluate);
                    }
                });
    }

    private void loadTutorEvaluate() {
        apiService.getTutorEvaluateDetail(taskTeach.getId())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<TaskEvaluate>(this, true) {
                    @Override
                    public void onSuccess(TaskEvaluate taskEvaluate) {
                        showEvaluate(taskEvaluate);
                    }
                });
    }

    private void onGradeClick(View view) {
        showGradePicker();
    }

    private void onGradeSelected(WheelView wheelView, DialogInterface dialog, int which) {
        // The picker only holds the strings 1 to 10, so parsing gives a score of 1 to 10; for
        // example, choosing "7" sets score to 7 and shows "7".
        score = Integer.valueOf(wheelView.getSeletedItem());
        tvGrade.setText(wheelView.getSeletedItem());
    }

    private void showEvaluate(TaskEvaluate taskEvaluate) {
        tvName.setText(taskEvaluate.getUserName());
        // The int cast drops any fraction from the score before it is shown.
        tvGrade.setText(String.valueOf((int) taskEvaluate.getScore()));
        tvDetail.setText(taskEvaluate.getEvaluate());
    }

    private void showGradePicker() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.college_wheel_view, null);
        WheelView wheelView = contentView.findViewById(R.id.wheel_view_wv);
        // The list is "1" to "10" with selection index 0. The chosen value is read only when the
        // positive button is pressed, and the wheel listener only logs.
        wheelView.setOffset(2);
        List<String> items = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            items.add(String.valueOf(i));
        }
        wheelView.setItems(items);
        wheelView.setSeletion(0);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d("Task_Teach", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.college_please_choose_grade))
                .setView(contentView)
                .setPositiveButton(getString(R.string.college_confirm),
                        (dialog1, which) -> onGradeSelected(wheelView, dialog1, which))
                .setNegativeButton(getString(R.string.college_cancel), null).create();
        // The window is changed after show(), so the layout and gravity apply to the dialog as
        // shown: a full-width, padding-free panel at the bottom of the screen.
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.college_white));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * isSelect is stored as the view-mode flag, and taskTeach must be Serializable to travel in
     * the bundle.
     */
    public static void start(Context context, boolean isTutor, TaskTeach taskTeach, boolean isSelect) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTutor", isTutor);
        bundle.putBoolean("isSelect", isSelect);
        bundle.putSerializable("taskTeach", taskTeach);
        ActivityLauncher.startActivityInPackage(context, TaskTeacherEvaluateActivity.class, bundle);
    }

    @Override
    void initData() {
        isTutor = intentExtras.getBoolean("isTutor");
        isViewMode = intentExtras.getBoolean("isSelect");
        taskTeach = (TaskTeach) intentExtras.getSerializable("taskTeach");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.college_menu_submit, menu);
        // The menu's action_search item serves as the submit button and is hidden in view mode.
        submitMenuItem = menu.findItem(R.id.action_search);
        submitMenuItem.setVisible(!isViewMode);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // The checks run in order: empty text first, then a missing score. Only when both pass
            // does the tutor or student submit run.
            if (TextUtils.isEmpty(etEvaluate.getText().toString())) {
                showToast(R.string.college_please_input_content);
            } else if (score == 0) {
                showToast(R.string.college_please_input_score);
            } else if (isTutor) {
                submitTutorEvaluate();
            } else {
                submitStudentEvaluate();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitStudentEvaluate() {
        // The two submit calls take their arguments in different orders: here the id comes first,
        // while submitTutorEvaluation puts the text first.
        apiService.submitStudentTaskEvaluation(taskTeach.getTutorStudentId(), etEvaluate.getText().toString(), score)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, true) {
                    @Override
                    public void onSuccess(String task) {
                        // On success the event lets other screens learn that an evaluation was
                        // submitted, and this screen then closes.
                        showToast(R.string.college_content_done);
                        EventBus.getDefault().post(new TaskEvaluateEvent());
                        finish();
                    }
                });
    }

    private void submitTutorEvaluate() {
        apiService.submitTutorEvaluation(etEvaluate.getText().toString(), taskTeach.getId(), score)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, true) {
                    @Override
                    public void onSuccess(String task) {
                        showToast(R.string.college_content_done);
                        EventBus.getDefault().post(new TaskEvaluateEvent());
                        finish();
                    }
                });
    }
}
