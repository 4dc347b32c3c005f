/*
 * Connects the avatar, name and position views of a user-choice row to UserChoiceHolder by id when
 * the holder is created, and nulls them on unbind.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class SingleUserChoiceUserAdapter$UserChoiceHolder_ViewBinding implements Unbinder {
  private SingleUserChoiceUserAdapter.UserChoiceHolder holder;

  public SingleUserChoiceUserAdapter$UserChoiceHolder_ViewBinding(
      SingleUserChoiceUserAdapter.UserChoiceHolder holder, View source) {
    this.holder = holder;
    // The avatar is a Fresco SimpleDraweeView, which ImageLoadUtils fills when the row is bound.
    holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    holder.tvPostion = Utils.findRequiredViewAsType(source, R.id.tvPostion, "field 'tvPostion'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleUserChoiceUserAdapter.UserChoiceHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is cleared before the fields, so unbind works once and any later call
    // throws.
    this.holder = null;

    holder.ivAvatar = null;
    holder.tvName = null;
    holder.tvPostion = null;
  }
}
