/*
 * Edits one ActionPlan in add, edit or read-only mode, chosen by the intent extras, and hands it
 * back to the caller as the activity result. initData unpacks or creates the plan and the flags.
 * initViews fills the fields, attaches text watchers that write every change straight into the
 * plan, and builds a year-month-day picker limited to today through ten days ahead. The submit
 * menu item, shown only when editable, checks that a date and a title are set and returns the plan
 * with FLAG_IS_ADD and FLAG_POSTION.
 */
package com.vivo.it.college.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ActionPlan;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;

public class AddActionPlanActivity extends BaseActivity {
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.tvSelectedDate)
    TextView tvSelectedDate;
    @BindView(R.id.llSelectDate)
    LinearLayout llSelectDate;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.llDesc)
    LinearLayout llDesc;
    @BindView(R.id.etNote)
    EditText etNote;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.llNote)
    LinearLayout llNote;
    ActionPlan actionPlan;
    /**
     * isAddMode and position come from the caller and are passed back unchanged on submit;
     * position is -1 when the caller gives none.
     */
    boolean isAddMode;
    int position;
    private TimePickerView datePicker;
    /**
     * False makes the screen read-only: the text fields and date row are disabled, the title
     * changes and no submit item is shown.
     */
    boolean editable = true;

    /**
     * A completion time of 0 means no date is set, and it is checked before the title; either
     * failure shows a toast and keeps the screen open. The date toast string is reused as the
     * picker's title.
     */
    private void submitActionPlan() {
        if(actionPlan.getCompleteTime()==0){
            showToast(R.string.college_please_choose_date);
            return;
        }
        if(TextUtils.isEmpty(actionPlan.getTitle())){
            showToast(R.string.college_please_input_desc);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(ActionPlan.class.getSimpleName(),actionPlan);
        intent.putExtra("FLAG_IS_ADD",isAddMode);
        intent.putExtra("FLAG_POSTION",position);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    void initViews() {

        // Edit and view modes show the stored values and drop the date row's drawables; add mode
        // shows today's date.
        if (!isAddMode) {
            etTitle.setText(actionPlan.getTitle());
            etNote.setText(actionPlan.getRemark());
            etDesc.setText(actionPlan.getDescription());
            tvSelectedDate.setText(DateFormatUtils.formatMillis(this,
                    getString(R.string.college_date_format_ch_yyMMdd),actionPlan.getCompleteTime()));
            tvSelectedDate.setCompoundDrawables(null,null,null,null);
            // These texts are set before the watchers below are attached, so filling them does not
            // write back into the plan.
            KeyboardUtils.hideKeyboard(etDesc);
        } else {
            tvSelectedDate.setText(DateFormatUtils.formatDate(this,getString(R.string.college_date_format_ch_yyMMdd),new Date()));
        }
        // selectedDate and startDate are both now and endDate is now plus 10 days, so on the 5th
        // of a month the picker spans the 5th to the 15th.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        endDate.add(Calendar.DAY_OF_MONTH,10);
        // Only a new plan starts at today; an edited plan keeps its completion date.
        if (isAddMode) {
            actionPlan.setCompleteTime(selectedDate.getTimeInMillis());
        }
        TimePickerBuilder builder =
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(
                            Date date,
                            View v) {//选中事件回调
                        tvSelectedDate.setText(DateFormatUtils.formatDate(
                                AddActionPlanActivity.this,getString(R.string.college_date_format_ch_yyMMdd),date));
                        actionPlan.setCompleteTime(date.getTime());
                    }
                });
        // Only the year, month and day wheels are shown, and their labels are blank.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setContentTextSize(18);
        builder.setTitleSize(18);
        builder.setTitleText(getString(R.string.college_please_choose_date));
        builder.setOutSideCancelable(true);
        builder.setTitleColor(Color.BLACK);
        builder.setSubmitColor(Color.parseColor("#415fff"));
        builder.setCancelColor(Color.parseColor("#415fff"));
        builder.setTitleBgColor(Color.parseColor("#f1f4f8"));
        builder.setBgColor(Color.WHITE);
        builder.setDividerColor(Color.LTGRAY);
        builder.setDate(selectedDate);
        builder.setRangDate(startDate, endDate);
        builder.setLabel("", "", "", "", "", "");
        builder.isCenterLabel(false);
        datePicker = builder.build();
        llSelectDate.setEnabled(editable);

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher copies the field into the plan on every change, so submitActionPlan
                // reads the plan without reading the views.
                actionPlan.setDescription(s.toString());
            }
        });
        etDesc.setEnabled(editable);
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                actionPlan.setRemark(s.toString());
            }
        });
        etNote.setEnabled(editable);
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                actionPlan.setTitle(s.toString());
            }
        });
        etTitle.setEnabled(editable);
        // The read-only layout changes run 50 ms later on the main thread: the description and
        // note grow to their content, become non-focusable and are laid out again, and the
        // keyboard is hidden.
        if (!editable) {
            setTitleFromRes(R.string.college_see_action_plan);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llDesc.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    etDesc.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    llNote.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    etNote.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    etNote.setFocusable(false);
                    etDesc.setFocusable(false);

                    KeyboardUtils.hideKeyboard(etDesc);
                    llDesc.requestLayout();
                    llNote.requestLayout();

                }
            },50);

        } else {
            setTitleFromRes(R.string.college_add_action_plan);
        }
        // Scrolling movement lets each field scroll long text inside itself, and the touch
        // listener keeps parents from taking that drag.
        etTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
        etNote.setMovementMethod(ScrollingMovementMethod.getInstance());
        etDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        etTitle.setOnTouchListener(touchListener);
        etNote.setOnTouchListener(touchListener);
        etDesc.setOnTouchListener(touchListener);
    }

    /**
     * On press the parent is asked not to intercept touches, so a scrolling field keeps the
     * gesture; on release interception is allowed again. Returning false leaves the EditText's own
     * touch handling in place.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };

    @Override
    int getLayoutId() {
        return R.layout.college_activity_add_action_plan;
    }

    @Override
    void initData() {
        // Missing extras, or extras without a plan, give a new empty ActionPlan. editable defaults
        // to true, position to -1 and isAddMode to false.
        if(intentExtras!=null){
            actionPlan = (ActionPlan) intentExtras.getSerializable(ActionPlan.class.getSimpleName());
            isAddMode = intentExtras.getBoolean("FLAG_IS_ADD");
            editable = intentExtras.getBoolean("FLAG_IS_EDIT",true);
            position = intentExtras.getInt("FLAG_POSTION",-1);
            if(actionPlan==null){
                actionPlan = new ActionPlan();
            }
        }else {
            actionPlan = new ActionPlan();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The submit item reuses the action_search id and is relabelled as complete; a read-only
     * screen gets no item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(editable) {
            getMenuInflater().inflate(R.menu.college_menu_submit, menu);
            menu.findItem(R.id.action_search).setTitle(getString(R.string.college_complete));
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                submitActionPlan();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Hides the keyboard and opens the picker at the plan's chosen time, or at the current time
     * when none is set (0).
     */
    @OnClick(R.id.llSelectDate)
    public void onViewClicked() {
        KeyboardUtils.hideKeyboard(etDesc);
        Calendar current = Calendar.getInstance();
        if (actionPlan.getCompleteTime() != 0) {
            current.setTimeInMillis(actionPlan.getCompleteTime());
        }
        datePicker.setDate(current);
        datePicker.show(findViewById(R.id.llSelectDate));
    }
}
