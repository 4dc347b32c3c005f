/*
 * Binds the single option text view of a re-edit option row into
 * ReEditOptionAdapter.ReEditOptionHolder when ButterKnife.bind runs, and clears it in unbind.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ReEditOptionAdapter$ReEditOptionHolder_ViewBinding implements Unbinder {
	private ReEditOptionAdapter.ReEditOptionHolder holder;

	public ReEditOptionAdapter$ReEditOptionHolder_ViewBinding(ReEditOptionAdapter.ReEditOptionHolder target, View view) {
		this.holder = target;
		target.tvOption = Utils.findRequiredViewAsType(view, R.id.tvOption, "field 'tvOption'", TextView.class);
	}

	@Override
	public void unbind() {
		// A second unbind throws IllegalStateException because the first call nulled the holder.
		ReEditOptionAdapter.ReEditOptionHolder target = this.holder;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.holder = null;
		target.tvOption = null;
	}
}
