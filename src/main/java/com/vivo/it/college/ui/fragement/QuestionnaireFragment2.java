/*
 * Lists the student's questionnaires 20 per page, filtered by the isEnd argument, and opens each
 * in WebActivity. Pages are loaded by loadPage and applied by QuestionnaireCallback. The list
 * restarts from page 1 in two ways: when a WjEvent arrives on the EventBus, and when the
 * questionnaire screen started for request code 6 returns RESULT_OK.
 */
package com.vivo.it.college.ui.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Questionnaire;
import com.vivo.it.college.bean.event.WjEvent;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.ui.adatper.QuestionnarireAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.RecycleViewDivider;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学员---问卷列表
 */
public class QuestionnaireFragment2 extends BaseRefreshFragment {

    QuestionnarireAdapter adapter;

    int isEnd;

    public static QuestionnaireFragment2 newInstance(Bundle bundle) {
        QuestionnaireFragment2 fragment = new QuestionnaireFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.college_empty_questionnaire);
    }

    @Override
    void initData2() {
        // Defaults to 0 when the argument is absent; it is sent with every page request.
        isEnd = fragmentArgs.getInt("FLAG_IS_END", 0);
    }

    @Override
    void initViews(View view) {
        super.initViews(view);
        // Registered in initViews, so update only receives WjEvents once the views exist.
        registerEventBus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a status-0 questionnaire is opened for a result, so only returning from one with
        // RESULT_OK reloads.
        if(requestCode == 6 && Activity.RESULT_OK == resultCode){
            page = 1;
            loadPage(page);
        }
    }

    @Override
    public void loadDelegates() {
        adapter = new QuestionnarireAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                DisplayMetricsUtil.dip2px(getActivity(), 12), R.color.college_view_line_color));
        adapter.setOnItemClickListener(new OnItemClickListener<Questionnaire>() {
            @Override
            public void onItemClick(Questionnaire questionnaire, int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("IS_FROM_WJ", true);
                // Status 0 opens the questionnaire link for a result under request code 6, titled
                // with getTitle, and returns early.
                if (questionnaire.getWjStatus() == 0) {
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("IS_FROM_WJ", true);
                    intent.putExtra("WEB_URL", questionnaire.getWjPaperLnkNew());
                    intent.putExtra("WEB_TITLE", questionnaire.getTitle());
                    intent.putExtra("PAPER_ID", questionnaire.getPaperId());
                    startActivityForResult(intent, 6);
                    return;
                } else {
                    try {
                        intent.putExtra("WEB_URL", questionnaire.getWjAnswerLnkNew());//查看答案
                    } catch (Exception e) {
                        e.printStackTrace();
                        //答案链接获取失败，获取试卷地址
                        intent.putExtra("WEB_URL", questionnaire.getWjPaperLnkNew());//查看问卷
                    }
                    intent.putExtra("PAPER_ID", questionnaire.getPaperId());
                }
                // Reached only for a nonzero status; this screen starts without a result, so
                // closing it does not reload the list.
                intent.putExtra("WEB_TITLE", questionnaire.getMatter());
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initAdapter2() {
        // loadDelegates creates the adapter that QuestionnaireCallback writes into, so it must run
        // before any page result arrives.
        loadDelegates();
    }

    @Override
    void loadPage(int page) {
        // Each request sends isEnd, the page number and a page size of 20; the callback gets the
        // page so page 1 clears old items.
        apiClient.queryQuestionnaires(isEnd, page, 20).compose(ResponseTransformers.<List<Questionnaire>>responseTransformer())
                .subscribe(new QuestionnaireCallback(this, getActivity(), false, page));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(WjEvent wjEvent) {
        // Any WjEvent resets paging to the first page and reloads.
        page = 1;
        loadPage(page);
    }
}
