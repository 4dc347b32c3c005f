/*
 * Lays out child TextViews from left to right, starting a new row when the next child no longer
 * fits the width inside the padding. setItems or setItemsWithSelection builds one TextView per
 * item of a SelectableDataList, styled from the attributes read in the constructor. onMeasure
 * groups the measured children into FlowRow objects kept in rows, and onLayout walks those same
 * rows from top to bottom, so each layout depends on the rows built by the measure pass before it.
 * A click toggles a child's selected state, clears the other children in single-select mode, and
 * reports the item back to the adapter.
 */
package com.vivo.it.college.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vivo.it.college.R;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行布局
 */
public class FlowLayout extends ViewGroup {
    /**
     * Drawable resource id shown at the right of a selected item. A value of 0 means no icon, and
     * every icon branch checks itemIcon > 0.
     */
    private int itemIcon;
    int itemBackground;
    int itemTextColor;
    float itemTextSize;
    /**
     * Minimum item width in pixels. An item whose estimated width is smaller gets a fixed layout
     * width of this value; 0 turns this off.
     */
    float maxItemWidth = 0;
    private float itemSpacing;
    private float lineSpacing;
    int itemPaddingV;
    int itemPaddingH;
    /**
     * When true, layoutRow splits each row's leftover width evenly among the items in that row.
     */
    boolean stretchItems;
    /**
     * Rows produced by the latest onMeasure. They are rebuilt on every measure pass and read by
     * onLayout.
     */
    private List<FlowRow> rows = new ArrayList<>();


    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the FlowLayout styleable, so each index must match the
        // order declared in that array. Any attribute left unset falls back to the default passed
        // here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // 横向元素间的间距
        itemSpacing = a.getDimension(11, 0);
        // 纵向元素间的间距
        lineSpacing = a.getDimension(3, 0);
        // Paddings are read as dimensions and truncated to whole pixels.
        itemPaddingH = (int) a.getDimension(5, 0);
        itemPaddingV = (int) a.getDimension(4, 0);
        itemBackground = a.getResourceId(1, R.drawable.college_bg_fl_fafafa);
        itemTextColor = a.getResourceId(10, R.color.college_color_search_history);
        itemIcon = a.getResourceId(2, 0);
        // The default of 11 is taken as raw pixels, because setItems applies itemTextSize with
        // COMPLEX_UNIT_PX.
        itemTextSize = a.getDimension(9, 11);
        maxItemWidth = a.getDimension(8, 0);
        stretchItems = a.getBoolean(0, false);
        // The TypedArray must be recycled after reading and must not be used again.
        a.recycle();
    }

    /**
     * Deselects every child and, when an icon is configured, removes its compound drawables. Each
     * child is cast to TextView, which holds when all children were added by setItems.
     */
    public void clearSelection(){
        int childCount = getChildCount();
        for(int i=0; i<childCount; i++){
            getChildAt(i).setSelected(false);
            if(itemIcon > 0){
                ((TextView)getChildAt(i)).setCompoundDrawables(null, null, null, null);
                ((TextView)getChildAt(i)).invalidate();
            }
        }
    }

    /**
     * 为了使<T>泛型中的"T"只在加载这个方法时才生效，
     * 所以需要在public与返回值之间加上这句
     */
    public <T> void setItems(final SelectableDataList<T> adapter) {
        // A null adapter leaves the current children untouched.
        if (adapter == null) {
            return;
        }
        // All existing children are discarded and rebuilt in the order of adapter.getDatas(), so
        // any earlier selection is lost.
        removeAllViews();
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            final T item = adapter.getDatas().get(i);
            String tag = adapter.getTag(item);
            TextView textView = new TextView(getContext());
            textView.setText(tag);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV);
            textView.setClickable(adapter.isActive());
            // leftDiff adds the icon width plus a 5dp gap to the width estimate below, even though
            // the icon is drawn only while the item is selected.
            int leftDiff = 0;
            if(itemIcon > 0){
                Drawable drawable = getContext().getResources().getDrawable(itemIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                leftDiff = drawable.getMinimumWidth()+ DisplayMetricsUtil.dip2px(getContext(), 5);
                textView.setCompoundDrawablePadding(DisplayMetricsUtil.dip2px(getContext(), 5));
            }
            // Estimates the item width as the text width from this TextView's paint, plus both
            // horizontal paddings and any icon allowance. For example, 40px of text with 12px
            // padding on each side and no icon gives 64px. With maxItemWidth 80, the item then
            // gets a fixed 80px width.
            float measuredWidth = textView.getPaint().measureText(tag)+itemPaddingH+itemPaddingH + leftDiff;
            if(measuredWidth < maxItemWidth){
                // ViewPager.LayoutParams extends ViewGroup.LayoutParams and here only carries
                // width and height, which measureChild reads. Items that are not narrower get the
                // default wrap-content params from addView.
                ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                layoutParams.width = (int) maxItemWidth;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(layoutParams);
            }
            final int position = i;
            // 设置点击事件来改变状态
            // 为什么这里用final? 因为如果不用final的话，TextView会拿不到i
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In single-select mode, every other child is deselected and loses its icon
                    // before this one toggles. At most one item stays selected.
                    if(adapter.isSingle()){// 单选时清空其他项的选中状态
                        int childCount = getChildCount();
                        for(int i=0; i<childCount; i++){
                            if(getChildAt(i) != textView){
                                getChildAt(i).setSelected(false);
                                if(itemIcon > 0){
                                    ((TextView)getChildAt(i)).setCompoundDrawables(null, null, null, null);
                                    ((TextView)getChildAt(i)).invalidate();
                                }
                            }
                        }
                    }
                    // The toggle happens before the adapter callbacks, so the callback that
                    // receives the view sees its new selected state.
                    textView.setSelected(!textView.isSelected());
                    adapter.onItemClick(item, position);
                    adapter.onItemClick(textView, item, position);
                    // The icon is attached as a right compound drawable only while the item is
                    // selected, and deselecting removes it. setBounds is required because
                    // setCompoundDrawables draws using the drawable's own bounds.
                    if(textView.isSelected() && itemIcon > 0){
                        Drawable drawable = getContext().getResources().getDrawable(itemIcon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(null, null, drawable, null);
                        textView.setCompoundDrawablePadding(DisplayMetricsUtil.dip2px(getContext(), 5));
                        textView.invalidate();
                    }else{
                        if(itemIcon > 0){
                            textView.setCompoundDrawables(null, null, null, null);
                            textView.invalidate();
                        }
                    }
                }
            });
            textView.setBackgroundResource(itemBackground);
            // A color state list lets the text color follow each item's selected state.
            final ColorStateList colorStateList = getResources().getColorStateList(itemTextColor);
            if(colorStateList != null){
                textView.setTextColor(colorStateList);
            }else{
                textView.setTextColor(itemTextColor);
            }
            addView(textView);
        }
    }

    /**
     * Builds items the same way as setItems, but without icon handling, and the child whose index
     * equals size starts out selected. A size outside 0 to count-1 preselects nothing.
     */
    public <T> void setItemsWithSelection(SelectableDataList<T> adapter, int size) {
        if (adapter == null) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            final T item = adapter.getDatas().get(i);
            String tag = adapter.getTag(item);
            final TextView textView = new TextView(getContext());
            textView.setText(tag);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV);
            textView.setClickable(adapter.isActive());
            // Unlike setItems, this width estimate includes no icon allowance.
            float measuredWidth = textView.getPaint().measureText(tag)+itemPaddingH+itemPaddingH;
            if(measuredWidth < maxItemWidth){
                ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                layoutParams.width = (int) maxItemWidth;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(layoutParams);
            }
            textView.setSelected(size == i);
            final int position = i;
            // 设置点击事件来改变状态
            // 为什么这里用final? 因为如果不用final的话，TextView会拿不到i
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In this variant, single-select clears only the other children's selected
                    // state; no drawables are touched.
                    if(adapter.isSingle()){// 单选时清空其他项的选中状态
                        int childCount = getChildCount();
                        for(int i=0; i<childCount; i++){
                            if(getChildAt(i) != textView){
                                getChildAt(i).setSelected(false);
                            }
                        }
                    }
                    textView.setSelected(!textView.isSelected());
                    adapter.onItemClick(item, position);
                    adapter.onItemClick(textView, item, position);
                }
            });
            textView.setBackgroundResource(itemBackground);
            final ColorStateList colorStateList = getResources().getColorStateList(itemTextColor);
            if(colorStateList != null){
                textView.setTextColor(colorStateList);
            }else{
                textView.setTextColor(itemTextColor);
            }
            addView(textView);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The l, t, r and b bounds are not used. Rows are placed relative to this view's own
        // padding, using the rows from the last onMeasure.
        int x = getPaddingLeft();
        int y = getPaddingTop();

        for (int i = 0; i < rows.size(); i++) {
            FlowRow row = rows.get(i);
            row.layoutRow(y, x);
            y += row.rowHeight;  // 累计高度
            if (i != rows.size() - 1) {  // 不是最后一行加上间距
                y += lineSpacing;
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // rows is rebuilt from scratch on every pass, because the framework may measure more than
        // once before layout.
        rows.clear();
        FlowRow row = null;

        // Only the size of the width spec is used, whatever its mode, and that size is always
        // reported as the measured width.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 限制容器宽度，减去左右的padding
        int rowWidth = widthSize - getPaddingLeft() - getPaddingRight();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {

            View childView = getChildAt(i);

            // 测量子view
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);

            // The first child opens a row, later children join the current row while canFit
            // allows, and any other child starts a new row. Example with rowWidth 300, spacing 10
            // and children 120, 150 and 40 wide: 120 opens row 1. Then 150 fits because 150 <= 300
            // - 120 - 10 = 170, so usedWidth becomes 280. Finally 40 does not fit because 40 > 300
            // - 280 - 10 = 10, so it opens row 2.
            if (row == null) {
                row = new FlowRow(rowWidth, itemSpacing);
                row.addView2(childView);
                rows.add(row);
            } else if (row.canFit(childView)) {
                row.addView2(childView);
            } else {
                row = new FlowRow(rowWidth, itemSpacing);
                row.addView2(childView);
                rows.add(row);
            }
        }

        // 高度等于所有行累加的高度+ padding + 行间距
        int wholeHeight = getPaddingTop() + getPaddingBottom();
        // The height adds each row's tallest child, so rows of height 30 and 40 with 8px spacing
        // and no padding give 30 + 40 + 8 = 78.
        for (int i = 0; i < rows.size(); i++) {
            FlowRow r = rows.get(i);
            wholeHeight += r.rowHeight;
        }
        // Math.max keeps the spacing term at 0 when there are no children, so an empty layout
        // measures to just its vertical padding.
        wholeHeight += Math.max(0, rows.size() - 1) * lineSpacing;

        // The height spec's mode and size are ignored; the height always comes from the rows.
        setMeasuredDimension(widthSize, (int) wholeHeight);
    }

    /**
     * One row of children built during measure. It tracks the width used, including spacing, and
     * the tallest child's height. It is an inner class so that layoutRow can read the outer
     * stretchItems flag.
     */
    public class FlowRow {
        private List<View> views = new ArrayList<>();
        private int maxWidth;
        private float spacing;
        /**
         * Sum of the child widths plus one spacing per gap. A first child wider than maxWidth
         * counts only as maxWidth.
         */
        private int usedWidth;
        private int rowHeight;

        public FlowRow(int maxWidth, float spacing) {
            this.maxWidth = maxWidth;
            this.spacing = spacing;
        }

        void addView2(View view) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            if (views.isEmpty()) { // 是否是行的第一个View
                // An oversized first child is capped in usedWidth so the row never reports more
                // than the available width. The child itself keeps its own measured width.
                if (width > maxWidth) {
                    usedWidth = maxWidth;
                    rowHeight = height;
                } else {
                    usedWidth = width;
                    rowHeight = height;
                }
            } else {
                // Adding the float spacing to the int total truncates the fraction on each
                // addition.
                usedWidth += width + spacing;
                rowHeight = height > rowHeight ? height : rowHeight;
            }

            views.add(view);
        }

        boolean canFit(View childView) {
            if (views.isEmpty()) {  // 行头一个元素，直接放置下
                return true;
            }

            // 是否足够空间
            return childView.getMeasuredWidth() <= maxWidth - usedWidth - spacing;
        }

        /**
         * Re-measures each child to an exact size and places it, advancing the x position by its
         * width plus spacing. paddingTop is the row's top y, and paddingLeft is the running x
         * position.
         */
        public void layoutRow(int paddingTop, int paddingLeft) {
            // Every row holds at least one view, because onMeasure creates a row only when adding
            // a child. For example, maxWidth 300 and usedWidth 280 with two views give 10px extra
            // each when stretching is on.
            float extraSpace = maxWidth - usedWidth;
            extraSpace = extraSpace / views.size();
            if(!stretchItems){// 未开启拉伸时不分配剩余宽度
                extraSpace = 0;
            }
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                int width = v.getMeasuredWidth();
                int height = v.getMeasuredHeight();
                // Measuring with EXACTLY the earlier width plus any share makes the stretch take
                // effect, while the height stays as measured in onMeasure.
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width+(int)extraSpace, MeasureSpec.EXACTLY);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                v.measure(widthMeasureSpec, heightMeasureSpec);
                int absoluteWidth = v.getMeasuredWidth();
                // Children are top-aligned in the row, so a shorter child leaves empty space below
                // it, down to rowHeight.
                v.layout(paddingLeft, paddingTop, paddingLeft+absoluteWidth, paddingTop+height);
                // The float spacing is added before the int cast, so its fraction is truncated at
                // each step.
                paddingLeft = (int) (paddingLeft + (absoluteWidth + spacing));
            }
        }
    }
}
