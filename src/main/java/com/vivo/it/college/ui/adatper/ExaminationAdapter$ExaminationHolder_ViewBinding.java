/*
 * Fills the seven text fields of an ExaminationHolder from its inflated row view and clears them
 * on unbind. The constructor runs through ButterKnife.bind in the holder's constructor, and unbind
 * must follow at most once for each binding.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ExaminationAdapter$ExaminationHolder_ViewBinding implements Unbinder {
    private ExaminationAdapter.ExaminationHolder target;

    public ExaminationAdapter$ExaminationHolder_ViewBinding(ExaminationAdapter.ExaminationHolder target, View source) {
        this.target = target;

        // A missing id or a view that is not a TextView throws an IllegalStateException naming the
        // field, so the layout must define all seven ids.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvDuring = Utils.findRequiredViewAsType(source, R.id.tvDuring, "field 'tvDuring'", TextView.class);
        target.tvRequire = Utils.findRequiredViewAsType(source, R.id.tvRequire, "field 'tvRequire'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    }

    @Override
    public void unbind() {
        ExaminationAdapter.ExaminationHolder target = this.target;
        // Clearing target first makes any later unbind throw instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvResult = null;
        target.tvDate = null;
        target.tvDuring = null;
        target.tvRequire = null;
        target.tvCount = null;
        target.tvScore = null;
    }
}
