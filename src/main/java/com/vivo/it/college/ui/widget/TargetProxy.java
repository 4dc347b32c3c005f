/*
 * Wraps a view so its height can be read and set as a property; setHeight truncates the float into
 * the layout params and requests a new layout.
 */
package com.vivo.it.college.ui.widget;

import android.view.View;

public class TargetProxy {
    private int height;
    View target;
    public TargetProxy(View target) {
        this.target = target;
    }

    public int getHeight() {
        return target.getHeight();
    }

    public void setHeight(float  height) {
        target.getLayoutParams().height = (int) height;
        target.requestLayout();
    }
}
