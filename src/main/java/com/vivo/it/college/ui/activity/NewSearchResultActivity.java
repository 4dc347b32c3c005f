/*
 * Shows search results for a keyword passed in the intent, either teachers or courses depending on
 * FLAG_TYPE, across four stacked adapters held in dataItems. Typing only updates searchKeyword
 * after a pause, and a new search starts when Enter is released. loadPage sends the request with
 * the page number, and the matching callback fills the adapters. Clicking a result stores the
 * keyword in search history, and an empty result offers a button that opens the feedback screen.
 */
package com.vivo.it.college.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.bean.dbhelper.SearchHistoryDBHelper;
import com.vivo.it.college.bean.event.SearchKeyEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.KnowledgeAdapter;
import com.vivo.it.college.ui.adatper.TeacherSearchAdapter;
import com.vivo.it.college.ui.adatper.TitleAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.VlayoutPaddingDecoration;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ActivityLauncher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewSearchResultActivity extends PageListMoreActivity {

    /**
     * The keyword sent in requests and saved to history. It is set from FLAG_KEY in initData, then
     * by debounced typing and by Enter.
     */
    String searchKeyword;
    /**
     * A value of 1 searches teachers and 2 searches courses. loadPage sends nothing for any other
     * value.
     */
    int flagType;

    EditText searchEdit;
    ImageView clearButton;
    private LinearLayout searchLayout;
    private LinearLayout searchEditLayout;
    private TextView cancelButton;

    TitleAdapter courseCountAdapter;
    TeacherSearchAdapter teacherAdapter;
    TitleAdapter headerAdapter;
    KnowledgeAdapter knowledgeAdapter;

    /**
     * Holds the result of the listRecommendedCourses(1, 6) request and is emptied before each
     * refill.
     */
    List<Course> courses = new ArrayList<>();

    @SuppressLint("CheckResult")
    @Override
    void initViews() {
        super.initViews();
        searchEdit = findViewById(R.id.etSearch);
        clearButton = findViewById(R.id.ivDelete);
        searchLayout = findViewById(R.id.llSearch);
        searchEditLayout = findViewById(R.id.llSearchEdit);
        cancelButton = findViewById(R.id.btnSearch);
        // Switches the header into edit mode: the static search bar is hidden, the editable one is
        // shown, and the right button becomes Cancel, which closes the screen.
        searchLayout.setVisibility(View.GONE);
        searchEditLayout.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
        cancelButton.setText(R.string.college_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        recyclerView.addItemDecoration(new VlayoutPaddingDecoration(this, 2));
        // Stores the text 400 ms after the last change, on the main thread. Empty text is dropped,
        // so searchKeyword keeps its last non-empty value. No search starts here; only Enter
        // starts one.
        RxTextView.textChanges(searchEdit)
            .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter(
                new Predicate<CharSequence>() {

                    @Override
                    public boolean test(CharSequence charSequence) throws Exception {
                        return !TextUtils.isEmpty(charSequence);
                    }
                }
            )
            .subscribe(
                new Consumer<CharSequence>() {

                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        searchKeyword = charSequence.toString();
                    }
                }
            );

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter is acted on and consumed, so one press runs one search.
                // The key-down falls through and returns false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // loadPage searches with searchKeyword, which takes the field text checked
                    // here. An empty field only hides the keyboard.
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        searchKeyword = searchEdit.getText().toString();
                        // Resetting currentPage keeps the page counter in step with this fresh
                        // first-page load of the new keyword.
                        currentPage = 1;
                        loadPage(1);
                    }
                    KeyboardUtils.hideKeyboard(searchEdit);
                    return true;
                }
                return false;
            }
        });

        // Puts the keyword into the field. What it shows depends on initData having read FLAG_KEY
        // before this runs.
        searchEdit.setText(searchKeyword);
        KeyboardUtils.hideKeyboard(searchEdit);
    }

    @Override
    void initData() {
        super.initData();
        searchKeyword = intentExtras.getString("FLAG_KEY");
        // A missing FLAG_TYPE reads as 0, which matches neither search branch in loadPage.
        flagType = intentExtras.getInt("FLAG_TYPE");
        apiService.listRecommendedCourses(1, 6)
            .compose(ResponseTransformers.responseTransformer())
            .subscribe(new LoadingSubscriber<List<Course>>(this, false) {

                @Override
                public void onSuccess(List<Course> objects) throws Exception {
                    courses.clear();
                    courses.addAll(objects);
                }
            });
    }

    private void onAdviceFeedbackClick(View view) {
        ActivityLauncher.startActivity(this, AdviceFeedbackActivity.class);
    }

    @Override
    void setupAdapterItems() {

        // The order in which they are added to dataItems below sets the on-screen order: teacher
        // count title, teacher rows, course count title, course rows.
        courseCountAdapter = new TitleAdapter(this);
        teacherAdapter = new TeacherSearchAdapter(this);
        headerAdapter = new TitleAdapter(this);
        knowledgeAdapter = new KnowledgeAdapter(this);
        teacherAdapter.setOnItemClickListener(
            new OnItemClickListener<Teacher>() {
                @Override
                public void onItemClick(Teacher teacher, int position) {
                    // FLAG_SEARCH is stored as a Serializable Integer, so the reading side must
                    // fetch it with getSerializable, not getInt.
                    Bundle bundle = new Bundle();
                    bundle.putLong("FLAG_TEACHER_ID", teacher.getId());
                    bundle.putSerializable("FLAG_SEARCH", 1);
                    ActivityLauncher.startActivityInPackage(NewSearchResultActivity.this, TeacherDetailsActivity.class, bundle);
                    //存搜索记录
                    SearchHistoryDBHelper.save(searchKeyword);
                    //发送刷新最近搜索
                    EventBus.getDefault().post(new SearchKeyEvent());
                }
            }
        );

        knowledgeAdapter.setOnItemClickListener(
            new OnItemClickListener<Course>() {

                @Override
                public void onItemClick(Course course, int position) {
                    //存搜索记录
                    SearchHistoryDBHelper.save(searchKeyword);
                }
            }
        );

        dataItems.add(courseCountAdapter);
        dataItems.add(teacherAdapter);
        dataItems.add(headerAdapter);
        dataItems.add(knowledgeAdapter);
    }

    @Override
    void loadPage(final int page) {
        // Both branches request 20 items per page. Only the teacher branch turns the refresh
        // spinner on before sending.
        if (flagType == 1) {
            refreshLayout.setRefreshing(true);
            refreshLayout.setmRefreshingEnd(false);
            courseApi.searchTeachers(searchKeyword, page, 20)
                .compose(ResponseTransformers.rawResponseTransformer())
                .subscribe(new TeacherSearchCallback(this, this, false, page));
        } else if (flagType == 2) {
            courseApi
                .searchCourses(searchKeyword, page, 20)
                .compose(ResponseTransformers.rawResponseTransformer())
                .subscribe(new CourseSearchCallback(this, this, false, page));
        }
    }

    @Override
    public void configureRecycledPool(RecyclerView.RecycledViewPool pool) {
        super.configureRecycledPool(pool);
        pool.setMaxRecycledViews(R.layout.college_item_title_right_arrow, 2);
        pool.setMaxRecycledViews(R.layout.college_item_title, 2);
        pool.setMaxRecycledViews(R.layout.college_search_teacher, 3);
        pool.setMaxRecycledViews(R.layout.college_item_knowledge, 3);
    }

    @Override
    protected View.OnClickListener getEmptyButtonListener() {
        // The empty-state button opens the advice feedback screen.
        return view -> onAdviceFeedbackClick(view);
    }

    @Override
    protected String getEmptyButtonText() {
        return getString(R.string.college_advice_feedback);
    }

    @Override
    protected String getEmptyTitle() {
        return getString(R.string.college_empty_content);
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_new_search_result;
    }
}
