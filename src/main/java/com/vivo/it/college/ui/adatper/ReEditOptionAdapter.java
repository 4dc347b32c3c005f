/*
 * Displays a list of plain option strings, each placed inside the approval-option text, with no
 * click handling. All rows share one layout and one view type.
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
import com.vivo.it.college.utils.LayoutHelperFactory;

public class ReEditOptionAdapter extends BaseListAdapter<String, ReEditOptionAdapter.ReEditOptionHolder> {

	public ReEditOptionAdapter(Context context) {
		super(context);
		// Swaps the inherited layoutHelper for the frame helper from LayoutHelperFactory.
		layoutHelper = LayoutHelperFactory.createFrameHelper();
	}

	@Override
	public int getItemViewType(int position) {
		return R.layout.college_item_reedit_option;
	}

	@Override
	public void onBindViewHolder(ReEditOptionHolder holder, final int position) {
		final String option = items.get(position);
		// The string item is the only format argument given to college_approval_option.
		holder.tvOption.setText(activity.getString(R.string.college_approval_option, option));
	}

	@Override
	public ReEditOptionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = inflater.inflate(R.layout.college_item_reedit_option, viewGroup, false);
		return new ReEditOptionHolder(view);
	}

	/**
	 * The holder is package-private, which is enough for the same-package binding class and this
	 * adapter to reach it.
	 */
	static class ReEditOptionHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tvOption)
		TextView tvOption;

		public ReEditOptionHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
