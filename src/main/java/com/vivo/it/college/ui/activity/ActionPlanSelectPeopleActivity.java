/*
 * Lets the user pick one person from a searchable, paged list and returns that person to the
 * calling activity. Every change to the search box stores the text as keyword and reloads from
 * page 1. loadPage requests 20 users per page and hands the result to UserListCallback, which
 * fills userAdapter. Tapping a user puts it in the result Intent under User's simple class name
 * with RESULT_OK and finishes. Dragging the list hides the keyboard.
 */
package com.vivo.it.college.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.SingleUserChoiceUserAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;

/**
 * 行动计划选择人页面
 *
 */

public class ActionPlanSelectPeopleActivity extends PageListMoreActivity {

    /**
     * Read and filled by UserListCallback, so it must exist before the first page arrives.
     */
    SingleUserChoiceUserAdapter userAdapter;
    /**
     * Null until the first edit. The clear button later sets it to an empty string, not back to
     * null.
     */
    String keyword = null;
    EditText searchEditText;
    ImageView clearButton;

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_select_contact);
        searchEditText = (EditText) findViewById(R.id.etSearch);
        clearButton = (ImageView) findViewById(R.id.ivDelete);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke issues a new page-1 request. Typing "ab" sends one request with
                // "a" and one with "ab".
                keyword = s.toString();
                currentPage = 1;
                loadPage(currentPage);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which resets the keyword to "" and
                // reloads page 1.
                searchEditText.setText("");
            }
        });
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_action_plan_select_people;
    }

    @Override
    void initData() {

    }

    @Override
    void setupAdapterItems() {
        userAdapter = new SingleUserChoiceUserAdapter(this);
        userAdapter.setOnItemClickListener(new OnItemClickListener<User>() {
            @Override
            public void onItemClick(User user, int pos) {
                Intent intent = new Intent();
                intent.putExtra(User.class.getSimpleName(), user);
                // The chosen User travels back in the Intent, so the caller reads it in
                // onActivityResult with the same key.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimplePaddingDecoration(this, RecyclerView.VERTICAL));
        recyclerView.setAdapter(userAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the start of a drag hides the keyboard, so the user can read results
                // without the keyboard covering them.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(searchEditText);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void setupRecyclerView() {
        // Routes the base class's RecyclerView setup here, so this screen's layout manager,
        // divider, adapter and scroll listener are used.
        setupAdapterItems();
    }

    @Override
    void loadPage(int page) {
        // Each callback captures the page it was requested for, which tells it whether to clear
        // the list first.
        apiService.searchUsers(keyword, page, 20).compose(ResponseTransformers.responseTransformer()).subscribe(new UserListCallback(this, this, false, page));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
