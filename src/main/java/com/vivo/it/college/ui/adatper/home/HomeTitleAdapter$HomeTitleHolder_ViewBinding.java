/*
 * Connects the five view fields of a HomeTitleHolder to views found by id in the given root, and
 * clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws when
 * the id is absent or the class differs. unbind can run once; the second call throws because
 * target is already null.
 */
package com.vivo.it.college.ui.adatper.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class HomeTitleAdapter$HomeTitleHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private HomeTitleAdapter.HomeTitleHolder target;

    public HomeTitleAdapter$HomeTitleHolder_ViewBinding(HomeTitleAdapter.HomeTitleHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeTitleAdapter.HomeTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding no longer holds the holder.
        this.target = null;

        target.tvTitle = null;
        target.tvMore = null;
        target.tvCount = null;
        target.tvNew = null;
        target.ivRight = null;
    }
}
