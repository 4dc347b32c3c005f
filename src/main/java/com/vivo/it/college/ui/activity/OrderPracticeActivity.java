/*
 * Splits a paper's questions into practice groups of up to 50 and opens a test for the tapped
 * group. initData reads the paper id and question count from the intent, and loadPage builds the
 * groups locally without a request.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.OrderPracticeAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPracticeActivity extends PageListActivity {

    OrderPracticeAdapter practiceAdapter;
    Long paperId;
    int questionCount=0;
    @Override
    void initViews() {
        super.initViews();

        setTitleFromRes(R.string.college_exam_question_bank);
    }

    @Override
    void initData() {
        // getLong gives 0 when the extra is missing, and getInt below likewise gives 0, which
        // produces no groups.
        paperId = intentExtras.getLong("FLAG_PAPER_ID");
        questionCount= intentExtras.getInt("FLAG_COUNT");
    }

    @Override
    void setupAdapterItems() {
        practiceAdapter = new OrderPracticeAdapter(this);
        practiceAdapter.setOnItemClickListener(new OnItemClickListener<Map<String, Integer>>() {
            @Override
            public void onItemClick(Map<String, Integer> item, int position) {
                Bundle bundle = new Bundle();
                // Starts are 0-based and ends exclusive, as built in loadPage and read by the adapter.
                bundle.putInt("FLAG_START", item.get("FLAG_START"));
                bundle.putInt("FLAG_END", item.get("FLAG_END"));
                bundle.putLong("FLAG_PAPER_ID", paperId);

                ActivityLauncher.startActivityInPackage(OrderPracticeActivity.this, OrderPracticeTestActivity.class, bundle);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(practiceAdapter);
    }
    @Override
    protected void setupRecyclerView() {
        setupAdapterItems();
    }
    @Override
    void loadPage(int page) {
        // 每组50题，最后不足50题的单独成组
        Map<String, Integer> data;
        List<Map<String, Integer>> datas=new ArrayList<>();
        // For 120 questions this loop makes 0 to 50 and 50 to 100, and the remainder of 20 then
        // adds 100 to 120. Exactly 100 questions makes two groups and no remainder group.
        for(int i=0;i<(questionCount/ 50) ;i++){
            data=new HashMap<>();
            data.put("FLAG_START", 50 * i);
            data.put("FLAG_END", 50 * (i + 1));
            datas.add(data);
        }
        int yu=questionCount%50;
        if(yu!=0){
            data=new HashMap<>();
            data.put("FLAG_START", questionCount-yu);
            data.put("FLAG_END", questionCount);
            datas.add(data);
        }

        practiceAdapter.addItems(datas);
        practiceAdapter.notifyDataSetChanged();
    }
    /**
     * Does not call super and adds no items to the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
