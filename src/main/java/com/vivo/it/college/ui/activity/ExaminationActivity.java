/*
 * Hosts the exam list as two tabs, in progress and finished, each page built by
 * ExaminationFragment.newInstance from an empty bundle, so the arguments do not tell the pages
 * apart.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.fragement.ExaminationFragment;

/**
 * 我的考试页面
 */
public class ExaminationActivity extends BaseFragmentActivity {

    @Override
    int[] getTitleResIds() {
        return new int[]{R.string.college_exam_during, R.string.college_exam_finish};
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        return ExaminationFragment.newInstance(bundle);
    }

    @Override
    void initData() {
    }
}
