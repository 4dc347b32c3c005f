/*
 * Feeds a ViewPager with fragment pages. The titles array sets both the page count and the tab
 * labels, and the IActivityFragment provider creates the fragment for a position whenever the
 * pager asks for it. The state-saving base class can drop a position's fragment and later ask for
 * it again, so the provider must be able to serve any index below titles.length more than once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vivo.it.college.bean.IActivityFragment;

public class ActivityPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private IActivityFragment fragmentProvider;
    /**
     * Returned for every page from getItemPosition. PagerAdapter.POSITION_NONE makes
     * notifyDataSetChanged rebuild all pages, and POSITION_UNCHANGED keeps them.
     */
    int positionStrategy;
    public ActivityPagerAdapter(FragmentManager fm, IActivityFragment fragmentProvider, int positionStrategy, String... titles) {
        super(fm);
        this.titles = titles;
        this.fragmentProvider = fragmentProvider;
        this.positionStrategy = positionStrategy;
    }
    @Override
    public Fragment getItem(int position) {
        return fragmentProvider.getItem(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        return positionStrategy;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
