/*
 * Fills the learning-map stage detail screen from a loaded stage, writing directly into fields of
 * the owning StudyMapDetailActivity. On success it stores the stage and builds a header adapter
 * and a courses adapter for each chapter. It then connects each header to the owner's
 * toggleListener and attaches the list again. Last, it decides whether to show the one-time exam
 * dialog and how to set up the exam row.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.MapStage;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.JobPlanAdapter;
import com.vivo.it.college.ui.adatper.JobPlanTypeAdapter;

class StageDataCallback extends PageListMoreActivity.RefreshObserver<MapStage> {
    final int page;
    final StudyMapDetailActivity owner;

    StageDataCallback(StudyMapDetailActivity a, Context context, boolean delay, int page) {
        // RefreshObserver is an inner class of PageListMoreActivity, so this qualified super call
        // uses the owner activity as its enclosing instance.
        a.super(context, delay);
        owner = a;
        this.page = page;
    }

    @Override
    public void onSuccess(MapStage stage) {
        owner.stage = stage;
        // Only page 1 clears the list; for any other page the new chapters are added after the
        // items already there.
        if (page == 1) {
            owner.dataItems.clear();
        }
        owner.tvClass.setText(stage.getName());
        // For chapters A and B the list becomes [header A, courses A, header B, courses B], and
        // each courses adapter keeps its chapter's courses pending until they are committed.
        for (int i = 0; i < stage.getChapterList().size(); i++) {
            MapStage.ChapterListBean chapter = stage.getChapterList().get(i);
            BaseListAdapter chapterAdapter = new JobPlanTypeAdapter(owner, chapter.getId());
            chapterAdapter.addItem(chapter);
            JobPlanAdapter coursesAdapter = new JobPlanAdapter(owner,chapter.getId());

            if (chapter.getCourseList() != null && chapter.getCourseList().size() > 0) {
                for (MapStage.ChapterListBean.CourseListBean course : chapter.getCourseList()) {
                    coursesAdapter.addPendingCourse(course);
                }
            }

            // the first chapter starts expanded
            if(i==0){
                // Only the courses of chapter index 0 are committed for display; the other
                // chapters stay pending until their header reports an expand through
                // toggleListener.
                coursesAdapter.commitPendingCourses();
            }

            owner.dataItems.add(chapterAdapter);
            owner.dataItems.add(coursesAdapter);


        }

        for (DelegateAdapter.Adapter item : owner.dataItems) {
            if(item instanceof JobPlanTypeAdapter){
                ((JobPlanTypeAdapter)item).setOnExpandListener(owner.toggleListener);
            }
        }

        owner.adapter.notifyDataSetChanged();
        // Setting the rebuilt list and putting the adapter on the RecyclerView again makes the new
        // per-chapter adapters take effect.
        owner.adapter.setAdapters(owner.dataItems);
        (owner).recyclerView.setAdapter(owner.adapter);

        owner.paperId = stage.getPaperId();
        if (stage.getIsComplete() == 1 && stage.getIsRelativeExam() == 1 && stage.getExamStatus() == 0) {
            // show the exam prompt only once per user and map
            if (TextUtils.isEmpty((String) owner.sharedPrefs.getObject("Map_exam_id_" + owner.user.getId() + "_" + stage.getMapId(), String.class))) {
                owner.showExamDialog();
                // Any non-empty value marks the prompt as shown, because the check above only
                // tests for emptiness; the key is built from the user id and the map id.
                owner.sharedPrefs.putObject("Map_exam_id_" + owner.user.getId() + "_" + stage.getMapId(), "aa");
            }
        }
        // The exam row shows only for a completed stage that has a related exam. Status 0 hides
        // the review button. Status 1 relabels start as a retake and shows review unless
        // showAnswer is 2. Status 2 hides start and shows review.
        if (stage.getIsComplete() == 1 && stage.getIsRelativeExam() == 1) {
            owner.llExam.setVisibility(View.VISIBLE);
            if (stage.getExamStatus() == 0) {
                owner.btnSawExam.setVisibility(View.GONE);
            } else if (stage.getExamStatus() == 1 && stage.getShowAnswer() == 0) {
                owner.btnSawExam.setVisibility(View.VISIBLE);
                owner.btnStartExam.setText(R.string.college_re_exam);
            } else if (stage.getExamStatus() == 1 && stage.getShowAnswer() == 2) {
                owner.btnSawExam.setVisibility(View.GONE);
                owner.btnStartExam.setText(R.string.college_re_exam);
            } else if (stage.getExamStatus() == 1) {
                owner.btnSawExam.setVisibility(View.VISIBLE);
                owner.btnStartExam.setText(R.string.college_re_exam);
            } else if (stage.getExamStatus() == 2) {
                owner.btnStartExam.setVisibility(View.GONE);
                owner.btnSawExam.setVisibility(View.VISIBLE);
            }
        } else {
            owner.llExam.setVisibility(View.GONE);
        }
    }
}
