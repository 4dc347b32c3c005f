/*
 * Connects a WriteActionPlanTopHolder to the content text, the avatar image and the name text
 * inside its row view, and detaches them on unbind. The constructor resolves each required view by
 * id and type, and unbind may run only once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class WriteActionPlanTopAdapter$WriteActionPlanTopHolder_ViewBinding implements Unbinder {
	private WriteActionPlanTopAdapter.WriteActionPlanTopHolder target;

	public WriteActionPlanTopAdapter$WriteActionPlanTopHolder_ViewBinding(WriteActionPlanTopAdapter.WriteActionPlanTopHolder target, View source) {
		this.target = target;

		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
		// The avatar must be a Fresco SimpleDraweeView, not a plain ImageView, or the typed lookup
		// throws.
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
	}

	@Override
	public void unbind() {
		WriteActionPlanTopAdapter.WriteActionPlanTopHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling this.target before the fields makes any later unbind throw instead of repeating.
		this.target = null;

		target.tvContent = null;
		target.ivAvatar = null;
		target.tvName = null;
	}
}
