/*
 * Fills the views of one public-course list row into a PublicCourseAdapter.PublicCourseHolder and
 * later releases them. ButterKnife.bind, called in the holder's constructor, finds this class by
 * the holder's binary name plus _ViewBinding and calls its constructor, which sets each annotated
 * field from the row view; unbind undoes that once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class PublicCourseAdapter$PublicCourseHolder_ViewBinding implements Unbinder {
    private PublicCourseAdapter.PublicCourseHolder holder;

    /**
     * Each lookup goes through Utils.findRequiredViewAsType, which throws IllegalStateException
     * naming the quoted field when the id is absent from the row layout or the view has another
     * type. A layout missing any of these thirteen ids therefore fails when the holder is created,
     * not later during bind.
     */
    public PublicCourseAdapter$PublicCourseHolder_ViewBinding(PublicCourseAdapter.PublicCourseHolder target, View view) {
        this.holder = target;
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.rlLeft = Utils.findRequiredViewAsType(view, R.id.rlLeft, "field 'rlLeft'", RelativeLayout.class);
        target.tvTopLine = Utils.findRequiredViewAsType(view, R.id.tvTopLine, "field 'tvTopLine'", TextView.class);
        target.tvDot = Utils.findRequiredViewAsType(view, R.id.tvDot, "field 'tvDot'", TextView.class);
        target.rlTimeline = Utils.findRequiredViewAsType(view, R.id.rlTimeline, "field 'rlTimeline'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(view, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(view, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(view, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvBottomLine = Utils.findRequiredViewAsType(view, R.id.tvBottomLine, "field 'tvBottomLine'", TextView.class);
        target.llPublicCourse = Utils.findRequiredViewAsType(view, R.id.llPublicCourse, "field 'llPublicCourse'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The holder reference doubles as the bound flag: the first call clears it and all
        // thirteen fields, and a second call finds null and throws instead of clearing twice.
        PublicCourseAdapter.PublicCourseHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        target.tvTime = null;
        target.tvDate = null;
        target.rlLeft = null;
        target.tvTopLine = null;
        target.tvDot = null;
        target.rlTimeline = null;
        target.tvTitle = null;
        target.tvStatus = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvState = null;
        target.tvBottomLine = null;
        target.llPublicCourse = null;
    }
}
