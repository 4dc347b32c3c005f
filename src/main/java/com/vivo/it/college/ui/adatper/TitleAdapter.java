/*
 * Shows each string item as a clickable title row and reports a click with the title and its
 * position. The layout defaults to college_item_title, and the second constructor can replace it.
 * Any replacement layout must contain a TextView with id tvTitle.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class TitleAdapter extends BaseListAdapter<String, TitleAdapter.TitleHolder>{
    /**
     * Serves both as the view type and as the layout to inflate, so the two always agree.
     */
    int layoutId = R.layout.college_item_title;
    public TitleAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }
    public TitleAdapter(Context context ,int layoutId){
        super(context);
        this.layoutId = layoutId;
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public int getItemViewType(int position){
        return layoutId;
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, final int position) {
        final String title = items.get(position);
        holder.titleView.setText(title);
        // Only the text view takes the click, not the whole row. The title and position are fixed
        // when the row is bound.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(title, position);
                }
            }
        });
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(inflater.inflate(layoutId,parent, false));
    }
    public static class TitleHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        public TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tvTitle);
        }
    }
}
