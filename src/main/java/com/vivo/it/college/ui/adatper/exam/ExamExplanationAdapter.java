/*
 * Renders the review block for a question: the correct answer, the learner's answer, the written
 * explanation, optionally the score, and a button that reports a next-question request to a
 * subclass. onBindViewHolder first tries to read the answer as a JSON array of objects with an
 * answer field and numbers each entry. If that fails, it shows the raw answer and the learner's
 * answer instead. Subclasses supply onNextClick, which receives the question index fixed at
 * construction rather than the row position.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.NumberFormatUtil;

import org.json.JSONArray;
import org.json.JSONObject;

//试卷解析适配器
public abstract class ExamExplanationAdapter extends BaseListAdapter<Question, ExamExplanationAdapter.ExamExplanationHolder> {

    /**
     * Passed back unchanged on every next click, whatever row position was tapped.
     */
    private int questionIndex;
    /**
     * The four-argument constructor does not assign showScore, so it stays false there.
     * markingMode makes a type 5 question show the marking text instead of a score.
     */
    private boolean showScore, markingMode;
    private boolean showAnalysis = true;

    public ExamExplanationAdapter(Context context, int questionIndex, boolean showScore, boolean markingMode) {
        super(context);
        layoutHelper = new SingleLayoutHelper();
        this.questionIndex = questionIndex;
        this.markingMode = markingMode;
    }
    public  ExamExplanationAdapter (Context context, int questionIndex, boolean showScore, boolean markingMode , boolean multiPrice, boolean showAnalysis) {
      this(context, questionIndex, showScore, markingMode);
      // showScore is taken from the multiPrice argument, and this is the only place it is
      // assigned.
      this.showScore = multiPrice;
      this.showAnalysis = showAnalysis;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so every row has the same type.
        return R.layout.college_item_exam_explanation;
    }

    @Override
    public void onBindViewHolder(@NonNull final ExamExplanationHolder holder, final int position) {
        Question question = items.get(position);
        // This plain text is set first and is then replaced by one of the branches below.
        holder.tvCorrectAnswer.setText(question.getAnswer());


        holder.tvCorrectAnswer.setVisibility(showAnalysis ? View.VISIBLE : View.GONE);
        holder.tvPracticeExplain.setVisibility(showAnalysis ? View.VISIBLE : View.GONE);
        holder.tvQuestionAnalysisTitle.setVisibility(showAnalysis ? View.VISIBLE : View.GONE);

        try {
            //试试能否解析出json，能解析则逐条拼接答案
            JSONArray array = new JSONArray(question.getAnswer());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length(); i++) {
                sb.append("(" + (i + 1) + ")");
                // getJSONObject and getString throw if an entry is not an object or has no answer
                // field, which also sends the whole question to the catch branch.
                JSONObject dataJson = array.getJSONObject(i);
                String answer = dataJson.getString("answer");
                sb.append(answer);
                sb.append("   ");
            }
            holder.tvCorrectAnswer.setText(activity.getResources().getString(R.string.college_right_answer_is, sb.toString()));
        } catch (Exception e) {
            // An empty answer leaves the correct-answer line blank instead of showing the label
            // with nothing after it.
            if (TextUtils.isEmpty(question.getAnswer())){
                holder.tvCorrectAnswer.setText("");
            }else {
                holder.tvCorrectAnswer.setText(activity.getResources().getString(R.string.college_right_answer_is, question.getAnswer()));
            }
            // tvUserAnswer is written only in this catch branch, and only for question types 1, 2
            // and 3. If the learner left the answer empty, a placeholder string is shown.
            if (question.getQuestionType()==2||question.getQuestionType()==3||question.getQuestionType()==1){
                if (!TextUtils.isEmpty(question.getUserAnswer())) {
                    holder.tvUserAnswer.setText("   " + activity.getString(R.string.college_my_answer, question.getUserAnswer()));
                } else {
                    holder.tvUserAnswer.setText("   " + activity.getString(R.string.college_my_answer_is_null));
                }
            }
        }
        holder.tvQuestionAnalysisTitle.setSelected(true);
        if (!TextUtils.isEmpty(question.getExplanation())) {
            holder.tvPracticeExplain.setText(question.getExplanation());
        } else {
            holder.tvPracticeExplain.setText(R.string.college_is_none);
        }

        holder.ivPracticeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick(questionIndex);
            }
        });

        if (showScore) {
            // The score line still follows showAnalysis, so with analysis hidden the score is
            // hidden too, even when showScore is true.
            holder.tvUserScore.setVisibility(showAnalysis ? View.VISIBLE : View.GONE);
            if (markingMode && question.getQuestionType() == 5) {
                holder.tvUserScore.setText(R.string.college_question_marking);
            } else {
                // Any positive score, for example 0.5, gets the top_right icon, and zero or less
                // gets top_wrong. Both branches print the score through
                // NumberFormatUtil.formatScore.
                if (question.getUserScore() > 0) {
                    Drawable dra = activity.getResources().getDrawable(R.drawable.college_ic_exam_top_right);
                    // setCompoundDrawables draws using the drawable's existing bounds, so the
                    // bounds are set to its minimum size first or nothing would appear.
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    holder.tvUserScore.setCompoundDrawables(dra, null, null, null);
                    holder.tvUserScore.setText(activity.getString(R.string.college_get_many_score, NumberFormatUtil.formatScore(question.getUserScore())));
                } else {
                    Drawable dra = activity.getResources().getDrawable(R.drawable.college_ic_exam_top_wrong);
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    holder.tvUserScore.setCompoundDrawables(dra, null, null, null);
                    holder.tvUserScore.setText(activity.getString(R.string.college_get_many_score, NumberFormatUtil.formatScore(question.getUserScore())));
                }
            }
        } else {
            holder.tvUserScore.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ExamExplanationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ExamExplanationHolder(inflater.inflate(R.layout.college_item_exam_explanation, viewGroup, false));
    }

    abstract void onNextClick(int questionIndex);


    public static class ExamExplanationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCorrectAnswer)
        TextView tvCorrectAnswer;
        @BindView(R.id.tvQuestionAnalysisTitle)
        TextView tvQuestionAnalysisTitle;
        @BindView(R.id.tvPracticeExplain)
        TextView tvPracticeExplain;
        @BindView(R.id.ivPracticeNext)
        ImageView ivPracticeNext;
        @BindView(R.id.llPracticeExplain)
        LinearLayout llPracticeExplain;
        @BindView(R.id.tvUserScore)
        TextView tvUserScore;
        @BindView(R.id.tvUserAnswer)
        TextView tvUserAnswer;

        public ExamExplanationHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
