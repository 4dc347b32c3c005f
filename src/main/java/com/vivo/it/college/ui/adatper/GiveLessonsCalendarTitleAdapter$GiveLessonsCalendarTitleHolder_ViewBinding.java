/*
 * Binds the tvTitle and tvMore views of the calendar section header into its holder, and sets them
 * back to null on unbind.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class GiveLessonsCalendarTitleAdapter$GiveLessonsCalendarTitleHolder_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, which is how a repeat call is rejected.
     */
    private GiveLessonsCalendarTitleAdapter.GiveLessonsCalendarTitleHolder target;

    public GiveLessonsCalendarTitleAdapter$GiveLessonsCalendarTitleHolder_ViewBinding(GiveLessonsCalendarTitleAdapter.GiveLessonsCalendarTitleHolder target, View source) {
        this.target = target;

        // Throws with the field name if the header layout lacks either id or the view there is not
        // a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    }

    @Override
    public void unbind() {
        GiveLessonsCalendarTitleAdapter.GiveLessonsCalendarTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMore = null;
    }
}
