/*
 * Shows a paged list of training enrollments that can be narrowed by a typed keyword and by type
 * and status choices in a filter popup. Each reload path (the popup's listener, the clear icon and
 * the keyboard search action) sets currentPage to 1, scrolls to the top, restarts the refresh
 * indicator and calls loadPage. loadPage reads searchKeyword and the popup's selections as they
 * stand at that moment. Results arrive in TrainingEntrollListCallback, which replaces the
 * adapter's items for page 1 and appends them for later pages. The popup is built lazily on the
 * first tap of the search icon, so both filters are sent as null until then.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.os.Handler;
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
import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.PublicCourseAdapter2;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.TrainingEntrollOptionPopWindow;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainingEntrollListActivity extends PageListMoreActivity {


    /**
     * Keyword sent with every page request; null until the first search action, and set to an
     * empty string by the clear icon.
     */
    String searchKeyword;

    /**
     * Shared with TrainingEntrollListCallback, which fills it with each page the server returns.
     */
    PublicCourseAdapter2 adapter7;

    /**
     * Created by initOptionPopWindow on the first search-icon tap; while it is null, loadPage
     * sends no type or status filter.
     */
    TrainingEntrollOptionPopWindow optionPopWindow;

    LinearLayout searchLayout;
    LinearLayout filterLayout;
    ImageView searchIcon;
    EditText searchEdit;
    ImageView deleteIcon;
    LinearLayout searchEditLayout;


    /**
     * Builds the type group and then the status group, each with three string-resource labels, and
     * hands them to the popup together with a listener that reloads the list.
     */
    private void initOptionPopWindow() {
        List<Option> options = new ArrayList<>();
        Option Option0 = new Option(getString(R.string.college_type), true,
                getString(R.string.college_training_project1),
                getString(R.string.college_offline_course),
                getString(R.string.college_public_course));

        Option Option1 = new Option(getString(R.string.college_status), true,
                getString(R.string.college_reporting),
                getString(R.string.college_my_reported),
                getString(R.string.college_sign_in_end));

        options.add(Option0);
        options.add(Option1);

        // The listener reloads from page 1, so the list shows only what the popup currently
        // holds.
        optionPopWindow = new TrainingEntrollOptionPopWindow(this,
                options,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Page 1 makes the callback clear the old items before it adds the new
                        // ones.
                        currentPage = 1;
                        recyclerView.scrollToPosition(0);
                        // Each reload path repeats the same sequence: clear the refresh layout's
                        // end flag, show refreshing, then request page 1.
                        refreshLayout.setmRefreshingEnd(false);
                        refreshLayout.setRefreshing(true);
                        loadPage(currentPage);

                    }
                });


    }


    /**
     * Binds the search widgets and wires four listeners. Tapping the search bar swaps it for the
     * edit row, and the search icon opens the filter popup. The clear icon resets the keyword and
     * reloads, and the keyboard search action commits the typed keyword and reloads.
     */
    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_study_and_report);

        searchLayout = findViewById(R.id.llSearch);
        filterLayout = findViewById(R.id.llFilter);
        searchIcon = findViewById(R.id.ivSearch);
        searchEdit = findViewById(R.id.etSearch);
        deleteIcon = findViewById(R.id.ivDelete);
        searchEditLayout = findViewById(R.id.llSearchEdit);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the collapsed search bar, shows the edit row, and focuses the field so the
                // keyboard opens on it.
                searchLayout.setVisibility(View.GONE);
                searchEditLayout.setVisibility(View.VISIBLE);
                searchEdit.requestFocus();
                KeyboardUtils.showKeyboard(searchEdit);
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(searchEdit);
                // Waits 100 ms on the main thread after asking for the keyboard to hide. It then
                // builds the popup if this is the first tap and shows it at the bottom-right of
                // the window.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (optionPopWindow == null) {
                            initOptionPopWindow();
                        }
                        optionPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                    }
                }, 100);

            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    s.toString().length();
                }
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(searchEdit);
                // Restores the collapsed bar. The next request is sent with an empty keyword
                // rather than null.
                searchEdit.setText("");
                searchLayout.setVisibility(View.VISIBLE);
                searchEditLayout.setVisibility(View.GONE);
                searchKeyword = "";
                currentPage = 1;

                recyclerView.scrollToPosition(0);
                refreshLayout.setmRefreshingEnd(false);
                refreshLayout.setRefreshing(true);
                loadPage(currentPage);
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action reloads. Returning false leaves every action, search
                // included, to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    KeyboardUtils.hideKeyboard(searchEdit);

                    filterLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    // The keyword is taken as typed, without trimming, so an empty field sends "".
                    searchKeyword = searchEdit.getText().toString();
                    currentPage = 1;
                    recyclerView.scrollToPosition(0);
                    refreshLayout.setmRefreshingEnd(false);
                    refreshLayout.setRefreshing(true);
                    loadPage(currentPage);
                }
                return false;
            }
        });


        apiService.getViewedPublicCourseCount(new Date().getTime())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<Integer>(this, false) {
                    @Override
                    public void onSuccess(Integer integer) throws Exception {


                    }
                });
    }

    @Override
    void initData() {

    }

    /**
     * Builds the adapter, routes item taps to detail screens, and attaches it with a vertical
     * LinearLayoutManager; setupRecyclerView only delegates here.
     */
    @Override
    void setupAdapterItems() {
        adapter7 = new PublicCourseAdapter2(this);
        adapter7.setOnItemClickListener(new OnItemClickListener<PublicCourseDetail>() {
            @Override
            public void onItemClick(PublicCourseDetail o, int position) {
                final Bundle bundle = new Bundle();
                bundle.putLong("courseId", o.getId());
                // True once the course's teach end time is earlier than the current time.
                bundle.putBoolean("FLAG_IS_FINISH", o.getTeachEndTime().getTime() < new Date().getTime());
                // Defaults to PublicCourseDetailActivity keyed by the row's id. Type 101 switches
                // to NewProjectDetailsActivity and adds FLAG_INDEX. Type 102 switches to
                // OfflineCourseDetailActivity and overwrites courseId. For example, a type-102 row
                // with id 5 and courseId 9 launches with courseId 9 plus its trainingNodeId.
                Class clz = PublicCourseDetailActivity.class;
                //新项目
                if (o.getType() == 101) {
                    clz = NewProjectDetailsActivity.class;
                    bundle.putLong("FLAG_INDEX", o.getTrainingProjectId());
                } else if (o.getType() == 102) {
                    clz = OfflineCourseDetailActivity.class;
                    bundle.putLong("courseId", o.getCourseId());
                    bundle.putLong("trainingNodeId", o.getTrainingNodeId());

                }

                ActivityLauncher.startActivityInPackage(TrainingEntrollListActivity.this, clz, bundle);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter7);
    }

    @Override
    protected void setupRecyclerView() {
        setupAdapterItems();
    }

    /**
     * Requests one page. The callback keeps the page number, so a response for page 1 replaces the
     * list and any other page appends.
     */
    @Override
    void loadPage(final int page) {

        // The page size is fixed at 20. Both filter values stay null until the popup has been
        // created. The popup's first group (T) is the type and its second (K) the status.
        courseApi.listTrainingEnrollments(searchKeyword,
                optionPopWindow == null ? null : (Integer) optionPopWindow.getSelections().getK(),
                optionPopWindow == null ? null : (Integer) optionPopWindow.getSelections().getT(),
                page, 20)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new TrainingEntrollListCallback(this, this, false, page));
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_new_public_course;
    }

}
