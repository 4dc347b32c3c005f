/*
 * Binds the five views of one weekday cell in the give-lesson calendar into
 * GiveLessonCalendarHolder, and clears them again in unbind.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class GiveLessonsCalendarAdapter$GiveLessonCalendarHolder_ViewBinding implements Unbinder {
    /**
     * unbind clears this. A null value means the binding has already been released.
     */
    private GiveLessonsCalendarAdapter.GiveLessonCalendarHolder target;

    public GiveLessonsCalendarAdapter$GiveLessonCalendarHolder_ViewBinding(GiveLessonsCalendarAdapter.GiveLessonCalendarHolder target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the cell layout lacks the id or the
        // view there has a different type.
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvOldDate = Utils.findRequiredViewAsType(source, R.id.tvOldDate, "field 'tvOldDate'", TextView.class);
        target.tvDataDot = Utils.findRequiredViewAsType(source, R.id.tvDataDot, "field 'tvDataDot'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GiveLessonsCalendarAdapter.GiveLessonCalendarHolder target = this.target;
        // A second call to unbind ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDay = null;
        target.tvDate = null;
        target.tvOldDate = null;
        target.tvDataDot = null;
        target.llContent = null;
    }
}
