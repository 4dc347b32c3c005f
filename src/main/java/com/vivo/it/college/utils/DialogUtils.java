/*
 * Shows a PublicDialog with the tips title and the given message, and passes the right button's
 * click on to the caller's View.OnClickListener.
 */
package com.vivo.it.college.utils;

import android.app.Activity;
import android.view.View;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.PublicDialog;

public class DialogUtils {

  public static void showConfirmDialog(Activity activity, String msg, View.OnClickListener listener) {
    PublicDialog  mCancelDialog = new PublicDialog(activity);
    mCancelDialog.setTitle(R.string.college_tips);
    mCancelDialog.setContent(msg);
    // The left button gets no listener; only the right button reaches the caller's callback.
    mCancelDialog.setLeftButtonClick(null);
    mCancelDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onClick(v);
      }
    });
    mCancelDialog.show();

  }
}
