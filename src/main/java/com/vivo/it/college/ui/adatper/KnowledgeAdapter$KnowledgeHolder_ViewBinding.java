/*
 * Wires each view field of a KnowledgeAdapter.KnowledgeHolder to the child view with the matching
 * id inside the row view, and later clears those fields again. The constructor does every lookup
 * at once, so a missing or wrongly typed view fails when the holder is created rather than while
 * binding data. unbind nulls the same ten fields and can run only once per instance.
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

public class KnowledgeAdapter$KnowledgeHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private KnowledgeAdapter.KnowledgeHolder holder;

  public KnowledgeAdapter$KnowledgeHolder_ViewBinding(KnowledgeAdapter.KnowledgeHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup searches inside source and throws, quoting the given field text, when the id is
    // absent or the view has another type.
    holder.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'", SimpleDraweeView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    holder.flowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'flowTagLayout'", FlowTagLayout.class);
    holder.tvSawCount = Utils.findRequiredViewAsType(source, R.id.tvSawCount, "field 'tvSawCount'", TextView.class);
    holder.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    holder.rbBar = Utils.findRequiredViewAsType(source, R.id.rbBar, "field 'rbBar'", AppCompatRatingBar.class);
    holder.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    holder.llScore = Utils.findRequiredViewAsType(source, R.id.llScore, "field 'llScore'", LinearLayout.class);
    holder.tvLearedProgress = Utils.findRequiredViewAsType(source, R.id.tvLearedProgress, "field 'tvLearedProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    KnowledgeAdapter.KnowledgeHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivConver = null;
    holder.tvTitle = null;
    holder.flowTagLayout = null;
    holder.tvSawCount = null;
    holder.tvLikeCount = null;
    holder.tvDate = null;
    holder.rbBar = null;
    holder.tvScore = null;
    holder.llScore = null;
    holder.tvLearedProgress = null;
  }
}
