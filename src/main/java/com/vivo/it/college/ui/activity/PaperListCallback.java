/*
 * Receives one page of exam paper records for CourseExamActivity and appends it to that activity's
 * adapter2, first marking each paper as ended. Page 1 clears the existing items before the append.
 * If a placeholder adapter is attached at that point, adapter2 is put back on the list.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

class PaperListCallback extends PageListMoreActivity.RefreshObserver<List<ExamPaper>> {
	final CourseExamActivity activity;
	final int page;

	PaperListCallback(CourseExamActivity activity, Context context, boolean showLoading, int page) {
		// RefreshObserver is an inner class of PageListMoreActivity, so its constructor needs the
		// enclosing activity instance, passed here with the qualified super call.
		activity.super(context, showLoading);
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onSuccess(List<ExamPaper> list) throws Exception {
		if (page == 1) {
			activity.adapter2.clearItems();
		}

		if (activity.recyclerView.getAdapter() instanceof PlaceholderAdapter) {
			activity.recyclerView.setAdapter(activity.adapter2);
		}

		for(ExamPaper paper : list){ //全部标记为已结束
			paper.setExamEnd(true);
		}

		activity.adapter2.addItems(list);
		activity.adapter2.notifyDataSetChanged();
	}

}
