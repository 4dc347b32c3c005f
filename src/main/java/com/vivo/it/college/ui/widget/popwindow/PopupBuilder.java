/*
 * Shows a popup view as a drop-down under an anchor, inside a half-transparent shade that covers
 * the rest of the screen. Callers get a builder from with, set the content view and the anchor,
 * and optionally a listener, then call show; both the view and the anchor must be set first. Each
 * show builds a new shade and PopupWindow, and links the content to the window for as long as it
 * is open.
 */
package com.vivo.it.college.ui.widget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Opens a PartShadowPopupView right under an anchor view, full width, with the rest of the screen
 * below it shaded; a tap on the shade closes it.
 */
public class PopupBuilder {

    private final Context context;
    private PartShadowPopupView popupView;
    private View anchorView;
    private PopupListener popupListener;

    private PopupBuilder(Context context) {
        this.context = context;
    }

    public static PopupBuilder with(Context context) {
        return new PopupBuilder(context);
    }

    public void setPopupView(PartShadowPopupView popupView) {
        this.popupView = popupView;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
    }

    public void show() {
        // The same content view may be shown again; it must leave its old shade first, since a
        // view can have only one parent.
        if (popupView.getParent() != null) {
            ((ViewGroup) popupView.getParent()).removeView(popupView);
        }
        FrameLayout shade = new FrameLayout(context);
        shade.setBackgroundColor(Color.parseColor("#80000000"));
        shade.addView(popupView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The content takes its own taps, so only taps on the bare shade reach the listener that
        // closes the window.
        popupView.setClickable(true);

        Rect anchorRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorRect);
        // Space from the anchor's bottom to the bottom of the screen, e.g. a 2000 px root with the
        // anchor ending at 300 gives 1700; zero or less falls back to wrapping the content.
        int height = anchorView.getRootView().getHeight() - anchorRect.bottom;
        final PopupWindow window = new PopupWindow(shade, ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unlinking makes a later dismiss on the content do nothing.
                popupView.attach(null);
                if (popupListener != null) {
                    popupListener.onDismiss();
                }
            }
        });
        popupView.attach(window);
        window.showAsDropDown(anchorView);
        if (popupListener != null) {
            popupListener.onShow();
        }
    }
}
