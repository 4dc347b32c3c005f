/*
 * Finds the six views of a given-lesson row, stores them in GiveLessonAdapter.GiveLessonHolder,
 * and sets them back to null on unbind.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class GiveLessonAdapter$GiveLessonHolder_ViewBinding implements Unbinder {
    /**
     * This becomes null once unbind has run, which is how repeat calls are caught.
     */
    private GiveLessonAdapter.GiveLessonHolder target;

    public GiveLessonAdapter$GiveLessonHolder_ViewBinding(GiveLessonAdapter.GiveLessonHolder target, View source) {
        this.target = target;

        // If an id is missing or its view has another type, the lookup throws with the field name
        // in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.rbBar = Utils.findRequiredViewAsType(source, R.id.rbBar, "field 'rbBar'", AppCompatRatingBar.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    }

    @Override
    public void unbind() {
        GiveLessonAdapter.GiveLessonHolder target = this.target;
        // A second unbind throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDate = null;
        target.tvPlace = null;
        target.tvCount = null;
        target.rbBar = null;
        target.tvScore = null;
    }
}
