/*
 * Shows time strings as header rows and drops the current year where a string starts with it. For
 * each row, bindHolder formats today's date with the pattern yyyy through DateFormatUtils. When
 * the string begins with that year, the year and the dash after it are removed before the text
 * goes into tvTime.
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
import com.vivo.it.college.utils.AppUtils;
import com.vivo.it.college.utils.DateFormatUtils;

import java.util.Date;

public class StudyProfileTopAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder, StudyProfileTopAdapter.StudyProfileTopHolder> {
    public StudyProfileTopAdapter(Context context) {
        super(context);
        // Fills the inherited appId field from AppUtils when the adapter is built.
        this.appId = AppUtils.getAppId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StudyProfileTopHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public StudyProfileTopHolder createHolder(ViewGroup parent, int viewType) {
        return new StudyProfileTopHolder(mInflater.inflate(R.layout.item_study_profile_top, parent, false));
    }

    public void bindHolder(StudyProfileTopHolder holder, int position) {
        String time = (String) mData.get(position);
        // Computed on every bind, so rows bound after the year changes compare against the new
        // year.
        String currentYear = DateFormatUtils.formatDate(mContext, "yyyy", new Date());
        // Strings from other years keep their year, and a null entry throws here.
        if (time.startsWith(currentYear)) {
            // replace removes every occurrence of the year followed by a dash, not only the
            // leading one. A string that starts with the year but has no dash after it is left as
            // is.
            time = time.replace(currentYear + "-", "");
        }
        holder.tvTime.setText(time);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every row, which is the layout resource id.
        return R.layout.item_study_profile_top;
    }

    public static class StudyProfileTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTime)
        TextView tvTime;

        public StudyProfileTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
