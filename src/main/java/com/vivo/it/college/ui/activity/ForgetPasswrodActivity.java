/*
 * Runs the SMS step of password recovery. It requests a verification code for the user code from
 * the intent, shows a per-second resend countdown, and sends the typed code with the intent's
 * phone number for validation. On success it opens ResetPasswordActivity with the user code and
 * the typed code as "uuid". The first code request is started from initViews by firing the
 * get-code button's click. onDestroy cancels the validation request and the countdown, and leaving
 * the screen always passes through a confirmation dialog.
 */
package com.vivo.it.college.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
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
import com.vivo.it.college.bean.ValidateUser;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.HostConfig;

import io.reactivex.BackpressureStrategy;
import io.reactivex.FlowableOnSubscribe;

import org.json.JSONObject;

public class ForgetPasswrodActivity extends BaseActivity {


    @BindView(R.id.tv_changeDevicetip)
    TextView tvChangeDevicetip;
    @BindView(R.id.tv_telphone_num)
    TextView tvTelphoneNum;
    @BindView(R.id.tv_telphone_line)
    LinearLayout tvTelphoneLine;
    @BindView(R.id.tvGetvertifycode)
    TextView tvGetvertifycode;
    @BindView(R.id.ext_vertify_code)
    EditText extVertifyCode;
    @BindView(R.id.img_clear_vertifycode)
    ImageView imgClearVertifycode;
    @BindView(R.id.btn_next)
    LinearLayout btnNext;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.ivLoading)
    ImageView ivLoading;

    /**
     * Set only by the verify-code request's onStart, and cancelled in onDestroy while set.
     */
    private org.reactivestreams.Subscription countdownDisposable;
    /**
     * Holds the countdown's subscription while it runs; it is set in the countdown's onStart and
     * set back to null in its onFinish.
     */
    private org.reactivestreams.Subscription timerSubscription;
    /**
     * Both stay empty strings until initData copies them from the intent extras.
     */
    private String userCode = "";
    private String phoneNum = "";

    @Override
    public void finishActivity() {
        onBackPressed();
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_input_vertifycode;
    }

    @Override
    void initViews() {
        // Binding must come before callOnClick below, because the click listener that reaches
        // onViewClicked is attached by the binding.
        ButterKnife.bind(this);
        setTitleFromRes(R.string.college_input_sms_code);
        tvText.setText(R.string.college_next_step);
        // Fires the bound listener, so the first code request goes through onViewClicked to
        // requestSmsCode without a tap.
        tvGetvertifycode.callOnClick();
        // Next stays disabled until the code field has text.
        btnNext.setEnabled(false);
    }

    @Override
    void initData() {
        userCode = intentExtras.getString("FLAG_USER_CODE");
        phoneNum = intentExtras.getString("FLAG_PHONE_NUM");
        extVertifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon and the Next button follow whether the field is empty, so an
                // empty code can never be submitted.
                if (s.length() > 0) {
                    imgClearVertifycode.setVisibility(View.VISIBLE);
                    btnNext.setEnabled(true);
                } else {
                    imgClearVertifycode.setVisibility(View.GONE);
                    btnNext.setEnabled(false);
                }
            }
        });
        try {
            // Keyboard errors are printed and otherwise ignored, so the screen still opens.
            KeyboardUtils.showKeyboard(extVertifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //4，1，请求验证码
    private void requestSmsCode() {
        // Disabled while the request is in flight; error handling re-enables it, and on success
        // the countdown keeps it disabled until it ends.
        tvGetvertifycode.setEnabled(false);
        ApiClients.getUploadApi().sendValidateCodeByUserCode(userCode, 4, 1)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, false) {
                    @Override
                    public void handleError(Throwable e) {
                        if (e instanceof LearningException) {
                            if (((LearningException) e).getCode() == 3801) {
                                //还在请求时间中
                                startCountdown(60);
                            }
                        }
                        // The button is re-enabled right after this, but if a countdown was just
                        // started its first tick disables it again.
                        super.handleError(e);
                        tvGetvertifycode.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String data) throws Exception {
                        JSONObject jsonObject = new JSONObject(data);
                        // Uses the server's remaining wait when present, otherwise 60 s; for
                        // example, "leftSecond" 45 shows 44 down to 0.
                        int leftSeconds = jsonObject.has("leftSecond") ? jsonObject.getInt("leftSecond") : 60;
                        if (jsonObject.has("phone")) {
                            tvTelphoneNum.setText(jsonObject.optString("phone"));
                        }
                        startCountdown(leftSeconds);
                    }
                });
    }

    /**
     * Emits seconds - 1 down to 0 on an io thread, one value per second, and delivers them on the
     * main thread. Each tick shows the remaining seconds and keeps the button disabled, and the
     * end restores it with the retry text. For example, seconds = 3 emits 2 at once, then 1 and 0
     * a second apart, and completes after about 3 s.
     */
    private void startCountdown(int seconds) {
        io.reactivex.Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(io.reactivex.FlowableEmitter<Integer> emitter) throws Exception {
                int leftSecond = seconds;
                while(leftSecond>0){
                    emitter.onNext(--leftSecond);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // If the sleeping thread is interrupted, the loop stops without calling
                        // onComplete.
                        return;
                    }
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Integer>
                        (this, false) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        tvGetvertifycode.setEnabled(true);
                        tvGetvertifycode.setVisibility(View.VISIBLE);
                        tvGetvertifycode.setText(R.string.college_retry_get_sms_1);
                        // Cleared so onDestroy does not cancel a countdown that has already
                        // finished.
                        timerSubscription = null;
                    }

                    @Override
                    public void onStart(org.reactivestreams.Subscription d) {
                        super.onStart(d);
                        // Kept so onDestroy can stop a countdown that is still running.
                        timerSubscription = d;
                        tvGetvertifycode.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Integer msg) throws Exception {
                        tvGetvertifycode.setText(ForgetPasswrodActivity.this.getString(R.string.college_many_second_reget_sms_1, "" + msg));
                        tvGetvertifycode.setEnabled(false);
                    }
                });
    }

    /**
     * Fetches the user's phone record, then opens WebActivity on the operationGuide route under
     * the host root URL. The page is opened with behaviour saving turned off.
     */
    void openChangePhone() {
        ApiClients.getUploadApi().getUserPhone(userCode)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<ValidateUser>(this, true) {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                    }

                    @Override
                    public void onStart(org.reactivestreams.Subscription d) {
                        super.onStart(d);
                    }

                    @Override
                    public void onSuccess(ValidateUser s) throws Exception {
                        // Uses the user code returned by getUserPhone, not the one from the
                        // intent, in the guide page's hash route.
                        String url = HostConfig.getHostRootUrl() + "#/operationGuide?userCode=" + s.getUserCode();
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_URL", url);
                        bundle.putBoolean("IS_SAVE_BEHAVIOR", false);
                        ActivityLauncher.startActivityInPackage(ForgetPasswrodActivity.this,WebActivity.class, bundle);
                    }
                });
    }

    //验证校验码
    private void submitVerifyCode() {
        // Validation is keyed by the phone number from the intent, while the code request used the
        // user code.
        ApiClients.getUploadApi().validateCode(phoneNum, 1, extVertifyCode.getText().toString(),false)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, false
                ) {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // On failure the Next button and spinner are reset so the user can retry.
                        btnNext.setEnabled(true);
                        ivLoading.setVisibility(View.GONE);
                        ((AnimationDrawable) ivLoading.getBackground()).stop();
                    }

                    @Override
                    public void onStart(org.reactivestreams.Subscription d) {
                        super.onStart(d);
                        countdownDisposable = d;
                        // Next is disabled while the request runs so the code cannot be submitted
                        // twice.
                        btnNext.setEnabled(false);
                        ivLoading.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) ivLoading.getBackground()).start();
                    }

                    @Override
                    public void onSuccess(String msg) throws Exception {
                        Bundle bundle = new Bundle();
                        bundle.putString("userCode", userCode);
                        // The typed code is passed on under the key "uuid".
                        bundle.putString("uuid", extVertifyCode.getText().toString());
                        ActivityLauncher.startActivityAndFinish (ForgetPasswrodActivity.this , ResetPasswordActivity.class, bundle);                        ivLoading.setVisibility(View.GONE);
                        ((AnimationDrawable) ivLoading.getBackground()).stop();
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the dialog's right button finishes the
        // activity, after hiding the keyboard.
        PublicDialog publicDialog = new PublicDialog(this);
        publicDialog.setTitle(R.string.college_tips);
        publicDialog.setContent(R.string.college_password_quit_tip);

        publicDialog.setRightButtonVisible(true);
        publicDialog.setLeftButtonVisible(true);
        publicDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Errors from hiding the keyboard are swallowed so finish still runs.
                    KeyboardUtils.hideKeyboard(view);
                } catch (Exception e) {

                }
                finish();
            }
        });
        publicDialog.showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null before any verify-code request starts; the timer is null when no countdown runs.
        if (countdownDisposable != null) {
            countdownDisposable.cancel();
        }
        if (timerSubscription != null) {
            timerSubscription.cancel();
        }
    }

    @OnClick({R.id.tvGetvertifycode, R.id.img_clear_vertifycode, R.id.btn_next, R.id.tvChangePhone})
    public void onViewClicked(View view) {
        // One handler serves all four clickable views; tvChangePhone has no field and is reachable
        // only through this click.
        switch (view.getId()) {
            case R.id.tvGetvertifycode:
                requestSmsCode();
                break;
            case R.id.img_clear_vertifycode:
                extVertifyCode.setText("");
                break;
            case R.id.btn_next:
                submitVerifyCode();
                break;
            case R.id.tvChangePhone:
                openChangePhone();
                break;
            default:
                break;
        }
    }
}
