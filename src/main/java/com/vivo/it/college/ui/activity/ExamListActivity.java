/*
 * A two-tab exam list in which both tabs are ExamListFragment instances, told apart by FLAG_INDEX
 * 0 or 1 in their arguments. The tab to open comes from FLAG_INDEX in the launch extras, or in a
 * later intent delivered through onNewIntent. selectTab applies that index to both the pager and
 * the segment bar. Leaving the screen posts an event asking for the exam count to be updated.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.event.UpdateLearningAcountEvent;
import com.vivo.it.college.ui.fragement.ExamListFragment;
import com.vivo.it.college.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class ExamListActivity extends BaseSegmentTabActivity {
	int selectedIndex = 0;

	private void selectTab() {
		viewPager.setCurrentItem(selectedIndex, true);
		segmentTabLayout.setCurrentTab(selectedIndex);
	}

	@Override
	void initViews() {
		super.initViews();
		setTitleFromRes(R.string.college_exam_title);
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		// Any position other than 0 maps to index 1.
		if (position == 0) {
			bundle.putInt("FLAG_INDEX",0);
		} else {
			bundle.putInt("FLAG_INDEX",1);
		}
		return ExamListFragment.newInstance(bundle);
	}

	@Override
	public void adjustTabWidth() {
	}

	@Override
	void initData() {
		// With no extras the index stays 0; with extras that lack FLAG_INDEX it also becomes 0.
		if (intentExtras != null) {
			selectedIndex = intentExtras.getInt("FLAG_INDEX", 0);
		}
		Log.e("cxy","selectedIndex="+selectedIndex);
		// The selection is posted to this thread's looper instead of being run inline, so it
		// happens after the current message finishes.
		new Handler().post(() -> selectTab());
	}

	@Override
	int[] getTitleResIds() {
		return new int[]{R.string.college_public_course_during, R.string.college_public_course_finished};
	}

	@Override
	int getLayoutId() {
		return R.layout.college_activity_public_course;
	}

	/**
	 * 离开页面时更新考试数量
	 * */
	@Override
	protected void onDestroy() {
		EventBus.getDefault().post(new UpdateLearningAcountEvent("examCount"));
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.error("cxy","onNewIntent");
		// With no extras the previous tab choice is kept; extras without FLAG_INDEX reset it to 0.
		// The selection then runs after a 100 ms delay.
		if (intent.getExtras() != null) {
			selectedIndex = intent.getExtras().getInt("FLAG_INDEX", 0);
		}
		new Handler().postDelayed(() -> selectTab(),100);
	}
}
