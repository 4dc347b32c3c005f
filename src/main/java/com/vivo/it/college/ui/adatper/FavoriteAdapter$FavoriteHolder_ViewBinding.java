/*
 * Wires the views of one favorite-course row into FavoriteAdapter.FavoriteHolder and later
 * releases them. The constructor finds each of the nine views in the inflated row by id and stores
 * it in the holder field of the same name. unbind then sets those fields back to null, and it can
 * succeed only once for each binding object.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.FlowTagLayout;

public class FavoriteAdapter$FavoriteHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder whose fields get filled. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private FavoriteAdapter.FavoriteHolder target;

    public FavoriteAdapter$FavoriteHolder_ViewBinding(FavoriteAdapter.FavoriteHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the row has no view with that id or
        // the view has another type, so the row layout must contain all nine ids.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tvCourseTitle, "field 'tvCourseTitle'", TextView.class);
        target.tvSawCount = Utils.findRequiredViewAsType(source, R.id.tvSawCount, "field 'tvSawCount'", TextView.class);
        target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", LinearLayout.class);
        target.flowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'flowTagLayout'", FlowTagLayout.class);
        target.rbBar = Utils.findRequiredViewAsType(source, R.id.rbBar, "field 'rbBar'", AppCompatRatingBar.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoriteAdapter.FavoriteHolder target = this.target;
        // The reference is cleared before the fields, so any later unbind throws here instead of
        // clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.tvCourseTitle = null;
        target.tvSawCount = null;
        target.tvLikeCount = null;
        target.tvDate = null;
        target.itemView = null;
        target.flowTagLayout = null;
        target.rbBar = null;
        target.tvScore = null;
    }
}
