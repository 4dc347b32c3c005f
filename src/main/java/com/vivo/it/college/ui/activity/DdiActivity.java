/*
 * A CentralEuropeActivity variant that reports progress to the log API's DDI endpoint and shows
 * the FLAG_TITLE launch extra in its toolbar. init goes straight to onPostInit, and setTitleText
 * does nothing, so the only place the title text is set is setupToolbar.
 */
package com.vivo.it.college.ui.activity;

import com.vivo.it.college.bean.event.CourseUpdateEvent;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;

import org.greenrobot.eventbus.EventBus;

import com.vivo.it.college.utils.ExtraKeys;

public class DdiActivity extends CentralEuropeActivity implements ExtraKeys {
	private String title;

	@Override
	public void reportStudyProgress(final boolean postEvent) {
		// Both time arguments are the same current instant. courseId, completeStatus and
		// userTrainingNodeId are inherited state. The report runs without a loading indicator, and
		// a CourseUpdateEvent is posted only when postEvent is true.
		ApiClients.getLogApi().submitLearnDdi(courseId,
				System.currentTimeMillis(),
				System.currentTimeMillis(),
				completeStatus,
				userTrainingNodeId)
				.compose(ResponseTransformers.responseTransformer())
				.subscribe(new LoadingSubscriber<String>(this, false) {
					@Override
					public void onSuccess(String response) throws Exception {
						if (postEvent) {
							EventBus.getDefault().post(new CourseUpdateEvent());
						}
					}
				});
	}


	@Override
	protected void setupToolbar() {
		super.setupToolbar();
		titleView.setText(title);
	}

	@Override
	public void init() {
		onPostInit();
	}

	@Override
	public void initData() {
		super.initData();
		// setupToolbar reads this field, so it shows the title only if it runs after this
		// assignment.
		title = getIntent().getExtras().getString("FLAG_TITLE");
	}

	@Override
	public void setTitleText(String title) {

	}
}
