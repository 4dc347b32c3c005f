// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): a date picker
// (android.widget.DatePicker) limited to the range given to the builder.
package com.bigkoo.pickerview.view;

import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final DatePicker datePicker;

    public TimePickerView(PickerOptions options) {
        super(options);
        datePicker = new DatePicker(options.context);
        datePicker.setCalendarViewShown(false);
        if (options.startDate != null) {
            datePicker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            datePicker.setMaxDate(options.endDate.getTimeInMillis());
        }
        contentContainer.addView(datePicker);
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit() {
        if (options.timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Only the date is set, so the Date falls at midnight; the library also fills hours,
            // minutes and seconds when type shows them.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            options.timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
        }
    }
}
