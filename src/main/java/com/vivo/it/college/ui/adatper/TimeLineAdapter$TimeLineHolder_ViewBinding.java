/*
 * Binds the six views of a timeline row into a TimeLineHolder by resource id and releases them
 * again on unbind. Because the adapter inflates one of two row layouts into this same holder, both
 * layouts need all six ids, since each lookup is required and fails on a missing view.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class TimeLineAdapter$TimeLineHolder_ViewBinding implements Unbinder  {

    private TimeLineAdapter.TimeLineHolder target;

    
    public TimeLineAdapter$TimeLineHolder_ViewBinding(TimeLineAdapter.TimeLineHolder target,
            View source) {
        this.target = target;
        
        target.tvStageName = Utils.findRequiredViewAsType(source, R.id.tvStageName,"field 'tvStageName'", TextView.class);
        target.tvNodeName = Utils.findRequiredViewAsType(source, R.id.tvNodeName,"field 'tvNodeName'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState,"field 'tvState'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage,"field 'tvMessage'", TextView.class);
        target.llTimeLine = Utils.findRequiredViewAsType(source, R.id.llTimeLine,"field 'llTimeLine'", LinearLayout.class);
        target.llNode = Utils.findRequiredViewAsType(source, R.id.llNode,"field 'llNode'", LinearLayout.class);
    }

    
    @Override
    public void unbind() {
        TimeLineAdapter.TimeLineHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields, so calling unbind twice throws at the check
        // above instead of clearing twice.
        this.target = null;
        
        target.tvStageName = null;
        target.tvNodeName = null;
        target.tvState = null;
        target.tvMessage = null;
        target.llTimeLine = null;
        target.llNode = null;
    }
}
