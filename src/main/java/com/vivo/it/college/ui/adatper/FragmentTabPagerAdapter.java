/*
 * Gives a view pager one page per title string: the page count is the title count, and each page's
 * fragment comes from the provider for that position. The provider must handle every index from 0
 * up to but not including the number of titles.
 */
package com.vivo.it.college.ui.adatper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vivo.it.college.ui.fragement.TabFragmentProvider;

public class FragmentTabPagerAdapter extends FragmentPagerAdapter {

  private TabFragmentProvider fragmentFactory;

  private String[] titles;

  public FragmentTabPagerAdapter(FragmentManager fm, TabFragmentProvider fragmentFactory, String... titles) {
    super(fm);
    this.fragmentFactory = fragmentFactory;
    this.titles = titles;
  }

  @Override
  public Fragment getItem(int position) {
    return fragmentFactory.getPageFragment(position);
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
