/*
 * Hosts two TrainingPlanFragment pages titled company and department. getItem passes FLAG_KEY 0
 * for position 0 and 1 for every other position, so the fragment tells the pages apart by that key
 * alone.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.fragement.TrainingPlanFragment;

public class TrainingPlanActivity extends BaseFragmentActivity {
    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_training_plan);
    }

    @Override
    void initData() {

    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();

        if (position == 0) {
            bundle.putInt("FLAG_KEY", 0);
        } else {
            bundle.putInt("FLAG_KEY", 1);
        }

        return TrainingPlanFragment.newInstance(bundle);
    }

    @Override
    int[] getTitleResIds() {
        return new int[]{R.string.college_company, R.string.college_department};
    }
}
