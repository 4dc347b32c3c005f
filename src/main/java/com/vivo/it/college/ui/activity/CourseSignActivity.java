/*
 * Handles a scanned sign-in or sign-out QR code. initData strips the "signIn/" or "signOut/"
 * prefix into signCode and signType, then fetches the matching ScanDetail, which bindCourseInfo
 * uses to fill the header, time row and teacher list. Tapping ll_sign sends signCode to the
 * sign-in or sign-out endpoint chosen by signType and closes the screen on success. If the detail
 * has an empty title, the screen shows a failure message and disables the sign row.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ScanDetail;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.TeacherSignAdapter;
import com.vivo.it.college.ui.widget.MixtureTextView;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.SpanUtils;
import com.vivo.it.college.utils.TimeUtils;

public class CourseSignActivity extends BaseActivity {

	@BindView(R.id.course_type)
	TextView courseType;
	@BindView(R.id.course_title)
	MixtureTextView courseTitle;
	@BindView(R.id.course_title1)
	TextView courseTitle1;
	@BindView(R.id.course_time)
	TextView courseTime;
	@BindView(R.id.rv_teacher)
	RecyclerView rvTeacher;
	@BindView(R.id.tv_sign)
	TextView tvSign;
	@BindView(R.id.ll_sign)
	RelativeLayout llSign;
	@BindView(R.id.ll_time)
	LinearLayout llTime;
	@BindView(R.id.tvFaildData)
	TextView tvFaildData;

	/**
	 * Null until getScanDetail succeeds; bindCourseInfo and updateTimeText dereference it, so they
	 * are only called from that success path.
	 */
	private ScanDetail scanDetail;

	/**
	 * Starts as an empty string so the prefix checks in initData never see null when the intent
	 * has no QR_SCAN_RESULT extra.
	 */
	private String qrResult = "";
	private String signCode = "";//二维码中前缀之后的部分
	private String titleText = "";
	private int signType = 0;//0 签到，1 签退

	/**
	 * Which bounds are present decides the row: with neither, the row is hidden; with both, a
	 * seconds-precision range is shown followed by the duration in parentheses; with exactly one,
	 * only that instant is shown, to the minute.
	 */
	private void updateTimeText() {
		if (scanDetail.getStartTime() == null && scanDetail.getEndTime() == null) {
			llTime.setVisibility(View.GONE);
		} else if (scanDetail.getStartTime() != null && scanDetail.getEndTime() != null) {
			llTime.setVisibility(View.VISIBLE);
			courseTime.setText(TimeUtils.formatDateRangeWithSeconds(this, scanDetail.getStartTime(), scanDetail.getEndTime()) + " (" + TimeUtils.formatDurationBetween(this, scanDetail.getStartTime(), scanDetail.getEndTime()) + ")");
		}else{
			llTime.setVisibility(View.VISIBLE);
			if (scanDetail.getStartTime() != null) {
				courseTime.setText(DateFormatUtils.formatDate(this, "yyyy年MM月dd日 HH:mm" ,scanDetail.getStartTime()));
			}else if(scanDetail.getEndTime() != null) {
				courseTime.setText(DateFormatUtils.formatDate(this, "yyyy年MM月dd日 HH:mm", scanDetail.getEndTime()));
			}
		}
	}

	/**
	 * Type 1 hides the badge and courseTitle and shows courseTitle1 with an icon picked by series
	 * number, where series 4 and 6 share one icon and any series outside 1 to 8 gets the plain
	 * title. Types 2 and 33 hide courseTitle1 and show a text badge with its own background. Any
	 * other type leaves these views unchanged.
	 */
	private void bindCourseInfo() {
		switch (scanDetail.getCourseType()) {
			case 1:
				courseType.setVisibility(View.GONE);
				courseTitle.setVisibility(View.GONE);
				if(scanDetail.getCourseSeries() == 1) {
					courseTitle1.setText(SpanUtils.iconSpan(this,R.drawable.college_ic_course_type_vcan,scanDetail.getTitle()));
				}else if(scanDetail.getCourseSeries() == 2) {
					courseTitle1.setText(SpanUtils.iconSpan(this,R.drawable.college_ic_course_type_dalao,scanDetail.getTitle()));
				}else if(scanDetail.getCourseSeries() == 3) {
					//如果为大课堂课程，则设置图标
					courseTitle1.setText(SpanUtils.iconSpan(this, R.drawable.college_ic_course_type_big_class,scanDetail.getTitle()));
				}else  if (scanDetail.getCourseSeries() == 4) {
					courseTitle1.setText(SpanUtils.iconSpan(this, R.drawable.college_ic_cousetype_a_little, scanDetail.getTitle()));
				}else if (scanDetail.getCourseSeries() == 5) {
					courseTitle1.setText(SpanUtils.iconSpan(this, R.drawable.college_ic_course_type_app_hall, scanDetail.getTitle()));
				}else if (scanDetail.getCourseSeries() == 6 ) {
					courseTitle1.setText(SpanUtils.iconSpan(this, R.drawable.college_ic_cousetype_a_little, scanDetail.getTitle()));
				}else if (scanDetail.getCourseSeries() == 8 ) { //部门公开课
					courseTitle1.setText(SpanUtils.iconSpan(this, R.drawable.college_deparment_public_course, scanDetail.getTitle()));
				}else if (scanDetail.getCourseSeries() == 7 ) { //区域公开课
					courseTitle1.setText(SpanUtils.iconSpan(this, R.drawable.college_area_public_course, scanDetail.getTitle()));
				} else {
					courseTitle1.setText(scanDetail.getTitle());
				}
				break;
			case 2:
				courseTitle1.setVisibility(View.GONE);
				courseType.setText(R.string.college_sign_offline);
				courseType.setBackground(getResources().getDrawable(R.drawable.college_bg_expatriate_course_type));
				break;
			case 33:
				courseTitle1.setVisibility(View.GONE);
				courseType.setText(R.string.college_sign_project);
				courseType.setBackground(getResources().getDrawable(R.drawable.college_bg_project_type));
				break;
		}

		// An empty title is treated as an unusable code: the failure text is shown, the title and
		// time row are hidden, and llSign is disabled so onClick cannot fire. The early return
		// also skips the time text, the teacher list and the later call that makes llSign visible.
		if (TextUtils.isEmpty(scanDetail.getTitle())){
			tvFaildData.setVisibility(View.VISIBLE);
			tvFaildData.setText(getString(R.string.college_cannot_perform_this_action));
			courseTitle.setVisibility(View.INVISIBLE);
			llTime.setVisibility(View.INVISIBLE);
			llSign.setEnabled(false);
			return ;
		}

		// Type 1 hid courseTitle above, so the bold title is written here only for the other
		// types.
		if (courseTitle.getVisibility() == View.VISIBLE){
			courseTitle.setTextTypeFace(Typeface.DEFAULT_BOLD);
			courseTitle.setText("  " + scanDetail.getTitle());

		}

		updateTimeText();

		// The button text follows signType, which comes from the QR prefix.
		tvSign.setText(getString(signType == 0 ? R.string.college_sign_in : R.string.college_sign_out));

		if (scanDetail.getTeacherList() != null && !scanDetail.getTeacherList().isEmpty()) {
			TeacherSignAdapter teacherSignAdapter = new TeacherSignAdapter(this, true);
			rvTeacher.setLayoutManager(new LinearLayoutManager(this) {
				// 禁止RecyclerView滚动
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			});
			teacherSignAdapter.setClickable(false);
			teacherSignAdapter.setDecorationVisible(false);
			rvTeacher.setAdapter(teacherSignAdapter);
			teacherSignAdapter.clearItems();
			teacherSignAdapter.addItems(scanDetail.getTeacherList());
			teacherSignAdapter.notifyDataSetChanged();
		} else {
			// With no teachers the list is hidden instead of being shown empty.
			rvTeacher.setVisibility(View.GONE);
		}
		llSign.setVisibility(View.VISIBLE);
	}

	@Override
	void initViews() {
		ButterKnife.bind(this);

		titleText = (signType == 0 ? getString(R.string.college_sign_in) : getString(R.string.college_sign_out)) + getString(R.string.college_detail);
		setTitleText(titleText);
	}

	@Override
	void initData() {
		//获取二维码信息
		Intent intent = getIntent();
		if (intent.hasExtra("QR_SCAN_RESULT")) {
			qrResult = intent.getStringExtra("QR_SCAN_RESULT");
		}

		// "signIn/" is 7 characters long and "signOut/" is 8, which matches the substring offsets.
		// For example, "signOut/ABC" gives signCode "ABC" and signType 1. Text with neither prefix
		// leaves signCode empty and signType 0.
		if (qrResult.startsWith("signIn/")) {
			signCode = qrResult.substring(7);
			signType = 0;
		} else if (qrResult.startsWith("signOut/")) {
			signCode = qrResult.substring(8);
			signType = 1;
		}

		// This request is sent even when neither prefix matched.
		apiService.getScanDetail(signCode)
				.compose(ResponseTransformers.responseTransformer())
				.subscribe(new LoadingSubscriber<ScanDetail>(this, true) {
					@Override
					public void handleError(Throwable e) {
						super.handleError(e);
						// Only a LearningException replaces the title with the failure text; other
						// errors get only the base handling.
						if (e instanceof LearningException) {
							courseTitle.setText(CourseSignActivity.this.getString(R.string.college_cannot_perform_this_action));
						}
					}

					@Override
					public void onSuccess(ScanDetail response) throws Exception {
						scanDetail = response;
						// A successful response with no body shows a warning toast and leaves the
						// views unbound.
						if (scanDetail != null) {
							bindCourseInfo();
						}else{
							ToastImage.showTipToast(CourseSignActivity.this, R.string.college_course_sign_error, R.drawable.college_toast_warning_icon);
						}
					}
				});
	}

	@Override
	int getLayoutId() {
		return R.layout.college_activity_course_sign;
	}

	@OnClick(R.id.ll_sign)
	void onClick(View view) {
		// Both endpoints receive null as their first argument and signCode as their second. The
		// screen is finished only after the matching success toast.
		if (signType == 0) {
			apiService.signInByCode(null, signCode)
					.compose(ResponseTransformers.responseTransformer())
					.subscribe(new LoadingSubscriber<String>(this, true) {
						@Override
						public void handleError(Throwable e) {
							super.handleError(e);
						}

						@Override
						public void onSuccess(String response) throws Exception {
							ToastImage.showTipToast(CourseSignActivity.this, R.string.college_sign_in_success, R.drawable.college_toast_success_icon);
							CourseSignActivity.this.finish();
						}
					});
		} else {
			apiService.signOut(null, signCode)
					.compose(ResponseTransformers.responseTransformer())
					.subscribe(new LoadingSubscriber<String>(this, true) {
						@Override
						public void handleError(Throwable e) {
							super.handleError(e);
						}

						@Override
						public void onSuccess(String response) throws Exception {
							ToastImage.showTipToast(CourseSignActivity.this, R.string.college_sign_out_success, R.drawable.college_toast_success_icon);
							CourseSignActivity.this.finish();
						}
					});
		}
	}
}
