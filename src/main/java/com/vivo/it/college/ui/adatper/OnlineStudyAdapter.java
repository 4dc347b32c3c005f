/*
 * Renders learning records as cards with a cover, title, progress bar and percentage, and a star
 * rating with a score. bindHolder fills each card from the LearningRecord at its position and
 * attaches a click handler. For type 32 the handler opens a web page, and for type 34 it opens the
 * exam screen. For every type it then stores a study record through StudyRecordUtils, with the
 * course id added to the bundle.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.ScoreFormatUtils;
import com.vivo.it.college.utils.SharedPrefUtils;
import com.vivo.it.college.utils.StudyRecordUtils;

public class OnlineStudyAdapter extends BaseRecyclerAdapter<LearningRecord, RecyclerView.ViewHolder, OnlineStudyAdapter.OnlineStudyHolder> {
    public OnlineStudyAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OnlineStudyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OnlineStudyHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, so RecyclerView can add the view
        // itself and the layout params match the parent's type.
        return new OnlineStudyHolder(mInflater.inflate(R.layout.item_online_study, parent, false));
    }

    public void bindHolder(OnlineStudyHolder holder, int position) {
        // Both branches set the margin because holders are recycled. The first card gets
        // DisplayMetricsUtil.dip2px(context, 16) and every other card gets DisplayMetricsUtil.dip2px(context, 5).
        if (position == 0) {
            // Because the view was inflated against the RecyclerView, its params are
            // RecyclerView.LayoutParams; the existing object is changed in place without calling
            // setLayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.leftMargin = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(mContext, 16.0F);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.leftMargin = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(mContext, 5.0F);
        }
        final LearningRecord record = (LearningRecord) mData.get(position);
        ImageLoadUtils.displayImageRounded(mContext, holder.ivPic, record.getCoverUrl(), 4);
        holder.tvName.setText(record.getTitle());
        // The progress is a fraction scaled to a whole percent and truncated by the int cast, e.g.
        // 0.456 gives 45 for both the bar and the label.
        holder.pbProgress.setProgress((int) (record.getLearningProgress() * 100));
        holder.tvProgress.setText((int) (record.getLearningProgress() * 100) + "%");

        // A score of zero or below is replaced by 10. The rating is half the score, so the default
        // 10 gives a rating of 5, and the label below shows the same substituted score.
        holder.rbBar.setRating((record.getScore() > 0 ? record.getScore() : 10) / 2);
        holder.tvScore.setText(ScoreFormatUtils.format(record.getScore() > 0 ? record.getScore() : 10));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created before the switch because type 34 fills it for the exam screen, and
                // every type later gets courseId added before the record is saved.
                Bundle bundle = new Bundle();
                // Only types 32 and 34 open a screen; any other type only saves the study record
                // below.
                switch (record.getType()) {
                    case 32:
                        Intent intent2 = new Intent(mContext, WebActivity.class);
                        intent2.putExtra("IS_FROM_WJ", true);
                        // Status 0 opens the paper link; any other status opens the answer link.
                        if (record.getWjStatus() == 0) {
                            intent2.putExtra("WEB_URL", record.getWjPaperLnkNew());
                        } else {
                            // If reading the stored user throws, the catch falls back to the paper
                            // link instead of the answer link.
                            try {
                                SharedPrefUtils.setPrefFile(mContext, "ShareprefrenceDefaultFile");
                                User user = SharedPrefUtils.getObject("SP_USER", User.class);
                                intent2.putExtra("WEB_URL", record.getWjAnswerLnkNew());
                            } catch (Exception e) {
                                e.printStackTrace();
                                intent2.putExtra("WEB_URL", record.getWjPaperLnkNew());
                            }
                        }
                        intent2.putExtra("PAPER_ID", record.getQuestionnaireId());
                        intent2.putExtra("WEB_TITLE", "");
                        mContext.startActivity(intent2);
                        break;
                    case 34:
                        ExamPaper paper = new ExamPaper();
                        paper.setPaperId(record.getPaperId());
                        paper.setUserPaperId(record.getUserPaperId());
                        // Keyed by the class's simple name, so the receiving screen must read it
                        // under "ExamPaper".
                        bundle.putSerializable(ExamPaper.class.getSimpleName(), paper);
                        bundle.putBoolean("FLAG_IS_FINISH", true);
                        bundle.putBoolean("FLAG_INTERVAL", false);
                        bundle.putString("FLAG_TITLE", mContext.getString(R.string.exam));
                        ActivityLauncher.startActivityInPackage(mContext, ExamActivity.class, bundle);

                        break;
                }
                // Type 32 put nothing into the bundle, so for that type the saved bundle holds
                // only courseId; for type 34 it also carries the exam paper and the flags.
                bundle.putLong("courseId", record.getCourseId());
                // Runs after any screen has been started, and for every type, including types the
                // switch ignores.
                StudyRecordUtils.saveRecord(mContext, bundle, record.getType());
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every card, which is the layout resource id.
        return R.layout.item_online_study;
    }

    /**
     * Holder for one card. ButterKnife fills its fields in the constructor, so they are usable as
     * soon as the holder exists.
     */
    public static class OnlineStudyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPic)
        SimpleDraweeView ivPic;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.pbProgress)
        ProgressBar pbProgress;
        @BindView(R.id.tvProgress)
        TextView tvProgress;
        @BindView(R.id.rbBar)
        AppCompatRatingBar rbBar;
        @BindView(R.id.tvScore)
        TextView tvScore;

        public OnlineStudyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
