/*
 * Butter Knife binding for SinglePicHolder: the constructor assigns ivConver from the item view,
 * and unbind clears it, with a second unbind throwing.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class SinglePicAdapter$SinglePicHolder_ViewBinding implements Unbinder {
    private SinglePicAdapter.SinglePicHolder target;

    public SinglePicAdapter$SinglePicHolder_ViewBinding(SinglePicAdapter.SinglePicHolder target,
                                                        View source) {
        this.target = target;
        // Throws if R.id.ivConver is absent or is not a SimpleDraweeView.
        target.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'",
                SimpleDraweeView.class);
    }

    @Override
    public void unbind() {

        SinglePicAdapter.SinglePicHolder target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivConver = null;
    }
}
