/*
 * Shows a list of learning records, each with a title, a gain figure and a date, and opens a
 * matching screen when a row is tapped. The mode passed to the constructor picks the gain figure:
 * 0 shows credits, and any other value shows learning duration in the minutes string. The click
 * handler fills a Bundle according to the record type and starts some screens itself. Afterwards
 * it always passes the bundle and type to CourseDetailLauncher.openCourseDetail. Records come from
 * the inherited items list, and the activity context comes from the base class.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.PrefObjectStore;

public class ScoreDetailsAdapter extends BaseListAdapter<LearningRecord, ScoreDetailsAdapter.ScoreViewHolder>{

    /**
     * Fixed at construction: 0 selects credits, anything else selects learning duration.
     */
    int displayMode;
    public ScoreDetailsAdapter(Context activity, int mode) {
        super(activity);
        this.displayMode = mode;
    }


    @Override
    public void onBindViewHolder(@NonNull ScoreViewHolder holder, final int position) {
        final LearningRecord record = items.get(position);
        holder.nameText.setText(record.getTitle());
        if (displayMode == 0) {
            // Zero or negative credit leaves the text empty. Setting it to empty also clears text
            // left over from a recycled row.
            if (record.getCredit() > 0) {
                holder.addScoreText.setText(activity.getString(R.string.college_many_credit, "" + record.getCredit()));
            } else {
                holder.addScoreText.setText("");
            }
        } else {
            // Duration is divided by 60 and formatted with precision 2, so 150 becomes 2.5 before
            // formatting. The result is prefixed with a plus sign.
            if (record.getTotalLearningDuration() > 0) {
                holder.addScoreText.setText("+"+activity.getString(R.string.college_many_min, "" + NumberFormatUtil.formatWithPrecision(Double.valueOf(record.getTotalLearningDuration()* 1.0 / 60), 2)));
            } else {
                holder.addScoreText.setText("");
            }
        }
        // Learning time is formatted with the date pattern held in a string resource.
        holder.dateText.setText(DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMdd), record.getLearningTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh bundle is built for each tap. The switch below decides which keys it
                // holds, and types not listed leave it empty.
                Bundle bundle = new Bundle();
                switch (record.getType()) {
                    case 1:
                        // Types 1, 11, 13, 14 and 15 carry only the course id. Type 2 also carries
                        // the training node id.
                        bundle.putLong("courseId", record.getCourseId());
                        break;
                    case 2:
                        bundle.putLong("courseId", record.getCourseId());
                        bundle.putLong("trainingNodeId", record.getTrainingNodeId());
                        break;
                    case 11:
                        bundle.putLong("courseId", record.getCourseId());
                        break;
                    case 13:
                        bundle.putLong("courseId", record.getCourseId());
                        break;
                    case 14:
                        bundle.putLong("courseId", record.getCourseId());
                        break;
                    case 15:
                        bundle.putLong("courseId", record.getCourseId());
                        break;
                    case 30:
                    case 31:
                        // Types 30 and 31 carry only the training node id and start the expatriate
                        // course screen directly.
                        bundle.putLong("trainingNodeId", record.getTrainingNodeId());
                        ActivityLauncher.startActivityInPackage(activity, ExpatriateCourseDetailActivity.class, bundle);
                        break;
                    case 34:
                        // The paper is held back only when getShowAnswer() is 1 and the end time
                        // is still after the current clock time in milliseconds. In every other
                        // case the finished paper is opened.
                        if (record.getShowAnswer() == 1 && record.getEndTime() > System.currentTimeMillis()) {
                            showToast(R.string.college_cannot_saw_exam_before_exam_finish);
                        } else {
                            // Only the paper id and user paper id are filled in. The flags mark
                            // the paper as finished, turn the interval flag off and set the title
                            // to the exam string.
                            ExamPaper examPaper = new ExamPaper();
                            examPaper.setPaperId(record.getPaperId());
                            examPaper.setUserPaperId(record.getUserPaperId());
                            bundle.putSerializable(ExamPaper.class.getSimpleName(), examPaper);
                            bundle.putBoolean("FLAG_IS_FINISH", true);
                            bundle.putBoolean("FLAG_INTERVAL", false);
                            bundle.putString("FLAG_TITLE", activity.getString(R.string.college_exam));
                            ActivityLauncher.startActivityInPackage(activity, ExamActivity.class, bundle);
                        }
                        break;
                    case 32:
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("IS_FROM_WJ", true);
                        // Status 0 opens the paper link. Any other status opens the answer link,
                        // falling back to the paper link if reading the stored user throws.
                        if (record.getWjStatus() == 0) {
                            intent.putExtra("WEB_URL", record.getWjPaperLnkNew());
                        } else {
                            try {
                                PrefObjectStore.getInstance(activity, "ShareprefrenceDefaultFile");
                                User user = PrefObjectStore.getObject("SP_USER", User.class);
                                intent.putExtra("WEB_URL", record.getWjAnswerLnkNew());
                            } catch (Exception e) {
                                e.printStackTrace();
                                intent.putExtra("WEB_URL", record.getWjPaperLnkNew());
                            }
                        }
                        // The title extra is an empty string, and this intent is started here
                        // directly rather than through the bundle.
                        intent.putExtra("PAPER_ID", record.getQuestionnaireId());
                        intent.putExtra("WEB_TITLE", "");
                        activity.startActivity(intent);
                        break;
                }
                // Runs after the switch for every type, including types that already started an
                // activity or showed a toast. It passes the bundle as filled above.
                CourseDetailLauncher.openCourseDetail(activity, bundle, record.getType());
            }
        });
    }

    @NonNull
    @Override
    public ScoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScoreViewHolder(inflater.inflate(R.layout.college_item_score_details, parent, false));
    }

    public static class ScoreViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView addScoreText;
        TextView dateText;

        public ScoreViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            addScoreText = itemView.findViewById(R.id.tvAddScore);
            dateText = itemView.findViewById(R.id.tvDate);
        }
    }
}
