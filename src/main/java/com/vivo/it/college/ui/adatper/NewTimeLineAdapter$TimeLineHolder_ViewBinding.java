/*
 * Fills the nineteen view fields of a NewTimeLineAdapter$TimeLineHolder from an inflated row, and
 * clears them again in unbind. The constructor and unbind walk the same fields in the same order.
 * A field added to the holder needs a lookup here and a matching null assignment, or it will
 * either stay null or keep its view after unbinding.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.FlowTagLayout;

public class NewTimeLineAdapter$TimeLineHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It becomes null after the first unbind, and that null is how a
     * repeated call is detected.
     */
    private NewTimeLineAdapter$TimeLineHolder target;

    public NewTimeLineAdapter$TimeLineHolder_ViewBinding(NewTimeLineAdapter$TimeLineHolder target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or the view is of another class. A missing
        // view therefore fails when the binding is built, not when a field is used later.
        target.tvStageName = Utils.findRequiredViewAsType(source, R.id.tvStageName, "field 'tvStageName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        // rlLeft and rlTimeline are cast to RelativeLayout, so the layout must declare these ids
        // with that class or with a subclass of it.
        target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rlLeft, "field 'rlLeft'", RelativeLayout.class);
        target.tvTopLine = Utils.findRequiredViewAsType(source, R.id.tvTopLine, "field 'tvTopLine'", TextView.class);
        target.tvDot = Utils.findRequiredViewAsType(source, R.id.tvDot, "field 'tvDot'", TextView.class);
        target.tvBottomLine = Utils.findRequiredViewAsType(source, R.id.tvBottomLine, "field 'tvBottomLine'", TextView.class);
        target.rlTimeline = Utils.findRequiredViewAsType(source, R.id.rlTimeline, "field 'rlTimeline'", RelativeLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
        target.tvLearningTime = Utils.findRequiredViewAsType(source, R.id.tvLearningTime, "field 'tvLearningTime'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
        // StateTag and typeTag must be FlowTagLayout views in the layout for the cast to succeed.
        target.StateTag = Utils.findRequiredViewAsType(source, R.id.StateTag, "field 'StateTag'", FlowTagLayout.class);
        target.typeTag = Utils.findRequiredViewAsType(source, R.id.typeTag, "field 'typeTag'", FlowTagLayout.class);
        // llTimeLine must be a LinearLayout for its lookup to succeed.
        target.llTimeLine = Utils.findRequiredViewAsType(source, R.id.llTimeLine, "field 'llTimeLine'", LinearLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        NewTimeLineAdapter$TimeLineHolder target = this.target;
        // Calling unbind twice throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is dropped first so the binding stops referring to the holder.
        this.target = null;

        // Each field is nulled so the holder no longer holds the row's views after unbinding.
        target.tvStageName = null;
        target.tvTime = null;
        target.tvDate = null;
        target.rlLeft = null;
        target.tvTopLine = null;
        target.tvDot = null;
        target.tvBottomLine = null;
        target.rlTimeline = null;
        target.tvState = null;
        target.tvType = null;
        target.tvTitle = null;
        target.tvEndTime = null;
        target.tvLearningTime = null;
        target.tvProgress = null;
        target.tvDetails = null;
        target.StateTag = null;
        target.typeTag = null;
        target.llTimeLine = null;
        target.tvTips = null;
    }
}
