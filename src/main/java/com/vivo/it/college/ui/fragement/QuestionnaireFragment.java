/*
 * Lists questionnaires 20 per page in two sections, ongoing and finished. Each section is a title
 * adapter followed by an item adapter, registered in that fixed order in loadDelegates.
 * QuestionnaireLoadCallback.onSuccess routes each questionnaire by its end flag and shows or hides
 * the titles according to whether their section has items. A tap opens WebActivity. Status 0 loads
 * the paper link via startActivityForResult with code 6; any other status loads the answer link
 * via startActivity.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Questionnaire;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.ui.adatper.QuestionnarireAdapter;
import com.vivo.it.college.ui.adatper.TitleAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.VlayoutPaddingDecoration1;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.List;

public class QuestionnaireFragment extends BaseRefreshFragment {
    /**
     * The section item adapters; both are filled only by onSuccess.
     */
    QuestionnarireAdapter ongoingAdapter;
    QuestionnarireAdapter finishedAdapter;
    TitleAdapter ongoingTitleAdapter;
    TitleAdapter finishedTitleAdapter;

    public static Fragment newInstance() {
        return new QuestionnaireFragment();
    }
    @Override
    public void loadDelegates() {
        ongoingAdapter = new QuestionnarireAdapter(getActivity());
        finishedAdapter = new QuestionnarireAdapter(getActivity());

        ongoingAdapter.setOnItemClickListener(new OnItemClickListener<Questionnaire>() {
            @Override
            public void onItemClick(Questionnaire questionnaire, int position2) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("IS_FROM_WJ", true);
                // Status 0 builds a second intent carrying the paper link, the title, PAPER_ID and
                // sharing, and starts it for result code 6.
                if (questionnaire.getWjStatus() == 0) {
                    Intent intent2 = new Intent(getActivity(), WebActivity.class);
                    intent2.putExtra("IS_FROM_WJ", true);
                    intent2.putExtra("WEB_URL", questionnaire.getWjPaperLnkNew());
                    intent2.putExtra("WEB_TITLE", questionnaire.getTitle());

                    intent2.putExtra("PAPER_ID", questionnaire.getPaperId());
                    intent2.putExtra("IS_CAN_SHARE", true);
                    startActivityForResult(intent2, 6);
                } else {
                    try {
                        // If reading the answer link throws, the remaining puts in the try are
                        // skipped and the paper link is used, without sharing.
                        intent.putExtra("WEB_URL", questionnaire.getWjAnswerLnkNew());
                        intent.putExtra("WEB_TITLE", questionnaire.getTitle());
                        intent.putExtra("IS_CAN_SHARE", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.putExtra("WEB_URL", questionnaire.getWjPaperLnkNew());
                    }
                    intent.putExtra("PAPER_ID", questionnaire.getPaperId());
                    // This second WEB_TITLE put replaces the one above, so the page is titled with
                    // getMatter().
                    intent.putExtra("WEB_TITLE", questionnaire.getMatter());
                    startActivity(intent);
                }
            }
        });

        finishedAdapter.setOnItemClickListener(new OnItemClickListener<Questionnaire>() {
            @Override
            public void onItemClick(Questionnaire questionnaire, int position2) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("IS_FROM_WJ", true);

                // Same routing as the ongoing list, but without IS_CAN_SHARE, and the title comes
                // from getTitle() in both branches.
                if (questionnaire.getWjStatus() == 0) {
                    Intent intent2 = new Intent(getActivity(), WebActivity.class);
                    intent2.putExtra("IS_FROM_WJ", true);
                    intent2.putExtra("WEB_URL", questionnaire.getWjPaperLnkNew());
                    intent2.putExtra("WEB_TITLE", questionnaire.getTitle());

                    intent2.putExtra("PAPER_ID", questionnaire.getPaperId());
                    startActivityForResult(intent2, 6);
                } else {
                    try {
                        intent.putExtra("WEB_URL", questionnaire.getWjAnswerLnkNew());
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.putExtra("WEB_URL", questionnaire.getWjPaperLnkNew());
                    }
                    intent.putExtra("PAPER_ID", questionnaire.getPaperId());
                    intent.putExtra("WEB_TITLE", questionnaire.getTitle());
                    startActivity(intent);
                }

            }
        });

        ongoingTitleAdapter = new TitleAdapter(getActivity());
        finishedTitleAdapter = new TitleAdapter(getActivity());
        ((SingleLayoutHelper)ongoingTitleAdapter.getHelper()).setMarginTop(DisplayMetricsUtil.dip2px(getActivity(), 8));
        ((SingleLayoutHelper)finishedTitleAdapter.getHelper()).setMarginTop(DisplayMetricsUtil.dip2px(getActivity(), 8));


        // The adapters stay in this order on every load; empty sections disappear only because
        // their adapters hold no items.
        adapters.add(ongoingTitleAdapter);
        adapters.add(ongoingAdapter);
        adapters.add(finishedTitleAdapter);
        adapters.add(finishedAdapter);

        recyclerView.addItemDecoration(new VlayoutPaddingDecoration1(getActivity(), 1));
    }

    @Override
    void loadPage(int page) {
        // Requests 20 per page, with no loading dialog.
        apiService.listQuestionnaires(page, 20)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new QuestionnaireLoadCallback(this, getActivity(), false, page));
    }
    class QuestionnaireLoadCallback extends RefreshHttpSubscriber<List<Questionnaire>> {
        final QuestionnaireFragment fragment;
        final int pageIndex;

        QuestionnaireLoadCallback(QuestionnaireFragment fragment, Context context, boolean hasLoadingDialog, int pageIndex) {
            super(context, hasLoadingDialog);
            this.fragment = fragment;
            this.pageIndex = pageIndex;
        }

        @Override
        public void onSuccess(List<Questionnaire> questionnaires) throws Exception {
            // Page 1 empties all four adapters so a refresh starts over; later pages append to
            // what is there.
            if (pageIndex == 1) {
                fragment.ongoingTitleAdapter.clearItems();
                fragment.ongoingAdapter.clearItems();
                fragment.finishedTitleAdapter.clearItems();
                fragment.finishedAdapter.clearItems();
            }
            // The ongoing title is added up front and cleared again at the end if no ongoing item
            // exists.
            if (fragment.ongoingTitleAdapter.getItems().size() == 0) {
                fragment.ongoingTitleAdapter.addItem(fragment.getString(R.string.college_public_course_during));
            }
            fragment.ongoingTitleAdapter.notifyDataSetChanged();
            for (Questionnaire q : questionnaires) {
                // An end flag of 0 files the questionnaire as ongoing; any other value files it as
                // finished.
                if (q.getIsEnd() == 0) {
                    fragment.ongoingAdapter.addItem(q);
                } else {
                    fragment.finishedAdapter.addItem(q);
                }
            }
            // The finished title appears once the finished list has an item, and it is added only
            // once. Page 1 [q1 ongoing, q2 ended] gives ongoing title, q1, finished title, q2.
            // Page 2 [q3 ended] then just appends q3.
            if (fragment.finishedAdapter.getItems().size() > 0) {
                if (fragment.finishedTitleAdapter.getItems().size() == 0) {
                    fragment.finishedTitleAdapter.addItem(fragment.getString(R.string.college_public_course_finished));
                }
            }
            if (fragment.ongoingAdapter.getItems().isEmpty()) {
                fragment.ongoingTitleAdapter.clearItems();
            }

            fragment.ongoingTitleAdapter.notifyDataSetChanged();
            fragment.ongoingAdapter.notifyDataSetChanged();
            fragment.finishedTitleAdapter.notifyDataSetChanged();
            fragment.finishedAdapter.notifyDataSetChanged();

        }

    }

    @Override
    void initData2() {

    }
    /**
     * Keeps up to 20 spare questionnaire rows and 2 title rows, one for each section title.
     */
    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool pool) {
        pool.setMaxRecycledViews(R.layout.college_item_questionnarire, 20);
        pool.setMaxRecycledViews(R.layout.college_item_title, 2);
    }
}
