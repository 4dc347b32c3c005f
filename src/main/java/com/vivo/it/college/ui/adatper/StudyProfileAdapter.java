/*
 * Renders a user's learning records as cards and routes a tap on each card by the record's type.
 * onBindViewHolder fills the credit, title and date for every record. It then shows the score
 * block for types 1, 2 and 11 to 15, or the time block for all other types. It hides the other
 * block so recycled holders keep no stale content. The tap handler either launches an activity
 * directly or fills a Bundle, and then always hands the bundle and type to CourseDetailLauncher.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.LearningRecord;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.ui.activity.ExamActivity;
import com.vivo.it.college.ui.activity.ExpatriateCourseDetailActivity;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.PrefObjectStore;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class StudyProfileAdapter extends BaseListAdapter<LearningRecord, StudyProfileAdapter.StudyProfileHolder> {

    public StudyProfileAdapter(Context activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(StudyProfileHolder holder, int position) {
        final LearningRecord learningRecord = items.get(position);
        // The credit text stays empty unless credit is positive, which also clears text left by a
        // recycled row. Example: a credit of 3 becomes the string "3", which is passed as the
        // format argument to college_many_credit.
        String addScore = "";
        if (learningRecord.getCredit() > 0) {
            addScore = activity.getString(R.string.college_many_credit, "" + learningRecord.getCredit());
        }
        holder.tvAddScore.setText(addScore);
        holder.tvTitle.setText(learningRecord.getTitle());
        // Types 1, 2 and 11 to 15 get a card with a cover, rating and score. Every other type,
        // including 30 to 34, falls to the time block.
        switch (learningRecord.getType()) {
            case 1:
            case 2:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                holder.llScore.setVisibility(View.VISIBLE);
                holder.llOther.setVisibility(View.GONE);
                holder.tvCourseTitle.setText(learningRecord.getTitle());
                ImageLoadUtils.displayImageRounded(activity, holder.sdvAvatar, learningRecord.getCoverUrl(), 4);
                // The score is halved for the rating bar, so a score of 9 sets a rating of 4.5.
                // tvScore shows the full score as formatted by NumberFormatUtil.
                holder.rbBar.setRating(learningRecord.getScore() / 2.0F);
                holder.tvScore.setText(NumberFormatUtil.formatScore(learningRecord.getScore()));
                break;
            default:
                holder.llScore.setVisibility(View.GONE);
                holder.llOther.setVisibility(View.VISIBLE);
                // The learning time in milliseconds is shown as hours and minutes, in this block
                // only.
                holder.tvTime.setText(DateFormatUtils.formatMillis(activity, "HH:mm",
                        learningRecord.getLearningTime()));
                holder.tvTitle.setText(learningRecord.getTitle());
                break;
        }
        holder.tvDate.setText(DateFormatUtils.formatMillis(activity, "yyyy-MM-dd",
                learningRecord.getLearningTime()));

        // Only the bottom margin is replaced, with DisplayMetricsUtil.dip2px(activity, 8); the other three margins
        // keep their current values. The cast holds because the parent passed at inflation is the
        // RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView
                .getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                    layoutParams.rightMargin, DisplayMetricsUtil.dip2px(activity, 8));

        // A new listener is made on each bind and captures this record, so a tap acts on the
        // record bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Course types 1, 11, 13, 14 and 15 put only courseId, and type 2 also puts
                // trainingNodeId. None of them starts an activity here, so opening is left to
                // CourseDetailLauncher after the switch.
                switch (learningRecord.getType()) {
                    case 1:
                    case 11:
                    case 13:
                    case 15:
                        bundle.putLong("courseId", learningRecord.getCourseId());
                        break;
                    case 14:
                        bundle.putLong("courseId", learningRecord.getCourseId());
                        break;
                    case 2:
                        bundle.putLong("courseId", learningRecord.getCourseId());
                        bundle.putLong("trainingNodeId", learningRecord.getTrainingNodeId());
                        break;
                    case 34:
                        // A paper with showAnswer 1 whose endTime is still ahead of now only shows
                        // a toast. Otherwise ExamActivity opens the user's paper flagged as
                        // finished, with FLAG_INTERVAL false and the exam title. Example:
                        // showAnswer 1 with endTime one hour ahead shows only the toast.
                        if (learningRecord.getShowAnswer() == 1 && learningRecord.getEndTime() > System.currentTimeMillis()) {
                            showToast(R.string.college_cannot_saw_exam_before_exam_finish);
                        } else {
                            ExamPaper exampaper = new ExamPaper();
                            exampaper.setPaperId(learningRecord.getPaperId());
                            exampaper.setUserPaperId(learningRecord.getUserPaperId());
                            bundle.putSerializable(ExamPaper.class.getSimpleName(), exampaper);
                            bundle.putBoolean("FLAG_IS_FINISH", true);
                            bundle.putBoolean("FLAG_INTERVAL", false);
                            bundle.putString("FLAG_TITLE", activity.getString(R.string.college_exam));
                            ActivityLauncher.startActivityInPackage(activity, ExamActivity.class, bundle);
                        }
                        break;
                    case 30:
                    case 31:
                        // Types 30 and 31 open ExpatriateCourseDetailActivity by training node id.
                        bundle.putLong("trainingNodeId", learningRecord.getTrainingNodeId());
                        ActivityLauncher.startActivityInPackage(activity, ExpatriateCourseDetailActivity.class, bundle);
                        break;
                    case 32:
                        // Type 32 opens WebActivity flagged with IS_FROM_WJ. A wjStatus of 0 loads
                        // the paper link, and any other status loads the answer link. If the
                        // PrefObjectStore lookup throws, the paper link is used instead.
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("IS_FROM_WJ", true);
                        if (learningRecord.getWjStatus() == 0) {
                            intent.putExtra("WEB_URL", learningRecord.getWjPaperLnkNew());
                        } else {
                            try {
                                PrefObjectStore.getInstance(activity, "ShareprefrenceDefaultFile");
                                User user = PrefObjectStore.getObject("SP_USER", User.class);
                                intent.putExtra("WEB_URL", learningRecord.getWjAnswerLnkNew());
                            } catch (Exception e) {
                                e.printStackTrace();
                                intent.putExtra("WEB_URL", learningRecord.getWjPaperLnkNew());
                            }
                        }
                        intent.putExtra("PAPER_ID", learningRecord.getQuestionnaireId());
                        intent.putExtra("WEB_TITLE", "");
                        activity.startActivity(intent);
                        break;
                    default:
                        break;
                }
                // Reached for every type: after a direct launch, after filling the bundle, or with
                // an empty bundle for types without a case.
                CourseDetailLauncher.openCourseDetail(activity, bundle, learningRecord.getType());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the study-profile layout id as its view type, so onCreateViewHolder
        // can ignore viewType and inflate that one layout.
        return R.layout.college_item_study_profile;
    }

    @Override
    public StudyProfileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyProfileHolder(inflater.inflate(R.layout.college_item_study_profile, parent, false));
    }

    public static class StudyProfileHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvAddScore)
        TextView tvAddScore;
        @BindView(R.id.sdvAvatar)
        SimpleDraweeView sdvAvatar;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvCourseTitle)
        TextView tvCourseTitle;
        @BindView(R.id.llScore)
        LinearLayout llScore;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.rbBar)
        AppCompatRatingBar rbBar;
        @BindView(R.id.llOther)
        LinearLayout llOther;

        public StudyProfileHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
