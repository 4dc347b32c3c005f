/*
 * Supplies tag strings to an AdapterView as one text row each. addItems appends to the in-memory
 * list and notifies observers. getView inflates a row only when no recycled view is offered, and
 * it keeps the holder in the view's tag so later calls reuse it.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程标签
 */
public class CourseTagAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<>();
    private LayoutInflater inflater;


    public CourseTagAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends without clearing or removing duplicates, so calling it twice with the same list
     * shows each tag twice.
     */
    public void addItems(List<String> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        CourseTagHolder viewHolder;
        final String item = items.get(i);
        if (convertView == null) {
            view = inflater.inflate(R.layout.college_item_course_tag, viewGroup, false);
            viewHolder = new CourseTagHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // A recycled view carries the CourseTagHolder set in the branch above, so the cast
            // holds as long as only this adapter's rows are passed back.
            viewHolder = (CourseTagHolder) view.getTag();
        }
        viewHolder.tvItem.setText(item);
        return view;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the bound field. This adapter never hands it to
     * a RecyclerView.
     */
    public static class CourseTagHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item)
        TextView tvItem;

        public CourseTagHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
