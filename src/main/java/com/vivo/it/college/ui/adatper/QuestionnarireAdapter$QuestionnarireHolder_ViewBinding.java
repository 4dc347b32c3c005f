/*
 * Binds the title, count and date views of one questionnaire row into a
 * QuestionnarireAdapter.QuestionnarireHolder through ButterKnife, and releases them in unbind.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class QuestionnarireAdapter$QuestionnarireHolder_ViewBinding implements Unbinder {
    private QuestionnarireAdapter.QuestionnarireHolder holder;

    /**
     * A missing id or wrong view type makes findRequiredViewAsType throw IllegalStateException
     * naming the field.
     */
    public QuestionnarireAdapter$QuestionnarireHolder_ViewBinding(QuestionnarireAdapter.QuestionnarireHolder target,
            View view) {
        this.holder = target;
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(view, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws, since the first call nulls the holder reference.
        QuestionnarireAdapter.QuestionnarireHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        target.tvTitle = null;
        target.tvCount = null;
        target.tvDate = null;
    }
}
