/*
 * Serves ViewPager pages from a title list and a fragment list that run in parallel and are filled
 * once in the constructor. Each page therefore keeps one fragment instance, and a page can be
 * dropped at run time through removeItem. The page count follows the fragment list.
 */
package com.vivo.it.college.ui.adatper;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vivo.it.college.bean.IActivityFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityTabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Entry i labels the fragment at index i in fragments; removeItem keeps both lists aligned.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    private IActivityFragment fragmentProvider;
    int positionStrategy;
    public ActivityTabPagerAdapter(FragmentManager fm, IActivityFragment fragmentProvider, int positionStrategy, String... titles) {
        super(fm);
        // Asks the provider for one fragment per title up front, for indices 0 to titles.length -
        // 1. Later getItem calls return these same instances.
        for (int i = 0; i < titles.length; i++){
            this.titles.add(titles[i]);
            this.fragments.add(fragmentProvider.getItem(i));
        }
        this.fragmentProvider = fragmentProvider;
        this.positionStrategy = positionStrategy;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Removes the same index from both lists so titles and fragments stay paired, then notifies
     * the pager. The pager rebuilds the remaining pages only when positionStrategy is
     * POSITION_NONE.
     */
    public void removeItem(int position){
        fragments.remove(position);
        titles.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return positionStrategy;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
