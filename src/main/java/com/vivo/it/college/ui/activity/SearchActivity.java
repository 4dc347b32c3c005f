/*
 * Runs a search screen with two fragments in one container, a history list and a result list, and
 * switches which of them is shown. Typed text is debounced for 400 ms. Each settled non-empty text
 * records a search, shows the results and posts a SearchKeyEvent over EventBus. Pressing Enter or
 * the toolbar action while text is present does the same, and it also saves the keyword to the
 * search history database. Emptying or tapping the box brings the history back. hasInput decides
 * whether the single toolbar item reads and acts as Search or Cancel. A HideSearchFragmentEvent
 * puts its keyword into the box and shows the results.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.dbhelper.SearchHistoryDBHelper;
import com.vivo.it.college.bean.event.HideSearchFragmentEvent;
import com.vivo.it.college.bean.event.SearchKeyEvent;
import com.vivo.it.college.ui.fragement.BaseLazyFragment;
import com.vivo.it.college.ui.fragement.SearchHistoryFragment;
import com.vivo.it.college.ui.fragement.SearchResultFragment;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.RecordUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    EditText searchInput;
    ImageView clearButton;

    /**
     * True while the box holds any text. It sets the toolbar item's title and decides whether that
     * item searches or closes the screen.
     */
    private boolean hasInput = false;
    /**
     * Index 0 is always the history fragment and index 1 the result fragment. switchFragment calls
     * rely on this order.
     */
    private BaseLazyFragment[] fragments = new BaseLazyFragment[2];

    /**
     * The tag is the class's simple name, the same tag used when onCreate adds the fragments. The
     * result is null when no fragment with that tag has been added.
     */
    private BaseLazyFragment findFragment(Class cls) {
        return (BaseLazyFragment) getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_search;
    }

    @Override
    void initViews() {
        searchInput = findViewById(R.id.etSearch);
        clearButton = findViewById(R.id.ivDelete);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text does not switch fragments here; the debounced stream below shows
                // the results. Only an empty box switches back to history at once.
                if (s.length() > 0) {
                    hasInput = true;
                } else {
                    hasInput = false;
                    switchFragment(fragments[0], fragments[1]);
                }
                // Makes the menu be prepared again so onPrepareOptionsMenu can retitle the action
                // item.
                invalidateOptionsMenu();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty text goes through afterTextChanged, which clears hasInput and shows
                // history again.
                searchInput.setText("");
            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(fragments[0], fragments[1]);
            }
        });

        // Debounce passes on text only after it has stayed unchanged for 400 ms. For example,
        // typing "ja" and then "java" within that time gives a single search for "java". Empty
        // text is filtered out because afterTextChanged already handles it. This path records the
        // search through RecordUtils but does not save the keyword to the history database as
        // submitSearch does.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(searchInput)
                .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) throws Exception {
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        String key = charSequence.toString();
                        RecordUtils.submitRecord(null, null, 3, key, null, null);
                        switchFragment(fragments[1], fragments[0]);
                        EventBus.getDefault().post((new SearchKeyEvent(key)));
                    }
                });

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The event is handled only on key release, so one Enter press submits once. The
                // event is consumed and the keyboard is hidden even when nothing is submitted.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (hasInput && !TextUtils.isEmpty(searchInput.getText().toString())) {
                        submitSearch();
                    }
                    KeyboardUtils.hideKeyboard(searchInput);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After the activity is recreated, the fragment manager already holds both fragments under
        // their tags, so they are reused rather than added a second time.
        BaseLazyFragment fragment = findFragment(SearchHistoryFragment.class);
        if (fragment == null) {
            fragments[0] = SearchHistoryFragment.newInstance();
            fragments[1] = SearchResultFragment.newInstance();
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            // Both fragments go into the same container, each tagged with its class's simple name
            // for findFragment.
            mTransaction.add(R.id.fl_tab_container, fragments[1],
                    fragments[1].getClass().getSimpleName());
            mTransaction.add(R.id.fl_tab_container, fragments[0],
                    fragments[0].getClass().getSimpleName());
            mTransaction.commit();
        } else {
            fragments[0] = fragment;
            fragments[1] = findFragment(SearchResultFragment.class);
        }
        // The registration is needed for showSearchResult to receive HideSearchFragmentEvent.
        registerEventBus();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Without the back arrow, the Cancel title of the menu item is the way to leave the screen
        // while the box is empty.
        toolbar.setNavigationIcon(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.college_menu_submit, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // Starts as Cancel because the box starts empty. onPrepareOptionsMenu changes the title
        // after each text change.
        searchMenuItem.setTitle(R.string.college_cancel);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            // The same item searches when there is text and closes the screen otherwise. The
            // keyboard is hidden in both cases.
            if (hasInput) {
                submitSearch();
            } else {
                finish();
            }
            KeyboardUtils.hideKeyboard(searchInput);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Unlike the debounced path, this saves the keyword to the history database before showing
     * results and posting the event.
     */
    private void submitSearch() {
        String keyword = searchInput.getText().toString();
        SearchHistoryDBHelper.save(keyword);
        switchFragment(fragments[1], fragments[0]);
        EventBus.getDefault().post((new SearchKeyEvent(keyword)));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_search);
        if (menuItem != null) {
            if (hasInput) {
                menuItem.setTitle(R.string.college_search);
            } else {
                menuItem.setTitle(R.string.college_cancel);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSearchResult(HideSearchFragmentEvent event) {
        // Results are shown first. Setting the text then also runs the text watcher, and after 400
        // ms the debounced stream searches the same keyword. The cursor is moved to the end of the
        // keyword.
        switchFragment(fragments[1], fragments[0]);
        searchInput.setText(event.getKeyword());
        searchInput.setSelection(event.getKeyword().length());
    }

    /**
     * Hides source and shows target in one transaction committed at once. State loss is allowed so
     * the switch can still run after the activity state has been saved.
     */
    private void switchFragment(BaseLazyFragment target, BaseLazyFragment source) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(source);
            transaction.show(target);
            transaction.commitNowAllowingStateLoss();
        } catch (Exception e) {

        }
    }

}
