/*
 * Pages through a cached set of wrong-answer questions, one per page, starting at the index the
 * caller passed, and lets the user delete the current one on the server. initData takes the
 * questions out of QuestionCache, and initViews builds the pager, the question-card popup and the
 * adapter. onCreate then wires these together, or closes the screen when nothing was cached. A
 * successful delete removes the question locally, rebuilds the pager, recomputes the right and
 * wrong counters from the remaining questions, and posts DeleteWrongQuestionEvent so the list
 * screens reload.
 */
package com.vivo.it.college.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.bean.event.DeleteWrongQuestionEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.exam.PracticeQuestionAdapter;
import com.vivo.it.college.ui.widget.ExamPopWindow;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.QuestionCache;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的错题
 */

public class MyWrongQuestionActivity extends BaseActivity {

    ViewPager viewPager;
    LinearLayout llCollect;
    TextView tvCollect;
    LinearLayout llProgress;
    TextView tvProgress;
    TextView tvRightCount;
    TextView tvWrongCount;

    List<Question> questions;
    PracticeQuestionAdapter questionAdapter;
    /**
     * Index of the question to open first; it is 0 when the extra is absent.
     */
    int flagIndex;
    ExamPopWindow examPopWindow;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_order_practice_test;
    }

    @Override
    void initData() {
        // The cached list is copied and the cache is cleared, so the hand-off is used only once. A
        // null or empty cache leaves questions null.
        List<Question> ql = QuestionCache.getQuestionList();
        if (ql != null && !ql.isEmpty()) {
            questions = new ArrayList<>();
            questions.addAll(ql);
        }
        QuestionCache.clearQuestionList();
        flagIndex = intentExtras.getInt("FLAG_INDEX");
    }

    @Override
    void initViews() {
        viewPager = findViewById(R.id.viewPager);
        llCollect = findViewById(R.id.llCollect);
        tvCollect = findViewById(R.id.tvCollect);
        llProgress = findViewById(R.id.llProgress);
        tvProgress = findViewById(R.id.tvProgress);
        tvRightCount = findViewById(R.id.tvRightCount);
        tvWrongCount = findViewById(R.id.tvWrongCount);

        tvProgress.setText("-/-");

        examPopWindow = new ExamPopWindow(this);
        examPopWindow.setFromTest(true);
        examPopWindow.setItemClickListener(new OnItemClickListener<Question>() {
            @Override
            public void onItemClick(Question item, int position) {
                // Picking a card in the popup jumps the pager to that question, which then updates
                // the progress through onPageSelected.
                viewPager.setCurrentItem(position);
            }
        });
        // Tapping the progress area opens the question-card popup at the bottom centre of the root
        // layout.
        llProgress.setOnClickListener(v -> examPopWindow.showAtLocation((View) findViewById(R.id.llRoot), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (questions != null) {
                    // Progress is shown 1-based: position 2 of 10 questions reads 3/10, and the
                    // popup marks the same index as current.
                    tvProgress.setText((position + 1) + "/" + questions.size());
                    examPopWindow.update(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Drawable drawable = getResources().getDrawable(R.drawable.college_ic_exam_delete);
        // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
        // minimum dimensions.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollect.setCompoundDrawables(drawable, null, null, null);
        tvCollect.setText(R.string.college_delete);
        tvCollect.setOnClickListener(v -> deleteCurrentQuestion());

        questionAdapter = new PracticeQuestionAdapter(this, questions, false) {
            @Override
            protected void onPageCreated(int position) {
                // At the last index this only shows a toast; otherwise it moves the pager to
                // position + 1.
                if (position == questionAdapter.getCount() - 1) {
                    showToast(R.string.college_last_question_finish);
                } else {
                    viewPager.setCurrentItem(position + 1);
                }
            }

            @Override
            protected void onPageDestroyed(int position) {
                // The previous button goes back one question, as on the practice screen.
                if (position > 0) {
                    viewPager.setCurrentItem(position - 1);
                }
            }

            @Override
            public void recordResult(int rightNum, int wrongNum) {
                // The totals exist only as counter text, so each counter is parsed back to an
                // integer and the delta is added. For example, "2" plus rightNum 1 becomes "3",
                // because r + rightNum is summed before it is joined with the empty string. The
                // text must stay a plain integer for valueOf to parse it.
                Integer r = Integer.valueOf(tvRightCount.getText().toString());
                Integer w = Integer.valueOf(tvWrongCount.getText().toString());
                tvRightCount.setText(r + rightNum + "");
                tvWrongCount.setText(w + wrongNum + "");
            }
        };

        setTitleFromRes(R.string.college_my_wrong_question);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no cached questions there is nothing to show, so the screen closes before touching
        // the popup or the pager. The code after this relies on initViews having already created
        // examPopWindow and questionAdapter.
        if (questions == null) {
            finish();
            return;
        }

        //更新题目卡片数据
        examPopWindow.update(questions);
        examPopWindow.update(flagIndex);
        // 设置自定义的收藏View
        examPopWindow.custormCollectView(getString(R.string.college_delete), R.drawable.college_ic_exam_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrentQuestion();
            }
        });

        // Set directly because the pager reports no page change when flagIndex is 0, the position
        // it already holds. In that case the text reads 1/5 for five questions.
        tvProgress.setText((flagIndex + 1) + "/" + questions.size());

        viewPager.setAdapter(questionAdapter);
        viewPager.setCurrentItem(flagIndex);
        invalidateOptionsMenu();
    }

    private void deleteCurrentQuestion() {
        // Deletes whichever question the pager shows; an index outside the list does nothing.
        final int position = viewPager.getCurrentItem();
        if (position >= questions.size()) {
            return;
        }
        // The server identifies the question by its question id and paper id. The local list
        // changes only after the call succeeds.
        apiService.deleteWrongQuestion(questions.get(position).getQuestionId(), questions.get(position).getPaperId())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<Boolean>(this, false) {
                    @Override
                    public void onSuccess(Boolean isOK) throws Exception {

                        List<Question> tempQuestions = questionAdapter.getFirstItem();
                        questionAdapter.getFirstItem().remove(position);
                        questionAdapter.notifyDataSetChanged();

                        // Re-attaching the adapter makes the pager discard its existing pages and
                        // rebuild them from the shortened list.
                        viewPager.setAdapter(questionAdapter);

                        // Sizes are read after the removal. Deleting position 4 of 5 leaves 4
                        // questions, so the pager moves to index 3 and shows 4/4. Deleting
                        // position 2 of 5 stays on index 2, which now holds the next question, and
                        // shows 3/4. The middle branch closes the screen once the list is empty.
                        if (position >= tempQuestions.size() && tempQuestions.size() > 0) {
                            viewPager.setCurrentItem(tempQuestions.size() - 1);
                            tvProgress.setText(tempQuestions.size() + "/" + tempQuestions.size());

                            examPopWindow.update(tempQuestions);
                            examPopWindow.update(tempQuestions.size() - 1);
                            // The counters are recomputed from scratch because the removed
                            // question may have counted as right, wrong or neither.
                            tvRightCount.setText(countRightAnswers() + "");
                            tvWrongCount.setText(countWrongAnswers() + "");

                        } else if (questionAdapter.getFirstItem().isEmpty()) {
                            finish();
                        } else {
                            viewPager.setCurrentItem(position);
                            tvProgress.setText((position + 1) + "/" + tempQuestions.size());

                            examPopWindow.update(tempQuestions);
                            examPopWindow.update(position);
                            tvRightCount.setText(countRightAnswers() + "");
                            tvWrongCount.setText(countWrongAnswers() + "");
                        }
                        //发送刷新事件
                        EventBus.getDefault().post(new DeleteWrongQuestionEvent());
                    }
                });
    }

    /**
     * Counts questions of type 3 or lower whose correct answer and user answer are both non-empty
     * and exactly equal. Unanswered questions count as neither right nor wrong.
     */
    private int countRightAnswers() {
        int count = 0;
        for (Question item : questionAdapter.getFirstItem()) {
            if (item.getQuestionType() <= 3) {
                if (!TextUtils.isEmpty(item.getAnswer()) && !TextUtils.isEmpty(item.getUserAnswer())) {
                    if (item.getUserAnswer().equals(item.getAnswer())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Uses the same filter as countRightAnswers with the comparison reversed, so each answered
     * question of those types falls into exactly one of the two counts.
     */
    private int countWrongAnswers() {
        int count = 0;
        for (Question item : questionAdapter.getFirstItem()) {
            if (item.getQuestionType() <= 3) {
                if (!TextUtils.isEmpty(item.getAnswer()) && !TextUtils.isEmpty(item.getUserAnswer())) {
                    if (!item.getUserAnswer().equals(item.getAnswer())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.college_empty_menu, menu);
        return true;
    }

    @Override
    public boolean needsSecureFlag() {
        return true;
    }
}
