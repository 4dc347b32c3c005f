/*
 * Renders ExamPaper items as exam rows and leaves the actions to subclasses. A row tap or the join
 * button calls startExam, a tap on the score badge calls viewScore, and the last-exam button opens
 * CourseExamActivity for the paper. onBindViewHolder splits on whether the user already has a
 * paper id. Without one it shows the highest score and enables or disables joining from the
 * remaining attempts and the start time. With one it shows the marking or expired status, or the
 * coloured score. showChance, set through setShowChance, decides whether remaining attempts are
 * shown and counted.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.ui.activity.CourseExamActivity;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.TimeUtils;

import java.util.Date;

public abstract class ExamAdapter extends BaseListAdapter<ExamPaper, ExamAdapter.ExamHolder> {

    /**
     * Package-visible flag, false by default, so attempt counts stay hidden and never block
     * joining until setShowChance(true) is called; rows already bound keep their state until they
     * are bound again.
     */
    boolean showChance;

    public ExamAdapter(Context mActivity) {
        super(mActivity);
        // Assigns the inherited layoutHelper a blank helper from LayoutHelperFactory.
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    @Override
    public void onBindViewHolder(ExamHolder holder, final int position) {
        final ExamPaper exam = items.get(position);
        // Cycles through seven order backgrounds named bg_order_practice_0 to bg_order_practice_6
        // by position; for position 9, p is 2. getIdentifier returns 0 for a missing drawable, and
        // setBackgroundResource(0) removes the background.
        int p = position % 7;
        int resId = activity.getResources().getIdentifier("bg_order_practice_" + p, "drawable", activity.getPackageName());
        holder.tvOrder.setBackgroundResource(resId);
        // Shows the 1-based order: position + 1 is evaluated before the string concatenation, so
        // position 0 gives "1".
        holder.tvOrder.setText(position + 1 + "");
        holder.tvTitle.setText(exam.getName());
        holder.tvStartTime.setText(TimeUtils.formatRange(activity, exam.getStartTime(), exam.getEndTime()));

        //有时长显示具体时长内容，反之显示不限时长
        if (exam.getDuration() > 0) {
            holder.tvDuration.setText(TimeUtils.formatDuration(activity, exam.getDuration()));
        } else {
            holder.tvDuration.setText(R.string.college_exam_un_limit_times);
        }

        // The pass and total scores go through formatScore before being placed into the
        // requirement string.
        holder.tvSore.setText(activity.getString(R.string.college_exam_require,
                NumberFormatUtil.formatScore(exam.getPassScore()),
                NumberFormatUtil.formatScore(exam.getTotalScore())));
        // INVISIBLE rather than GONE keeps the space of the attempts line when showChance is off.
        if (showChance) {
            holder.tvLeftChance.setVisibility(View.VISIBLE);
            //有次数显示具体次数，反之显示不限次数
            if (exam.getCanExamCount() == null) {
                holder.tvLeftChance.setText(R.string.college_exam_un_limit_times);
            } else {
                // count is the number of attempts left; a limit of 3 with 1 taken gives 2. The
                // text set on the next line is then replaced by one of the three branches below.
                int count = exam.getCanExamCount() - exam.getCurrentExamCount();  //剩余考试次数
                holder.tvLeftChance.setText(activity.getString(R.string.college_exam_left_chance, exam.getCurrentExamCount(), count));

                // No attempts yet uses the first-attempt text with the limit, none left uses the
                // final text with the limit, and otherwise the taken and remaining counts are
                // shown; a limit of 2 with 2 taken gives count 0 and the final text.
                if (exam.getCurrentExamCount() == 0) {
                    holder.tvLeftChance.setText(activity.getString(R.string.college_first_exam_left_chance, exam.getCanExamCount()));
                } else if (count == 0) {
                    holder.tvLeftChance.setText(activity.getString(R.string.college_final_exam_left_chance, exam.getCanExamCount()));
                } else {
                    holder.tvLeftChance.setText(activity.getString(R.string.college_exam_left_chance, exam.getCurrentExamCount(), count));
                }
            }
        } else {
            holder.tvLeftChance.setVisibility(View.INVISIBLE);
        }

        // Hidden at the start of every bind, and neither branch below shows it again.
        holder.btnLastExam.setVisibility(View.GONE);
        // An empty or null user paper id marks an exam the user has no paper for; this test picks
        // between the join controls and the result display.
        if (TextUtils.isEmpty(exam.getUserPaperId())) {
            //未考过
            holder.tvBgScore.setVisibility(View.GONE);
            // When teacher scoring is needed, no marking, score or highest-score label is shown
            // before the user sits the exam.
            if (exam.isNeedJudgeScore()) {
                //需教师判分
                holder.tvMarking.setVisibility(View.GONE);
                holder.tvScore.setVisibility(View.GONE);
                holder.tvHight.setVisibility(View.GONE);
                holder.llSocre.setVisibility(View.GONE);
            } else {
                //非教师判分
                holder.tvMarking.setVisibility(View.GONE);
                if (TextUtils.isEmpty(exam.getUserHighestScore())) {
                    holder.tvScore.setVisibility(View.GONE);
                    holder.llSocre.setVisibility(View.GONE);
                } else {
                    holder.llSocre.setVisibility(View.VISIBLE);
                    holder.tvScore.setVisibility(View.VISIBLE);
                    holder.tvHight.setVisibility(View.VISIBLE);
                    try {
                        // A highest score that parses as a float is passed to formatScore, so
                        // "85.0" goes in as 85.0. Any parse failure falls back to the raw string,
                        // so binding carries on.
                        float score = Float.valueOf(exam.getUserHighestScore());
                        holder.tvScore.setText(NumberFormatUtil.formatScore(score));
                    } catch (Exception e) {
                        holder.tvScore.setText(exam.getUserHighestScore());
                    }
                }
            }

            holder.llJoinExam.setVisibility(View.VISIBLE);
            // left defaults to 1 when there is no attempt limit, so an unlimited exam is never
            // blocked by the attempt check; with a limit of 3 and 3 taken, left is 0.
            int left = 1;
            if (exam.getCanExamCount() != null) {
                left = exam.getCanExamCount() - exam.getCurrentExamCount();  //剩余考试次数
            }
            holder.btnJoinExam.setVisibility(View.VISIBLE);

            // Running out of attempts blocks joining only while showChance is on. Otherwise the
            // start time decides: the row and button are enabled once Date.getTime() milliseconds
            // pass getStartTime. A disabled row or button does not deliver its click to startExam.
            if (left <= 0 && showChance && TextUtils.isEmpty(exam.getUserPaperId())) {
                holder.itemView.setEnabled(false);
                holder.btnJoinExam.setEnabled(false);
                holder.btnJoinExam.setText(R.string.college_join_exam);
            } else {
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
        } else {
            //考过
            holder.itemView.setEnabled(true);
            // For an attempted exam the row stays clickable, and the attempts line, score group,
            // badge and join buttons are hidden before the status decides what to show; the join
            // area itself stays visible.
            holder.tvLeftChance.setVisibility(View.GONE);
            holder.llSocre.setVisibility(View.GONE);
            holder.tvBgScore.setVisibility(View.GONE);
            holder.btnJoinExam.setVisibility(View.GONE);
            holder.btnLastExam.setVisibility(View.GONE);
            holder.tvMarking.setVisibility(View.GONE);
            holder.tvBgScore.setVisibility(View.GONE);
            holder.llJoinExam.setVisibility(View.VISIBLE);
            holder.btnJoinExam.setVisibility(View.GONE);
            holder.btnLastExam.setVisibility(View.GONE);

            // Status 2 shows the marking text and status 4 shows the expired text; any other
            // status is treated as scored.
            if (exam.getUserPaperStatus() == 2) {
                holder.tvMarking.setVisibility(View.VISIBLE);
                holder.tvMarking.setText(R.string.college_exam_marking);
            } else if (exam.getUserPaperStatus() == 4) {
                holder.tvMarking.setVisibility(View.VISIBLE);
                holder.tvMarking.setText(R.string.college_expired);
            } else {
                holder.tvMarking.setVisibility(View.GONE);
                //判断分数
                float score = Float.valueOf(exam.getUserScore());
                holder.tvBgScore.setVisibility(View.VISIBLE);
                if (score >= exam.getPassScore()) {
                    holder.tvBgScore.setSelected(false);
                    holder.tvBgScore.setTextColor(Color.parseColor("#36CF82"));
                } else {
                    holder.tvBgScore.setSelected(true);
                    holder.tvBgScore.setTextColor(Color.parseColor("#FE7C5C"));
                }
                holder.tvScore.setVisibility(View.GONE);
                holder.tvScoreUnit.setVisibility(View.GONE);
                holder.tvBgScore.setText(NumberFormatUtil.formatScore(exam.getUserScore()));
            }

            // After either status branch, tvScore is made visible and the highest-score label and
            // unit are hidden, which overrides the GONE the scored branch set on tvScore.
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvHight.setVisibility(View.GONE);
            holder.tvScoreUnit.setVisibility(View.GONE);
        }
        // The publisher name and organisation fill the publish line in both branches.
        holder.tvPublish.setText(activity.getString(R.string.college_exam_publish, exam.getPublishUserName(), exam.getPublishOrgName()));

        // The join button and the row both call startExam with the captured paper and bind-time
        // position.
        holder.btnJoinExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startExam(exam, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startExam(exam, position);

            }
        });

        // The score badge is visible only for a scored attempt, so viewScore is reached only from
        // such rows.
        holder.tvBgScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewScore(exam, position);
            }
        });

        holder.btnLastExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the paper id under FLAG_PAPER_ID to CourseExamActivity.
                Bundle bundle = new Bundle();
                bundle.putLong("FLAG_PAPER_ID", exam.getPaperId());
                ActivityLauncher.startActivityInPackage(activity, CourseExamActivity.class, bundle);
            }
        });
    }

    /**
     * Subclasses decide what viewing an attempt's score does; it is called only from the score
     * badge.
     */
    public abstract void viewScore(ExamPaper exam, int position);

    /**
     * Subclasses start or open the exam; it is called from both the join button and a row tap, and
     * only while the tapped view is enabled.
     */
    public abstract void startExam(ExamPaper exam, int position);

    @Override
    public ExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamHolder(inflater.inflate(R.layout.college_item_exam_list, parent, false));
    }

    public void setShowChance(boolean showChance) {
        this.showChance = showChance;
    }

    /**
     * Every position reports the same view type, the row layout id, so all rows share one holder
     * pool and onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_exam_list;
    }

    public static class ExamHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOrder)
        TextView tvOrder;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvStartTime)
        TextView tvStartTime;
        @BindView(R.id.tvDuration)
        TextView tvDuration;
        @BindView(R.id.tvSore)
        TextView tvSore;
        @BindView(R.id.tvMarking)
        TextView tvMarking;
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.tvLeftChance)
        TextView tvLeftChance;
        @BindView(R.id.btnJoinExam)
        Button btnJoinExam;
        @BindView(R.id.llJoinExam)
        LinearLayout llJoinExam;
        @BindView(R.id.tvHight)
        TextView tvHight;
        @BindView(R.id.btnLastExam)
        Button btnLastExam;
        @BindView(R.id.tvBgScore)
        TextView tvBgScore;
        @BindView(R.id.tvScoreUnit)
        TextView tvScoreUnit;
        @BindView(R.id.tvPublish)
        TextView tvPublish;
        @BindView(R.id.llSocre)
        LinearLayout llSocre;

        public ExamHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
