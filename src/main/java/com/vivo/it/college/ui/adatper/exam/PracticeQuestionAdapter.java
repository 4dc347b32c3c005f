/*
 * Builds practice-mode pages where each answer is graded at once. createSubAdapters puts together
 * a title, attachments, answer widgets, an optional submit row, an explanation row and floating
 * previous and next rows. Single-choice clicks grade straight away through evaluateQuestion, while
 * multi-choice, fill-in and ask questions go through the submit row. evaluateQuestion stores the
 * answer on the Question and locks the widgets, reveals the answers and fills in the explanation.
 * It then records the page, reports counts through the abstract recordResult and, when
 * uploadEnabled is set, sends the answer and keeps any LearningException message for
 * getErrorMessage. A non-empty user answer marks a page as already answered whenever it is
 * rebuilt.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.bean.event.DeleteWrongQuestionEvent;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.BipartiteMatcher;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 练习 Pager adapter.
 */
public abstract class PracticeQuestionAdapter extends ExamPagerAdapter {

    /**
     * 已经回答的问题.
     */
    Set<String> answeredIndexes = new HashSet<>();
    /**
     * Fixed at construction; when false, grading stays local and no request is sent.
     */
    private boolean uploadEnabled;
    /**
     * Null until an upload fails with a LearningException, and then holds that message until the
     * next such failure. Other error types leave it unchanged.
     */
    private String errorMessage;

    /**
     * Pager Adapter constructor.
     *
     * @param context Context
     * @param items   数据
     */
    public PracticeQuestionAdapter(Context context, List<Question> items, boolean uploadEnabled) {
        super(context, items);
        this.uploadEnabled = uploadEnabled;
    }

    /**
     * Returns true when every character of src occurs somewhere in dst, and false when either
     * string is empty or null. For example, dst "ABD" with src "AB" gives true, and with src "AC"
     * gives false.
     */
    private boolean containsAllChars(String dst, String src) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        String[] split = src.split("");
        for (String s : split) {
            if (!dst.contains(s)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Works in two passes over the page's adapters. The first builds the answer from the widgets
     * and stores it on the question. The second pushes that answer back into the widgets in a
     * read-only, answer-revealing form. Grading and the optional upload follow.
     */
    private void evaluateQuestion(List<DelegateAdapter.Adapter> adapters, String answer, int position, Question question) {
        StringBuffer sb = new StringBuffer();
        List<String> list = new ArrayList<>();
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof ExamOptionAdapter) {
                ExamOptionAdapter optionAdapter = (ExamOptionAdapter) adapter;
                // Every option row reveals the correct answer at this point.
                optionAdapter.setShowAnswer(true);
                String select = "";
                if (optionAdapter.isSelected()) {
                    select = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(optionAdapter.getPosition(),
                        optionAdapter.getPosition() + 1);
                }
                if (!TextUtils.isEmpty(select)) {
                    sb.append(select);
                    question.setUserAnswer(sb.toString());
                }
            } else if (adapter instanceof ExamAskOptionAdapter) {
                ExamAskOptionAdapter examAskAdapter = (ExamAskOptionAdapter) adapter;
                // Requires the ask row to hold at least one item.
                sb.append(examAskAdapter.getItems().get(0));
                question.setUserAnswer(sb.toString());
            } else if (adapter instanceof ExamFillOptionAdapter) {
                ExamFillOptionAdapter examFillOptionAdapter = (ExamFillOptionAdapter) adapter;
                list.add(examFillOptionAdapter.getCurrentAnswer());
                // Rewritten once per fill row, so the final JSON list covers all blanks in list
                // order, empty strings included.
                question.setUserAnswer(GsonUtils.toJson(list));
            }
        }
        // Second pass: shows the result on every row of the page.
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof ExamOptionAdapter) {
                ((ExamOptionAdapter) adapter).setUserAnswer(sb.toString());
                adapter.notifyDataSetChanged();
            } else if (adapter instanceof ExamExplanationAdapter) {
                ((ExamExplanationAdapter) adapter).addItem(question);
                adapter.notifyDataSetChanged();
            } else if (adapter instanceof ExamSubmitAdapter) {
                ((ExamSubmitAdapter) adapter).clearItems();
                adapter.notifyDataSetChanged();
            } else if (adapter instanceof PracticeNextAdapter) {
            } else if (adapter instanceof ExamAskOptionAdapter) {
                // The ask box becomes read-only and shows exactly the stored answer.
                ExamAskOptionAdapter examFillOptionAdapter = (ExamAskOptionAdapter) adapter;
                examFillOptionAdapter.setEditable(false);
                examFillOptionAdapter.clearItems();
                examFillOptionAdapter.addItem(question.getUserAnswer());
                adapter.notifyDataSetChanged();
            } else if (adapter instanceof ExamFillOptionAdapter) {
                try {
                    List<String> strings = GsonUtils.parseStringList(question.getUserAnswer());
                    ExamFillOptionAdapter fillOptionAdapter = (ExamFillOptionAdapter) adapter;
                    // Each blank shows its own entry of the parsed list, chosen by getIndex. A
                    // blank is left as it is when the list is shorter than its index.
                    if (strings != null && strings.size() > fillOptionAdapter.getIndex()) {
                        String s = strings.get(fillOptionAdapter.getIndex());
                        ((ExamFillOptionAdapter) adapter).setEditable(false);
                        ((ExamFillOptionAdapter) adapter).clearItems();
                        ((ExamFillOptionAdapter) adapter).addItem(strings.get(fillOptionAdapter.getIndex()));
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //记录结果
        answeredIndexes.add(position + "");
        // Option questions count as right only on exact string equality, so answer "AC" with user
        // answer "CA" counts as wrong. An empty answer records nothing.
        if (question.getQuestionType() == 1
            || question.getQuestionType() == 2
            || question.getQuestionType() == 3) {
            if (!TextUtils.isEmpty(question.getUserAnswer()) && question.getUserAnswer()
                .equals(question.getAnswer())) {
                recordResult(1, 0);
            } else if (!TextUtils.isEmpty(question.getUserAnswer())) {
                recordResult(0, 1);
            }
        } else if (question.getQuestionType() == 4) {
            // Counts matched blanks, with getBlankInOrder passed to the matcher. All blanks
            // matched gives grade 1, some matched gives grade 2 with a partial score, and none
            // matched gives grade 0 and a score of 0.
            int i = new BipartiteMatcher(question.getBlankAnswer(), question.getUserAnswer()).countMatches(question.getBlankInOrder());
            if (i == question.getBlankAnswer().size()) {
                question.setIsCorrect(1);
                question.setScore(question.getScore());
                recordResult(1, 0);
            } else if (i > 0) {
                question.setIsCorrect(2);
                // Scales the score by the share of matched blanks. For example, a score of 6 with
                // 2 of 3 blanks matched gives 4, formatted by NumberFormatUtil and parsed back to
                // a float.
                question.setScore(Float.parseFloat(NumberFormatUtil.formatScore(i * question.getScore() / question.getBlankAnswer().size())));
                // A partly correct fill-in counts as one wrong answer.
                recordResult(0, 1);
            } else {
                question.setIsCorrect(0);
                question.setScore(0.0f);
                recordResult(0, 1);
            }
        } else {
            // Ask questions and any other types still trigger recordResult, but with zero counts.
            recordResult(0, 0);
        }
        // Works out the grade that is stored and uploaded. It is 1 for an exact match, and 2 when
        // every chosen letter is in the correct answer, for example user "AB" against answer
        // "ABC". Type 4 keeps its fill-in grade, and anything else, such as "AD" against "ABC",
        // gives 0.
        int isCorrect = 0;
        if (question.getQuestionType() <= 3 && !TextUtils
            .isEmpty(question.getUserAnswer()) && question.getUserAnswer().equals(question.getAnswer())) {
            isCorrect = 1;
        } else if (question.getQuestionType() <= 3 && !TextUtils
            .isEmpty(question.getAnswer()) && containsAllChars(question.getAnswer(), question.getUserAnswer())) {
            isCorrect = 2;
        } else if(question.getQuestionType() == 4) {
            isCorrect = question.getIsCorrect();
        }
        question.setIsCorrect(isCorrect);
        // The request runs on the IO scheduler. Success posts a DeleteWrongQuestionEvent, and only
        // a LearningException failure is kept in errorMessage.
        if (uploadEnabled) {
            ApiClients.getLogApi()
                .submitAnswer(question.getUserAnswer(), isCorrect,
                    question.getQuestionId(), question.getPaperId(),question.getUserPaperId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<Integer>(this.context, true) {
                    @Override
                    public void onSuccess(Integer data) throws Exception {
                        EventBus.getDefault().post(new DeleteWrongQuestionEvent());
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (e instanceof LearningException) {
                            errorMessage = e.getMessage();
                        }
                    }
                });
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // While the inherited editable flag is set, every page is reported stale so the pager
        // rebuilds it; otherwise existing pages are kept.
        if (editable) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    /**
     * A page counts as answered when the question's user answer is non-empty. Answered pages
     * reveal the answers, show read-only widgets and a filled explanation, and get no submit row.
     */
    @Override
    protected List<DelegateAdapter.Adapter> createSubAdapters(Question question, int position) {
        List<DelegateAdapter.Adapter> subAdapters = new ArrayList<>();
        // 标题
        BaseListAdapter titleAdapter = new ExamTitleAdapter(context, question.getQuestionType());
        titleAdapter.addItem(buildTitle(question));
        subAdapters.add(titleAdapter);
        // 附件
        BaseListAdapter attachAdapter = createAttachAdapter(question);
        if (attachAdapter != null) {
            subAdapters.add(attachAdapter);
        }
        // 答案
        DisplayMetricsUtil.dip2px(context, 52.0F);
        // Answer widgets of every type, fill-in and ask included, are added only when the option
        // list is non-null.
        if (question.getOptionList() != null) {
            if (question.getQuestionType() == 1
                || question.getQuestionType() == 2
                || question.getQuestionType() == 3) {
                for (int i = 0; i < question.getOptionList().size(); i++) {
                    ExamOptionAdapter option = new ExamOptionAdapter(context, question.getAnswer(),
                        question.getUserAnswer(), i, true);
                    // Answers are revealed only if the question has already been answered.
                    option.setShowAnswer(!TextUtils.isEmpty(question.getUserAnswer()));
                    option.addItem(question.getOptionList().get(i).getContent());
                    option.setOnItemClickListener(new OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(String answer, int pos) {
                            // Types 1 and 3 are graded on the first click and get no submit row.
                            if (question.getQuestionType() != 2) {
                                // 单选
                                evaluateQuestion(subAdapters, null, position, question);
                            } else {
                                // 多选
                                StringBuffer sb = new StringBuffer();
                                // Collects the selected letters, such as "AC", into the option
                                // rows only; the question itself gets its answer when submit runs
                                // evaluateQuestion. Submit is enabled only while at least one
                                // option is selected.
                                for (DelegateAdapter.Adapter adapter : subAdapters) {
                                    if (adapter instanceof ExamOptionAdapter) {
                                        ExamOptionAdapter optionAdapter = (ExamOptionAdapter) adapter;
                                        if (optionAdapter.selected) {
                                            int pos1 = optionAdapter.getPosition();
                                            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(pos1, pos1 + 1));
                                        }
                                    }
                                }
                                for (DelegateAdapter.Adapter adapter : subAdapters) {
                                    if (adapter instanceof ExamOptionAdapter) {
                                        ((ExamOptionAdapter) adapter).setUserAnswer(sb.toString());
                                    }
                                }
                                for (DelegateAdapter.Adapter adapter : subAdapters) {
                                    if (adapter instanceof ExamSubmitAdapter) {
                                        if (sb.length() > 0) {
                                            ((ExamSubmitAdapter) adapter).setSubmitEnabled(true);
                                        } else {
                                            ((ExamSubmitAdapter) adapter).setSubmitEnabled(false);
                                        }
                                    }
                                }
                                option.notifyDataSetChanged();
                            }
                        }
                    });
                    subAdapters.add(option);
                    BaseListAdapter optionAttachAdapter = createOptionAttachAdapter(question, i);
                    if (optionAttachAdapter != null) {
                        subAdapters.add(optionAttachAdapter);
                    }
                }
            } else if (question.getQuestionType() == 4) {
                if (question.getBlankAnswer() != null) {
                    for (int i = 0; i < question.getBlankAnswer().size(); i++) {
                        if (question.getUserAnswer() == null) {
                            // The last argument is true only when an answer already exists, which
                            // keeps answered blanks read-only on rebuild.
                            subAdapters.add(
                                createFillOptionAdapter(subAdapters, question, i, "", !TextUtils.isEmpty(question.getUserAnswer())));
                        } else {
                            try {
                                List<String> list = GsonUtils.parseStringList(question.getUserAnswer());
                                if (list != null && list.size() > i) {
                                    subAdapters.add(createFillOptionAdapter(subAdapters, question, i,
                                        list.get(i), !TextUtils.isEmpty(question.getUserAnswer())));
                                } else {
                                    subAdapters.add(createFillOptionAdapter(subAdapters, question, i, "", !TextUtils.isEmpty(question.getUserAnswer())));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (question.getQuestionType() == 5) {
                subAdapters.add(createAskOptionAdapter(question, question.getUserAnswer(), !TextUtils.isEmpty(question.getUserAnswer())));
            }
        }
        // The submit row is added only for unanswered multi-choice, fill-in and ask questions.
        if ((question.getQuestionType() == 2
            || question.getQuestionType() == 5
            || question.getQuestionType() == 4) && TextUtils
            .isEmpty(question.getUserAnswer())) {
            // 提交
            BaseListAdapter submitAdapter = new ExamSubmitAdapter(context);
            submitAdapter.addItem("");
            submitAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(String answer, int pos) {
                    // Submitting is refused with a toast while a fill-in or ask question's stored
                    // answer is still empty.
                    if (question.getQuestionType() == 4
                        && TextUtils.isEmpty(question.getUserAnswer())) {
                        Toast.makeText(context, R.string.college_exam_fill_question_empty, Toast.LENGTH_LONG)
                            .show();
                        return;
                    }
                    if (question.getQuestionType() == 5
                        && TextUtils.isEmpty(question.getUserAnswer())) {
                        Toast.makeText(context, R.string.college_exam_ask_question_empty, Toast.LENGTH_LONG)
                            .show();
                        return;
                    }
                    evaluateQuestion(subAdapters, null, position, question);
                }
            });
            // Fill-in and ask start enabled, while multi-choice waits for an option click.
            if (question.getQuestionType() == 5
                || question.getQuestionType() == 4) {
                ((ExamSubmitAdapter) submitAdapter).setSubmitEnabled(true);
            }
            subAdapters.add(submitAdapter);
        }
        // 解析
        BaseListAdapter explanationAdapter = new ExamExplanationAdapter(context, position,
            position == questions.size() - 1,false) {
            @Override
            void onNextClick(int position) {
                onPageCreated(position);
            }
        };
        if (!TextUtils.isEmpty(question.getUserAnswer())) {
            explanationAdapter.addItem(question);
        }
        subAdapters.add(explanationAdapter);
        // 下一题
        BaseListAdapter nextAdapter = new PracticeNextAdapter(context);
        nextAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int pos) {
                // Next hands the page position to onPageCreated.
                onPageCreated(position);
            }
        });
        // 上一题
        PracticeNextAdapter prevAdapter = new PracticeNextAdapter(context);
        // The previous row is flipped and floats, with align type 2 and a default location of 10
        // dp and 30 dp.
        prevAdapter.setFlipped(true);
        com.alibaba.android.vlayout.layout.FloatLayoutHelper layoutHelper = (com.alibaba.android.vlayout.layout.FloatLayoutHelper) prevAdapter.getHelper();
        layoutHelper.setAlignType(2);
        int spacing = DisplayMetricsUtil.dip2px(context, 10.0F);
        layoutHelper.setDefaultLocation(spacing, spacing * 3);
        prevAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int pos) {
                // Previous hands the page position to onPageDestroyed.
                onPageDestroyed(position);
            }
        });
        // An empty adapter shows nothing, so the first page has no previous button and the last
        // page has no next button.
        if (position != 0) {
            prevAdapter.addItem("");
        }
        if (position != questions.size() - 1) {
            nextAdapter.addItem("");
        }
        subAdapters.add(prevAdapter);
        subAdapters.add(nextAdapter);
        return subAdapters;
    }

    /**
     * 记录作答结果
     *
     * @param rightAnswerCount 正确题数
     * @param errorAnswerCount 错误题数
     */
    public abstract void recordResult(int rightAnswerCount, int errorAnswerCount);

    /**
     * Returns the message of the most recent LearningException from an upload, or null if there
     * has been none.
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
