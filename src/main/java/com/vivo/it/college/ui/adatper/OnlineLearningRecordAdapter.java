/*
 * Lists a user's online learning records, each row showing a cover, the title and the learning
 * progress as a percentage. Items come from the list kept by BaseListAdapter, and every row uses
 * one layout. Tapping a row acts on the record's numeric type: a web page for questionnaires (32)
 * and the exam screen for exams (34). After the switch, every tap also calls CourseDetailLauncher
 * with a bundle carrying the course id, passing the type as well.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.LearningRecord;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.ui.activity.ExamActivity;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.PrefObjectStore;

public class OnlineLearningRecordAdapter extends BaseListAdapter<LearningRecord, OnlineLearningRecordAdapter.OnlineStudyHolder> {
    public OnlineLearningRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(OnlineStudyHolder holder, int position) {
        final LearningRecord record = items.get(position);
        ImageLoadUtils.displayImageWithSmallRadius(activity, holder.ivPic,
                record.getCoverUrl(),
                R.drawable.college_bg_cover_course);
        holder.tvName.setText(record.getTitle());
        // Progress is treated as a fraction: it is scaled by 100 and cut to an int. So 0.456
        // becomes 45 and shows as 45% inside the college_leared_pregress string.
        holder.tvProgress.setText(activity.getString(R.string.college_leared_pregress, ((int) (record.getLearningProgress() * 100.0)) + "%"));
        record.getScore();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Type 32 sends the questionnaire link to WebActivity with an empty title and the
                // questionnaire id. A wjStatus of 0 opens the paper link; any other status opens
                // the answer link.
                switch (record.getType()) {
                    // questionnaire
                    case 32:
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("IS_FROM_WJ", true);
                        if (record.getWjStatus()==0) {
                            intent.putExtra("WEB_URL", record.getWjPaperLnkNew());
                        } else {
                            // If reading the stored user throws, the paper link is used instead of
                            // the answer link.
                            try {
                                PrefObjectStore.getInstance(activity, "ShareprefrenceDefaultFile") ;
                                User userBean = PrefObjectStore.<User>getObject("SP_USER", User.class);

                                intent.putExtra("WEB_URL", record.getWjAnswerLnkNew());
                            } catch (Exception e) {
                                e.printStackTrace();
                                intent.putExtra("WEB_URL", record.getWjPaperLnkNew());
                            }
                        }
                        intent.putExtra("PAPER_ID", record.getQuestionnaireId());
                        intent.putExtra("WEB_TITLE", "");
                        activity.startActivity(intent);
                        break;
                    // exam
                    case 34:
                        // Only the paper id and the user paper id are copied. The ExamPaper is
                        // stored under its simple class name, so ExamActivity must read it with
                        // that key.
                        ExamPaper examPaper = new ExamPaper();
                        examPaper.setPaperId(record.getPaperId());
                        examPaper.setUserPaperId(record.getUserPaperId());
                        bundle.putSerializable(ExamPaper.class.getSimpleName(), examPaper);
                        bundle.putBoolean("FLAG_IS_FINISH", true);
                        bundle.putBoolean("FLAG_INTERVAL", false);
                        bundle.putString("FLAG_TITLE", activity.getString(R.string.college_exam));
                        ActivityLauncher.startActivityInPackage(activity, ExamActivity.class, bundle);
                        break;
                }
                // Runs after the switch for every type; for type 34 the bundle still holds the
                // exam extras added above.
                bundle.putLong("courseId", record.getCourseId());
                CourseDetailLauncher.openCourseDetail(activity, bundle, record.getType());
            }
        });
    }

    /**
     * The layout id doubles as the view type, so every row shares one type. onCreateViewHolder
     * ignores viewType and always inflates that layout.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_online_learning_record;
    }

    @Override
    public OnlineStudyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.college_item_online_learning_record, parent, false);
        return new OnlineStudyHolder(view);
    }

    public static class OnlineStudyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPic)
        SimpleDraweeView ivPic;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvProgress)
        TextView tvProgress;
        @BindView(R.id.tvScore)
        TextView tvScore;

        public OnlineStudyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
