package com.vivo.it.college.ui.fragement;

import androidx.fragment.app.Fragment;

/**
 * Creates the page fragment for a pager position (FragmentListPagerAdapter).
 */
public interface PageFragmentFactory {
    Fragment createFragment(int position);
}
