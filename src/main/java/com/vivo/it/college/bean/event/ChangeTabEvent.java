/*
 * An immutable pair of a tab index and a sub-tab index, both fixed in the constructor.
 */
package com.vivo.it.college.bean.event;

public class ChangeTabEvent {

    public final int tabIndex;
    public final int subTabIndex;

    public ChangeTabEvent(int tabIndex, int subTabIndex) {
        this.tabIndex = tabIndex;
        this.subTabIndex = subTabIndex;
    }
}
