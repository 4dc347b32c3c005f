package com.vivo.it.college.ui.activity;

import com.vivo.it.college.R;

/**
 * An empty screen with only the toolbar; it does nothing in its init hooks.
 */
public class DefaultExamActivity extends BaseActivity {
	@Override
	int getLayoutId() {
		return R.layout.college_activity_default_exam;
	}

	@Override
	void initViews() {

	}

	@Override
	void initData() {

	}
}
