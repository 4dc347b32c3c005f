/*
 * Binds, and later clears, the one title TextView of a WriteHomeWorkTitleHolder, found by id in
 * the row view.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class WriteHomeWorkTitleAdapter$WriteHomeWorkTitleHolder_ViewBinding implements Unbinder {
	private WriteHomeWorkTitleAdapter.WriteHomeWorkTitleHolder target;

	public WriteHomeWorkTitleAdapter$WriteHomeWorkTitleHolder_ViewBinding(WriteHomeWorkTitleAdapter.WriteHomeWorkTitleHolder target, View source) {
		this.target = target;

		// Required lookup: throws if the row has no tvTitle or if it is not a TextView.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		WriteHomeWorkTitleAdapter.WriteHomeWorkTitleHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling the target first makes a repeated unbind throw rather than pass silently.
		this.target = null;

		target.tvTitle = null;
	}
}
