/*
 * Shows the ISingleChoice items passed in the launch extras under FLAG_SINGLE_CHOICE as a vertical
 * list backed by SingleChoiceAdapter. The paging from PageListActivity is not used: loadPage is
 * empty, and setupRecyclerView only delegates to setupAdapterItems, which sets the layout manager,
 * adds the items and attaches the adapter.
 */
package com.vivo.it.college.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.bean.ISingleChoice;
import com.vivo.it.college.ui.adatper.SingleChoiceAdapter;

import java.util.ArrayList;

public class SingleChoiceActivity extends PageListActivity {

    SingleChoiceAdapter<ISingleChoice> choiceAdapter;

    ArrayList<ISingleChoice> choices;

    @Override
    void initData() {

        // The cast assumes the extra was stored as an ArrayList of ISingleChoice; a missing extra
        // leaves choices null.
        choices = (ArrayList<ISingleChoice>) intentExtras.getSerializable("FLAG_SINGLE_CHOICE");
    }

    @Override
    void loadPage(int page) {

    }

    @Override
    protected void setupRecyclerView() {

        setupAdapterItems();
    }

    @Override
    void setupAdapterItems() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        choiceAdapter = new SingleChoiceAdapter<>(this);
        choiceAdapter.addItems(choices);
        recyclerView.setAdapter(choiceAdapter);
        choiceAdapter.notifyDataSetChanged();
    }


}
