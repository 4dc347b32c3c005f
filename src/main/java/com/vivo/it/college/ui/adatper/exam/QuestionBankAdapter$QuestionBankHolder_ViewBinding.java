/*
 * Butter Knife binding that ButterKnife.bind uses for QuestionBankHolder: the constructor assigns
 * its three TextViews from the item view, and unbind clears them.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class QuestionBankAdapter$QuestionBankHolder_ViewBinding implements Unbinder {
    private QuestionBankAdapter.QuestionBankHolder target;

    public QuestionBankAdapter$QuestionBankHolder_ViewBinding(QuestionBankAdapter.QuestionBankHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView; the quoted field
        // name is used in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    }

    @Override
    public void unbind() {
        QuestionBankAdapter.QuestionBankHolder target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDate = null;
        target.tvTotalCount = null;
    }
}
