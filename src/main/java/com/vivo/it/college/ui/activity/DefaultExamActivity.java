package com.vivo.it.college.ui.activity;

/**
 * Returns layout id 0 and does nothing in its init hooks.
 */
public class DefaultExamActivity extends BaseActivity {
	@Override
	int getLayoutId() {
		return 0;
	}

	@Override
	void initViews() {

	}

	@Override
	void initData() {

	}
}
