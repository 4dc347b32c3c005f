/*
 * Collects a free-text reason in a dialog with cancel and apply buttons and reports the result to
 * an optional listener. Each button calls the listener if one was given, and the dialog is
 * dismissed after each tap.
 */
package com.vivo.it.college.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.it.college.R;

public class ApplyPermissionDialog extends Dialog {

    private TextView leftButton;
    private TextView rightButton;
    private EditText contentEdit;

    public ApplyPermissionDialog(Context context, final InputDialogListener listener) {
        super(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.college_dialog_apply_permission, null);
        setContentView(view);
        TextView titleView = view.findViewById(R.id.tv_dialog_title);
        contentEdit = view.findViewById(R.id.et_dialog_content);
        LinearLayout bottomLayout = view.findViewById(R.id.ll_bottom_bar);
        leftButton = view.findViewById(R.id.public_dialog_left_bt);
        rightButton = view.findViewById(R.id.public_dialog_right_bt);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String reason = null;
                    // The reason stays null only when the layout has no such edit field. An empty
                    // field gives an empty string, not null.
                    if (contentEdit != null) {
                        reason = contentEdit.getText().toString();
                    }
                    listener.onApply(reason);
                }
                dismiss();
            }
        });
    }

    /**
     * Each button tap calls one of these callbacks before the dialog closes. Closing the dialog
     * any other way calls neither.
     */
    public static interface InputDialogListener {
        void onApply(String reason);

        void onCancel();
    }
}
