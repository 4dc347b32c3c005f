/*
 * Lists the questions of one wrong-question category, received as a WrongQuestion extra, and opens
 * the chosen one in MyWrongQuestionActivity. The whole loaded list is handed over through
 * QuestionCache together with the tapped index, and this screen then finishes. It also listens for
 * DeleteWrongQuestionEvent and reloads from page 1.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.bean.WrongQuestion;
import com.vivo.it.college.bean.event.DeleteWrongQuestionEvent;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.adatper.exam.MyWrongQuestionCategoryAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.QuestionCache;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 	错题分类列表
 */

public class MyWrongQuestionCategoryListActivity extends PageListMoreActivity {
    WrongQuestion wrongQuestion;
    MyWrongQuestionCategoryAdapter categoryAdapter;

    @Override
    void initData() {
        // The key is the class's simple name, the same key MyWrongQuestionListActivity uses when
        // launching this screen. loadPage reads this object, so the extra must be present.
        wrongQuestion = (WrongQuestion) intentExtras.getSerializable(WrongQuestion.class.getSimpleName());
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
        categoryAdapter = new MyWrongQuestionCategoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimplePaddingDecoration(this, 1));
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener<Question>() {
            @Override
            public void onItemClick(Question item, int position) {
                // The question screen reads and clears this cache in its initData and reads
                // FLAG_INDEX as its starting page, so the cache must be set before the launch.
                QuestionCache.setQuestionList(categoryAdapter.getItems());
                Bundle extras = new Bundle();
                extras.putInt("FLAG_INDEX", position);
                ActivityLauncher.startActivityInPackage(MyWrongQuestionCategoryListActivity.this, MyWrongQuestionActivity.class, extras);
                finish();
            }
        });
    }

    @Override
    protected void setupRecyclerView() {
        setupAdapterItems();
    }

    @Override
    void loadPage(int page) {
        // The page size passed is the category's question count, so the first page is sized to
        // hold the whole category.
        apiService.queryWrongQuestions(wrongQuestion.getId(), null, null, page, wrongQuestion.getQuestionCount())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new CategoryListObserver(this, false, page));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWrongQuestion(DeleteWrongQuestionEvent event) {
        // Paging restarts at 1, which also makes the observer clear the old items before adding
        // the reloaded ones.
        currentPage = 1;
        loadPage(currentPage);
    }

    class CategoryListObserver extends RefreshObserver<List<Question>> {

        final int page;

        CategoryListObserver(Context context, boolean showLoading, int page) {
            super(context, showLoading);
            this.page = page;
        }

        @Override
        public void onSuccess(List<Question> list) throws Exception {
            // Page 1 replaces the items and later pages append. If a placeholder adapter is
            // showing, the category adapter is swapped back in first.
            if (page == 1) {
                categoryAdapter.clearItems();
            }
            if (recyclerView.getAdapter() instanceof PlaceholderAdapter) {
                recyclerView.setAdapter(categoryAdapter);
            }
            categoryAdapter.addItems(list);
            categoryAdapter.notifyDataSetChanged();
        }
    }
}
