/*
 * Lets a user set a new password in two entry fields and sends it with the userCode and uuid taken
 * from the launching intent. onConfirmClick checks the entries and calls changePasswordByCode. The
 * request's start, success and error callbacks drive a loading animation and the confirm button's
 * enabled state. On success the screen posts a ResetPasswordEvent carrying the code and new
 * password, then closes; any other way of leaving goes through a confirmation dialog.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.event.ResetPasswordEvent;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.PrefObjectStore;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscription;

/**
 * 名称：ResetPasswordActivity
 */
public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.et_new_password)
    EditText etNewPassword;

    @BindView(R.id.btn_confirm)
    LinearLayout btnConfirm;

    @BindView(R.id.tvText)
    TextView tvText;

    @BindView(R.id.ivLoading)
    ImageView ivLoading;

    @BindView(R.id.img_clear_new_pwd)
    ImageView img_clear_new_pwd;

    @BindView(R.id.img_clear_name)
    ImageView img_clear_name;

    /**
     * Stays empty when the intent lacks the matching extra, in which case the request is sent with
     * an empty string.
     */
    private String uuid = "";

    private String userCode = "";

    /**
     * Both values are kept current by the text watchers: newPassword mirrors etPassword and
     * confirmPassword mirrors etNewPassword. onConfirmClick reads these caches rather than the
     * fields.
     */
    private String newPassword = "";

    private String confirmPassword = "";

    @OnClick(R.id.btn_confirm)
    void onConfirmClick(View view) {

        // Checks run in order and stop at the first failure, each with its own toast: new password
        // empty, then confirmation empty, then mismatch. For example, "abc" and "abd" pass the
        // first two checks and stop at the equals test, so no request is sent.
        if (newPassword != null && !"".equals(newPassword)) {
            if (confirmPassword != null && !"".equals(confirmPassword)) {
                if (!newPassword.equals(confirmPassword.toString())) {
                    ToastImage.showTipToast(ResetPasswordActivity.this, getString(R.string.college_new_password_are_not_equals), R.drawable.college_toast_error_icon);
                    return;
                }

                //重置密码
                ApiClients.getUploadApi().changePasswordByCode(newPassword, userCode, uuid)
                        .compose(ResponseTransformers.responseTransformer())
                        .subscribe(new LoadingSubscriber<String>(ResetPasswordActivity.this, false) {

                            // Disabling the button as the request starts blocks a second submit
                            // while the first is in flight. ivLoading's background must be an
                            // AnimationDrawable, or this cast throws.
                            @Override
                            public void onStart(Subscription subscription) {
                                super.onStart(subscription);
                                btnConfirm.setEnabled(false);
                                ivLoading.setVisibility(View.VISIBLE);
                                AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
                                animationDrawable.start();
                            }

                            // The button is not re-enabled here because the activity finishes
                            // straight after.
                            @Override
                            public void onSuccess(String data) throws Exception {
                                ToastImage.showTipToast(ResetPasswordActivity.this, R.string.college_reset_password_success, R.drawable.college_toast_success_icon);
                                ivLoading.setVisibility(View.GONE);
                                AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
                                animationDrawable.stop();
                                // The screen that asked for the reset logs in with the new
                                // password, so the user needn't type the credentials again.
                                EventBus.getDefault().post(new ResetPasswordEvent(userCode, newPassword));
                                finish();
                            }

                            // After the base handler runs, the button is re-enabled so the user
                            // can retry, and the animation is stopped.
                            @Override
                            public void handleError(Throwable throwable) {
                                super.handleError(throwable);
                                ivLoading.setVisibility(View.GONE);
                                btnConfirm.setEnabled(true);
                                AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
                                animationDrawable.stop();
                            }
                        });
            } else {
                ToastImage.showTipToast(ResetPasswordActivity.this, getString(R.string.college_please_input_confirm_password), R.drawable.college_toast_error_icon);
            }
        } else {
            ToastImage.showTipToast(ResetPasswordActivity.this, getString(R.string.college_please_input_newpwd), R.drawable.college_toast_error_icon);
        }

    }

    private void loginWithPassword(String nickName, String password) {
        apiService.login(-1, nickName, password)
                .compose(ResponseTransformers.<User>responseTransformer())
                .subscribe(new LoadingSubscriber<User>(this, false) {
                    @Override
                    public void onStart(Subscription subscription) {
                        super.onStart(subscription);
                        ivLoading.setVisibility(View.VISIBLE);
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
                        animationDrawable.start();
                    }

                    @Override
                    public void onSuccess(User user) throws Exception {
                        PrefObjectStore store = sharedPrefs;
                        store.putObject("SP_USER", user);
                        ActivityLauncher.startActivityInPackage(ResetPasswordActivity.this, MainActivity.class, intentExtras);
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
                        animationDrawable.stop();
                        ivLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
                        animationDrawable.stop();
                        ivLoading.setVisibility(View.GONE);
                        Toast.makeText(ResetPasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Routes this callback to onBackPressed, so it also shows the quit dialog instead of closing
     * at once.
     */
    @Override
    public void finishActivity() {
        onBackPressed();
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_reset_password;
    }

    /**
     * ButterKnife.bind must run before any bound field is used. The button starts disabled because
     * both fields start empty.
     */
    @Override
    void initViews() {
        ButterKnife.bind(this);
        setTitleFromRes(R.string.college_pwd_setting);
        btnConfirm.setEnabled(false);
        // Clearing a field with setText("") fires its TextWatcher, which empties the cached
        // password, hides this icon and updates the button.
        img_clear_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassword.setText("");
            }
        });
        img_clear_new_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNewPassword.setText("");
            }
        });
    }

    @Override
    void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("userCode")) {
          userCode = intent.getStringExtra("userCode");
        }
        if (intent.hasExtra("uuid")) {
            uuid = intent.getStringExtra("uuid");
        }
        // Both watchers use the same rule: the confirm button is disabled only when both fields
        // are empty. So one filled field enables it, and onConfirmClick's own checks catch the
        // empty one.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPassword = s.toString();
                if (TextUtils.isEmpty(etNewPassword.getText().toString()) && TextUtils.isEmpty(etPassword.getText().toString())) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }
                // The clear icon shows only while its field holds text.
                if (s.length() > 0) {
                    img_clear_name.setVisibility(View.VISIBLE);
                } else {
                    img_clear_name.setVisibility(View.GONE);
                }
            }
        });
        // Mirrors the watcher above for etNewPassword, feeding confirmPassword and the
        // img_clear_new_pwd icon.
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPassword = s.toString();
                if (TextUtils.isEmpty(etNewPassword.getText().toString()) && TextUtils.isEmpty(etPassword.getText().toString())) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }
                if (s.length() > 0) {
                    img_clear_new_pwd.setVisibility(View.VISIBLE);
                } else {
                    img_clear_new_pwd.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * super.onBackPressed is never called, so the back key never closes the screen directly; only
     * the dialog's right button does.
     */
    @Override
    public void onBackPressed() {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_tips);
        dialog.setContent(R.string.college_password_quit_tip);
        dialog.setRightButtonVisible(true);
        dialog.setLeftButtonVisible(true);
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the simple class name of ValidateUserInfoActivity as a plain String event,
                // then finishes this screen.
                EventBus.getDefault().post(ValidateUserInfoActivity.class.getSimpleName());
                finish();
            }
        });
        dialog.showDialog();
    }
}
