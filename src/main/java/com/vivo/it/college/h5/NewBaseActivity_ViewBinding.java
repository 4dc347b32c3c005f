/*
 * Binds NewBaseActivity's title view and back panel by their ids in a given root view. Both are
 * looked up optionally, so a missing view is skipped. References are kept so that unbind can later
 * clear the title, detach the click listener and drop the activity.
 */
package com.vivo.it.college.h5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class NewBaseActivity_ViewBinding implements Unbinder {
    private NewBaseActivity activity;

    private View backPanel;

    public NewBaseActivity_ViewBinding(final NewBaseActivity activity, View source) {
        this.activity = activity;

        // Gives null instead of failing when the layout has no title view.
        activity.tvTitle = Utils.findOptionalViewAsType(source, R.id.public_top_title_tv, "field 'tvTitle'", TextView.class);
        View view = source.findViewById(R.id.public_top_title_back_panel);
        if (view != null) {
            this.backPanel = view;
            // The debouncing listener ignores extra taps that come before the first one has been
            // handled, so rapid taps finish the activity once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    activity.onBackClick();
                }
            });
        }
    }


    @Override
    public void unbind() {
        NewBaseActivity target = this.activity;
        // A second unbind finds activity already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a repeated unbind fails before touching the views.
            this.activity = null;
            target.tvTitle = null;
            if (this.backPanel != null) {
                this.backPanel.setOnClickListener(null);
                this.backPanel = null;
            }
        }
    }
}
