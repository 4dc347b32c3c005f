/*
 * Binds the seven views of a WriteActionPlanHolder, five TextViews and two LinearLayouts, from a
 * row view by id, and releases them on unbind. Every lookup is required. A row lacking any of
 * these ids fails when the holder is built, rather than later when the adapter touches a null
 * field.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class WriteActionPlanAdapter$WriteActionPlanHolder_ViewBinding implements Unbinder {
	private WriteActionPlanAdapter.WriteActionPlanHolder target;

	public WriteActionPlanAdapter$WriteActionPlanHolder_ViewBinding(WriteActionPlanAdapter.WriteActionPlanHolder target, View source) {
		this.target = target;

		// Each field must match its declared type, TextView or LinearLayout, or the typed lookup
		// throws.
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
		target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
		target.tvPlanTime = Utils.findRequiredViewAsType(source, R.id.tvPlanTime, "field 'tvPlanTime'", TextView.class);
		target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
		target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
		target.llArea = Utils.findRequiredViewAsType(source, R.id.llArea, "field 'llArea'", LinearLayout.class);
		target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		WriteActionPlanAdapter.WriteActionPlanHolder target = this.target;
		// Because this.target is cleared before the fields, a second unbind call hits this null
		// check and throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvName = null;
		target.tvDesc = null;
		target.tvPlanTime = null;
		target.tvEdit = null;
		target.tvDelete = null;
		target.llArea = null;
		target.llRoot = null;
	}
}
