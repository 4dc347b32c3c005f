/*
 * Connects the views of a project title row to its holder's fields, and later clears them. The
 * constructor finds each id in the inflated row and checks its type. unbind nulls the same fields
 * and drops the holder reference, so a binding can be cleared only once. ButterKnife.bind in the
 * holder finds this class by the holder's binary name plus _ViewBinding.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class NewJobPlanTitleAdapter$NewJobPlanTitleHolder_ViewBinding implements Unbinder {
    private NewJobPlanTitleAdapter.NewJobPlanTitleHolder holder;

    public NewJobPlanTitleAdapter$NewJobPlanTitleHolder_ViewBinding(NewJobPlanTitleAdapter.NewJobPlanTitleHolder target, View source) {
        this.holder = target;
        // Each lookup throws, naming the field, when the id is missing from the row or the view
        // has another type. The layout must keep these ids with matching widget types.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTranningDuration = Utils.findRequiredViewAsType(source, R.id.tvTranningDuration, "field 'tvTranningDuration'", TextView.class);
        target.tvTranningManager = Utils.findRequiredViewAsType(source, R.id.tvTranningManager, "field 'tvTranningManager'", TextView.class);
        target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
        target.llProjectNoticeCount = Utils.findRequiredViewAsType(source, R.id.llProjectNoticeCount, "field 'llProjectNoticeCount'", LinearLayout.class);
        target.tvProjectNoticeCount = Utils.findRequiredViewAsType(source, R.id.tvProjectNoticeCount, "field 'tvProjectNoticeCount'", TextView.class);
        target.llProjectManager = Utils.findRequiredViewAsType(source, R.id.llProjectManager, "field 'llProjectManager'", LinearLayout.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewJobPlanTitleAdapter.NewJobPlanTitleHolder target = this.holder;
        // Null means unbind already ran, so a repeated call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        target.llRoot = null;
        target.tvTitle = null;
        target.tvTranningDuration = null;
        target.tvTranningManager = null;
        target.tvMember = null;
        target.llProjectNoticeCount = null;
        target.tvProjectNoticeCount = null;
        target.llProjectManager = null;
        target.ivShare = null;
    }
}
