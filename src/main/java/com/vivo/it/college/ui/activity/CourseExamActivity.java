/*
 * Lists a user's attempt records for one exam paper, page by page, and sends taps either to a
 * read-only review of the paper or to its score screen. initData reads the paper id and name from
 * the launch extras. setupRecyclerView is routed to setupAdapterItems, which builds adapter2 and
 * attaches it to the list. loadPage requests records and passes each page to PaperListCallback,
 * which fills that same adapter2 field.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.ExamAdapter;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.utils.ActivityLauncher;

public class CourseExamActivity extends PageListMoreActivity {
	/**
	 * Package-visible so PaperListCallback can clear it, append to it and reattach it.
	 */
	ExamAdapter adapter2;
	private long paperId;
	String paperName;

	@Override
	void initViews() {
		super.initViews();
		setTitleFromRes(R.string.college_exam_history);
	}

	@Override
	void initData() {
		paperId = intentExtras.getLong("FLAG_PAPER_ID");
		paperName = intentExtras.getString("FLAG_SER_PAPER_NAME");
	}

	@Override
	public void setupAdapterItems() {

		adapter2 = new ExamAdapter(this) {
			@Override
			public void startExam(ExamPaper paper, int position) {
				if (paper.getUserPaperStatus() == 4) {	//已过期，无法查看
					showToast(R.string.college_cannot_saw_exam_cause_expired);
					return;
				}
				if(paper.getShowQuestion() == 1) { //1代表不可查看题目
					showToast(R.string.college_exam_title_answer_no_see);
					return;
				}
				Bundle b = new Bundle();
				// The paper is stored under its simple class name, while viewScore uses the full
				// runtime class name, so each target screen has to read the key its caller uses.
				b.putSerializable(ExamPaper.class.getSimpleName(), paper);
				b.putBoolean("FLAG_IS_FINISH", true);
				b.putBoolean("FLAG_INTERVAL", false);
				b.putString("FLAG_TITLE", CourseExamActivity.this.getString(R.string.college_exam));
				ActivityLauncher.startActivityInPackage(CourseExamActivity.this, ExamActivity.class, b);
			}

			@Override
			public void viewScore(ExamPaper paper, int position) {
				Bundle b = new Bundle();
				// Here the key is the fully qualified class name, not the simple name used in
				// startExam.
				b.putSerializable(paper.getClass().getName(), paper);
				b.putString("FLAG_SER_PAPER_NAME", CourseExamActivity.this.paperName);
				ActivityLauncher.startActivityInPackage(CourseExamActivity.this, ExamResultActivity.class, b);
			}
		};


		adapter2.setShowChance(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		SimplePaddingDecoration decoration = new SimplePaddingDecoration(this, 10, false);
		recyclerView.addItemDecoration(decoration);
		recyclerView.setAdapter(adapter2);

	}

	@Override
	protected void setupRecyclerView() {
		setupAdapterItems();
	}

	@Override
	void loadPage(int page) {
		// Page size is fixed at 20; PaperListCallback clears the list only when the page number it
		// receives equals 1.
		apiService.listPaperRecords(paperId, page, 20)
				.compose(ResponseTransformers.responseTransformer())
				.subscribe(new PaperListCallback(this, this, false, page));
	}

	@Override
	protected String getEmptyTitle() {
		return getString(R.string.college_empty_exam);
	}
}
