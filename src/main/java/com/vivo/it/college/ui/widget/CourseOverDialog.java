package com.vivo.it.college.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.it.college.R;

/**
 * Congratulates the user on completing a learning map; the id names the map, the title is shown.
 */
public class CourseOverDialog extends Dialog {

    public CourseOverDialog(Context context, long mapId, String title) {
        super(context, R.style.Dialog);
        setContentView(R.layout.college_dialog_course_over);
        TextView contentView = findViewById(R.id.tvContent);
        contentView.setText(context.getString(R.string.college_course_over_content, title));
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
