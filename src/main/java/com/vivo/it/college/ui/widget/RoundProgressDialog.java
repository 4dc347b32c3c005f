package com.vivo.it.college.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.it.college.R;

/**
 * Upload progress: a bar and its percentage. It cannot be cancelled; the caller dismisses it.
 */
public class RoundProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView progressText;

    public RoundProgressDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.college_dialog_round_progress);
        setCancelable(false);
        progressBar = findViewById(R.id.pbProgress);
        progressText = findViewById(R.id.tvProgress);
        setProgress(0);
    }

    /**
     * @param progress percentage from 0 to 100
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }
}
