/*
 * Renders the options of one exam question, one row per String in items, and picks each row's icon
 * and text colour from answer, userAnswer and showAnswer. Every row of one adapter takes its
 * letter from the field position, not the row index, and clicks report that index. In review mode
 * rows are disabled and marked right, wrong or missed. Otherwise selection is restored from
 * userAnswer on bind and flipped on click.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class ExamOptionAdapter extends BaseListAdapter<String, ExamOptionAdapter.ExamOptionHolder> {

    private boolean showAnswer;

    /**
     * Holds the selected state last written by a bind or a click, and isSelected returns it.
     */
    boolean selected = false;

    /**
     * Holds the correct letters in upper case, tested with contains, so "AC" marks A and C as
     * correct. It is read only in review mode when userAnswer is non-empty, and must then be
     * non-null.
     */
    String answer;

    String userAnswer;

    /**
     * Option index, 0 for A up to 25 for Z; any other value makes substring throw when a row is
     * bound.
     */
    int position;

    public ExamOptionAdapter(Context context, String answer, String userAnswer, int position, boolean showAnswer) {
        this(context);
        this.answer = answer;
        this.userAnswer = userAnswer;
        this.position = position;
        this.showAnswer = showAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public void setDividerVisible(boolean visible) {

    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_exam_option;
    }

    public ExamOptionAdapter(Context activity) {
        super(activity);
        layoutHelper = new SingleLayoutHelper();
        ((SingleLayoutHelper) layoutHelper).setMarginBottom(DisplayMetricsUtil.dip2px(activity, 15));
    }

    @Override
    public ExamOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamOptionHolder(inflater.inflate(R.layout.college_item_exam_option,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final ExamOptionHolder holder, final int position) {
        // Position 2 gives "c", so the icon becomes the drawable named college_bg_answer_c;
        // getIdentifier returns 0 when no such drawable exists.
        String letter = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(this.position, this.position + 1).toLowerCase();
        int id = activity.getResources().getIdentifier("college_bg_answer_" + letter, "drawable", activity.getPackageName());
        holder.ivOption.setBackgroundResource(id);
        holder.tvOption.setText(items.get(position));
        // A disabled view does not fire its click listener, so review rows cannot change
        // selection.
        holder.itemView.setEnabled(!showAnswer);
        if (showAnswer) {
            // With answer "AB": letter a with userAnswer "A" shows the right mark, letter c with
            // "C" shows the error mark, and letter b with "A" shows that letter's _correct
            // drawable. Anything else, including an empty userAnswer, keeps the plain letter icon.
            if (!TextUtils.isEmpty(userAnswer) && userAnswer.contains(letter.toUpperCase()) && answer.contains(letter.toUpperCase())) {
                holder.ivOption.setBackgroundResource(R.drawable.college_ic_answer_right);
                holder.tvOption.setTextColor(activity.getResources().getColor(R.color.college_black));
            } else if (!TextUtils.isEmpty(userAnswer) && userAnswer.contains(letter.toUpperCase()) && !answer.contains(letter.toUpperCase())) {
                holder.ivOption.setBackgroundResource(R.drawable.college_ic_answer_error);
                holder.tvOption.setTextColor(activity.getResources().getColor(R.color.college_black));
            }  else if (!TextUtils.isEmpty(userAnswer) && !userAnswer.contains(letter.toUpperCase()) && answer.contains(letter.toUpperCase())) {
                int id1 = activity.getResources().getIdentifier("college_ic_"+letter+"_correct", "drawable", activity.getPackageName());
                holder.ivOption.setBackgroundResource(id1);
                holder.tvOption.setTextColor(activity.getResources().getColor(R.color.college_black));
            } else {
                holder.ivOption.setBackgroundResource(id);
                holder.tvOption.setTextColor(activity.getResources().getColor(R.color.college_black));
            }
        } else {
            if(!TextUtils.isEmpty(userAnswer)){
                if(userAnswer.contains("ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(this.position, this.position + 1))){
                    holder.itemView.setSelected(true);
                } else {
                 holder.itemView.setSelected(false);
                }

            } else {
                holder.itemView.setSelected(false);
            }
            selected = holder.itemView.isSelected();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection flips before the listener runs, so the listener sees the new state
                // through isSelected.
                holder.itemView.setSelected(!holder.itemView.isSelected());
                selected = holder.itemView.isSelected();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position), ExamOptionAdapter.this.position);
                }
            }
        });
    }

    public static class ExamOptionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivOption)
        ImageView ivOption;

        @BindView(R.id.tvOption)
        TextView tvOption;

        public ExamOptionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Takes effect on the next bind only; this does not ask the list to refresh.
     */
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }
}
