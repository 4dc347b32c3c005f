/*
 * Shows a paged teacher list that can be searched and filtered. Tapping the search bar swaps it
 * for an edit field with the keyboard. Pressing the keyboard's search action or the delete icon
 * stores the keyword and restarts at page 1, and so does confirming the filter pop-up opened from
 * the search icon. loadPage sends the keyword, the filter selections and the page to listTeachers.
 * TeacherListCallback then clears the adapter for page 1 and appends the teachers it receives.
 * Tapping a teacher opens TeacherDetailsActivity with that teacher's id under FLAG_TEACHER_ID.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Option;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.bean.TeacherSortType;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.TeacherCenterAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.ui.widget.TeacherCenterOptionPopWindow;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public class TeacherCenterActivity extends PageListMoreActivity {


    /**
     * Collapsed search bar: hidden when editing or submitting, shown again only by the delete
     * icon.
     */
    LinearLayout searchLayout;

    /**
     * Made visible only by the search-submit path in this class.
     */
    LinearLayout filterLayout;

    /**
     * Despite its name, tapping it opens the filter pop-up rather than running a search.
     */
    ImageView searchIcon;

    EditText searchEdit;

    ImageView deleteIcon;

    LinearLayout searchEditLayout;

    /**
     * Created in setupAdapterItems and shared with TeacherListCallback, which clears it and
     * appends to it.
     */
    TeacherCenterAdapter teacherAdapter;

    /**
     * Built lazily on the first search-icon tap; until then loadPage sends null for all three
     * filter arguments.
     */
    private TeacherCenterOptionPopWindow optionPopWindow;

    /**
     * Both lists are filled once in initData from string-array resources.
     */
    List<TeacherSortType> sortTypes = new ArrayList<>();
    List<TeacherSortType> typeTypes = new ArrayList<>();

    /**
     * Null until the first search or clear, then the submitted text, or "" after the delete icon;
     * it is passed unchanged to listTeachers.
     */
    String keyword;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_teacher_center;

    }

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_teacher_center);

        searchLayout = (LinearLayout) findViewById(R.id.llSearch);
        filterLayout = (LinearLayout) findViewById(R.id.llFilter);
        searchIcon = (ImageView) findViewById(R.id.ivSearch);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        deleteIcon = (ImageView) findViewById(R.id.ivDelete);
        searchEditLayout = (LinearLayout) findViewById(R.id.llSearchEdit);

        // Focus is requested before the keyboard is shown, so the keyboard attaches to the search
        // field.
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
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(searchEdit);

                // Wait for the keyboard to close before showing the filter window
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The window is created only on the first tap; later taps reuse it, so
                        // earlier selections stay in place.
                        if (optionPopWindow == null) {
                            initOptionPopWindow();
                        }
                        // Anchored to the window's decor view at the bottom-right corner with no
                        // offset.
                        optionPopWindow.showAtLocation(getWindow().getDecorView(),
                                Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                    }
                }, 200);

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
        // Returns to the unfiltered list: clears the text and the keyword, restores the collapsed
        // bar, then reloads. The selections in the filter pop-up are kept.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KeyboardUtils.hideKeyboard(searchEdit);
                searchEdit.setText("");
                searchLayout.setVisibility(View.VISIBLE);
                searchEditLayout.setVisibility(View.GONE);
                keyword = "";
                // This is the restart sequence shared with search and filter confirm: reset to
                // page 1, scroll to the top, set refreshingEnd back to false, show the spinner,
                // then load.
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
                // Only the keyboard's search action starts a query; any other action id falls
                // through untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(searchEdit);
                    filterLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    // The keyword is read at submit time; for example, typing "Li" and pressing
                    // search requests page 1 with keyword "Li".
                    keyword = searchEdit.getText().toString();
                    currentPage = 1;
                    recyclerView.scrollToPosition(0);
                    refreshLayout.setmRefreshingEnd(false);
                    refreshLayout.setRefreshing(true);
                    loadPage(currentPage);

                }
                // Returning false leaves the event unconsumed, so the editor still applies its
                // default handling of the action.
                return false;
            }
        });

    }

    /**
     * Builds two filter groups. The type group uses the same array that initData reads. The sort
     * group has two fixed choices. Confirming restarts at page 1 with the new selections.
     */
    private void initOptionPopWindow() {
        List<Option> optionList = new ArrayList<>();
        Option option = new Option(getString(R.string.college_type), true, getResources().getStringArray(R.array.college_teacher_type));
        Option option1 = new Option(getString(R.string.college_sort), true, getString(R.string.college_zhicheng), getString(R.string.college_recently_give_lessons));
        optionList.add(option);
        optionList.add(option1);
        optionPopWindow = new TeacherCenterOptionPopWindow(this, optionList, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads no selections itself, because loadPage pulls them from
                // getSelections on every call.
                currentPage = 1;
                recyclerView.scrollToPosition(0);
                refreshLayout.setmRefreshingEnd(false);
                refreshLayout.setRefreshing(true);
                loadPage(currentPage);
            }
        });
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The toolbar's navigation icon simply closes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    void initData() {
        String[] sorts = getResources().getStringArray(R.array.college_teacher_sort);
        // Even indexes get the down arrow and odd indexes the up arrow; four entries give down,
        // up, down, up.
        for (int i = 0; i < sorts.length; i++) {
            sortTypes.add(new TeacherSortType(sorts[i], i % 2 == 1 ? R.drawable.college_ic_teacher_up : R.drawable.college_ic_teacher_down));
        }
        String[] types = getResources().getStringArray(R.array.college_teacher_type);
        for (int i = 0; i < types.length; i++) {
            // Type entries pass 0 in place of a drawable id.
            typeTypes.add(new TeacherSortType(types[i], 0));
        }
    }

    @Override
    void setupAdapterItems() {
        teacherAdapter = new TeacherCenterAdapter(this);


        // The id goes in as a long under FLAG_TEACHER_ID, the key that
        // TeacherDetailsActivity.initData reads with getLong.
        teacherAdapter.setOnItemClickListener(new OnItemClickListener<Teacher>() {
            @Override
            public void onItemClick(Teacher data, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("FLAG_TEACHER_ID", data.getId());
                ActivityLauncher.startActivityInPackage(TeacherCenterActivity.this,
                        TeacherDetailsActivity.class, bundle);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Puts 12dp of padding between items, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SimplePaddingDecoration(this,
                com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 12f), false));
        // TeacherListCallback puts this adapter back if a PlaceholderAdapter has replaced it.
        recyclerView.setAdapter(teacherAdapter);
    }

    @Override
    protected void setupRecyclerView() {
        // Only the adapter setup runs here; the base setupRecyclerView is not invoked.
        setupAdapterItems();

    }

    /**
     * Before the pop-up exists, all three filter arguments are null and only the keyword and page
     * narrow the query. Each request gets its own TeacherListCallback, which remembers its page
     * number.
     */
    @Override
    void loadPage(int page) {

        // Page size is fixed at 20. The casts must match getSelections, which returns (type JSON,
        // level, recent) as k/t/v: v and t are Integer, k is String.
        courseApi.listTeachers(
                optionPopWindow == null ? null : (Integer) optionPopWindow.getSelections().v,
                optionPopWindow == null ? null : (Integer) optionPopWindow.getSelections().t,
                optionPopWindow == null ? null : (String) optionPopWindow.getSelections().k,
                keyword, page, 20)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new TeacherListCallback(this, this, false, page));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.college_menu_teacher_rule, menu);
        return true;
    }

    /**
     * The item id is not checked, so any menu item opens the teacher-level rule page in
     * WebActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(TeacherCenterActivity.this, WebActivity.class);
        intent.putExtra("WEB_URL", TEACHER_LEVEL_RULE_URL);
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }


    /**
     * The empty-state button leads to feedback rather than retrying the search.
     */
    @Override
    protected View.OnClickListener getEmptyButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.startActivity(TeacherCenterActivity.this, AdviceFeedbackActivity.class);
            }
        };
    }

    /**
     * Supplies the label, title and image for the base class's empty view, all read from
     * resources.
     */
    @Override
    protected String getEmptyButtonText() {
        return getString(R.string.college_advice_feedback);
    }

    @Override
    protected String getEmptyTitle() {
        return getString(R.string.college_cannot_search_teacher);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.college_ic_empty_teacher;
    }
}
