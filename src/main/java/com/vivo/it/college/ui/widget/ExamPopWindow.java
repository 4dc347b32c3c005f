/*
 * Shows a full-width popup holding a six-column grid of question indexes, a progress label of the
 * form current/total, and one configurable action row. Callers fill the grid with addData or
 * update(List), move the highlighted index with update(int), and choose the action row's role with
 * custormCollectView, setClearPracticeHistoryIcon, setExaming or hideCollectView. A count passed
 * to setTotalCount replaces the loaded item count as the progress denominator, but only in labels
 * written after that call. Showing the popup calls loadMore when fewer than 40 questions are
 * loaded.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.ui.adatper.QuestionIndexAdapter;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.List;

public class ExamPopWindow extends PopupWindow {

    private Context context;
    List<Question> questions;
    private QuestionIndexAdapter adapter;

    /**
     * Kept here and also handed to the adapter, which is what actually receives the grid taps.
     */
    OnItemClickListener itemClickListener;

    /**
     * A negative value means no total was given, so progress labels fall back to the adapter's
     * current item count.
     */
    private int totalCount = -1;

    LinearLayout llCollect;
    TextView tvCollect;
    LinearLayout llProgress;
    TextView tvProgress;
    private View vBg;

    private RecyclerView rvData;

    /**
     * Fixed at construction; it sets the adapter's answer mode and decides whether setExaming
     * shows the submit row.
     */
    boolean isExam;


    /**
     * Builds the popup in non-exam mode, so setExaming will hide its action row.
     */
    public ExamPopWindow(Context context) {
        this(context, false);
    }

    public ExamPopWindow(Context context, boolean isExam) {
        super(context);
        this.context = context;
        this.isExam = isExam;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's size comes from the width and height set in
        // init rather than from the layout root.
        View view = inflater.inflate(R.layout.college_window_exam, null);


        // Must run before any setter, because it binds the views that addData, update and the
        // action-row methods write to.
        init(view);

        rvData = view.findViewById(R.id.rvData);
        adapter = new QuestionIndexAdapter(context);
        adapter.setAnswerMode(isExam);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 6);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);
        // Converts 20dp to pixels so the grid's side padding looks the same on any screen density.
        int padding = DisplayMetricsUtil.dip2px(context, 20f);
        rvData.setPadding(padding, 0, padding, 0);

        rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                layoutManager.findLastVisibleItemPosition();
                layoutManager.getItemCount();
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }

    private void init(View view) {
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        // A background is set together with outside-touchable so a tap outside the window
        // dismisses the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        llCollect = view.findViewById(R.id.llCollect);
        tvCollect = view.findViewById(R.id.tvCollect);
        llProgress = view.findViewById(R.id.llProgress);
        tvProgress = view.findViewById(R.id.tvProgress);
        vBg = view.findViewById(R.id.vBg);
        // Taps on the backdrop view close the popup as well.
        vBg.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Appends rather than replaces, then resets the label to the first question; with 25 items
     * loaded and no total set it reads "1/25", with a total of 100 it reads "1/100".
     */
    public void addData(int curIndex,List<Question> res) {
        adapter.addItems(res);
        adapter.notifyDataSetChanged();
        if (totalCount < 0) {
            tvProgress.setText("1/" + adapter.getItems().size());
        } else {
            tvProgress.setText("1/" + totalCount);
        }
    }

    public void custormCollectView(String title, int iconRes, View.OnClickListener clickListener) {
        Drawable drawable = context.getResources().getDrawable(iconRes);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first or the icon would not show at that size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollect.setCompoundDrawables(drawable, null, null, null);
        tvCollect.setText(title);
        llCollect.setOnClickListener(clickListener);
    }

    public void hideCollectView() {
        llCollect.setVisibility(View.GONE);
    }

    /**
     * Leaves any click listener set earlier on the row in place and forces the row visible even
     * after hideCollectView.
     */
    public void setClearPracticeHistoryIcon() {
        tvCollect.setText(R.string.college_clear_practice_history);
        Drawable drawableLeft = context.getResources().getDrawable(R.drawable.college_ic_exam_delete);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tvCollect.setCompoundDrawables(drawableLeft, null, null, null);
        llCollect.setVisibility(View.VISIBLE);
    }

    public void setExaming(View.OnClickListener clickListener) {
        tvCollect.setText(R.string.college_submit_exam);
        Drawable drawable = context.getResources().getDrawable(R.drawable.college_ic_exam_submit);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollect.setCompoundDrawables(drawable, null, null, null);
        // The listener is attached either way, but the row is visible only in exam mode.
        llCollect.setVisibility(isExam?View.VISIBLE:View.GONE);
        llCollect.setOnClickListener(clickListener);
    }

    public void setFromTest(boolean fromTest) {
        adapter.setShowUnanswered(fromTest);
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        adapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Changes no text by itself; the next addData or update call picks it up.
     */
    public void setTotalCount(int count) {
        this.totalCount = count;
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // After showing, asks for more data from the last loaded index: with 12 items this calls
        // loadMore(11), with none loadMore(-1).
        if (adapter.getItems().size() < 40) {
            loadMore(adapter.getItems().size()-1);
        }
    }

    /**
     * Empty here, so the call from showAtLocation does nothing unless a subclass overrides it.
     */
    public void loadMore(int currentPosition) {}

    /**
     * Replaces the grid contents and moves the progress label back to the first question.
     */
    public void update(List<Question> questions) {
        adapter.clearItems();
        adapter.addItems(questions);
        adapter.notifyDataSetChanged();
        if (totalCount < 0) {
            tvProgress.setText("1/" + adapter.getItems().size());
        } else {
            tvProgress.setText("1/" + totalCount);
        }
    }

    /**
     * Position is zero-based, hence the +1: position 4 with a total of 50 shows "5/50".
     */
    public void update(int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        if (totalCount < 0) {
            tvProgress.setText((position+1) + "/" + adapter.getItems().size());
        } else {
            tvProgress.setText((position+1) + "/" + totalCount);
        }
    }
}
