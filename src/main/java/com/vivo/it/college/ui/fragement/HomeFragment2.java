/*
 * Home screen with a toolbar holding a scan button, a search box and a message badge, above a tab
 * pager whose tabs come from the server. initViews hides the tab strip, requests the tabs, and on
 * success stores them in tabs, picks the active one and builds a pager adapter. That adapter gets
 * each page from getPageFragment. The badge shows the unread count, fetched after a one-second
 * delay on startup and whenever a "msg_update" event arrives. Any other MsgEvent sets the badge
 * directly from its code, and counts above 99 show an ellipsis.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.HomeTab;
import com.vivo.it.college.bean.event.MsgEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.CaptureActivity;
import com.vivo.it.college.ui.activity.MessageCenterActivity;
import com.vivo.it.college.ui.activity.SearchActivity;
import com.vivo.it.college.ui.adatper.FragmentTabPagerAdapter;
import com.vivo.it.college.ui.widget.BadgeActionProvider;
import com.vivo.it.college.ui.widget.NoScrollViewPager;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.LogUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment2 extends BaseLazyFragment implements TabFragmentProvider {

    private void openMessageCenter() {
        ActivityLauncher.startActivity(getActivity(), MessageCenterActivity.class);
    }

    private void openSearch(android.view.View view) {
        ActivityLauncher.startActivity(getActivity(), SearchActivity.class);
    }

    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private RelativeLayout tabContainer;
    /**
     * Assigned only in initToolbar when a toolbar exists; onMsgUpdate and refreshBadge use it
     * without a null check.
     */
    private BadgeActionProvider badgeProvider;

    public static Fragment newInstance() {
        return new HomeFragment2();
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        if (toolbar != null) {
            LogUtils.debug("TAG", "initToolbar");
            toolbar.inflateMenu(R.menu.college_menu_message);
            toolbar.setNavigationIcon(R.drawable.college_ic_navigation_scan);
            setHasOptionsMenu(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Camera permission is requested on every tap. The capture screen opens only
                    // from onGranted, and a denial does nothing here.
                    PermissionRequest requestExecutor = AndPermission.with(getActivity())
                            .runtime()
                            .permission(Permission.CAMERA);
                    requestExecutor.onGranted(list -> openCaptureActivity(list));

                    requestExecutor.start();
                }

                private void openCaptureActivity(List<String> list) {
                    // Skips the launch when the fragment is no longer attached to an activity by
                    // the time permission is granted.
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // The cast expects the message menu item's action provider to be a
            // BadgeActionProvider.
            badgeProvider = (BadgeActionProvider) MenuItemCompat.getActionProvider
                    (toolbar.getMenu().findItem(R.id.action_message));
            // The badge stays hidden until an unread count is known.
            badgeProvider.setBadgeVisibility(View.INVISIBLE);
            badgeProvider.setOnClickListener(() -> openMessageCenter());
        }
        toolbar.findViewById(R.id.llSearch).setOnClickListener(searchView -> openSearch(searchView));
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_main_home;
    }

    @Override
    void initViews(View view) {
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        tabContainer = (RelativeLayout)view.findViewById(R.id.rlTab);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewPager);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(5);
        // The tab strip stays hidden until the tab list arrives, and is shown only when there is
        // more than one tab.
        tabContainer.setVisibility(View.GONE);
        apiClient.listHomeTabs()
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<List<HomeTab>>() {
                    @Override
                    public void onSuccess(List<HomeTab> list) throws Exception {
                        tabs = list;
                        int size = list.size();
                        String[] titles = new String[size];
                        for (int i = 0; i < size; i++) {
                            titles[i] = list.get(i).getTitle();
                            // A later active tab overwrites an earlier one, so the last wins. For
                            // example, active flags [0, 1, 1] select index 2. With no active tab,
                            // selectedTab keeps its previous value, which starts at 0.
                            if (list.get(i).getIsActive() != null && list.get(i).getIsActive() == 1) {
                                selectedTab = i;
                            }
                        }
                        if (tabs != null && tabs.size() > 1) {
                            tabContainer.setVisibility(View.VISIBLE);
                        } else {
                            tabContainer.setVisibility(View.GONE);
                        }
                        // Passing this fragment as the provider makes the adapter call
                        // getPageFragment for each page.
                        viewPager.setAdapter(new FragmentTabPagerAdapter(getChildFragmentManager(), HomeFragment2.this, titles));
                        tabLayout.setViewPager(viewPager);
                        // The pager, the strip's current tab and its selection callback are all
                        // driven to the same index, so they agree on first display.
                        viewPager.setCurrentItem(selectedTab);
                        tabLayout.setCurrentTab(selectedTab, true);
                        tabLayout.onPageSelected(selectedTab);
                    }

                });
        // Any page scroll hides the soft keyboard.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                KeyboardUtils.hideKeyboard(viewPager);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        refreshBadge();
    }

    @Override
    void initData2() {

    }


    /**
     * Stays null until the tab request succeeds; getPageFragment then passes a null id.
     */
    List<HomeTab> tabs;

    int selectedTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUpdate(MsgEvent msgEvent) {
        // Only the exact message "msg_update" triggers a server fetch; any other event uses its
        // code as the count. For example, code 150 shows an ellipsis, 5 shows 5, and 0 or below
        // hides the badge.
        if (msgEvent.getMessage() != null && msgEvent.getMessage()
                .equals("msg_update")) {
            refreshBadge();
        } else {
            if (msgEvent.getCode() > 99) {
                badgeProvider.setBadgeVisibility(View.VISIBLE);
                badgeProvider.setBadgeText("\u2026");
            } else if (msgEvent.getCode() > 0) {
                badgeProvider.setBadgeVisibility(View.VISIBLE);
                badgeProvider.setBadgeNum(msgEvent.getCode());
            } else {
                badgeProvider.setBadgeVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }


    public Fragment getPageFragment(int i) {
        // The index must be smaller than the tab count when tabs is set.
        return HomeFragment.newInstance(tabs == null ? null : tabs.get(i)
                .getId());
    }

    void refreshBadge() {
        // The count is passed on one second after it arrives. Failures leave the badge as it is,
        // because handleError is overridden to do nothing.
        apiClient.getUnreadMessageCount()
                .delay(1L, TimeUnit.SECONDS)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<Integer>(getActivity(), false) {
                    @Override
                    public void handleError(Throwable e) {
                        // Errors are ignored; the badge keeps its current state.
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        // These thresholds match onMsgUpdate: above 99 shows an ellipsis, 1 to 99
                        // shows the number, and anything else hides the badge.
                        if (integer > 99) {
                            badgeProvider.setBadgeVisibility(View.VISIBLE);
                            badgeProvider.setBadgeText("\u2026");
                        } else if (integer > 0) {
                            badgeProvider.setBadgeVisibility(View.VISIBLE);
                            badgeProvider.setBadgeNum(integer);
                        } else {
                            badgeProvider.setBadgeVisibility(View.INVISIBLE);
                        }
                    }
                });
    }
}
