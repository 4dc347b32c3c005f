/*
 * Connects a TeacherSignHolder to the views of one inflated row: the constructor looks up seven
 * views by resource id and writes them into the holder's fields, and unbind sets those fields back
 * to null. The binding keeps the holder as its target until unbind, which may run only once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class TeacherSignAdapter$TeacherSignHolder_ViewBinding implements Unbinder  {

    private TeacherSignAdapter.TeacherSignHolder target;

    
    public TeacherSignAdapter$TeacherSignHolder_ViewBinding(TeacherSignAdapter.TeacherSignHolder target,
            View source) {
        this.target = target;
        
        // Every lookup is required, so a row layout missing any of these ids fails here while the
        // holder is built; the quoted text names the field in that failure.
        target.itemView = Utils.findRequiredView(source, R.id.item_view,"field 'itemView'");
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_Cover,"field 'ivCover'", SimpleDraweeView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher,"field 'tvTeacher'", TextView.class);
        target.tvTeacherFlag = Utils.findRequiredViewAsType(source, R.id.tv_teacher_flag,"field 'tvTeacherFlag'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time,"field 'tvTime'", TextView.class);
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time,"field 'ivTime'", ImageView.class);
        target.itemDecoration = Utils.findRequiredView(source, R.id.item_decoration,"field 'itemDecoration'");
    }

    
    @Override
    public void unbind() {
        TeacherSignAdapter.TeacherSignHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind hit the check above and throw.
        this.target = null;
        
        target.itemView = null;
        target.ivCover = null;
        target.tvTeacher = null;
        target.tvTeacherFlag = null;
        target.tvTime = null;
        target.ivTime = null;
        target.itemDecoration = null;
    }
}
