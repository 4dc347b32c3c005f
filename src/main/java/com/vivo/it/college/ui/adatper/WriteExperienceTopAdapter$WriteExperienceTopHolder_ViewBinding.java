/*
 * Binds the single course title TextView of a WriteExperienceTopHolder from its row, and releases
 * it on unbind, which may be called only once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class WriteExperienceTopAdapter$WriteExperienceTopHolder_ViewBinding implements Unbinder {
	private WriteExperienceTopAdapter.WriteExperienceTopHolder target;

	public WriteExperienceTopAdapter$WriteExperienceTopHolder_ViewBinding(WriteExperienceTopAdapter.WriteExperienceTopHolder target, View source) {
		this.target = target;

		// The layout id is course_title while the holder field is courseTitle. The lookup throws
		// if the id is missing or the view is not a TextView.
		target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		WriteExperienceTopAdapter.WriteExperienceTopHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first turns a second unbind into an IllegalStateException.
		this.target = null;

		target.courseTitle = null;
	}
}
