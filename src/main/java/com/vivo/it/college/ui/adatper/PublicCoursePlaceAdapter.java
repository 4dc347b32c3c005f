/*
 * Lists the teaching places of a public course, one row per TeachingPlace, each with a sign-up
 * button. onBindViewHolder shows the area, an on-scene label, the headcount and the address. It
 * also sets the button's text, colour and enabled state from the place's capacity. Only the button
 * reports clicks, passing the place and its position to the inherited item-click listener.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.TeachingPlace;

public class PublicCoursePlaceAdapter extends BaseListAdapter<TeachingPlace, PublicCoursePlaceAdapter.PublicCoursePlaceHolder> {

	public PublicCoursePlaceAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindViewHolder(PublicCoursePlaceHolder holder, final int position) {
		final TeachingPlace place = items.get(position);
		holder.tvArea.setText(place.getArea());
		// The type label appears only when isOnScene is 1; any other value hides it with GONE, so
		// it takes no space.
		if (1 == place.getIsOnScene()) {
			holder.tvType.setVisibility(View.VISIBLE);
			holder.tvType
					.setText(1 == place.getIsOnScene() ? activity.getString(R.string.college_course_public_live_place)
							: activity.getString(R.string.college_course_public_online_place));
		} else {
			holder.tvType.setVisibility(View.GONE);
		}
		// Builds registered/maximum; for example, 12 registered out of 30 gives "12/30", which is
		// then rendered through Html.fromHtml.
		String num = place.getRegisterStudentNumber() + "/" + place.getMaxStudentNumber();
		holder.tvNum.setText(Html.fromHtml(num));
		holder.tvAddress.setText(place.getPlace());

        // 报名按钮文案及样式
        if (place.getRegisterStudentNumber() < place.getMaxStudentNumber()) {
            // The button is open while the registered count is below the maximum, as with 12/30.
            // At 30/30 or above it reads full, turns grey and is disabled, and a disabled view
            // does not fire its click listener.
            holder.btnSign.setText(R.string.college_sign_up);
            holder.btnSign.setEnabled(true);
            holder.btnSign.setTextColor(activity.getResources().getColor(R.color.c_btn_bg_major_normal));
        } else {
            holder.btnSign.setText(R.string.college_sign_in_full);
            holder.btnSign.setEnabled(false);
            holder.btnSign.setTextColor(activity.getResources().getColor(R.color.college_c_989fad));
        }

		// The listener sits on the button, not on itemView, so tapping elsewhere in the row
		// reports nothing.
		holder.btnSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(place, position);
				}
			}
		});
	}

	@Override
	public PublicCoursePlaceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = inflater.inflate(R.layout.college_item_public_course_sign, viewGroup, false);
		return new PublicCoursePlaceHolder(view);
	}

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
}
