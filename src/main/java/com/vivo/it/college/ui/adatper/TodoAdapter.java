package com.vivo.it.college.ui.adatper;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;

/**
 * @description 待办
 */
public class TodoAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder, TodoAdapter.TodoHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TodoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public TodoHolder createHolder(ViewGroup parent, int viewType) {
        return new TodoHolder(mInflater.inflate(R.layout.item_todo, parent, false));
    }

    @Override
    public void bindHolder(TodoHolder holder, int position) {

        // These texts are constants, so every bound row shows the same content.
        holder.tvTitle.setText("这里显示xxxxxx标题");
        holder.tvTimeAndPeople.setText("2019-3-27  20:00  张三上传");
        holder.tvTime.setText("2019-3-27  20:00" );
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type, so every position reports the same type, and
        // createHolder ignores viewType.
        return R.layout.item_todo;
    }

    /**
     * Passes a null context to the base constructor. Being protected, it can be called only from
     * this package or from a subclass.
     */
    protected TodoAdapter() {
        super(null);
    }

    static class TodoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvTimeAndPeople)
        TextView tvTimeAndPeople;

        @BindView(R.id.tvTime)
        TextView tvTime;

        TodoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
