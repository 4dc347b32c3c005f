/*
 * Turns a list of questions into ViewPager pages, each a RecyclerView laid out by vlayout's
 * VirtualLayoutManager and fed by a DelegateAdapter whose sub-adapters the subclass supplies
 * through createSubAdapters. instantiateItem builds a page and records it in viewsByPosition, and
 * destroyItem removes the same view through that map. Protected helpers build a page's pieces: the
 * styled title from buildTitle, fill-in blanks whose edits are written back into the Question as
 * JSON and announced on EventBus, answer-picture rows, and picture rows that open
 * PictureFlowActivity with the picture URLs. The question list is held by reference, not copied.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.bean.QuestionPic;
import com.vivo.it.college.bean.event.ExamTextChangeEvent;
import com.vivo.it.college.ui.activity.ExamActivity;
import com.vivo.it.college.ui.activity.PictureFlowActivity;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.RoundBackgroundColorSpan;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExamPagerAdapter extends PagerAdapter {

    protected Context context;
    /**
     * Holds the caller's list itself; clearQuestions and addQuestions change this same list, so
     * the caller's list changes too.
     */
    protected List<Question> questions;
    /**
     * 是否可以编辑
     */
    protected boolean editable;
    // 匹配VLayout 页面复用式，<Position，View>
    Map<Integer, View> viewsByPosition = new HashMap<>();

    public ExamPagerAdapter(Context context, List<Question> questions) {
        this.context = context;
        this.questions = questions;
    }

    protected abstract void onPageCreated(int position);

    protected abstract void onPageDestroyed(int position);

    /**
     * 添加显示的Adapters
     */
    protected abstract List<DelegateAdapter.Adapter> createSubAdapters(Question question, int position);

    /**
     * 创建 VLayout
     */
    private View createPage(int position) {
        Question question = questions.get(position);
        final RecyclerView recyclerView;
        // Inflated without a parent, so the layout's root must be a RecyclerView for this cast;
        // the ViewPager container adds it later in instantiateItem.
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.college_fragement_list, null);
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        recyclerView.setPadding(0, 0, DisplayMetricsUtil.dip2px(context, 16.0F), 0);
        recyclerView.setScrollContainer(true);
        // 创建VirtualLayoutManager
        final VirtualLayoutManager manager = new VirtualLayoutManager(context);
        // Any scroll state change, including the start of a drag, hides the soft keyboard, so an
        // answer field being edited loses the keyboard as soon as the page scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideKeyboard(recyclerView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setLayoutManager(manager);
        // Each page gets its own pool, so views are recycled only within one question's page.
        // Limits are keyed by view type, and the keys here are layout ids, which is what
        // SinglePicAdapter.getItemViewType returns; title and submit keep one spare view, the
        // others ten.
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(R.layout.college_item_exam_title, 1); // 题目标题
        viewPool.setMaxRecycledViews(R.layout.college_item_exam_fill_option, 10); //填空题
        viewPool.setMaxRecycledViews(R.layout.college_item_exam_ask_answer, 10);
        viewPool.setMaxRecycledViews(R.layout.college_item_exam_option, 10);
        viewPool.setMaxRecycledViews(R.layout.college_item_practice_next, 10);
        viewPool.setMaxRecycledViews(R.layout.college_item_exam_explanation, 10);
        viewPool.setMaxRecycledViews(R.layout.college_item_exam_multi_pic, 10);
        viewPool.setMaxRecycledViews(R.layout.college_item_exam_submit, 1);
        viewPool.setMaxRecycledViews(R.layout.college_item_single_pic, 10);
        viewPool.setMaxRecycledViews(R.layout.college_item_single_choice, 10);
        // 创建Adapters
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
        // Sub-adapters are built on each page creation; a page destroyed and later re-instantiated
        // gets fresh ones from createSubAdapters.
        delegateAdapter.setAdapters(createSubAdapters(question, position));
        recyclerView.setAdapter(delegateAdapter);
        return recyclerView;
    }

    private void clearUserAttach(Question question) {
        // Called from AskQuestionPicAdapter's delete button with the Question that adapter was
        // built with in createAskAdapter.
        question.getUserAttach().clear();
        notifyDataSetChanged();
    }

    private void openPicFlow(ArrayList QuestionPics, QuestionPic pic, int position) {
        ArrayList<String> pics = new ArrayList<String>();
        // The raw list is cast element by element to QuestionPic, and every URL is sent, so the
        // viewer shows the option's whole picture set whichever one was tapped.
        for (QuestionPic pic1 : (ArrayList<QuestionPic>) QuestionPics) {
            pics.add(pic1.getFileUrl());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("FLAG_LIST_PICS", pics);
        ActivityLauncher.startActivityInPackage(context, PictureFlowActivity.class, bundle);

        if (context instanceof ExamActivity) {
            ((ExamActivity) context).isFromSelectPic = true;
        }
    }

    public void clearQuestions() {
        // A null list is tolerated. Otherwise the caller's own list is emptied, because the
        // constructor kept its reference. The pager is not notified here.
        if (questions != null) {
            questions.clear();
        }
    }

    protected BaseListAdapter createAskOptionAdapter(Question question, String options, boolean isEditable) {
        ExamAskOptionAdapter adapter = new ExamAskOptionAdapter(context, question, options);
        // setEditable receives !isEditable, the same convention as createFillOptionAdapter.
        adapter.setEditable(!isEditable);
        // The options string becomes this adapter's single row.
        adapter.addItem(options);
        return adapter;
    }

    protected BaseListAdapter createAskAdapter(Question question, boolean isEditable) {
        // isEditable becomes AskQuestionPicAdapter's hideDelete, so true hides the delete button;
        // a delete clears every attachment of the question, not one picture.
        BaseListAdapter adapter = new AskQuestionPicAdapter(context, isEditable, new AskQuestionPicAdapter.OnDeleteListener() {
            @Override
            public void onDeleteClick(Question question) {
                clearUserAttach(question);
            }
        });
        // The whole Question is the only item; that adapter shows its first attachment.
        adapter.addItem(question);
        return adapter;
    }

    /**
     * 题目对应的类型
     */
    protected CharSequence buildTitle(Question question) {
        // Maps the type to a label: 1 college_single_chioce, 2 college_multi_chioce, 4
        // college_fill_chioce, 5 college_ask_choice, and any other value, 3 included,
        // college_judge_chioce.
        String questionType;
        switch (question.getQuestionType()) {
            case 1:
                questionType = context.getString(R.string.college_single_chioce);
                break;
            case 2:
                questionType = context.getString(R.string.college_multi_chioce);
                break;
            case 4:
                questionType = context.getString(R.string.college_fill_chioce);
                break;
            case 5:
                questionType = context.getString(R.string.college_ask_choice);
                break;
            default:
                questionType = context.getString(R.string.college_judge_chioce);
                break;
        }

        // Fill-in titles are built from blankName instead of getName(), with each blank drawn as
        // an underlined separator between the fragments.
        if (question.getQuestionType() == 4) {
            StringBuffer buffer = new StringBuffer();
            if (question.getBlankName() != null) { //如果含有填空题索引
                // Example: blankName ["A","B","C"] gives A   (1)   B   (2)   C; no separator
                // precedes the first fragment, and the numbers count from 1.
                for (int i = 0; i < question.getBlankName().size(); i++) { //将索引以及分数附益在标题的后面
                    if (i > 0) {
                        buffer.append("   (" + i + ")   ");//填空索引
                    }
                    buffer.append(question.getBlankName().get(i));//填空具体内容
                }
                // The score suffix is added only for a positive score, as " (" + formatted score +
                // unit + ")".
                if (question.getScore() > 0) {
                    buffer.append(" (");
                    buffer.append(NumberFormatUtil.formatScore(question.getScore()));
                    buffer.append(context.getString(R.string.college_score));
                    buffer.append(")");
                }
            } else { //如果不含有填空索引
                if (question.getScore() > 0) { //将分数附益在标题的后面
                    buffer.append(" (");
                    buffer.append(NumberFormatUtil.formatScore(question.getScore()));
                    buffer.append(context.getString(R.string.college_score));
                    buffer.append(")");
                }
            }

            final SpannableString title = new SpannableString(questionType + buffer.toString()); //将题目类型和索引拼接起来
            // The label range [0, questionType.length()) gets the rounded badge span; the text
            // after the label starts at questionType.length().
            title.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#415fff"), Color.parseColor("#FFFFFF")), 0, questionType.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int start = questionType.length();
            // Fill-in titles without blankName keep only the badge style; the dark colour and 1.3x
            // size are applied only in this branch.
            if (question.getBlankName() != null) { //如果含有填空索引
                // Walks the same pieces the buffer loop appended and underlines each separator.
                // With label length T and blankName ["A","B","C"]: i=0 gives blankEnd T+1,
                // separator length 9, start T+10, underlining T+1..T+10; i=1 underlines
                // T+11..T+20. Separator length is recomputed for each index because (10) is one
                // character longer than (9).
                for (int i = 0; i < question.getBlankName().size() - 1; i++) {
                    int separatorLength = ("   (" + (i + 1) + ")   ").length();
                    int blankEnd = start + question.getBlankName().get(i).length();
                    UnderlineSpan unSpan = new UnderlineSpan();//获取UnderlineSpan
                    start = separatorLength + blankEnd;
                    title.setSpan(unSpan, blankEnd, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                title.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), questionType.length(), title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setSpan(new RelativeSizeSpan(1.3f), questionType.length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return title;
        } else {
            // Other types put getName() after the label, with the same optional score suffix and
            // the same three spans.
            StringBuffer questionTitle = new StringBuffer();
            questionTitle.append(questionType);
            questionTitle.append(question.getName());
            if (question.getScore() > 0) {
                questionTitle.append(" (");
                questionTitle.append(NumberFormatUtil.formatScore(question.getScore()));
                questionTitle.append(context.getString(R.string.college_score));
                questionTitle.append(")");
            }
            final SpannableString title = new SpannableString(questionTitle);
            title.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#415fff"), Color.parseColor("#FFFFFF")), 0, questionType.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), questionType.length(), title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setSpan(new RelativeSizeSpan(1.3f), questionType.length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return title;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // viewsByPosition.remove returns the view stored for this position by instantiateItem, so
        // the container drops that exact page and the map stops holding it; the object argument is
        // not consulted.
        container.removeView(viewsByPosition.remove(position));
    }

    protected BaseListAdapter createFillOptionAdapter(List<DelegateAdapter.Adapter> adapters, Question question, int pos, String options, boolean isEditable) {
        // The listener reads adapters when an answer changes, not when this method runs, so the
        // list passed in must be the same list later handed to the DelegateAdapter, including fill
        // adapters added after this one.
        ExamFillOptionAdapter adapter = new ExamFillOptionAdapter(context, question, pos, options, new ExamFillOptionAdapter.OnAnswerChangeListener() {
            @Override
            public void onAnswersChanged(List<String> answers) {
                List<String> answerList = new ArrayList<String>();//创建一个集合，咋存在修改后的答案
                // Answers are gathered in list order, one per fill adapter, so their positions in
                // the JSON array follow the order of the adapters in the list.
                for (DelegateAdapter.Adapter adapter : adapters) {//遍历所有的填空题布局
                    if (adapter instanceof ExamFillOptionAdapter) {//判断是否有填空布局
                        answerList.add(((ExamFillOptionAdapter) adapter).getCurrentAnswer());//将每一个填空布局的答案存进填空答案集合
                    }
                }
                // If every blank is empty (null or "" per TextUtils.isEmpty), the answer is
                // cleared to null. Otherwise every blank is stored, empty ones included; for
                // example, answers "x" and "" are saved as ["x",""].
                boolean blank = true;
                for (String item : answerList) {
                    if (!TextUtils.isEmpty(item)) {
                        blank = false;
                        break;
                    }
                }
                if (blank) {
                    question.setUserAnswer(null);
                } else {
                    question.setUserAnswer(GsonUtils.toJson(answerList));
                }
                // Posted after the Question is updated, so subscribers read the new answer.
                EventBus.getDefault().post(new ExamTextChangeEvent());
            }
        });
        adapter.addItem(options);
        adapter.setEditable(!isEditable); //只有在不是解析页面可编辑
        return adapter;
    }

    protected BaseListAdapter createOptionAttachAdapter(Question question, int pos) {
        Paint paint = new Paint();
        paint.setTextSize(DisplayMetricsUtil.dip2px(context, 12.0F));
        paint.measureText(context.getString(R.string.college_multi_chioce));
        switch (question.getQuestionType()) {
            case 1:
                paint.measureText(context.getString(R.string.college_single_chioce) + "  ");
                break;
            case 2:
                paint.measureText(context.getString(R.string.college_multi_chioce) + "  ");
                break;
            default:
                paint.measureText(context.getString(R.string.college_judge_chioce) + "  ");
                break;
        }
        // pos must be a valid index into getOptionList(); only that option's attachments are
        // shown.
        ArrayList<QuestionPic> questionPics = question.getOptionList().get(pos).getAttach();
        // A missing or empty attachment list yields null, so callers must skip the result in that
        // case.
        if (questionPics != null && !questionPics.isEmpty()) {
            int paddingLeft = DisplayMetricsUtil.dip2px(context, 40.0F);
            // Several pictures go to ExamMultiPicAdapter and a single one to SinglePicAdapter. The
            // casts to GridLayoutHelper and SingleLayoutHelper must match the helpers those adapters create, or a
            // ClassCastException is thrown.
            if (questionPics.size() > 1) { // >1张图片
                BaseListAdapter adapter = new ExamMultiPicAdapter(context);
                adapter.addItems(questionPics);
                // The right padding leaves a 240dp-wide grid after the 40dp left padding. Example
                // with 1dp = 3px on a 1080px screen: 1080 - 120 - 720 = 240px.
                int margin = DisplayMetricsUtil.getScreenWidth(context) - paddingLeft - DisplayMetricsUtil.dip2px(context, 240.0F);
                ((GridLayoutHelper) adapter.getHelper()).setPaddingLeft(paddingLeft);
                ((GridLayoutHelper) adapter.getHelper()).setPaddingRight(margin);
                // Tapping any picture sends the option's full URL list to the viewer through
                // openPicFlow.
                adapter.setOnItemClickListener((OnItemClickListener<QuestionPic>) (pic, position1) -> openPicFlow(questionPics, pic, position1));
                return adapter;
            } else {
                BaseListAdapter adapter = new SinglePicAdapter(context);
                adapter.addItem(questionPics.get(0));
                ((SingleLayoutHelper) adapter.getHelper()).setPaddingLeft(paddingLeft);
                // A single picture sends only its own URL to the viewer.
                adapter.setOnItemClickListener(new OnItemClickListener<QuestionPic>() {
                    @Override
                    public void onItemClick(QuestionPic pic, int position1) {
                        ArrayList<String> pics = new ArrayList<String>();
                        pics.add(pic.getFileUrl());
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("FLAG_LIST_PICS", pics);
                        ActivityLauncher.startActivityInPackage(context, PictureFlowActivity.class, bundle);

                        if (context instanceof ExamActivity) {
                            ((ExamActivity) context).isFromSelectPic = true;
                        }
                    }
                });
                return adapter;
            }
        }
        return null;
    }

    protected BaseListAdapter createAttachAdapter(Question question) {
        Paint paint = new Paint();
        paint.setTextSize(DisplayMetricsUtil.dip2px(context, 12.0F));
        paint.measureText(context.getString(R.string.college_multi_chioce));
        switch (question.getQuestionType()) {
            case 1:
                paint.measureText(context.getString(R.string.college_single_chioce) + "  ");
                break;
            case 2:
                paint.measureText(context.getString(R.string.college_multi_chioce) + "  ");
                break;
            default:
                paint.measureText(context.getString(R.string.college_judge_chioce) + "  ");
                break;
        }

        // Same handling as option pictures, but with a left padding of 50 instead of 40 passed
        // through DisplayMetricsUtil.a. Returns null when the question has no attachments.
        if (question.getAttach() != null && !question.getAttach().isEmpty()) {
            int paddingLeft = DisplayMetricsUtil.dip2px(context, 50.0F);
            if (question.getAttach().size() > 1) { // >1张图片
                BaseListAdapter adapter = new ExamMultiPicAdapter(context);
                adapter.addItems(question.getAttach());
                // Example with 1dp = 3px on a 1080px screen: 1080 - 150 - 720 = 210px of right
                // padding, again leaving the grid 240dp wide.
                int margin = DisplayMetricsUtil.getScreenWidth(context) - paddingLeft - DisplayMetricsUtil.dip2px(context, 240.0F);
                ((GridLayoutHelper) adapter.getHelper()).setPaddingLeft(paddingLeft);
                ((GridLayoutHelper) adapter.getHelper()).setPaddingRight(margin);
                adapter.setOnItemClickListener(new OnItemClickListener<QuestionPic>() {
                    @Override
                    public void onItemClick(QuestionPic pic, int position) {
                        ArrayList<String> pics = new ArrayList<String>();
                        // The URL list is rebuilt from question.getAttach() at tap time, so it
                        // reflects that list as it stands then.
                        for (QuestionPic pic1 : question.getAttach()) {
                            pics.add(pic1.getFileUrl());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("FLAG_LIST_PICS", pics);
                        ActivityLauncher.startActivityInPackage(context, PictureFlowActivity.class, bundle);

                        if (context instanceof ExamActivity) {
                            ((ExamActivity) context).isFromSelectPic = true;
                        }
                    }
                });
                return adapter;
            } else { // 1张图片
                BaseListAdapter adapter = new SinglePicAdapter(context);
                adapter.addItem(question.getAttach().get(0));
                ((SingleLayoutHelper) adapter.getHelper()).setPaddingLeft(paddingLeft);
                adapter.setOnItemClickListener(new OnItemClickListener<QuestionPic>() {
                    @Override
                    public void onItemClick(QuestionPic pic, int position) {
                        ArrayList<String> pics = new ArrayList<String>();
                        pics.add(pic.getFileUrl());
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("FLAG_LIST_PICS", pics);
                        ActivityLauncher.startActivityInPackage(context, PictureFlowActivity.class, bundle);

                        if (context instanceof ExamActivity) {
                            ((ExamActivity) context).isFromSelectPic = true;
                        }
                    }
                });
                return adapter;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // questions must be non-null once the pager asks for a count; addQuestions creates the
        // list when the constructor received null.
        return questions.size();
    }

    public void enableEditing() {
        // Only sets the protected flag for subclasses; pages already created are not rebuilt.
        editable = true;
    }

    public void disableEditing() {
        editable = false;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is returned as the key object, which isViewFromObject compares by
        // identity.
        View page = createPage(position);
        container.addView(page);
        // Stored so that destroyItem can find and remove this page by position.
        viewsByPosition.put(position, page);
        return page;
    }

    public List<Question> getFirstItem() {
        // Returns the live list, not a copy or its first element; changes made through it affect
        // the pager's data.
        return questions;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void addQuestions(List<Question> questions) {
        if (this.questions == null) {
            this.questions = new ArrayList<Question>();
        }
        // Appends after any existing questions. ViewPager requires notifyDataSetChanged after the
        // count changes, and this method does not call it, so callers must.
        this.questions.addAll(questions);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


}
