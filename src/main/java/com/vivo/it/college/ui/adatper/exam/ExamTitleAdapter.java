package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.f.a.a.d.a.a_2;

import com.alibaba.android.vlayout.j.l;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.wuxiaolong.androidutils.library.c_2;

/**
 * Adapter for question-type headings. Items are CharSequence, so styled text passes to the
 * TextView unchanged.
 */
public class ExamTitleAdapter extends BaseListAdapter<CharSequence, ExamTitleAdapter.ExamTitleHolder>
        implements a_2 {


    /**
     * The layout id is used as the view type. onCreateViewHolder ignores it.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_exam_title;
    }

    public ExamTitleAdapter(Context activity, int type) {
        super(activity);
        layoutHelper = new l();
        ((l) layoutHelper).y(c_2.a(activity, 15));
    }

    @Override
    public ExamTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamTitleHolder(inflater.inflate(R.layout.college_item_exam_title,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final ExamTitleHolder holder, final int position) {
        // One heading per row. The text is set on every bind, so recycled rows never keep an old
        // title.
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
