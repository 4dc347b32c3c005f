/*
 * Shows the heading line of a question as a single-item section with a 15 dp gap below it. Each
 * item is a CharSequence passed straight to setText, so any spans in it are kept.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class ExamTitleAdapter extends BaseListAdapter<CharSequence, ExamTitleAdapter.ExamTitleHolder> {


    /**
     * The layout id doubles as the view type; onCreateViewHolder ignores viewType and always
     * inflates this layout.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_exam_title;
    }

    public ExamTitleAdapter(Context activity, int type) {
        // dip2px converts the 15 dp margin to pixels for the device density.
        super(activity);
        layoutHelper = new SingleLayoutHelper();
        ((SingleLayoutHelper) layoutHelper).setMarginBottom(DisplayMetricsUtil.dip2px(activity, 15));
    }

    @Override
    public ExamTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamTitleHolder(inflater.inflate(R.layout.college_item_exam_title,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final ExamTitleHolder holder, final int position) {
        holder.tvQuetionType.setText(items.get(position));
    }

    public static class ExamTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvQuetionType)
        TextView tvQuetionType;

        public ExamTitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
