/*
 * First step of the forgotten-password flow. The next button is enabled once the trimmed account
 * input is non-empty. Tapping it looks up the college host for that input, saves it and resets the
 * API clients, then asks the new upload client for the user's phone. An isCorrect of 0 opens
 * ForgetPasswrodActivity with the input and the returned phone; any other value shows the server's
 * tips in a dialog that finishes the screen. A ResetPasswordEvent on the EventBus also closes it.
 */
package com.vivo.it.college.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.CollegeHost;
import com.vivo.it.college.bean.ValidateUser;
import com.vivo.it.college.bean.event.ResetPasswordEvent;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ActivityLauncher;

import io.reactivex.functions.Function;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class ValidateUserInfoActivity extends BaseActivity {

    @BindView(R.id.user_icon)
    ImageView tvAccount;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_id_num)
    EditText etIdNum;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.btn_next)
    LinearLayout btnNext;
    @BindView(R.id.ivLoading)
    ImageView ivLoading;


    @BindView(R.id.llPhone)
    LinearLayout llPhone;

    /**
     * Trimmed content of etPhoneNum, kept current by the text watcher. It is sent to both requests
     * and passed on as FLAG_USER_CODE.
     */
    private String phoneNum = "";

    /**
     * Read from the FLAG_USER_CODE extra, defaulting to ""; a non-empty value prefills the input.
     */
    private String userCode = "";


    //输入框的布局点击事件
    private void onPhoneLayoutClick(View v) {
        // Focuses the input and shows the keyboard 100 ms later; the account-icon handler does the
        // same with a 200 ms delay.
        etPhoneNum.setFocusable(true);
        etPhoneNum.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(etPhoneNum);
            }
        }, 100);
    }

    //账号图标的点击事件
    private void onAccountIconClick(View v) {
        etPhoneNum.setFocusable(true);
        etPhoneNum.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(etPhoneNum);
            }
        }, 200);
    }


    /**
     * Non-cancelable dialog with only the right button, and pressing it finishes the activity. Any
     * non-zero isCorrect therefore ends this screen after the user reads the tips.
     */
    private void showErrorDialog2(String tips) {
        final PublicDialog publicDialog = new PublicDialog(this);
        publicDialog.setTitle(R.string.college_password_details_title);
        publicDialog.setContent(tips);
        publicDialog.setCancelable(false);
        publicDialog.setLeftButtonVisible(false);
        publicDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        publicDialog.show();
    }


    /**
     * Hides the keyboard from the input after the base finish handling runs.
     */
    @Override
    protected void finishActivity() {
        super.finishActivity();
        KeyboardUtils.hideKeyboard(etPhoneNum);

    }

    @Override
    void initViews() {
        ButterKnife.bind(this);

        setTitleFromRes(R.string.college_forget_password);
        tvText.setText(R.string.college_next_step);

        // Prefills only when userCode is non-empty. After 200 ms it focuses the field, selects the
        // whole text so typing replaces it, and shows the keyboard; any exception inside is caught
        // and ignored.
        if (!TextUtils.isEmpty(userCode)) {
            etPhoneNum.setText(userCode);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        etPhoneNum.setFocusable(true);
                        etPhoneNum.requestFocus();

                        etPhoneNum.setSelection(0, userCode.length());
                        KeyboardUtils.showKeyboard(etPhoneNum);
                    } catch (Exception e) {

                    }
                }
            }, 200);
        }
        llPhone.setOnClickListener((View v)->onPhoneLayoutClick(v));
        tvAccount.setOnClickListener((View v)->onAccountIconClick(v));

    }

    /**
     * Registered through registerEventBus in initData. It runs on the main thread, so a
     * ResetPasswordEvent from a later step closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(ResetPasswordEvent event) {
        finish();
    }

    @Override
    void initData() {
        userCode = intentExtras.getString("FLAG_USER_CODE", "");
        // The watcher targets etPhoneNum, which ButterKnife.bind in initViews assigns.
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNum = s.toString().trim();
                // Whitespace-only input such as "  " trims to "" and disables the button.
                btnNext.setEnabled(phoneNum.length() > 0);
            }
        });
        registerEventBus();
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_validate_user_info;
    }

    @OnClick(R.id.btn_next)
    void onNextClick(View view) {

        final View v = view;

        // The host lookup and the phone lookup are chained with flatMap, so the phone request
        // starts only after a host arrives, and any failure in either reaches handleError.
        ApiClients.getUploadApi().getCollegeHost(phoneNum)
                .compose(ResponseTransformers.responseTransformer())
                .flatMap(new Function<CollegeHost, Publisher<ValidateUser>>() {
                    @Override
                    public Publisher<ValidateUser> apply(CollegeHost collegeHost) throws Exception {
                        // The host is saved and the clients are reset before getUserPhone is
                        // built. This makes the second request use the getUploadApi() client
                        // obtained after resetAll.
                        sharedPrefs.putObject("host", collegeHost.getHost());

                        // apiService is also reassigned to the new log client, so later calls
                        // through it use the saved host.
                        ApiClients.resetAll();
                        apiService = ApiClients.getLogApi();


                        return ApiClients.getUploadApi().getUserPhone(phoneNum)
                                .compose(ResponseTransformers.responseTransformer());
                    }
                })
                .subscribe(new LoadingSubscriber<ValidateUser>(ValidateUserInfoActivity.this, false) {
                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);

                        // Hides the keyboard from the tapped button and stops the spinner that
                        // onStart began.
                        KeyboardUtils.hideKeyboard(v);
                        ivLoading.setVisibility(View.GONE);
                        ((AnimationDrawable) ivLoading.getBackground()).stop();

                    }

                    @Override
                    public void onStart(Subscription s) {
                        super.onStart(s);
                        // The spinner starts when the subscription begins and is stopped in both
                        // handleError and onSuccess.
                        ivLoading.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) ivLoading.getBackground()).start();
                    }

                    @Override
                    public void onSuccess(ValidateUser response) throws Exception {
                        // Dismisses the loading dialog before deciding between moving forward and
                        // showing the error dialog.
                        dismissDialog();
                        //返回值正常，跳转下一步
                        if (response.getIsCorrect() == 0) {
                            //跳转下一步界面
                            Bundle bundle = new Bundle();
                            // FLAG_USER_CODE carries the trimmed input, and FLAG_PHONE_NUM carries
                            // the phone the server returned for it.
                            bundle.putString("FLAG_USER_CODE", phoneNum);
                            bundle.putString("FLAG_PHONE_NUM", response.getPhone());

                            ActivityLauncher.startActivityInPackage(ValidateUserInfoActivity.this, ForgetPasswrodActivity.class, bundle);
                        } else {
                            // Any isCorrect other than 0 shows the server's tips instead of moving
                            // forward.
                            showErrorDialog2(response.getTips());
                        }

                        // Stops the spinner on both branches, whether the next screen opened or
                        // the dialog is showing.
                        ivLoading.setVisibility(View.GONE);
                        ((AnimationDrawable) ivLoading.getBackground()).stop();
                    }
                });
    }
}
