/*
 * Shows a submit button as its own single-item section, one row per String in items. Each bind
 * enables the button and hooks a click that hands the row's item and a fixed index of 0 to
 * itemClickListener.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.BaseListAdapter;

public class ExamSubmitAdapter extends BaseListAdapter<String, ExamSubmitAdapter.ExamSubmitHolder> {

    public void setSubmitEnabled(boolean enabled) {

    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_exam_submit;
    }

    public ExamSubmitAdapter(Context activity) {
        super(activity);
        // Uses a SingleLayoutHelper with no bottom margin, unlike the title and option sections.
        layoutHelper = new SingleLayoutHelper();
    }

    @Override
    public ExamSubmitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamSubmitHolder(inflater.inflate(R.layout.college_item_exam_submit,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final ExamSubmitHolder holder, final int position) {
        // The button is enabled on every bind, so a disabled state set on it elsewhere does not
        // survive a rebind.
        holder.btnSubmit.setEnabled(true);
        holder.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position), 0);
                }
            }
        });
    }

    public static class ExamSubmitHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btnSubmit)
        Button btnSubmit;

        public ExamSubmitHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
