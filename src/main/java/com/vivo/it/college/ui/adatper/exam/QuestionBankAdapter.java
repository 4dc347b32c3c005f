/*
 * Lists exam papers, one row each with the paper name, its start-to-end time range and its total
 * question count, and forwards a row tap to the inherited item click listener. Row views are
 * looked up through Butter Knife in QuestionBankHolder.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.TimeUtils;

public class QuestionBankAdapter extends BaseListAdapter<ExamPaper, QuestionBankAdapter.QuestionBankHolder> {

    public QuestionBankAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(final QuestionBankHolder holder, final int position) {
        final ExamPaper item = items.get(position);
        holder.tvTitle.setText(item.getName());
        // getStartTime and getEndTime are treated as epoch milliseconds, as java.util.Date(long)
        // expects, and TimeUtils formats the range with minutes.
        holder.tvDate.setText(TimeUtils.formatDateRangeWithMinutes(activity, new java.util.Date(item.getStartTime()), new java.util.Date(item.getEndTime())));
        int questionCount = item.getQuestionCount();
        // The count is passed as a String argument to the college_total_count format.
        holder.tvTotalCount.setText(activity.getResources().getString(R.string.college_total_count, questionCount + ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps; with none set, the tap is ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public QuestionBankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.college_item_question_bank, parent, false);
        return new QuestionBankHolder(itemView);
    }

    public static class QuestionBankHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvTotalCount)
        TextView tvTotalCount;


        public QuestionBankHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView through
            // QuestionBankAdapter$QuestionBankHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
