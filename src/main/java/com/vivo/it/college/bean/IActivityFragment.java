package com.vivo.it.college.bean;

import androidx.fragment.app.Fragment;

/**
 * Supplies the page fragments of a tabbed screen to its pager adapter.
 */
public interface IActivityFragment {
    Fragment getItem(int position);
}
