/*
 * Binds a list of numbered question cells, styling each one by whether it has a user answer,
 * whether it is marked correct, its question type and whether it is the selected cell.
 * onBindViewHolder reads three fields set through the setters (selected position, answer mode,
 * show-unanswered flag) and picks one of three style branches. Clicks go to the inherited item
 * click listener with the question and its position. The setters only store values, so a change
 * shows once rows are bound again.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;

public class QuestionIndexAdapter extends BaseListAdapter<Question, QuestionIndexAdapter.QuestionViewHolder> {

    /**
     * Row drawn with a "select" background. As an int field it starts at 0, so the first row looks
     * selected until the setter is called.
     */
    private int selectedPosition;
    boolean answerMode;
    boolean showUnanswered;

    public QuestionIndexAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, final int position) {
        final Question question = items.get(position);
        // Labels are 1-based: position 0 shows "1".
        holder.indexText.setText("" + (position + 1));
        // In answer mode only answered questions get the primary colour. Unanswered ones fall
        // through to the last branch and stay grey.
        if (answerMode && !TextUtils.isEmpty(question.getUserAnswer())) {
            holder.indexText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            if (selectedPosition == position) {
                holder.indexText.setBackgroundResource(R.drawable.college_bg_window_select_item);
            } else {
                holder.indexText.setBackgroundResource(R.drawable.college_bg_window_item);
            }
        } else if (!answerMode && (!TextUtils.isEmpty(question.getUserAnswer()) || question.getQuestionType() != 5)
                && (!TextUtils.isEmpty(question.getUserAnswer()) || !showUnanswered)) {
            // Reached outside answer mode when the question has an answer, or when its type is not
            // 5 and showUnanswered is false. Example: an unanswered type-2 question with
            // showUnanswered false lands here and, unless getIsCorrect() is 1, gets the error
            // style. With showUnanswered true it drops to the grey branch instead.
            if (question.getIsCorrect() == 1) {
                holder.indexText.setTextColor(activity.getResources().getColor(R.color.college_c_01a7f5));
                if (selectedPosition == position) {
                    holder.indexText.setBackgroundResource(R.drawable.college_bg_window_select_right_item);
                } else {
                    holder.indexText.setBackgroundResource(R.drawable.college_bg_window_item_right);
                }
            } else {
                // Questions that are not correct and have type 4 or below get the error style.
                // Higher types stay neutral grey.
                if (question.getQuestionType() <= 4) {
                    holder.indexText.setTextColor(activity.getResources().getColor(R.color.college_c_exam_error));
                    if (selectedPosition == position) {
                        holder.indexText.setBackgroundResource(R.drawable.college_bg_window_select_error_item);
                    } else {
                        holder.indexText.setBackgroundResource(R.drawable.college_bg_window_item_error);
                    }
                } else {
                    holder.indexText.setTextColor(activity.getResources().getColor(R.color.college_c_9297a9));
                    if (selectedPosition == position) {
                        holder.indexText.setBackgroundResource(R.drawable.college_bg_window_select_item);
                    } else {
                        holder.indexText.setBackgroundResource(R.drawable.college_bg_window_item);
                    }
                }
            }
        } else {
            // Every branch sets both text colour and background, so a recycled holder never keeps
            // the previous row's look.
            holder.indexText.setTextColor(activity.getResources().getColor(R.color.college_c_9297a9));
            if (selectedPosition == position) {
                holder.indexText.setBackgroundResource(R.drawable.college_bg_window_select_item);
            } else {
                holder.indexText.setBackgroundResource(R.drawable.college_bg_window_item);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the position captured when this row was bound.
                    itemClickListener.onItemClick(question, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuestionViewHolder(inflater.inflate(R.layout.college_item_pop_window, parent, false));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setAnswerMode(boolean answerMode) {
        this.answerMode = answerMode;
    }

    public void setShowUnanswered(boolean showUnanswered) {
        this.showUnanswered = showUnanswered;
    }

    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        TextView indexText;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tvQuestionIndex);
        }
    }

}
