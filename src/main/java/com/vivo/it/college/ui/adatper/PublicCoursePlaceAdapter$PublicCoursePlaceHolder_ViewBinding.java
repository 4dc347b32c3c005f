/*
 * Fills the five views of one sign-up place row into a
 * PublicCoursePlaceAdapter.PublicCoursePlaceHolder when ButterKnife.bind runs in the holder's
 * constructor, and releases them in unbind.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class PublicCoursePlaceAdapter$PublicCoursePlaceHolder_ViewBinding implements Unbinder {
	private PublicCoursePlaceAdapter.PublicCoursePlaceHolder holder;

	/**
	 * Each id is looked up with findRequiredViewAsType, so a missing view or one of another type
	 * throws IllegalStateException naming the field; btnSign is bound as a TextView.
	 */
	public PublicCoursePlaceAdapter$PublicCoursePlaceHolder_ViewBinding(PublicCoursePlaceAdapter.PublicCoursePlaceHolder target,
			View view) {
		this.holder = target;
		target.tvArea = Utils.findRequiredViewAsType(view, R.id.tv_area, "field 'tvArea'", TextView.class);
		target.tvType = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tvType'", TextView.class);
		target.tvNum = Utils.findRequiredViewAsType(view, R.id.tv_num, "field 'tvNum'", TextView.class);
		target.tvAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
		target.btnSign = Utils.findRequiredViewAsType(view, R.id.btn_sign, "field 'btnSign'", TextView.class);
	}

	@Override
	public void unbind() {
		// A second unbind finds the holder already null and throws.
		PublicCoursePlaceAdapter.PublicCoursePlaceHolder target = this.holder;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.holder = null;
		target.tvArea = null;
		target.tvType = null;
		target.tvNum = null;
		target.tvAddress = null;
		target.btnSign = null;
	}
}
