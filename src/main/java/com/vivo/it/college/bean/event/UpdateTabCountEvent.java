/*
 * Exposes count, total, a nullable Boolean dot and a visible flag through getters. The fields are
 * package-private, so only code in this package can assign them, and dot stays null until it is
 * set.
 */
package com.vivo.it.college.bean.event;

public class UpdateTabCountEvent {

    int count;
    int total;
    Boolean dot;
    boolean visible;

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public Boolean getDot() {
        return dot;
    }

    public boolean getVisible() {
        return visible;
    }
}
