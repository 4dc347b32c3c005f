/*
 * Attaches a WriteExperienceHolder's text input, character counter and divider views from its row
 * view, and clears them on unbind. Every lookup is by id and required, so each id must exist in
 * the row.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class WriteExperienceAdapter$WriteExperienceHolder_ViewBinding implements Unbinder {
	private WriteExperienceAdapter.WriteExperienceHolder target;

	public WriteExperienceAdapter$WriteExperienceHolder_ViewBinding(WriteExperienceAdapter.WriteExperienceHolder target, View source) {
		this.target = target;

		target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
		target.textCount = Utils.findRequiredViewAsType(source, R.id.textCount, "field 'textCount'", TextView.class);
		// vLine is looked up untyped as a plain View, since the adapter only toggles its
		// visibility.
		target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
	}

	@Override
	public void unbind() {
		WriteExperienceAdapter.WriteExperienceHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// unbind works once; the nulled target makes any repeat call throw.
		this.target = null;

		target.etContent = null;
		target.textCount = null;
		target.vLine = null;
	}
}
