/*
 * Lists completed learning records 20 per page, with a keyword search and a filter popup. Teach
 * types are requested when the views are set up, and the popup is built lazily the first time it
 * opens because its type options come from that list. Each search, clear or filter confirmation
 * resets to page 1, scrolls to the top, starts the refresh indicator and calls loadPage. loadPage
 * builds the query from searchKeyword and the popup's selections, sending null for each filter
 * while no popup exists. LearningRecordCallback puts the results into adapter3.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Option;
import com.vivo.it.college.bean.TeachType;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.StudyProfileAdapter;
import com.vivo.it.college.ui.widget.LearedOptionPopWindow;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习记录
 */
public class LearedActivity extends PageListMoreActivity {

    /**
     * Package-visible because LearningRecordCallback fills it directly.
     */
    StudyProfileAdapter adapter3;
    LinearLayout searchLayout;
    LinearLayout filterLayout;
    ImageView searchIcon;
    EditText searchEdit;
    ImageView deleteIcon;
    LinearLayout searchEditLayout;
    /**
     * Null until the first search; clearing the search sets it to an empty string.
     */
    String searchKeyword;
    /**
     * Stays null until the filter icon is first tapped after teach types have loaded.
     */
    LearedOptionPopWindow optionPopWindow;

    /**
     * Order matters: the popup lists these names by index, and loadPage maps the selected index
     * back with teachTypes.get.
     */
    List<TeachType> teachTypes = new ArrayList<>();

    @Override
    int getLayoutId() {
        return R.layout.college_activity_leared;
    }

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_task_teach_complete);
        searchLayout = (LinearLayout) findViewById(R.id.llSearch);
        filterLayout = (LinearLayout) findViewById(R.id.llFilter);
        searchIcon = (ImageView) findViewById(R.id.ivSearch);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        deleteIcon = (ImageView) findViewById(R.id.ivDelete);
        searchEditLayout = (LinearLayout) findViewById(R.id.llSearchEdit);
        // Requested here so the type options are usually ready before the filter is first opened.
        loadTeachTypes();
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setVisibility(View.GONE);
                searchEditLayout.setVisibility(View.VISIBLE);
                searchEdit.requestFocus();
                KeyboardUtils.showKeyboard(searchEdit);
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(searchEdit);
                // If the types have not arrived or the request failed, tapping only retries the
                // load and does not open the popup, so a second tap is needed.
                if (teachTypes.isEmpty()) {
                    loadTeachTypes();
                    return;
                }
                // Built once, so the type names are fixed at creation; later reloads of teachTypes
                // do not change the popup.
                if (optionPopWindow == null) {
                    createFilterPopup();
                }
                optionPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    editable.toString().length();
                }
            }
        });
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(searchEdit);
                searchEdit.setText("");
                searchLayout.setVisibility(View.VISIBLE);
                searchEditLayout.setVisibility(View.GONE);
                searchKeyword = "";
                // Page 1 makes LearningRecordCallback clear the old items instead of appending to
                // them.
                currentPage = 1;
                recyclerView.scrollToPosition(0);
                // The refresh state is reset before the indicator is shown again, the same
                // sequence the search and filter paths use.
                refreshLayout.setmRefreshingEnd(false);
                refreshLayout.setRefreshing(true);
                loadPage(currentPage);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(searchEdit);
                    filterLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    // An empty search box gives an empty keyword.
                    searchKeyword = searchEdit.getText().toString();
                    currentPage = 1;
                    recyclerView.scrollToPosition(0);
                    refreshLayout.setmRefreshingEnd(false);
                    refreshLayout.setRefreshing(true);
                    loadPage(currentPage);
                }
                // Returning false leaves the editor action to default handling after the search is
                // started.
                return false;
            }
        });
    }

    private void createFilterPopup() {
        List<Option> options = new ArrayList<>();
        // Built in the same order as teachTypes, so index i in the popup names teachTypes.get(i).
        String[] typeValues = new String[teachTypes.size()];
        for (int i = 0; i < teachTypes.size(); i++) {
            typeValues[i] = teachTypes.get(i).getName();
        }
        Option time = new Option(getString(R.string.college_complete_time), true,
                getResources().getStringArray(R.array.college_nearly_days));
        Option type = new Option(getString(R.string.college_type), true, typeValues);
        Option score = new Option(getString(R.string.college_learning_score), true,
                getString(R.string.college_granted_learning_score),
                getString(R.string.college_no_granted_learning_score));
        options.add(time);
        options.add(type);
        options.add(score);
        // Runs the same page-1 reload as a new search, keeping the current keyword.
        optionPopWindow = new LearedOptionPopWindow(this, options, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPage = 1;
                recyclerView.scrollToPosition(0);
                refreshLayout.setmRefreshingEnd(false);
                refreshLayout.setRefreshing(true);
                loadPage(currentPage);
            }
        });
    }

    private void loadTeachTypes() {
        courseApi.listTeachTypes()
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<List<TeachType>>(this, false) {

                    @Override
                    public void onSuccess(List<TeachType> t) throws Exception {
                        // Clearing first keeps a retried load from duplicating types.
                        teachTypes.clear();
                        teachTypes.addAll(t);
                    }
                });
    }

    @Override
    void setupAdapterItems() {
        adapter3 = new StudyProfileAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter3);
    }

    /**
     * Only installs the list adapter and layout manager, replacing the parent's RecyclerView
     * setup.
     */
    @Override
    protected void setupRecyclerView() {
        setupAdapterItems();
    }

    @Override
    void loadPage(int page) {
        // Each filter argument is null until the popup exists. t and v are also checked for null;
        // t is an index into teachTypes, turned into that type's getType() value.
        courseApi.listCompletedRecords(null, searchKeyword,
                        optionPopWindow == null ? null : (Long) optionPopWindow.getSelections().m,
                        optionPopWindow == null ? null : (String) optionPopWindow.getSelections().k,
                        optionPopWindow == null ? null : (Long) optionPopWindow.getSelections().n,
                        optionPopWindow == null || optionPopWindow.getSelections().t == null ? null
                                : teachTypes.get((Integer) optionPopWindow.getSelections().t).getType(),
                        optionPopWindow == null || optionPopWindow.getSelections().v == null ? null
                                : (Integer) optionPopWindow.getSelections().v,
                        page, 20)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LearningRecordCallback(this, this, false, page));
    }

    @Override
    protected View.OnClickListener getEmptyButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity as a new task with the old task cleared, so Back does not
                // return to this empty list.
                ActivityLauncher.startActivityWithFlags(LearedActivity.this, MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        };
    }

    @Override
    protected String getEmptyButtonText() {
        return getString(R.string.college_go_and_study);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.college_no_data;
    }

    @Override
    protected String getEmptyTitle() {
        return getString(R.string.college_no_data_and_hard);
    }

}
