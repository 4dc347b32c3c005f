/*
 * Builds a tabbed screen. initViews binds a sliding tab strip to a ViewPager whose adapter is
 * built from this activity (as IActivityFragment), the default tab index and the titles.
 * Subclasses supply string resource IDs through getTitleResIds, and getTitles resolves them in the
 * same order.
 */
package com.vivo.it.college.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.IActivityFragment;
import com.vivo.it.college.ui.adatper.ActivityTabPagerAdapter;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;

public abstract class BaseFragmentActivity extends BaseActivity implements IActivityFragment
{
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;

    @Override
    int getLayoutId()
    {
        return R.layout.college_activity_base_fragmentactivity;
    }

    @Override
    void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        String[] titles = getTitles();
        viewPager.setAdapter(new ActivityTabPagerAdapter(getSupportFragmentManager(), this, getDefaultTabIndex(), titles));
        // Binding happens after the adapter is set, so the strip can read the page count and
        // titles from it.
        tabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // Fires on every scroll step, so the keyboard is dismissed as soon as a page
                // starts moving.
                KeyboardUtils.hideKeyboard(viewPager);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    protected String[] getTitles() {
        int[] titleIds = getTitleResIds();
        String[] titles = new String[titleIds.length];
        for (int i = 0; i < titleIds.length; i++)
        {
            titles[i] = getString(titleIds[i]);
        }
        return titles;
    }

    abstract int[] getTitleResIds();

    public int getDefaultTabIndex()
    {
        // Returns -1 here, and this value is passed to the adapter unchanged. Subclasses override
        // it to choose another tab.
        return -1;
    }
}
