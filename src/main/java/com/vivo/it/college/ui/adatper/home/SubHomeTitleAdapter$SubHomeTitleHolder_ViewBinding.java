/*
 * Generated Butter Knife binding for SubHomeTitleAdapter.SubHomeTitleHolder: the constructor finds
 * the title, more and count TextViews by id in the item view and assigns them to the holder, and
 * unbind() clears those fields again.
 */
package com.vivo.it.college.ui.adatper.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SubHomeTitleAdapter$SubHomeTitleHolder_ViewBinding implements Unbinder {
  private SubHomeTitleAdapter.SubHomeTitleHolder target;

  public SubHomeTitleAdapter$SubHomeTitleHolder_ViewBinding(
      SubHomeTitleAdapter.SubHomeTitleHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // description names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SubHomeTitleAdapter.SubHomeTitleHolder target = this.target;
    // unbind() may succeed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.tvCount = null;
  }
}
