package com.vivo.it.college.ui.widget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Content of a drop-down popup opened by PopupBuilder; it can close the window it is shown in.
 */
public abstract class PartShadowPopupView extends FrameLayout {

    private PopupWindow popupWindow;

    public PartShadowPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    void attach(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
