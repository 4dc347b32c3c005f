/*
 * Connects CourseSignActivity's annotated fields to views in the inflated layout and routes clicks
 * on ll_sign to its onClick, then undoes all of this in unbind. The constructor calls the parent
 * binding first, and unbind clears this class's references before calling the parent's unbind, so
 * the base bindings outlast these. Every lookup is a required one, so a missing or wrongly typed
 * view fails while the binding is built rather than later as a null field.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.MixtureTextView;

public class CourseSignActivity_ViewBinding extends BaseActivity_ViewBinding {
	private CourseSignActivity target;

	/**
	 * Kept separately so unbind can still detach the click listener after target.llSign has been
	 * set to null.
	 */
	private View llSignView;

	public CourseSignActivity_ViewBinding(final CourseSignActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		target.courseType = Utils.findRequiredViewAsType(source, R.id.course_type, "field 'courseType'", TextView.class);
		target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", MixtureTextView.class);
		target.courseTitle1 = Utils.findRequiredViewAsType(source, R.id.course_title1, "field 'courseTitle1'", TextView.class);
		target.courseTime = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'courseTime'", TextView.class);
		target.rvTeacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rvTeacher'", RecyclerView.class);
		target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
		// A single lookup serves both the field and the click method, which is why the error
		// description names both.
		view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onClick'");
		target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", RelativeLayout.class);
		llSignView = view;
		// The debouncing listener drops clicks that arrive too close together, so a quick double
		// tap sends a single sign request.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
		target.tvFaildData = Utils.findRequiredViewAsType(source, R.id.tvFaildData, "field 'tvFaildData'", TextView.class);
	}

	@Override
	public void unbind() {
		CourseSignActivity target = this.target;
		// A second unbind throws instead of running again on an already cleared binding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.courseType = null;
		target.courseTitle = null;
		target.courseTitle1 = null;
		target.courseTime = null;
		target.rvTeacher = null;
		target.tvSign = null;
		target.llSign = null;
		target.llTime = null;
		target.tvFaildData = null;

		llSignView.setOnClickListener(null);
		llSignView = null;

		super.unbind();
	}
}
