/*
 * Toast with a custom layout that shows optional text and an optional icon, centred vertically and
 * short-lived. The static helpers build and show one in a single call, and the int-id variant
 * resolves the string resource first.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.it.college.R;

public class ToastImage extends Toast {
  public ToastImage(Context context, String tipText, Integer imgResId) {
    super(context);
    LayoutInflater inflate =
      (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflate
      .inflate(R.layout.college_toast_image_content_view, null);

    TextView toastTip = view.findViewById(R.id.toast_tip);
    ImageView toastIcon = view.findViewById(R.id.toast_icon);

    // 设置展示
    if (null != tipText && !tipText.isEmpty()) {
      // Only non-empty text shows the view; null or empty text hides it, leaving an icon-only
      // toast.
      toastTip.setVisibility(View.VISIBLE);
      toastTip.setText(tipText);
    } else {
      toastTip.setVisibility(View.GONE);
    }

    // Only a null id hides the icon; the static helpers pass an int, so through them the icon is
    // always set.
    if (null != imgResId) {
      toastIcon.setImageResource(imgResId);
    } else {
      toastIcon.setVisibility(View.GONE);
    }

    this.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    this.setDuration(Toast.LENGTH_SHORT);
    this.setView(view);
  }

  public static void showTipToast(Context context, String tipText, int imgResId) {
    ToastImage toast = new ToastImage(context, tipText, imgResId);
    toast.show();
  }

  public static void showTipToast(Context context, int strId, int imgResId) {
    ToastImage toast = new ToastImage(context, context.getString(strId), imgResId);
    toast.show();
  }
}
