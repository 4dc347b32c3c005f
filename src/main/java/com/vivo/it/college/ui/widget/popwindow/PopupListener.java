package com.vivo.it.college.ui.widget.popwindow;

/**
 * Told when a popup opens and when it closes.
 */
public interface PopupListener {
    void onShow();

    void onDismiss();
}
