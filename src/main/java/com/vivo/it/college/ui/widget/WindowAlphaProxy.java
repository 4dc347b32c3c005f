/*
 * Wraps a view, gives it a black color background resource on construction, and exposes an alpha
 * value that starts at zero.
 */
package com.vivo.it.college.ui.widget;

import android.view.View;

import com.vivo.it.college.R;

public class WindowAlphaProxy {

    private View view;

    private float alpha = 0.0f;

    public WindowAlphaProxy(View view) {
        this.view = view;
        view.setBackgroundResource(R.color.college_black);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
    }
}
