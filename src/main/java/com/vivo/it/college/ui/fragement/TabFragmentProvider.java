package com.vivo.it.college.ui.fragement;

import androidx.fragment.app.Fragment;

/**
 * Supplies the page fragment for a tab position (FragmentTabPagerAdapter).
 */
public interface TabFragmentProvider {
    Fragment getPageFragment(int position);
}
