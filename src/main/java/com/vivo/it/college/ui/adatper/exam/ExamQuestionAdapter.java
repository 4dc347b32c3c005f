/*
 * Builds the pages of an exam pager, either for answering or for reviewing answers. For each
 * question, createSubAdapters puts together an ordered list of delegate adapters: a title, an
 * optional attachment, answer widgets chosen by question type, and then either a submit row or an
 * explanation row. Option clicks write the chosen letters into the Question and into every option
 * adapter on the same page, so all option rows work from one answer string. Tapping submit runs
 * saveAnswer, which reads the widgets again, stores the answer on questions.get(position), records
 * the page and calls onPageCreated.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.GsonUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 考试Pager adapter.
 */
public abstract class ExamQuestionAdapter extends ExamPagerAdapter {

    /**
     * When true, pages mark the correct answers, hide option dividers, drop the submit row and add
     * an explanation row.
     */
    boolean reviewMode;
    /**
     * Holds the positions of submitted pages as decimal strings, such as "3". Because it is a set,
     * submitting the same page twice keeps one entry.
     */
    Set<String> answeredIndexes = new HashSet<>();
    /**
     * Only matters in review mode: when false, option rows start with an empty answer instead of
     * the stored user answer. It is also passed on to the explanation row.
     */
    boolean keepUserAnswer = true;
    /**
     * Read only when a page is built, so a change affects pages created after it.
     */
    boolean showExplanation;

    /**
     * Pager Adapter constructor.
     *
     * @param context Context
     * @param items   数据
     */
    public ExamQuestionAdapter(
        Context context, List<Question> items, boolean reviewMode,
        boolean showExplanation, boolean keepUserAnswer) {
        super(context, items);
        this.reviewMode = reviewMode;
        this.showExplanation = showExplanation;
        this.keepUserAnswer = keepUserAnswer;
    }

    /**
     * Walks the page's adapters in list order and writes the answer to questions.get(position).
     * For option rows it appends the letters of the selected options, so options 0 and 2 give
     * "AC". For an ask row it takes the first item. For fill rows it stores a JSON list of every
     * blank's text, or null when every blank is empty.
     */
    private void saveAnswer(List<DelegateAdapter.Adapter> adapters, String answer, int position) {
        StringBuffer sb = new StringBuffer();
        List<String> list = new ArrayList<>();
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof ExamOptionAdapter) {
                ExamOptionAdapter optionAdapter = (ExamOptionAdapter) adapter;
                String select = "";
                if (optionAdapter.isSelected()) {
                    // Maps the option index to a letter, so 0 becomes "A" and 3 becomes "D". The
                    // index must stay below 26.
                    select = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(optionAdapter.getPosition(),
                        optionAdapter.getPosition() + 1);
                }
                if (!TextUtils.isEmpty(select)) {
                    sb.append(select);
                    // Rewritten after each selected option, so the final value holds every letter
                    // picked.
                    questions.get(position).setUserAnswer(sb.toString());
                }
            } else if (adapter instanceof ExamAskOptionAdapter) {
                ExamAskOptionAdapter examAskAdapter = (ExamAskOptionAdapter) adapter;
                // An ask row with no items leaves the stored answer as it was.
                if (examAskAdapter.getItems().size() > 0) {
                    sb.append(examAskAdapter.getItems().get(0));
                    questions.get(position).setUserAnswer(sb.toString());
                }
            } else if (adapter instanceof ExamFillOptionAdapter) {
                ExamFillOptionAdapter examFillOptionAdapter = (ExamFillOptionAdapter) adapter;
                // The list grows by one entry per fill row and is written again each time. After
                // the last fill row it holds all blanks in order, for example ["x",""].
                list.add(examFillOptionAdapter.getCurrentAnswer());
                boolean isEmpty = true;
                for (String s : list) {
                    if (!TextUtils.isEmpty(s)) {
                        isEmpty = false;
                        break;
                    }
                }
                if (isEmpty) {
                    questions.get(position).setUserAnswer(null);
                } else {
                    questions.get(position).setUserAnswer(GsonUtils.toJson(list));
                }
            }
        }
        // The page is recorded whether or not anything was selected.
        answeredIndexes.add(position + "");

        // Runs only after the answer is stored, so this step sees the updated question.
        onPageCreated(position);
    }

    /**
     * The order of the list matters because saveAnswer and the click handlers scan it. The
     * listeners hold this same list, so rows added later in this method, such as the submit row,
     * are still visible to them when a click arrives.
     */
    @Override
    protected List<DelegateAdapter.Adapter> createSubAdapters(Question question, int position) {
        List<DelegateAdapter.Adapter> subAdapters = new ArrayList<>();
        Paint paint = new Paint();
        paint.setTextSize(DisplayMetricsUtil.dip2px(context, 12.0F));
        // 多选标签宽度
        paint.measureText(context.getString(R.string.college_multi_chioce));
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
        // Types 1 to 3 are option questions; only type 2 allows several selections.
        if (question.getQuestionType() == 1
            || question.getQuestionType() == 2
            || question.getQuestionType() == 3) {
            for (int i = 0; i < question.getOptionList().size(); i++) {
                // In review mode with keepUserAnswer off, the row starts from "" so the earlier
                // choice is not shown.
                ExamOptionAdapter option = new ExamOptionAdapter(context, question.getAnswer(),
                    !keepUserAnswer && reviewMode ? "" : question.getUserAnswer(), i, true);
                option.setDividerVisible(!reviewMode);
                option.setShowAnswer(reviewMode);
                option.addItem(question.getOptionList().get(i).getContent());
                option.setOnItemClickListener(new OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(String answer, int pos) {
                        // Single choice. Each option row receives the clicked option's letter as
                        // its user answer. The clicked row itself is cleared instead when it no
                        // longer reports being selected.
                        if (question.getQuestionType() != 2) {
                            // 单选
                            for (DelegateAdapter.Adapter adapter : subAdapters) {
                                if (adapter instanceof ExamOptionAdapter) {
                                    if (adapter == option && !option.selected) {
                                        ((ExamOptionAdapter) adapter).setUserAnswer(null);
                                    } else {
                                        ((ExamOptionAdapter) adapter)
                                            .setUserAnswer("ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(
                                                option.getPosition(), option.getPosition() + 1));
                                    }
                                    // The question's answer follows the clicked option: its letter
                                    // if selected, otherwise null. This gives the same result on
                                    // every pass of the loop.
                                    String select = "";
                                    if (option.isSelected()) {
                                        select = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(option.getPosition(),
                                            option.getPosition() + 1);
                                    }
                                    if (!TextUtils.isEmpty(select)) {
                                        questions.get(position).setUserAnswer(select);
                                    } else {
                                        questions.get(position).setUserAnswer(null);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (adapter instanceof ExamSubmitAdapter) {
                                    if (option.selected) {
                                        ((ExamSubmitAdapter) adapter).setSubmitEnabled(true);
                                    } else {
                                        ((ExamSubmitAdapter) adapter).setSubmitEnabled(true);
                                    }
                                }
                            }
                        } else {
                            // 多选
                            StringBuffer sb = new StringBuffer();
                            // Multi choice. Collects the letters of all selected options in list
                            // order, so options 0 and 3 selected give "AD".
                            for (DelegateAdapter.Adapter adapter : subAdapters) {
                                if (adapter instanceof ExamOptionAdapter) {
                                    ExamOptionAdapter optionAdapter = (ExamOptionAdapter) adapter;
                                    if (optionAdapter.selected) {
                                        int optionIndex = optionAdapter.getPosition();
                                        sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(optionIndex, optionIndex + 1));
                                    }
                                }
                            }
                            for (DelegateAdapter.Adapter adapter : subAdapters) {
                                if (adapter instanceof ExamOptionAdapter) {
                                    ((ExamOptionAdapter) adapter).setUserAnswer(sb.toString());
                                    // Writes to the question passed in, which is the same one the
                                    // submit step later reads through questions.get(position).
                                    question.setUserAnswer(sb.toString());
                                }
                            }
                            for (DelegateAdapter.Adapter adapter : subAdapters) {
                                if (adapter instanceof ExamSubmitAdapter) {
                                    if (sb.length() > 0) {
                                        ((ExamSubmitAdapter) adapter).setSubmitEnabled(true);
                                    } else {
                                        ((ExamSubmitAdapter) adapter).setSubmitEnabled(true);
                                    }
                                }
                            }
                            option.notifyDataSetChanged();
                        }
                    }
                });
                // Each option's own attachment row is placed directly after it, which keeps the
                // two paired.
                subAdapters.add(option);
                BaseListAdapter optionAttachAdapter = createOptionAttachAdapter(question, i);
                if (optionAttachAdapter != null) {
                    subAdapters.add(optionAttachAdapter);
                }
            }
        } else if (question.getQuestionType() == 4) {
            // Type 4 gets one fill row per expected blank. The user answer is parsed as a JSON
            // string list, and entry i prefills blank i; a missing entry gives "". When parsing
            // throws, that blank's row is not added.
            if (question.getBlankAnswer() != null) {
                for (int i = 0; i < question.getBlankAnswer().size(); i++) {
                    if (question.getUserAnswer() == null) {
                        subAdapters.add(
                            createFillOptionAdapter(subAdapters, question, i, "", reviewMode));
                    } else {
                        try {
                            List<String> list = GsonUtils.parseStringList(question.getUserAnswer());
                            if (list != null && list.size() > i) {
                                subAdapters.add(createFillOptionAdapter(subAdapters, question, i,
                                    list.get(i), reviewMode));
                            } else {
                                subAdapters
                                    .add(createFillOptionAdapter(subAdapters, question, i, "", reviewMode));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (question.getQuestionType() == 5) {
            // Type 5 uses the attachment-style ask row when the user has attachments, and
            // otherwise the text ask row seeded with the stored answer.
            if (question.getUserAttach() != null && !question.getUserAttach().isEmpty()) {
                subAdapters.add(createAskAdapter(question, reviewMode));
            } else {
                subAdapters.add(createAskOptionAdapter(question, question.getUserAnswer(), reviewMode));
            }
        }
        // The submit row exists only while answering, and its click saves this page.
        if (!reviewMode) {
            // 提交
            BaseListAdapter submitAdapter = new ExamSubmitAdapter(context);
            submitAdapter.addItem("");
            submitAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(String answer, int pos) {
                    saveAnswer(subAdapters, null, position);
                }
            });
            // Fill-in and ask questions start with submit enabled; option questions leave it to
            // the adapter's default and to option clicks.
            if (question.getQuestionType() == 4
                || question.getQuestionType() == 5) {
                ((ExamSubmitAdapter) submitAdapter).setSubmitEnabled(true);
            }
            subAdapters.add(submitAdapter);
        }
        // The explanation row is told whether this is the last page, and its next click hands the
        // position to onPageCreated.
        if (reviewMode) {
            // 解析
            ExamExplanationAdapter explanationAdapter =
                new ExamExplanationAdapter(context, position, position == questions.size() - 1,
                    showExplanation,true, keepUserAnswer) {
                    @Override
                    void onNextClick(int position) {
                        onPageCreated(position);
                    }
                };
            explanationAdapter.addItem(question);
            subAdapters.add(explanationAdapter);
        }
        return subAdapters;
    }

    /**
     * Has no effect on pages already built, because createSubAdapters reads the flag only when it
     * builds a page.
     */
    public void setShowExplanation(boolean showExplanation) {
        this.showExplanation = showExplanation;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so after a data change the pager recreates the
        // pages with the current flags.
        return POSITION_NONE;
    }
}
