/*
 * Wires a TrainingPlanHolder's two text fields to views found in an item view, and later clears
 * them. The constructor looks up each view by id and type; unbind nulls the fields once, and a
 * second call throws.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class TrainingPlanAdapter$TrainingPlanHolder_ViewBinding implements Unbinder {
	private TrainingPlanAdapter.TrainingPlanHolder target;

	public TrainingPlanAdapter$TrainingPlanHolder_ViewBinding(TrainingPlanAdapter.TrainingPlanHolder target, View source) {
		this.target = target;

		// Each lookup throws, naming the field, if the id is absent from the source view or the
		// view found is not a TextView.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
	}

	@Override
	public void unbind() {
		TrainingPlanAdapter.TrainingPlanHolder target = this.target;
		// The target reference doubles as the bound flag, so a second unbind is rejected rather
		// than silently repeated.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.tvDate = null;
	}
}
