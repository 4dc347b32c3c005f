// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): up to three linked wheels
// (NumberPicker); the second and third lists are indexed by the wheels before them.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    /**
     * NumberPicker wheels here, not the library's WheelView, so wheel styling such as content text
     * size and divider colour takes no effect.
     */
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        LinearLayout wheels = new LinearLayout(options.context);
        wheel1 = wheel(wheels, options.cyclic1);
        wheel2 = wheel(wheels, options.cyclic2);
        wheel3 = wheel(wheels, options.cyclic3);
        contentContainer.addView(wheels);
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == wheel1) {
                    // Later wheels restart at index 0 on every turn of an earlier one, which the
                    // library does only with isRestoreItem set.
                    fill(wheel2, items2 == null ? null : items2.get(wheel1.getValue()), 0);
                }
                if (picker != wheel3) {
                    fill(wheel3, items3 == null ? null : items3.get(wheel1.getValue()).get(wheel2.getValue()), 0);
                }
                if (OptionsPickerView.this.options.optionsSelectChangeListener != null) {
                    OptionsPickerView.this.options.optionsSelectChangeListener
                            .onOptionsSelectChanged(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
                }
            }
        };
        wheel1.setOnValueChangedListener(changeListener);
        wheel2.setOnValueChangedListener(changeListener);
        wheel3.setOnValueChangedListener(changeListener);
    }

    private NumberPicker wheel(LinearLayout parent, boolean cyclic) {
        NumberPicker picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(cyclic);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fill(NumberPicker picker, List<T> items, int selection) {
        if (items == null || items.isEmpty()) {
            picker.setVisibility(NumberPicker.GONE);
            return;
        }
        picker.setVisibility(NumberPicker.VISIBLE);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.min(selection, labels.length - 1));
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        fill(wheel1, items1, options.option1);
        fill(wheel2, items2 == null ? null : items2.get(wheel1.getValue()), options.option2);
        fill(wheel3, items3 == null ? null : items3.get(wheel1.getValue()).get(wheel2.getValue()), options.option3);
    }

    @Override
    protected void onSubmit() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), clickView);
        }
    }
}
