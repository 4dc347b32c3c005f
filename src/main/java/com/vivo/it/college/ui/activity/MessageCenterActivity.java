/*
 * Shows the user's messages 20 per page, optionally narrowed to one label picked from a popup that
 * opens when the toolbar title is tapped. The popup's labels come first from a local store and
 * then from the server, and the server list gets an "all" entry prepended. Paging runs through
 * loadPage and loadMessages, whose results MessageListCallback applies to msgAdapter. The chosen
 * label is kept in labelFilter so later pages stay within it. Tapping a message marks it read
 * locally and on the server, then routes on its action string to another screen or to a tab-change
 * event.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.Message;
import com.vivo.it.college.bean.MessageLabel;
import com.vivo.it.college.bean.dbhelper.MessageLabelDBHelper;
import com.vivo.it.college.bean.enumpackage.UserType;
import com.vivo.it.college.bean.event.ChangeTabEvent;
import com.vivo.it.college.bean.event.MsgEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.MsgAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.popwindow.LearningPartShadowPopView;
import com.vivo.it.college.ui.widget.popwindow.PopupBuilder;
import com.vivo.it.college.ui.widget.popwindow.PopupListener;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.HostConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.Flowable;

public class MessageCenterActivity extends PageListMoreActivity {

    /**
     * Holds the label chosen in the popup, or null before any choice. The "all" entry stores an
     * empty string here, and loadMessages treats that the same as null.
     */
    String labelFilter = null;
    MsgAdapter msgAdapter;

    LearningPartShadowPopView<MessageLabel> labelPopView;

    /**
     * Handles a tap on a message in two stages: first the read state, then navigation chosen by
     * the message's action string.
     */
    OnItemClickListener<Message> itemClickListener = new OnItemClickListener<Message>() {
        @Override
        public void onItemClick(Message message, int position) {
            UserType.isShowOfflineCourse(user);
            // Statuses 0 and 1 are both treated as unread and become 2 at once, so the row redraws
            // before the server call; the local change stays even if that call fails.
            if (message.getStatus() == 0 || message.getStatus() == 1) {
                message.setStatus(2);
                msgAdapter.notifyDataSetChanged();
                markMessageRead(message.getMessageReadId());
            }
            // A null action opens nothing. An unknown action
            // opens nothing, though the message was still marked read above.
            if (message.getAction() == null) return;
            switch (message.getAction()) {
                case "GOTO_QUESTIONNAIRE_LIST": // 跳参与问卷列表
                    // Posts a tab-change event with index 2 and the questionnaire title resource,
                    // then closes this screen.
                    EventBus.getDefault().post(new ChangeTabEvent(2, R.string.college_questionnaire));
                    finish();
                    break;
                case "GOTO_QUESTIONNAIRE_DETAIL":
                    long questionnaireId = message.getQuestionnaireId();
                    Bundle bundle = new Bundle();
                    bundle.putLong("PAPER_ID", questionnaireId);
                    ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, WebActivity.class, bundle);
                    break;
                case "GOTO_TEACHER_DETAIL":
                    long teacherId = message.getTeacherId();
                    bundle = new Bundle();
                    bundle.putLong("FLAG_TEACHER_ID", teacherId);
                    ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, TeacherDetailsActivity.class, bundle);
                    break;
                case "GOTO_TEACHING_LIST":
                    ActivityLauncher.startActivity(MessageCenterActivity.this, TaskTeacherActivity.class);
                    break;
                case "GOTO_TEACHER_COURSE":
                    ActivityLauncher.startActivity(MessageCenterActivity.this, GiveLessonManagerActivity.class);
                    break;
                // All four exam-related actions share the same exam-tab event and close this
                // screen.
                case "GOTO_EXAM_LIST": // 跳考试任务列表
                case "GOTO_MOCK_EXAM_LIST":
                case "GOTO_EXAM_LIST_COMPLETED":
                case "GOTO_PRACTICE_EXAM_LIST": // 跳考试任务列表
                    EventBus.getDefault().post(new ChangeTabEvent(2, R.string.college_exam));
                    finish();
                    break;
                case "GOTO_PROJECT_LIST": // 跳项目列表
                    EventBus.getDefault().post(new ChangeTabEvent(2, R.string.college_training_project1));
                    finish();
                    break;
                case "GOTO_COURSE_DETAIL":
                    bundle = new Bundle();
                    bundle.putLong("courseId", message.getCourseId());
                    // Picks the detail screen from the course type: 13 and 14 share one screen, as
                    // do 30 and 31. Any type not listed opens nothing.
                    switch (message.getCourseType()) {
                        case 1:
                            ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, PublicCourseDetailActivity.class, bundle);
                            break;
                        case 2:
                            ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, OfflineCourseDetailActivity.class, bundle);
                            break;
                        case 13:
                            ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, NewOnlineCourseDetailActivity.class, bundle);
                            break;
                        case 14:
                            ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, NewOnlineCourseDetailActivity.class, bundle);
                            break;
                        case 11:
                            ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, DocumentCourseDetailActivity.class, bundle);
                            break;
                        case 30:
                        case 31:
                            ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, ExpatriateCourseDetailActivity.class, bundle);
                            break;
                        case 15:
                            ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, NewSeriesCourseDetailActivity.class, bundle);
                            break;
                    }
                    break;
                case "GOTO_COURSE_COMMENT":
                    int courseType = message.getCourseType();
                    Bundle comentBundle = new Bundle();
                    // Type 15 opens its detail at tab 2 and every other type at tab 1;
                    // CourseDetailLauncher then chooses the screen from courseType.
                    comentBundle.putInt("FLAG_TAB_INDEX", courseType == 15 ? 2 : 1);
                    comentBundle.putLong("courseId", message.getCourseId());
                    CourseDetailLauncher.openCourseDetail(MessageCenterActivity.this, comentBundle, courseType);
                    break;
                case "GOTO_PUBLIC_COURSE_LIST":
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("FLAG_COURSE_PUBLIC_IS_MINE", "Y");
                    ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, TrainingEntrollListActivity.class, bundle1);
                    break;
                case "GOTO_EXAM_DETAIL":
                    // Fetches the paper before opening it. User paper status 4 shows the expired
                    // toast, and showQuestion 1 shows the no-see toast. Only otherwise does the
                    // mock paper open, with detail jumping allowed.
                    apiService.getPaperInfo(message.getPaperId())
                            .compose(ResponseTransformers.responseTransformer())
                            .subscribe(new LoadingSubscriber<ExamPaper>() {
                                @Override
                                public void onSuccess(ExamPaper data) throws Exception {
                                    if (data.getUserPaperStatus() == 4) {
                                        MessageCenterActivity.this.showToast(R.string.college_cannot_saw_exam_cause_expired);
                                    } else if (data.getShowQuestion() == 1) {
                                        MessageCenterActivity.this.showToast(R.string.college_exam_title_answer_no_see);
                                    } else {
                                        Bundle paperBundle = new Bundle();
                                        paperBundle.putBoolean("FLAG_CAN_JUMP_DETAILS", true);
                                        paperBundle.putLong("FLAG_PAPER_ID", message.getPaperId());
                                        ActivityLauncher.openMockPaper(MessageCenterActivity.this, paperBundle);
                                    }
                                }
                            });
                    break;
                // Same target as GOTO_PROJECT_DETAIL, but this one also opens the project on tab
                // index 1.
                case "GOTO_PROJECT_DETAIL_DATE":
                    bundle = new Bundle();
                    bundle.putLong("FLAG_INDEX", message.getTrainingProjectId());
                    bundle.putInt("FLAG_TAB_INDEX", 1);
                    ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, NewProjectDetailsActivity.class, bundle);
                    break;
                case "LEARNING_MAP_DETAIL":
                    Intent intent = new Intent(MessageCenterActivity.this, WebActivity.class);
                    intent.putExtra("IS_FROM_WJ", false);
                    intent.putExtra("WEB_TITLE", "");
                    // The business id fills both the id and the openId query values. For a
                    // business id of 42, both read 42 after the host root and the learning-map
                    // hash route.
                    intent.putExtra("WEB_URL", HostConfig.getHostRootUrl() + "#/learningMap/0?id=" + message.getBusinessId() + "&&openType=" + "LEARNING_MAP_DETAIL" + "&openId=" + message.getBusinessId() + "&from=vcollege");
                    MessageCenterActivity.this.startActivity(intent);
                    break;
                case "GOTO_PROJECT_DETAIL":
                    bundle = new Bundle();
                    bundle.putLong("FLAG_INDEX", message.getTrainingProjectId());
                    ActivityLauncher.startActivityInPackage(MessageCenterActivity.this, NewProjectDetailsActivity.class, bundle);
                    break;
            }


        }
    };

    /**
     * Tells the server a message was read and ignores the reply. The caller has already updated
     * the row locally, so the result is not needed.
     */
    private void markMessageRead(int messageReadId) {
        apiService.markMessageRead(messageReadId)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, false) {
                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        Drawable icon = getResources().getDrawable(R.drawable.college_ic_car_info_arrow);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here
        // from its minimum width and intrinsic height; without them the arrow would not show at
        // its size.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getIntrinsicHeight());
        tvTitle.setCompoundDrawablePadding(com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 2f));
        tvTitle.setCompoundDrawables(null, null, icon, null);
        // Opens the label popup under the toolbar. The title's selected state follows the popup,
        // set on show and cleared on dismiss.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupBuilder builder = PopupBuilder.with(MessageCenterActivity.this);
                builder.setPopupView(labelPopView);
                builder.setPopupListener(new PopupListener() {
                    @Override
                    public void onShow() {
                        tvTitle.setSelected(true);
                    }

                    @Override
                    public void onDismiss() {
                        tvTitle.setSelected(false);
                    }
                });
                builder.setAnchorView(toolbar);
                builder.show();
            }
        });
    }

    @Override
    void initViews() {
        super.initViews();
        setTitleText(getString(R.string.college_all));

        labelPopView = new LearningPartShadowPopView<>(this, new OnItemClickListener<MessageLabel>() {
            @Override
            public void onItemClick(MessageLabel data, int position) {
                // Picking a label resets paging to page 1 and stores the label before loading.
                // Later page loads through loadPage then reuse it.
                tvTitle.setText(data.getName());
                labelPopView.dismiss();
                currentPage = 1;
                labelFilter = data.getLabel();
                recyclerView.scrollToPosition(0);
                refreshLayout.setmRefreshingEnd(false);
                // Shows the refresh indicator by hand, because this reload starts from a popup
                // choice rather than a pull gesture.
                refreshLayout.setRefreshing(true);
                loadMessages(data.getLabel(), 1);
            }
        },null);

        // Prepends an "all" entry to the fetched labels and keeps every emission
        Flowable<List<MessageLabel>> temp = apiService.listMessageLabels()
                .compose(ResponseTransformers.responseTransformer())
                .filter(messageLabels -> {
                    MessageLabel all = new MessageLabel();
                    all.setName(getString(R.string.college_all));
                    // The empty label makes loadMessages send null, so choosing "all" requests
                    // messages with no label filter.
                    all.setLabel("");
                    messageLabels.add(0, all);
                    return true;
                });

        // concat subscribes to the server list only after the stored labels complete. The popup is
        // therefore filled twice, and the server list replaces the stored one when it arrives.
        Flowable
                .concat(MessageLabelDBHelper.getLabelsWithAll(),
                        temp)
                .subscribe(new LoadingSubscriber<List<MessageLabel>>(this, true) {
                    @Override
                    public void onSuccess(List<MessageLabel> data) throws Exception {
                        labelPopView.setDatas(data);
                    }
                });
    }

    @Override
    void initData() {
        getResources().getStringArray(R.array.college_nearly_days);
    }

    @Override
    void setupAdapterItems() {
        // One MsgAdapter in a plain vertical list; MessageListCallback later puts it back if a
        // placeholder adapter has taken its place.
        msgAdapter = new MsgAdapter(this);
        msgAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(msgAdapter);
    }

    @Override
    protected void setupRecyclerView() {
        // Only installs this screen's own adapter and layout manager; the superclass version is
        // not called.
        setupAdapterItems();
    }

    @Override
    void loadPage(int pageIndex) {
        // Uses the stored labelFilter, so pages loaded while scrolling stay within the label last
        // picked.
        loadMessages(labelFilter, pageIndex);
    }

    public void loadMessages(String labelFilter, int pageIndex) {
        String labelWithAll = null;
        // Both null and empty turn into a null label argument; for example, the "all" entry's ""
        // becomes null, while "x" stays "x".
        if (!TextUtils.isEmpty(labelFilter)) labelWithAll = labelFilter;
        apiService.listMessages(pageIndex, 20, null, 0, labelWithAll, 1)
                .compose(ResponseTransformers
                        .responseTransformer())
                .subscribe(new MessageListCallback(this, this, false, pageIndex));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the update event as the screen closes, after messages may have been marked read
        // here, so other subscribers can react.
        EventBus.getDefault().post(new MsgEvent("msg_update"));
    }

    @Override
    protected String getEmptyTitle() {
        return getString(R.string.college_empty_msg);
    }
}
