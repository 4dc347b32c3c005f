/*
 * Builds a tabbed screen with a segment control in place of a sliding strip. initViews loads
 * titles from getTitleResIds, gives them to both the segment control and an ActivityPagerAdapter,
 * and sets listeners so a swipe moves the selected segment and a tap moves the page. The toolbar
 * back icon finishes the activity. onCreate applies the theme, and the options menu shows a
 * disabled submit item.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.IActivityFragment;
import com.vivo.it.college.ui.adatper.ActivityPagerAdapter;

/**
 * Segment-control version of the tabbed base. Titles go through toTitleCase, and the pager and
 * segment control are linked both ways.
 */
public abstract class BaseSegmentTabActivity extends BaseActivity implements IActivityFragment
{
    protected ViewPager viewPager;
    protected SegmentTabLayout segmentTabLayout;
    ActivityPagerAdapter pagerAdapter;

    @Override
    protected void setupToolbar()
    {
        super.setupToolbar();
        // Sets the back icon after the base toolbar setup, so this icon and click handler replace
        // whatever the base class set.
        toolbar.setNavigationIcon(R.drawable.college_selector_title_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    @Override
    int getLayoutId()
    {
        return R.layout.college_activity_segment_tab_fragmentactivity;
    }

    @Override
    void initViews() {
        segmentTabLayout = (SegmentTabLayout) findViewById(R.id.tlSegment);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(5);
        String[] titles = getTitles();
        // Called a second time here, so toTitleCase runs twice per title. The pager gets the first
        // result.
        segmentTabLayout.setTabData(getTitles());
        pagerAdapter = new ActivityPagerAdapter(getSupportFragmentManager(), this, getDefaultTabIndex(), titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position) {
                // Page-to-tab direction of the link: a swipe updates the highlighted segment.
                segmentTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                // Tab-to-page direction of the link: tapping a segment moves the pager to the same
                // index.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position)
            {
            }
        });
        adjustTabWidth();
    }

    @Override
    protected void setTitleFromRes(int titleRes) {
        super.setTitleFromRes(titleRes);
    }

    /**
     * Resolves each resource ID in order and passes it through toTitleCase, so tab labels and
     * pager titles share the same casing.
     */
    protected String[] getTitles() {
        int[] titleIds = getTitleResIds();
        String[] titles = new String[titleIds.length];
        for (int i = 0; i < titleIds.length; i++)
        {
            titles[i] = toTitleCase(getString(titleIds[i]));
        }
        return titles;
    }

    abstract int[] getTitleResIds();

    public int getDefaultTabIndex()
    {
        return -1;
    }
    /**
     * Waits 50 ms before reading the segment control's layout width, then sets each tab to half of
     * it. For example, a width of 400 gives tabs of 200.
     */
    public void adjustTabWidth() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                segmentTabLayout.setTabWidth(segmentTabLayout.getLayoutParams().width / 2);
                segmentTabLayout.invalidate();
            }
        }, 50);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置主题
        setTheme(R.style.training_project_theme);
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.college_menu_submit, menu);
        // Replaces the inflated item's title with a fixed string and disables it, so it shows but
        // cannot be tapped until something enables it. Returning true makes the menu appear.
        menu.findItem(R.id.action_search).setTitle("提交");
        menu.findItem(R.id.action_search).setEnabled(false);

        return true;
    }
}
