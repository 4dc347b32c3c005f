/*
 * Shows questionnaires as rows with a title and an end time. Row taps are forwarded to the
 * inherited item-click listener along with the questionnaire and its position. Every row uses the
 * same layout and view type.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Questionnaire;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class QuestionnarireAdapter extends BaseListAdapter<Questionnaire, QuestionnarireAdapter.QuestionnarireHolder> {
    public QuestionnarireAdapter(Context context) {
        super(context);
        // Replaces the layoutHelper inherited from BaseListAdapter with one from
        // LayoutHelperFactory.createBlankHelper.
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    /**
     * Returning the layout resource id as the view type gives every position the same type, so any
     * recycled holder fits any row.
     */
    @Override public int getItemViewType(int position) {
        return R.layout.college_item_questionnarire;
    }

    private void handleItemClick(Questionnaire questionnaire, int position, View view){
        if (itemClickListener != null) {
            itemClickListener.onItemClick(questionnaire,position);
        }
    }
    @Override public void onBindViewHolder(QuestionnarireHolder holder,final int position) {
        final Questionnaire questionnaire = items.get(position);
        holder.tvTitle.setText(questionnaire.getTitle());
        // The end time goes through DateFormatUtils.formatMillis with a date pattern read from
        // resources, and the result fills the end-time string; tvCount is left as the layout sets
        // it.
        holder.tvDate.setText(activity.getString(R.string.college_questionnaire_end_time,DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_ch_yyMMddHHmm), questionnaire.getEndTime())));
        // The lambda captures this bind's questionnaire and position; handleItemClick does nothing
        // when no listener is registered.
        holder.itemView.setOnClickListener(v -> handleItemClick(questionnaire,position,v));
    }

    @Override public QuestionnarireHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.college_item_questionnarire, viewGroup, false);
        return new QuestionnarireHolder(view);

    }

    public static class QuestionnarireHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public QuestionnarireHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
