/*
 * Shows a list of TeachingPlace entries, each as one text line that joins area and place and is
 * highlighted when the entry is marked as signed up. RecyclerView's create and bind callbacks
 * forward to createHolder and bindHolder. createHolder inflates item_teach_place, and bindHolder
 * fills the holder's tvPlace from mData at the given position.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.TeachingPlace;
import com.vivo.it.college.utils.AppUtils;
import com.vivo.it.college.utils.TextHighlighter;

/**
 * @description 授课地点
 */
public class TeachPlaceAdapter extends BaseRecyclerAdapter<TeachingPlace, RecyclerView.ViewHolder, TeachPlaceAdapter.TeachPlaceHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning only TeachPlaceHolder instances.
        bindHolder((TeachPlaceHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TeachPlaceAdapter(Context context) {
        super(context);
        mAppValue = AppUtils.getAppValue();
    }

    @Override
    public TeachPlaceHolder createHolder(ViewGroup parent, int viewType) {
        return new TeachPlaceHolder(mInflater.inflate(R.layout.item_teach_place, parent, false));
    }

    @Override
    public void bindHolder(TeachPlaceHolder holder, int position) {
        TeachingPlace teachingPlace = mData.get(position);
        // Example: area "A" and place "101" give "A （101）", a space followed by the place in
        // full-width parentheses.
        String place = teachingPlace.getArea() + " （" +teachingPlace.getPlace() + "）";
        // The flag passed to TextHighlighter is true only when getIsSignUp() returns exactly 1.
        holder.tvPlace.setText(TextHighlighter.highlight(mContext, place,
                1 == teachingPlace.getIsSignUp()));
    }

    public static class TeachPlaceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_place)
        TextView tvPlace;

        public TeachPlaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
