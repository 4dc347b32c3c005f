package com.vivo.it.college.ui.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.vivo.it.college.R;

/**
 * Soft keyboard helpers: show or hide it for a view, and watch its height on an activity's window.
 * The listener gets the keyboard height in px, 0 when it is hidden.
 */
public class KeyboardUtils {

    public interface OnKeyboardChangeListener {
        void onKeyboardChange(int height);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Watches the visible frame of the activity's root view; the part of the window below it is
     * taken as the keyboard. Replaces an earlier listener on the same root.
     */
    public static void setKeyboardListener(Activity activity, final OnKeyboardChangeListener listener) {
        final View root = activity.findViewById(android.R.id.content).getRootView();
        removeKeyboardListener(root);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getHeight() - frame.bottom;
                // Less than a fifth of the window is the navigation bar, not a keyboard.
                if (height < root.getHeight() / 5) {
                    height = 0;
                }
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onKeyboardChange(height);
                }
            }
        };
        root.setTag(R.id.college_keyboard_listener, layoutListener);
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void removeKeyboardListener(View root) {
        Object tag = root.getTag(R.id.college_keyboard_listener);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            root.setTag(R.id.college_keyboard_listener, null);
        }
    }
}
