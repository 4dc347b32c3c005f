/*
 * Binds User items to examination rows. onCreateViewHolder inflates the examination layout and the
 * holder binds its seven text views, then onBindViewHolder fills them. The bound text is fixed in
 * the code and does not read the item at the position.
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
import com.vivo.it.college.bean.User;

public class ExaminationAdapter extends BaseListAdapter<User, ExaminationAdapter.ExaminationHolder> {

    public ExaminationAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(ExaminationHolder holder, int position) {
        // Neither items nor position is read, so every row shows the same name, result, attempt
        // count, time range, duration, requirement and score, and changing the list changes only
        // how many such rows appear.
        holder.tvName.setText("Acme员工考试");
        holder.tvResult.setText("不合格");
        holder.tvCount.setText("考试次数0/2");
        holder.tvDate.setText("时间：2018年 12月22日 12:00-2018年12月10日 12：00");
        holder.tvDuring.setText("时长 20分钟");
        holder.tvRequire.setText("要求：90分及格（满分100分）");
        holder.tvScore.setText("考试分数：90");
    }

    @Override
    public ExaminationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExaminationHolder(inflater.inflate(R.layout.college_item_examination, parent, false));
    }

    public static class ExaminationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvResult)
        TextView tvResult;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvDuring)
        TextView tvDuring;
        @BindView(R.id.tvRequire)
        TextView tvRequire;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvScore)
        TextView tvScore;

        public ExaminationHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
