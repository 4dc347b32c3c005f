/*
 * Shows two tabs, knowledge and teacher, and each tab is backed by a KnowledgeFragment. getItem
 * copies the activity's intent extras into a new Bundle and adds FLAG_INDEX set to the tab
 * position. Tabs 0 and 1 therefore get the same extras and differ only in that index.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.fragement.KnowledgeFragment;

public class SearchResultActivity extends BaseFragmentActivity {


    @Override
    int[] getTitleResIds() {
        return new int[]{R.string.college_search_knowledge, R.string.college_search_teacher};
    }

    @Override
    public Fragment getItem(int position) {
        Bundle data = new Bundle();
        data.putAll(intentExtras);
        data.putInt("FLAG_INDEX", position);
        switch (position) {
            case 0:
                return KnowledgeFragment.newInstance(data);
            default:
                return KnowledgeFragment.newInstance(data);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_search_result;
    }

    @Override
    void initData() {
    }



}
