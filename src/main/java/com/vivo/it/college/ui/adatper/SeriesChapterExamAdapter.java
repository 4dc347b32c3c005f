/*
 * Shows a list of Chapter objects as exam rows in a RecyclerView. Each row gets a fixed exam type
 * tag, the chapter's exam title or a default title, a status label picked from the exam status
 * code, and an optional decoration view. onCreateViewHolder inflates one layout for every row, and
 * ChapterExamViewHolder binds its fields through ButterKnife. onBindViewHolder then fills those
 * fields from the inherited items list and passes row clicks to the inherited itemClickListener
 * along with the chapter and its position.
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
import com.vivo.it.college.bean.Chapter;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class SeriesChapterExamAdapter extends BaseListAdapter<Chapter, SeriesChapterExamAdapter.ChapterExamViewHolder> {

    /**
     * Read on every bind, so setDecorationVisible only changes rows bound after the call. Rows
     * already on screen keep their old state until they are rebound.
     */
    private boolean decorationVisible = false;

    public SeriesChapterExamAdapter(Context activity) {
        super(activity);
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    @Override
    public void onBindViewHolder(ChapterExamViewHolder holder, int position) {
        final Chapter chapter = items.get(position);
        holder.tvType.setText(activity.getString(R.string.college_exam));
        holder.tvType.setBackgroundResource(R.drawable.college_bg_exam_stroke_type);
        holder.tvType.setTextColor(activity.getResources().getColor(R.color.college_c_415fff));
        // A null or empty exam title falls back to the generic chapter exam string, so the title
        // always gets text of its own rather than keeping a recycled row's.
        if (chapter.getExamTitle() == null || chapter.getExamTitle().isEmpty()) {
            holder.tvTitle.setText(activity.getString(R.string.college_chapter_exam));
        } else {
            holder.tvTitle.setText(chapter.getExamTitle());
        }
        // Codes 0, 1 and 2 show a status label and 3 hides it. Any other code matches no case and
        // leaves tvStatus with whatever visibility and text the view last had.
        switch (chapter.getExamStatus()) {
            case 0:
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(R.string.college_exam_status_0);
                break;
            case 1:
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(R.string.college_exam_status_1);
                break;
            case 2:
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(R.string.college_exam_status_2);
                break;
            case 3:
                holder.tvStatus.setVisibility(View.GONE);
                break;
        }
        holder.itemDecoration.setVisibility(decorationVisible ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, replacing the one left from the view's previous
        // row. The chapter and position it reports are the ones captured when this bind ran.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(chapter,position);
                }
            }
        });
    }

    @Override
    public ChapterExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterExamViewHolder(inflater.inflate(R.layout.college_item_series_chapter_exam, parent, false));
    }


    public void setDecorationVisible(boolean decorationVisible) {
        this.decorationVisible = decorationVisible;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row reports this layout's resource id as its view type, so all rows share one type
        // and onCreateViewHolder can ignore viewType.
        return R.layout.college_item_series_chapter_exam;
    }

    public static class ChapterExamViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.item_decoration)
        View itemDecoration;

        public ChapterExamViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the _ViewBinding class named after this holder and fills the
            // four @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }

    }
}
