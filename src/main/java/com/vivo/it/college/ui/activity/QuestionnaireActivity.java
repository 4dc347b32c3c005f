/*
 * Shows questionnaires in two tabs, building one list fragment per tab whose position tells it
 * whether to list running or ended items. When the screen is destroyed it posts an
 * UpdateLearningAcountEvent tagged questionnaireCount over EventBus.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.event.UpdateLearningAcountEvent;
import com.vivo.it.college.ui.fragement.QuestionnaireFragment2;

import org.greenrobot.eventbus.EventBus;

/**
 * 名称：QuestionnaireActivity.java
 */
public class QuestionnaireActivity extends BaseSegmentTabActivity {
    @Override
    int getLayoutId() {
        return R.layout.college_activity_public_course;
    }

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_questionnaire);
    }

    @Override
    void initData() {

    }

    @Override
    int[] getTitleResIds() {
        // Order matters: index 0 must be the running tab and index 1 the finished one, because
        // getItem passes the tab index straight through as the flag.
        return new int[]{R.string.college_public_course_during, R.string.college_public_course_finished};
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        //  0 进行 1 结束
        bundle.putInt("FLAG_IS_END", position);
        return QuestionnaireFragment2.newInstance(bundle);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new UpdateLearningAcountEvent("questionnaireCount"));
        super.onDestroy();
    }
}
