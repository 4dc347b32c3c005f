/*
 * Connects each view field of an exam row holder to its view in the inflated row, and clears those
 * fields again. The constructor finds each id in the row and casts it to the field's type. unbind
 * nulls the same fields. ButterKnife.bind in the holder finds this class by the holder's binary
 * name plus the _ViewBinding suffix.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class NewExamAdapter$NewExamHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the holder; null after unbind means the binding has been
     * cleared.
     */
    private NewExamAdapter.NewExamHolder holder;

    public NewExamAdapter$NewExamHolder_ViewBinding(NewExamAdapter.NewExamHolder target, View source) {
        this.holder = target;
        // Each lookup throws, naming the field, if the id is missing from the row layout or the
        // view has another type. The layout's ids and widget types must therefore match these
        // fields.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        target.tvExamType = Utils.findRequiredViewAsType(source, R.id.tvExamType, "field 'tvExamType'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvExamStandar = Utils.findRequiredViewAsType(source, R.id.tvExamStandar, "field 'tvExamStandar'", TextView.class);
        target.tvMarking = Utils.findRequiredViewAsType(source, R.id.tvMarking, "field 'tvMarking'", TextView.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
        target.tvLeftChance = Utils.findRequiredViewAsType(source, R.id.tvLeftChance, "field 'tvLeftChance'", TextView.class);
        target.btnJoinExam = Utils.findRequiredViewAsType(source, R.id.btnJoinExam, "field 'btnJoinExam'", Button.class);
    }

    @Override
    public void unbind() {
        NewExamAdapter.NewExamHolder target = this.holder;
        // A second unbind call finds the holder already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        target.tvTitle = null;
        target.tvScore = null;
        target.tvStartTime = null;
        target.tvExamType = null;
        target.tvDuration = null;
        target.tvExamStandar = null;
        target.tvMarking = null;
        target.tvPublish = null;
        target.tvLeftChance = null;
        target.btnJoinExam = null;
    }
}
