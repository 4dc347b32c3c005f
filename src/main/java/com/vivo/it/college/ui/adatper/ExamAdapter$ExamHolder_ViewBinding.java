/*
 * Finds the sixteen views an ExamHolder uses in its inflated exam row, assigns them to the
 * holder's fields, and nulls them all again on unbind. The holder's constructor creates this
 * binding through ButterKnife.bind, so every field is set before onBindViewHolder first touches
 * it. The target reference is the only state shared between the constructor and unbind.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ExamAdapter$ExamHolder_ViewBinding implements Unbinder {
    private ExamAdapter.ExamHolder target;

    public ExamAdapter$ExamHolder_ViewBinding(ExamAdapter.ExamHolder target, View source) {
        this.target = target;

        // Each lookup checks both presence and type and throws an IllegalStateException naming the
        // field otherwise. A layout missing one of these ids, or holding a different widget class
        // under it, fails when the holder is created.
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvSore = Utils.findRequiredViewAsType(source, R.id.tvSore, "field 'tvSore'", TextView.class);
        target.tvMarking = Utils.findRequiredViewAsType(source, R.id.tvMarking, "field 'tvMarking'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.tvLeftChance = Utils.findRequiredViewAsType(source, R.id.tvLeftChance, "field 'tvLeftChance'", TextView.class);
        target.btnJoinExam = Utils.findRequiredViewAsType(source, R.id.btnJoinExam, "field 'btnJoinExam'", Button.class);
        target.llJoinExam = Utils.findRequiredViewAsType(source, R.id.llJoinExam, "field 'llJoinExam'", LinearLayout.class);
        target.tvHight = Utils.findRequiredViewAsType(source, R.id.tvHight, "field 'tvHight'", TextView.class);
        target.btnLastExam = Utils.findRequiredViewAsType(source, R.id.btnLastExam, "field 'btnLastExam'", Button.class);
        target.tvBgScore = Utils.findRequiredViewAsType(source, R.id.tvBgScore, "field 'tvBgScore'", TextView.class);
        target.tvScoreUnit = Utils.findRequiredViewAsType(source, R.id.tvScoreUnit, "field 'tvScoreUnit'", TextView.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
        target.llSocre = Utils.findRequiredViewAsType(source, R.id.llSocre, "field 'llSocre'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExamAdapter.ExamHolder target = this.target;
        // The null check turns a repeated unbind into an exception, and target is cleared before
        // the fields so that the check works.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the holder no longer references
        // the row's views.
        target.tvOrder = null;
        target.tvTitle = null;
        target.tvStartTime = null;
        target.tvDuration = null;
        target.tvSore = null;
        target.tvMarking = null;
        target.tvScore = null;
        target.tvLeftChance = null;
        target.btnJoinExam = null;
        target.llJoinExam = null;
        target.tvHight = null;
        target.btnLastExam = null;
        target.tvBgScore = null;
        target.tvScoreUnit = null;
        target.tvPublish = null;
        target.llSocre = null;
    }
}
