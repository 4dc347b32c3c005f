/*
 * Builds a single-choice wheel on NumberPicker. The picker's values run 0 to items.size() - 1 and
 * each value is shown as the item at that index. Because the value doubles as the index, the
 * change listener and getSeletedItem both read items by the picker's current value.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling single-choice wheel over a list of strings.
 */
public class WheelView extends NumberPicker {

    private List<String> items = new ArrayList<>();
    private int offset;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Keeps the picker's inner text field from taking focus, so values are chosen by scrolling
        // only.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onWheelViewListener != null) {
                    // newVal is the index into items, as the minimum value is always 0.
                    onWheelViewListener.onSelected(newVal, items.get(newVal));
                }
            }
        });
    }

    /**
     * Number of items shown above and below the selected one.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        // Displayed values are cleared before the range changes, so the old array is never read
        // against the new range.
        setDisplayedValues(null);
        setMinValue(0);
        // E.g. five items give values 0..4; an empty list gives the range 0..0 with plain numbers
        // shown.
        setMaxValue(Math.max(0, this.items.size() - 1));
        setDisplayedValues(this.items.isEmpty() ? null : this.items.toArray(new String[0]));
    }

    public void setSeletion(int position) {
        // NumberPicker with wrapping off keeps the value within its minimum and maximum.
        setValue(position);
    }

    public String getSeletedItem() {
        return items.get(getValue());
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * Receives the newly selected index and item.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
