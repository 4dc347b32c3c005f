package com.vivo.it.college.ui.adatper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vivo.it.college.ui.fragement.HomeFragment2;

/**
 * Home tab pager: the page count comes from the titles, each page's fragment from the home
 * fragment's getTabFragment.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

  private HomeFragment2 homeFragment;

  private String[] titles;

  public TabPagerAdapter(FragmentManager fm, HomeFragment2 homeFragment, String... titles) {
    super(fm);
    this.homeFragment = homeFragment;
    this.titles = titles;
  }

  @Override
  public Fragment getItem(int position) {
    return homeFragment.getTabFragment(position);
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }

}
