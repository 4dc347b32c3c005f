/*
 * Lets the user pick one feedback type from a string-array resource and returns the chosen
 * position to the caller as the "FLAG_TYPE" result extra. The index read from "FLAG_INDEX" is
 * handed to the adapter so the earlier choice is shown selected, which needs initData to have run
 * before setupAdapterItems builds the list.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.NearlyDaysAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;

public class FeedBackTypeActivity extends PageListActivity {

    public int selectedIndex = -1;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setTitleFromRes(R.string.college_feedback_title);
    }

    @Override
    void initData() {
        // Bundle.getInt returns 0 when the key is absent, so a missing extra marks the first item
        // rather than leaving the field at -1.
        selectedIndex = intentExtras.getInt("FLAG_INDEX");
    }

    @Override
    void setupAdapterItems() {
        NearlyDaysAdapter nearlyDaysAdapter = new NearlyDaysAdapter(this);
        nearlyDaysAdapter.addItemArray(getResources().getStringArray(R.array.college_feed_back_type));
        nearlyDaysAdapter.setSelectedPosition(selectedIndex);
        nearlyDaysAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                Intent data = new Intent();
                // The result carries the item's index in the string array, not its text.
                data.putExtra("FLAG_TYPE", position);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        dataItems.add(nearlyDaysAdapter);
    }

    /**
     * The whole list comes from one resource array, so no page is ever fetched.
     */
    @Override
    void loadPage(int page) {

    }
}
