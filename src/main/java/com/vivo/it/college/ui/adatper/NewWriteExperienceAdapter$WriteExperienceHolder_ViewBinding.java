/*
 * Connects the edit box, the text counter and the divider of a WriteExperienceHolder to an
 * inflated row, and nulls them again in unbind. A second unbind call throws.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class NewWriteExperienceAdapter$WriteExperienceHolder_ViewBinding implements Unbinder {
    private NewWriteExperienceAdapter.WriteExperienceHolder target;

    public NewWriteExperienceAdapter$WriteExperienceHolder_ViewBinding(NewWriteExperienceAdapter.WriteExperienceHolder target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.textCount = Utils.findRequiredViewAsType(source, R.id.textCount, "field 'textCount'", TextView.class);
        // findRequiredView returns a plain View without a cast, so vLine can be any view class in
        // the layout.
        target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    }

    @Override
    public void unbind() {
        NewWriteExperienceAdapter.WriteExperienceHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.textCount = null;
        target.vLine = null;
    }
}
