/*
 * Shows a paged list of exams under a title row, followed by two fixed entries that open exam
 * history and wrong questions. The three adapters are stacked in the base fragment's adapters
 * list, and the order they are added is the order they appear. loadPage asks the server for 20
 * exams per page and hands the result to ExamListCallback2. Either EventBus event reloads from
 * page 1. Tapping an exam picks its target screen from paper type, user status and the clock, and
 * tapping a score opens the result screen.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.SettingBean;
import com.vivo.it.college.bean.event.ExamPaperEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.ExamActivity;
import com.vivo.it.college.ui.activity.ExamResultActivity;
import com.vivo.it.college.ui.activity.MyExamFinishedListActivity;
import com.vivo.it.college.ui.activity.MyWrongQuestionListActivity;
import com.vivo.it.college.ui.activity.OrderPracticeTestActivity;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.NewExamAdapter;
import com.vivo.it.college.ui.adatper.SettingAdapter;
import com.vivo.it.college.ui.adatper.TitleAdapter;
import com.vivo.it.college.ui.widget.VlayoutPaddingDecoration1;
import com.vivo.it.college.utils.ActivityLauncher;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ExamListFragment2 extends BaseRefreshFragment {

    public static Fragment newInstance() {
        return new ExamListFragment2();
    }
    /**
     * Both stay null until loadDelegates runs.
     */
    NewExamAdapter examAdapter;
    TitleAdapter headerAdapter;

    @Override
    void initData2() {
        // Without this registration, updateExamList and updateExamPaperEvent never receive posted
        // events.
        registerEventBus();
    }

    @Override
    public void loadDelegates() {
        examAdapter = new NewExamAdapter(getActivity()) {
            @Override
            public void onJoinExam(ExamPaper paper, int position) {
                // Type 3 takes its own path, which checks the start time and asks the server for
                // access. Every other type is decided locally from status, answers and end time.
                if (paper.getPaperType() != 3) {
                    // Status 4 only shows the expired toast and opens nothing.
                    if (paper.getUserPaperStatus() == 4) {
                        showToast(R.string.college_cannot_saw_exam_cause_expired);
                    } else if (paper.getShowAnswer() == 1 && !TextUtils.isEmpty(paper.getUserPaperId())
                            && paper.getEndTime() > System.currentTimeMillis()) {
                        // Reached when answers are shown, the user already has a paper id, and the
                        // end time is still ahead. For example, an endTime one minute after now
                        // gives this toast until that minute passes.
                        showToast(R.string.college_cannot_saw_exam_before_exam_finish);
                    } else {
                        // Both flags come from userPaperId, so exactly one is true. A non-empty id
                        // gives FLAG_IS_FINISH true and FLAG_INTERVAL false, and an empty id gives
                        // the reverse.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ExamPaper.class.getSimpleName(), paper);
                        bundle.putBoolean("FLAG_IS_FINISH", !TextUtils.isEmpty(paper.getUserPaperId()));
                        bundle.putBoolean("FLAG_INTERVAL", TextUtils.isEmpty(paper.getUserPaperId()));
                        bundle.putString("FLAG_TITLE", ExamListFragment2.this.getString(R.string.college_exam));
                        // Type 4 adds FLAG_IS_MOCK and type 5 adds FLAG_IS_FORMAT; other types
                        // carry neither flag.
                        if (paper.getPaperType() == 4) {
                            bundle.putBoolean("FLAG_IS_MOCK", true);
                        } else if (paper.getPaperType() == 5) {
                            bundle.putBoolean("FLAG_IS_FORMAT", true);
                        }
                        // The same bundle goes either to ExamActivity directly or through
                        // openMockPaper, depending only on whether the user has a paper id.
                        if (!TextUtils.isEmpty(paper.getUserPaperId())) {
                            ActivityLauncher.startActivityInPackage(ExamListFragment2.this.getActivity(), ExamActivity.class, bundle);
                        } else {
                            ActivityLauncher.openMockPaper(ExamListFragment2.this.getActivity(), bundle);
                        }
                    }
                } else {
                    // The current time must be strictly past startTime; an exactly equal time
                    // still counts as not started.
                    if (new Date().getTime() > paper.getStartTime()) {
                        // The screen opens only from onSuccess, so a failed access check never
                        // starts it.
                        ExamListFragment2.this.apiClient.validatePaperAccess(paper.getPaperId())
                                .compose(ResponseTransformers.responseTransformer())
                                .subscribe(new LoadingSubscriber<String>() {
                                    @Override
                                    public void onSuccess(String s) throws Exception {
                                        Bundle bundle = new Bundle();
                                        // This branch uses the keys FLAG_PAPER_ID and FLAG_COUNT
                                        // together with the serialized paper, not the flags from
                                        // the other branch.
                                        bundle.putLong("FLAG_PAPER_ID", paper.getPaperId());
                                        bundle.putInt("FLAG_COUNT", paper.getQuestionCount());
                                        bundle.putSerializable(ExamPaper.class.getSimpleName(), paper);
                                        ActivityLauncher.startActivityInPackage(ExamListFragment2.this.getActivity(), OrderPracticeTestActivity.class, bundle);
                                    }
                                });
                    } else {
                        showToast(R.string.college_exam_not_start);
                    }
                }
            }

            @Override
            public void onScoreClick(ExamPaper paper, int position) {
                Bundle bundle = new Bundle();
                // The key is the paper's full runtime class name, whereas onJoinExam uses the
                // simple name of ExamPaper, so the receiving screen must read this fully qualified
                // key.
                bundle.putSerializable(paper.getClass().getName(), paper);
                ActivityLauncher.startActivityInPackage(ExamListFragment2.this.getActivity(), ExamResultActivity.class, bundle);
            }
        };
        examAdapter.setLimitChances(true);

        headerAdapter = new TitleAdapter(getActivity());
        // The cast expects TitleAdapter's helper to be a SingleLayoutHelper and throws otherwise.
        // The 8 dp top margin is converted to pixels for the current display.
        SingleLayoutHelper helper = (SingleLayoutHelper) headerAdapter.getHelper();
        helper.setMarginTop(DisplayMetricsUtil.dip2px(getActivity(), 8.0F));

        adapters.add(headerAdapter);
        adapters.add(examAdapter);

        // The settings rows are fixed and built once here, so paging never changes them.
        BaseListAdapter<SettingBean, SettingAdapter.SettingHolder> settingAdapter = new SettingAdapter(getActivity());
        settingAdapter.addItems(buildSettings());
        adapters.add(settingAdapter);

        recyclerView.addItemDecoration(new VlayoutPaddingDecoration1(getActivity(), 1));
    }

    private List<SettingBean> buildSettings() {
        List<SettingBean> list = new ArrayList<>();
        list.add(new SettingBean(getString(R.string.college_exam_history),
                -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivity(getActivity(), MyExamFinishedListActivity.class);
            }
        }));
        list.add(new SettingBean(getString(R.string.college_my_wrong_question),
                -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivity(getActivity(), MyWrongQuestionListActivity.class);
            }
        }));
        return list;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateExamList(ExamPaper paper) {
        // Resets the shared page counter so that later paging continues from the first page.
        page = 1;
        loadPage(page);
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void updateExamPaperEvent(ExamPaperEvent message) {
        page = 1;
        loadPage(1);
    }

    @Override
    void loadPage(int page) {
        // The page number travels with the callback, and each request asks for 20 items.
        apiService.listExams(0, page, 20)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new ExamListCallback2(this, getActivity(), false, page));
    }

    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        // The pool is keyed by view type, so these caps only take effect for adapters that use the
        // layout id as their view type.
        recycledPool.setMaxRecycledViews(R.layout.college_item_exam_list, 20);
        recycledPool.setMaxRecycledViews(R.layout.college_item_title, 2);
    }


    @Override
    int getLayoutId() {
        return R.layout.college_fragment_list_more;
    }
}
