/*
 * Binds exam paper items to list rows and passes taps on to a subclass. onCreateViewHolder
 * inflates the single row layout, and the holder gets its views through ButterKnife.
 * onBindViewHolder then sets each label, visibility, color and enabled state from the ExamPaper at
 * that position. Rows split on whether the paper has a user paper id. Without one, the row offers
 * a join button that depends on remaining chances, limitChances and the start time. With one, it
 * shows a result or a status label.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.ScoreTextUtils;
import com.vivo.it.college.utils.TimeUtils;

import java.util.Date;

/**
 * Abstract so that the owning screen decides what score and join taps do.
 */
public abstract class NewExamAdapter extends BaseListAdapter<ExamPaper, NewExamAdapter.NewExamHolder> {
    /**
     * False by default. When true, a row with no chances left is disabled. Existing rows only see
     * a change once they are rebound.
     */
    boolean limitChances;

    public NewExamAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    @Override
    public void onBindViewHolder(NewExamHolder holder, final int position) {
        final ExamPaper exam = items.get(position);
        holder.tvTitle.setText(exam.getName());
        holder.tvStartTime.setText(TimeUtils.formatRange(activity, exam.getStartTime(), exam.getEndTime()));
        // A duration of zero or less hides the duration line.
        if (exam.getDuration() > 0) {
            holder.tvDuration.setText(TimeUtils.formatDuration(activity, exam.getDuration()));
            holder.tvDuration.setVisibility(View.VISIBLE);
        } else {
            holder.tvDuration.setVisibility(View.GONE);
            holder.tvDuration.setText(R.string.college_exam_un_limit_times);
        }
        // Paper type picks the label: 3 uses college_order_to_practice, 4 uses
        // college_mock_exam_title, and any other value uses college_formate_exam.
        if (exam.getPaperType() == 3) {
            holder.tvExamType.setText(R.string.college_order_to_practice);
        } else if (exam.getPaperType() == 4) {
            holder.tvExamType.setText(R.string.college_mock_exam_title);
        } else {
            holder.tvExamType.setText(R.string.college_formate_exam);
        }
        holder.tvExamType.setVisibility(View.VISIBLE);
        // Type 3 shows the question count instead of the pass score and total score.
        if (exam.getPaperType() != 3) {
            holder.tvExamStandar.setText(activity.getString(R.string.college_exam_require, NumberFormatUtil.formatScore(exam.getPassScore()), NumberFormatUtil.formatScore(exam.getTotalScore())));
        } else {
            holder.tvExamStandar.setText(activity.getString(R.string.college_questionnaire_count, "" + exam.getQuestionCount()));
        }
        // Only type 5 shows the chance counter. Other types hide it with INVISIBLE, which keeps
        // its space. A null canExamCount gives the unlimited text.
        if (exam.getPaperType() == 5) {
            holder.tvLeftChance.setVisibility(View.VISIBLE);
            if (exam.getCanExamCount() == null) {
                holder.tvLeftChance.setText(R.string.college_exam_un_limit_times);
            } else {
                // Example: canExamCount 3 with currentExamCount 1 leaves 2 and uses
                // college_exam_left_chance. Current 0 picks the first-attempt text, and current 3
                // (0 left) picks the final-attempt text.
                int examLeftCount = exam.getCanExamCount() - exam.getCurrentExamCount();
                holder.tvLeftChance.setText(activity.getString(R.string.college_exam_left_chance, exam.getCurrentExamCount(), examLeftCount));
                if (exam.getCurrentExamCount() == 0) {
                    holder.tvLeftChance.setText(activity.getString(R.string.college_first_exam_left_chance, exam.getCanExamCount()));
                } else if (examLeftCount == 0) {
                    holder.tvLeftChance.setText(activity.getString(R.string.college_final_exam_left_chance, exam.getCanExamCount()));
                } else {
                    holder.tvLeftChance.setText(activity.getString(R.string.college_exam_left_chance, exam.getCurrentExamCount(), examLeftCount));
                }
            }
        } else {
            holder.tvLeftChance.setVisibility(View.INVISIBLE);
        }
        // An empty user paper id leads to the join branch; a non-empty one shows that paper's
        // outcome.
        if (TextUtils.isEmpty(exam.getUserPaperId())) {
            holder.tvScore.setVisibility(View.GONE);
            // A paper that needs judging shows no score here. Otherwise the highest score string
            // is shown when it is non-empty.
            if (exam.isNeedJudgeScore()) {
                holder.tvMarking.setVisibility(View.GONE);
                holder.tvScore.setVisibility(View.GONE);
            } else {
                holder.tvMarking.setVisibility(View.GONE);
                if (TextUtils.isEmpty(exam.getUserHighestScore())) {
                    holder.tvScore.setVisibility(View.GONE);
                } else {
                    holder.tvScore.setVisibility(View.VISIBLE);
                    try {
                        // A non-numeric string makes parseFloat throw. The catch then leaves the
                        // score view visible with its earlier text and color.
                        float score = Float.parseFloat(exam.getUserHighestScore());
                        // A score at or above the pass score gets the unselected state and the
                        // first color. With pass score 60, a score of 60 passes and 59.5 does not.
                        if (score >= exam.getPassScore()) {
                            holder.tvScore.setSelected(false);
                            holder.tvScore.setTextColor(Color.parseColor("#36CF82"));
                        } else {
                            holder.tvScore.setSelected(true);
                            holder.tvScore.setTextColor(Color.parseColor("#FE7C5C"));
                        }
                        holder.tvScore.setText(ScoreTextUtils.buildTotalScoreText(activity, NumberFormatUtil.formatScore(score), 20, 10));
                    } catch (Exception e) {
                    }
                }
            }
            // Defaults to 1, so a paper with no chance limit is never exhausted. Example:
            // canExamCount 2 with currentExamCount 2 gives 0, which disables the row only when
            // limitChances is true.
            int canTestCount = 1;
            if (exam.getCanExamCount() != null) {
                canTestCount = exam.getCanExamCount() - exam.getCurrentExamCount();
            }
            holder.btnJoinExam.setVisibility(View.VISIBLE);
            if (canTestCount <= 0 && limitChances && TextUtils.isEmpty(exam.getUserPaperId())) {
                // Disabled views do not deliver clicks, so the row and button listeners set below
                // do not fire for this row.
                holder.itemView.setEnabled(false);
                holder.btnJoinExam.setEnabled(false);
                holder.btnJoinExam.setText(R.string.college_join_exam);
            } else {
                // The current epoch milliseconds must be strictly past the start time. Before
                // that, the button shows college_exam_later and both the row and the button are
                // disabled.
                if (new Date().getTime() > exam.getStartTime()) {
                    holder.btnJoinExam.setText(R.string.college_join_exam);
                    holder.itemView.setEnabled(true);
                    holder.btnJoinExam.setEnabled(true);
                } else {
                    holder.btnJoinExam.setText(R.string.college_exam_later);
                    holder.btnJoinExam.setEnabled(false);
                    holder.itemView.setEnabled(false);
                }
            }
            // Overrides the VISIBLE set above: type 3 never shows a join button.
            holder.btnJoinExam.setVisibility(exam.getPaperType() == 3 ? View.GONE : View.VISIBLE);
        } else {
            // The row stays enabled, so tapping it still calls onJoinExam even though the button
            // is hidden.
            holder.tvLeftChance.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
            holder.btnJoinExam.setVisibility(View.GONE);
            holder.tvMarking.setVisibility(View.GONE);
            holder.btnJoinExam.setVisibility(View.GONE);
            // Status 2 shows college_exam_marking and status 4 shows college_expired, and both
            // hide the score. Any other status shows the user score, colored against the pass
            // score as above.
            if (exam.getUserPaperStatus() == 2) {
                holder.tvMarking.setVisibility(View.VISIBLE);
                holder.tvMarking.setText(R.string.college_exam_marking);
                holder.tvScore.setVisibility(View.GONE);
            } else if (exam.getUserPaperStatus() == 4) {
                holder.tvMarking.setVisibility(View.VISIBLE);
                holder.tvMarking.setText(R.string.college_expired);
                holder.tvScore.setVisibility(View.GONE);
            } else {
                holder.tvMarking.setVisibility(View.GONE);
                float userScore = exam.getUserScore();
                holder.tvScore.setVisibility(View.VISIBLE);
                if (userScore >= exam.getPassScore()) {
                    holder.tvScore.setSelected(false);
                    holder.tvScore.setTextColor(Color.parseColor("#36CF82"));
                } else {
                    holder.tvScore.setSelected(true);
                    holder.tvScore.setTextColor(Color.parseColor("#FE7C5C"));
                }
                holder.tvScore.setText(ScoreTextUtils.buildTotalScoreText(activity, NumberFormatUtil.formatScore(exam.getUserScore()), 20, 10));
            }
        }
        holder.tvPublish.setText(activity.getString(R.string.college_exam_publish, exam.getPublishUserName(), exam.getPublishOrgName()));
        // Listeners are replaced on each bind, so they hold this item and its position as of bind
        // time.
        holder.tvScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScoreClick(exam, position);
            }
        });
        holder.btnJoinExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJoinExam(exam, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJoinExam(exam, position);
            }
        });
    }

    @Override
    public NewExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because getItemViewType returns this same layout id for every
        // position.
        return new NewExamHolder(inflater.inflate(R.layout.college_item_new_exam_list, parent, false));
    }

    public void setLimitChances(boolean limitChances) {
        this.limitChances = limitChances;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_new_exam_list;
    }

    /**
     * Fields are package-private so the binding class in this package can assign them.
     */
    public static class NewExamHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnJoinExam)
        Button btnJoinExam;
        @BindView(R.id.tvDuration)
        TextView tvDuration;
        @BindView(R.id.tvExamStandar)
        TextView tvExamStandar;
        @BindView(R.id.tvExamType)
        TextView tvExamType;
        @BindView(R.id.tvLeftChance)
        TextView tvLeftChance;
        @BindView(R.id.tvMarking)
        TextView tvMarking;
        @BindView(R.id.tvPublish)
        TextView tvPublish;
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.tvStartTime)
        TextView tvStartTime;
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public NewExamHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the bound item and its bind-time position when the score view is tapped.
     */
    public abstract void onScoreClick(ExamPaper exam, int position);

    public abstract void onJoinExam(ExamPaper exam, int position);
}
