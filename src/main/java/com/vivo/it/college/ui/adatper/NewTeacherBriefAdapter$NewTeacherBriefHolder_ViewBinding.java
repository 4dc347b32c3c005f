package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

/**
 * Fills the four NewTeacherBriefHolder views plus the itemView field, and clears them in unbind.
 */
public class NewTeacherBriefAdapter$NewTeacherBriefHolder_ViewBinding implements Unbinder {
    private NewTeacherBriefAdapter.NewTeacherBriefHolder target;

    public NewTeacherBriefAdapter$NewTeacherBriefHolder_ViewBinding(NewTeacherBriefAdapter.NewTeacherBriefHolder target, View source) {
        this.target = target;

        // itemView is a plain View, so it is looked up without a type check. The others throw if
        // the view is of another class.
        target.itemView = Utils.findRequiredView(source, R.id.item_view, "field 'itemView'");
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.sdvAvatar, "field 'ivCover'", SimpleDraweeView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvTeacher'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPostion, "field 'tvPosition'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        NewTeacherBriefAdapter.NewTeacherBriefHolder target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This clears only the hiding field. The itemView held by RecyclerView.ViewHolder is left
        // as it is.
        target.itemView = null;
        target.ivCover = null;
        target.tvTeacher = null;
        target.tvPosition = null;
        target.tvDesc = null;
    }
}
