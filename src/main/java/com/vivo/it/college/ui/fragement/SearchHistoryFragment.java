/*
 * Shows past search keys as tappable tags and lets the user clear them. refreshHistory loads
 * entries from SearchHistoryDBHelper.getRecent(20) into the flow layout. It runs when the views
 * are set up, after a clear, and on every SearchKeyEvent delivered through EventBus. Tapping a tag
 * hides the keyboard, saves the key again, then posts a SearchKeyEvent and a
 * HideSearchFragmentEvent. This fragment also receives the SearchKeyEvent, so the tags reload
 * after a tap.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.SearchHistory;
import com.vivo.it.college.bean.dbhelper.SearchHistoryDBHelper;
import com.vivo.it.college.bean.event.HideSearchFragmentEvent;
import com.vivo.it.college.bean.event.SearchKeyEvent;
import com.vivo.it.college.utils.FlowLayout;
import com.vivo.it.college.utils.SelectableDataList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHistoryFragment extends BaseLazyFragment {


    private FlowLayout flowLayout;
    private TextView clearHistoryView;

    public static BaseLazyFragment newInstance() {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        return fragment;
    }

    private void refreshHistory() {
        // Each call builds a new list from the database and replaces the layout's items, so the
        // tags always reflect the stored history.
        flowLayout.setItems(new SelectableDataList<SearchHistory>(true, SearchHistoryDBHelper.getRecent(20)) {

            @Override
            public String getTag(SearchHistory historyKey) {
                return historyKey.getKey();
            }

            @Override
            public void onItemClick(SearchHistory history, int position) {
                hideKeyboard();
                String inputKey = history.getKey();
                // The key is saved before the events are posted, so the reload triggered by the
                // SearchKeyEvent reads the updated history.
                SearchHistoryDBHelper.save(inputKey);
                EventBus.getDefault().post(new SearchKeyEvent(inputKey));
                EventBus.getDefault().post(new HideSearchFragmentEvent(inputKey));
            }
        });
    }

    @Override
    void initViews(View rootView) {
        flowLayout = rootView.findViewById(R.id.flLayout);
        clearHistoryView = rootView.findViewById(R.id.tvClearHistory);
        refreshHistory();
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is reloaded right after clearing, so the emptied history shows at
                // once.
                SearchHistoryDBHelper.clearAll();
                refreshHistory();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registration happens after the base view is created, and from then on update receives
        // SearchKeyEvent on the main thread.
        registerEventBus();
        return rootView;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager is active and a focused view
        // with a window token exists; otherwise the call does nothing.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            //关闭键盘
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(SearchKeyEvent event) {
        refreshHistory();
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_search;
    }

    @Override
    void initData2() {

    }

}
