/*
 * Lists TeachingPlace entries as sign-up rows, reusing the college_item_public_course_sign layout.
 * onBindViewHolder fills in the place, a date range and the registered/max count. It also sets a
 * sign button that is enabled only while seats remain. Tapping that button passes the
 * TeachingPlace and its position to the inherited itemClickListener.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.TeachingPlace;
import com.vivo.it.college.utils.DateFormatUtils;

public class ProjectPlaceAdapter extends BaseListAdapter<TeachingPlace, ProjectPlaceAdapter.PublicCoursePlaceHolder> {

    public ProjectPlaceAdapter(Context context) {
        super(context);
    }

    /**
     * Holder for one place row; tvAddress is bound but hidden on every bind.
     */
    public static class PublicCoursePlaceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.btn_sign)
        TextView btnSign;

        public PublicCoursePlaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public PublicCoursePlaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.college_item_public_course_sign, parent, false);
        PublicCoursePlaceHolder holder = new PublicCoursePlaceHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PublicCoursePlaceHolder bindHolder, final int position) {
        final TeachingPlace place = items.get(position);
        bindHolder.tvArea.setText(place.getPlace());
        // Both millisecond times are formatted with the college_date_format_yyMMdd pattern and
        // inserted into the college_time_to_time string.
        bindHolder.tvType.setText(activity.getString(R.string.college_time_to_time
                , DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMdd), place.getStartTime()),
                DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMdd), place.getEndTime())));
        // Background and colour are reset on each bind, so tv_type shows the date as plain grey
        // text.
        bindHolder.tvType.setBackground(null);
        bindHolder.tvType.setTextColor(activity.getResources().getColor(R.color.college_grey));
        // With 12 registered of 30 the text is "12/30", which is then parsed as HTML by
        // Html.fromHtml.
        String text = place.getRegisterStudentNumber() + "/" + place.getMaxStudentNumber();
        bindHolder.tvNum.setText(Html.fromHtml(text));
        bindHolder.tvNum.setTextColor(activity.getResources().getColor(R.color.c_btn_bg_major_normal));
        bindHolder.tvAddress.setText(place.getPlace());
        ((LinearLayout.LayoutParams) bindHolder.tvNum.getLayoutParams()).leftMargin = 0;
        bindHolder.tvAddress.setVisibility(View.GONE);
        // Seats remain only when registered is strictly below max: 29/30 gives an enabled
        // college_sign_up button, while 30/30 gives a disabled college_sign_in_full one.
        if (place.getRegisterStudentNumber() < place.getMaxStudentNumber()) {
            bindHolder.btnSign.setText(R.string.college_sign_up);
            bindHolder.btnSign.setEnabled(true);
            bindHolder.btnSign.setTextColor(activity.getResources().getColor(R.color.c_btn_bg_major_normal));
        } else {
            bindHolder.btnSign.setText(R.string.college_sign_in_full);
            bindHolder.btnSign.setEnabled(false);
            bindHolder.btnSign.setTextColor(activity.getResources().getColor(R.color.college_c_989fad));
        }

        // The listener is set in both cases, but a disabled button delivers no clicks, so only
        // places with free seats reach itemClickListener.
        bindHolder.btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(place, position);
                }
            }
        });
    }

}
