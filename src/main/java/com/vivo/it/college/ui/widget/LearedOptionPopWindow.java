/*
 * Extends OptionPopWindow into a filter panel whose option groups record a completion-time choice,
 * a type position and a score flag in fields that getSelections returns together. Group 0's first
 * two chips toggle fixed period keys; its third chip toggles a custom period and opens a linked
 * year, month and day picker. Confirming the picker computes startTime and endTime, writes the
 * chosen period as the last option label of group 0 and rebuilds that row with that chip selected;
 * dismissing while the label is still the default deselects it. Reset restores the default options
 * and clears all five selection fields.
 */
package com.vivo.it.college.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Bag5;
import com.vivo.it.college.bean.Option;
import com.vivo.it.college.utils.FlowLayout;
import com.vivo.it.college.utils.SelectableDataList;
import com.vivo.it.college.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LearedOptionPopWindow extends OptionPopWindow {

    /**
     * Declaration order matters: createMonth and createDays loop over years, and field
     * initializers run top to bottom, so moving years below them would make them read null.
     */
    private List<String> years = createYear();
    private List<List<String>> months = createMonth();
    /**
     * Indexed [year][month][day] to match the picker's three columns.
     */
    private List<List<List<String>>> days = createDays();

    /**
     * Selection fields are null when nothing is chosen; type holds the tapped chip position of
     * group 1.
     */
    Integer type;
    Integer learnintScore;
    String completTime;
    /**
     * Epoch milliseconds, written only by the picker's confirm handler and cleared only by reset.
     */
    Long startTime;
    Long endTime;

    public LearedOptionPopWindow(Activity activity, List<Option> optionList, View.OnClickListener listener) {
        super(activity, optionList, listener);
        initNew();
    }

    /**
     * Gives every year 13 month slots. Slot 0 holds one empty entry and stands for the whole year;
     * slots 1 to 12 start with the "all" text, so a day's index equals its day number and index 0
     * means the whole month. A leap-year February therefore has 30 entries.
     */
    private List<List<List<String>>> createDays() {
        List<List<List<String>>> data = new ArrayList<>();
        for (String year : years) {
            List<List<String>> monthOfYear = new ArrayList<>();
            for (int i = 0; i < 13; i++) {
                List<String> dayTmp = new ArrayList<>();
                if (i == 0) {
                    dayTmp.add("");
                } else {
                    dayTmp.add(activity.getString(R.string.college_all));
                    switch (i) {
                        case 2:
                            int y = Integer.parseInt(year);
                            // Gregorian leap rule: a year divisible by 100 but not by 400 gets 28
                            // days.
                            if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) {
                                for (int j = 1; j <= 29; j++) {
                                    dayTmp.add(j + "日");
                                }
                            } else {
                                for (int j = 1; j <= 28; j++) {
                                    dayTmp.add(j + "日");
                                }
                            }
                            break;
                        case 1:
                        case 3:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                        case 12:
                            for (int j = 1; j <= 31; j++) {
                                dayTmp.add(j + "日");
                            }
                            break;
                        case 4:
                        case 6:
                        case 9:
                        case 11:
                            for (int j = 1; j <= 30; j++) {
                                dayTmp.add(j + "日");
                            }
                            break;
                        default:
                            break;
                    }
                }
                monthOfYear.add(dayTmp);
            }
            data.add(monthOfYear);
        }
        return data;
    }

    private List<List<String>> createMonth() {
        List<List<String>> data = new ArrayList<>();
        for (String year : years) {
            List<String> monnth = new ArrayList<>();
            // The confirm handler treats index 0 as the whole year and uses indexes 1 to 12
            // directly as month numbers, so this array must line up with that and with the 13 day
            // slots.
            String[] months = activity.getResources().getStringArray(R.array.college_study_profile_months);
            for (String month : months) {
                monnth.add(month);
            }
            data.add(monnth);
        }
        return data;
    }

    private List<String> createYear() {
        List<String> data = new ArrayList<>();

        Date date = new Date();
        // Date.getYear counts from 1900; the list runs from 2019 through the current year, one
        // entry if they are equal.
        int year = date.getYear() + 1900;
        for (int i = 2019; i <= year; i++) {
            data.add(i+"");
        }
        return data;
    }

    OptionsPickerView pvOptions;

    private void initNew() {
        // Runs on confirm. Month index 0 selects the whole year; day index 0 selects the whole
        // month, whose last day is the day list size minus 1 because of the leading "all" entry
        // (April's 31 entries give day 30); otherwise a single day. Each range starts at midnight
        // and ends at 23:59:59 of its last day.
        OptionsPickerBuilder pvTime = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String yyyy = years.get(options1);
                List<Option> optionList1 = optionList;
                List<String> listTmp = optionList1.get(0).getOptions();
                // Swaps group 0's last option label for the chosen period, which the dismiss
                // listener and row handlers address as position 2.
                listTmp.remove(listTmp.size()-1);
                if (options2 == 0) {
                    String s = yyyy+"-1-1";
                    String e = yyyy+"-12-31";
                    e+= " 23:59:59";
                    startTime = DateFormatUtils.parseDate(activity, activity.getString(R.string.college_date_format_yyMMdd), s).getTime();
                    endTime = DateFormatUtils.parseDate(activity, activity.getString(R.string.college_date_format_yyMMddHHmmss), e).getTime();
                    listTmp.add(yyyy);
                } else {
                    if (options3 == 0) {
                        String s = yyyy+"-"+options2+"-1";
                        String e = yyyy+"-"+options2+"-"+(days.get(options1).get(options2).size()-1);
                        e+= " 23:59:59";
                        startTime = DateFormatUtils.parseDate(activity, activity.getString(R.string.college_date_format_yyMMdd), s).getTime();
                        endTime = DateFormatUtils.parseDate(activity, activity.getString(R.string.college_date_format_yyMMddHHmmss), e).getTime();
                        // Month ranges are labelled as year-month, derived from the computed start
                        // time.
                        listTmp.add(DateFormatUtils.formatMillis(activity, "yyyy-MM",startTime));
                    } else {
                        String s = yyyy+"-"+options2+"-"+options3;
                        String e = s+" 23:59:59";
                        startTime = DateFormatUtils.parseDate(activity, activity.getString(R.string.college_date_format_yyMMdd), s).getTime();
                        endTime = DateFormatUtils.parseDate(activity, activity.getString(R.string.college_date_format_yyMMddHHmmss), e).getTime();
                        listTmp.add(DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMdd),startTime));
                    }
                }
                // The FlowLayout already shows the old labels, so the row is rebuilt to display
                // the new one.
                initFirestOptions();
            }
        });
        pvTime.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        });
        pvTime.setSubmitText(activity.getString(R.string.college_sure));
        pvTime.setCancelText(activity.getString(R.string.college_cancel));
        pvTime.setTitleText("");
        pvTime.setSubCalSize(18);
        pvTime.setTitleSize(20);
        pvTime.setTitleColor(Color.BLACK);
        pvTime.setSubmitColor(Color.BLUE);
        pvTime.setCancelColor(Color.BLUE);
        pvTime.setTitleBgColor(Color.WHITE);
        pvTime.setBgColor(Color.WHITE);
        pvTime.setContentTextSize(18);
        pvTime.isCenterLabel(false);
        pvTime.setCyclic(false, false, false);
        // Opens on the first year with the whole-year entry selected.
        pvTime.setSelectOptions(0, 0, 0);
        pvTime.setOutSideCancelable(false);
        pvTime.isDialog(true);
        pvTime.isRestoreItem(false);
        pvOptions = pvTime.build();
        // Linked data: the month column comes from months[yearIndex] and the day column from
        // days[yearIndex][monthIndex].
        pvOptions.setPicker(years, months, days);
        Dialog mDialog = pvOptions.getDialog();
        mDialog.setCancelable(true);
        if (mDialog != null) {
            // Pins the picker's content to the bottom at full width, with the window sliding in
            // from the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
            // If the third chip's label is still the default text, no period was confirmed, so the
            // chip is deselected and completTime cleared; after a confirmed pick the label differs
            // and the selection stays.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    String defaultText = activity.getResources().getStringArray(R.array.college_nearly_days)[2];
                    if (defaultText.equals(optionList.get(0).getOptions().get(2))) {
                        // Relies on root's first child being group 0's row and child 1 of that row
                        // being its FlowLayout.
                        LinearLayout vpGroup = (LinearLayout)root.getChildAt(0);
                        FlowLayout firstFlow = (FlowLayout)vpGroup.getChildAt(1);
                        firstFlow.getChildAt(2).setSelected(false);
                        completTime = null;
                    }
                }
            });
        }

    }

    /**
     * Rebuilds group 0's chips from the updated option list with position 2 preselected, repeating
     * the toggle rules group 0 uses in initRestAndOptionView.
     */
    private void initFirestOptions() {
        View childAt = root.getChildAt(0);
        LinearLayout vpGroup = (LinearLayout)childAt;
        FlowLayout firstFlow = (FlowLayout)vpGroup.getChildAt(1);
        SelectableDataList<String> dataList = new SelectableDataList<String>(true, optionList.get(0).isSingle(), optionList.get(0).getOptions()) {
            @Override
            public void onItemClick(View view, String data, int position) {
                if (position == 0) {
                    if (completTime != null && completTime.equals("nearly7Days")) {
                        completTime = null;
                    } else {
                        completTime = "nearly7Days";
                    }
                } else if (position == 1) {
                    if (completTime != null && completTime.equals("nearly1Month")) {
                        completTime = null;
                    } else {
                        completTime = "nearly1Month";
                    }
                } else {
                    if (completTime != null && completTime.equals("more")) {
                        completTime = null;
                    } else {
                        completTime = "more";
                        pvOptions.show();
                    }
                }
                // Reached for any tap on chips 0 or 1, or on chip 2 while its view is unselected;
                // that chip's label then reverts to the default text.
                if (position != 2 || position == 2 && !view.isSelected()) {
                    FlowLayout parent = (FlowLayout)view.getParent();
                    TextView textView = (TextView)parent.getChildAt(2);
                    textView.setText(activity.getResources().getStringArray(R.array.college_nearly_days)[2]);
                }
            }
            @Override
            public String getTag(String data) {
                return data;
            }
        };
        firstFlow.setItemsWithSelection(dataList, 2);
    }

    /**
     * Returns the fields in the order completTime, type, learnintScore, startTime, endTime; any of
     * them may be null.
     */
    public Bag5<String, Integer, Integer, Long, Long> getSelections() {
        return new Bag5<>(completTime, type, learnintScore, startTime, endTime);
    }

    /**
     * Inflates one row per option group into root and routes taps by group index. Tapping the
     * already chosen completion or type chip clears that field; group 2 sets learnintScore to 1
     * for its first chip and 0 for any other, and a repeat tap does not clear it.
     */
    @Override
    public void initRestAndOptionView() {
        for (int i = 0; i < optionList.size(); i++) {
            Option option = optionList.get(i);
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.college_item_pop_option, null);
            TextView tvGroupName = view.findViewById(R.id.tvGroupName);
            FlowLayout flLayout = view.findViewById(R.id.flLayout);
            tvGroupName.setText(option.getGroupName());
            // A final copy so the anonymous handler can capture the loop index.
            final int groupIndex = i;
            flLayout.setItems(new SelectableDataList<String>(true, option.isSingle(), option.getOptions()) {
                @Override
                public void onItemClick(View view, String data, int position) {
                    if (groupIndex == 0) {

                        if (position == 0) {
                            if (completTime != null && completTime.equals("nearly7Days")) {
                                completTime = null;
                            } else {
                                completTime = "nearly7Days";
                            }
                        } else if (position == 1) {
                            if (completTime != null && completTime.equals("nearly1Month")) {
                                completTime = null;
                            } else {
                                completTime = "nearly1Month";
                            }
                        } else {
                            if (completTime != null && completTime.equals("more")) {
                                completTime = null;
                            } else {
                                completTime = "more";
                                pvOptions.show();
                            }

                        }
                    }
                    if (groupIndex == 1) {
                        // The null check comes first because comparing a null Integer with the int
                        // position would throw; with type 2, tapping 2 clears it and tapping 1
                        // sets 1.
                        if (type != null && position == type) {
                            type = null;
                        } else {
                            type = position;
                        }
                    }
                    if (groupIndex == 2) {
                        if (position == 0) {
                            learnintScore = 1;
                        } else {
                            learnintScore = 0;
                        }
                    }

                }

                @Override
                public String getTag(String data) {
                    return data;
                }
            });
            root.addView(view);
        }
        // Group 0's options are replaced before the rows are rebuilt so the first row shows the
        // default labels again; the rebuild also registers this listener afresh, and the caller's
        // listener is notified last.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeAllViews();
                optionList.remove(0);
                optionList.add(0, new Option(activity.getString(R.string.college_complete_time), true, activity.getResources().getStringArray(R.array.college_nearly_days)));
                initRestAndOptionView();
                completTime = null;
                type = null;
                learnintScore = null;
                startTime = null;
                endTime = null;
                listener.onClick(v);
            }
        });
    }


}
