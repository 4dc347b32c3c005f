/*
 * Shows one tab per part of a course category: tab 0 is "all" for the category itself, and each
 * following tab is one of its children. initData reads the category and the starting tab from the
 * intent extras and builds the titles. initViews and getItem both rely on those fields, so
 * initData must have run first.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vivo.it.college.utils.ExtraKeys;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.CourseCategory;
import com.vivo.it.college.ui.fragement.KnowledgeListFragment;

public class KnowledgeListActivity extends BaseFragmentActivity {
    //分类
    CourseCategory category;
    int initialIndex;
    private String[] tabTitles;

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Position 0 uses the parent category's id and position p uses child p-1. With children
        // [A, B], position 2 passes B's id under FLAG_KEY.
        if (position == 0) {
            bundle.putLong("FLAG_KEY", category.getId());
        } else {
            CourseCategory c = category.getChild().get(position - 1);
            bundle.putLong("FLAG_KEY", c.getId());
        }
        return KnowledgeListFragment.newInstance(bundle);
    }

    @Override
    void initViews() {
        super.initViews();
        setTitleText(category.getName());
        // A single title means the category has no children, so the tab strip is hidden and only
        // the "all" page is shown.
        if (tabTitles.length == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setCurrentTab(initialIndex, true);
        }
    }

    @Override
    void initData() {
        category = (CourseCategory) this.intentExtras.getSerializable(ExtraKeys.KEY_DATA);
        // Callers pass FLAG_INDEX to open a given tab; when it is absent, 0 selects the "all" tab.
        initialIndex = intentExtras.getInt("FLAG_INDEX", 0);
        // One slot for "all" plus one per child. A category with three children gets four titles.
        int size = 1;
        if (category.getChild() != null) {
            size += category.getChild().size();
        }
        tabTitles = new String[size];
        tabTitles[0] = getString(R.string.college_message_center_all);
        if (category.getChild() != null) {
            for (int i = 0; i < category.getChild().size(); i++) {
                if (category.getChild().get(i) != null) {
                    tabTitles[i + 1] = category.getChild().get(i).getName();
                }
            }
        }
    }

    @Override
    protected String[] getTitles() {
        return tabTitles;
    }

    @Override
    int[] getTitleResIds() {
        return new int[0];
    }


}
