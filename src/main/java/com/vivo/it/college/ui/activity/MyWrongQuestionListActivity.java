/*
 * Shows the user's wrong-question categories in pages of 20 and opens a category's question list
 * when one is tapped. Each response carries a data list plus one extra item, and on page 1 the
 * extra is placed at the top, ahead of the data. The list reloads from page 1 whenever
 * DeleteWrongQuestionEvent arrives.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExtraResponse;
import com.vivo.it.college.bean.WrongQuestion;
import com.vivo.it.college.bean.event.DeleteWrongQuestionEvent;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.exam.MyWrongQuestionAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.utils.ActivityLauncher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 	错题分类列表
 */

public class MyWrongQuestionListActivity extends PageListMoreActivity {

    MyWrongQuestionAdapter wrongQuestionAdapter;

    @Override
    void initData() {

    }

    @Override
    void initViews() {
        super.initViews();
        registerEventBus();
        setTitleFromRes(R.string.college_my_wrong_question);
    }

    protected String getEmptyTitle() {
        return getString(R.string.college_empty_wrong_question);
    }

    @Override
    void setupAdapterItems() {
        wrongQuestionAdapter = new MyWrongQuestionAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimplePaddingDecoration(this, 1));
        recyclerView.setAdapter(wrongQuestionAdapter);
        wrongQuestionAdapter.setOnItemClickListener(new OnItemClickListener<WrongQuestion>() {
            @Override
            public void onItemClick(WrongQuestion item, int position) {
                Bundle extras = new Bundle();
                // The item is stored under its class's simple name, the key
                // MyWrongQuestionCategoryListActivity reads back. Unlike that screen, this one
                // does not finish when it opens the next one.
                extras.putSerializable(WrongQuestion.class.getSimpleName(), item);
                ActivityLauncher.startActivityInPackage(MyWrongQuestionListActivity.this, MyWrongQuestionCategoryListActivity.class, extras);
            }
        });
    }

    @Override
    protected void setupRecyclerView() {
        setupAdapterItems();
    }

    @Override
    void loadPage(int page) {
        // The extra-response transformer produces an ExtraResponse, and onSuccess uses both its
        // data list and its extra item.
        apiService.queryWrongQuestionCategories(null, null, page, 20)
                .compose(ResponseTransformers.extraResponseTransformer())
                .subscribe(new WrongQuestionListObserver(this, false, page));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWrongQuestion(DeleteWrongQuestionEvent event) {
        // Restarting at page 1 makes the observer clear the list and insert the extra item again.
        currentPage = 1;
        loadPage(currentPage);
    }

    class WrongQuestionListObserver extends RefreshObserver<ExtraResponse<List<WrongQuestion>, WrongQuestion>> {

        final int page;

        WrongQuestionListObserver(Context context, boolean showLoading, int page) {
            super(context, showLoading);
            this.page = page;
        }

        @Override
        public void onSuccess(ExtraResponse<List<WrongQuestion>, WrongQuestion> listWrongQuestionExtraResponse) throws Exception {
            // For example, page 1 with extra E and data [A, B] gives [E, A, B], and page 2 with
            // [C] then gives [E, A, B, C]. The extra is added only on page 1, so it appears once.
            if (page == 1) {
                wrongQuestionAdapter.clearItems();
                wrongQuestionAdapter.addItem(listWrongQuestionExtraResponse.getExtra());
            }
            wrongQuestionAdapter.addItems(listWrongQuestionExtraResponse.getData());
            wrongQuestionAdapter.notifyDataSetChanged();
        }
    }
}
