/*
 * Adds a second sign-in account, or re-validates a fixed account when an account code arrives in
 * the intent extras. Typing in the account and password fields toggles each field's clear icon and
 * enables the login button only while both fields are filled. On login, the account code is first
 * resolved to a college host. That host is written to the "host" preference, the API clients are
 * reset, and then the login request is sent; on success the account and password are saved as a
 * SwitchUser, posted on the EventBus, and the screen closes. The host read at startup into
 * savedHost is written back after success, after failure and on every resume, and a
 * ResetPasswordEvent from the bus fills both fields and logs in again.
 */
package com.vivo.it.college.ui.activity;

import android.Manifest;
import android.graphics.Typeface;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.CollegeHost;
import com.vivo.it.college.bean.SwitchUser;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.ValidateUser;
import com.vivo.it.college.bean.dbhelper.SwitchUserDBHelper;
import com.vivo.it.college.bean.event.ResetPasswordEvent;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.StatusBarUtils;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import io.reactivex.functions.Function;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAcountActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameInput;
    private ImageView clearNameButton;
    private EditText passwordInput;
    private ImageView clearPasswordButton;
    private LinearLayout loginButton;
    private TextView forgetPasswordView;
    private TextView titleView;
    private ImageView loadingView;
    private LinearLayout userCodeLayout;
    private LinearLayout passwordLayout;

    /**
     * Account code passed in as FLAG_USER_CODE; empty means add mode, while a non-empty value
     * switches the screen to validating that one account.
     */
    private String userCode = "";

    /**
     * Host preference value from before any login attempt; it is written back after each attempt
     * and on resume, so the per-account host set during login is not left in place.
     */
    private String savedHost = null;

    /**
     * The login button starts disabled, and each text watcher re-checks both fields, so the button
     * is enabled only while neither field is empty.
     */
    @Override
    void initViews() {
        userCodeLayout = findViewById(R.id.lat_userCode);
        passwordLayout = findViewById(R.id.rl_login_pwd);
        usernameInput = findViewById(R.id.loginusername);
        clearNameButton = findViewById(R.id.img_clear_name);
        passwordInput = findViewById(R.id.loginpassword);
        clearPasswordButton = findViewById(R.id.img_clearpwd);
        loginButton = findViewById(R.id.btn_login);
        LinearLayout layout1 = findViewById(R.id.ll_login_username);
        LinearLayout layout_main = findViewById(R.id.layout_main);

        forgetPasswordView = findViewById(R.id.tv_forget);
        titleView = findViewById(R.id.tvText);
        loadingView = findViewById(R.id.ivLoading);
        titleView.setText(R.string.college_add_account);
        findViewById(R.id.tvCancel).setOnClickListener(this::onCancelClicked);
        loginButton.setEnabled(false);
        // 监听文字框
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon and the row's selected state follow whether this field has any
                // text.
                if (s.length() > 0) {
                    clearNameButton.setVisibility(View.VISIBLE);
                    userCodeLayout.setSelected(true);
                } else {
                    clearNameButton.setVisibility(View.GONE);
                    userCodeLayout.setSelected(false);
                }
                if (TextUtils.isEmpty(usernameInput.getText().toString()) || TextUtils.isEmpty(passwordInput.getText().toString())) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                    passwordLayout.setSelected(true);
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                    passwordLayout.setSelected(false);
                }
                if (TextUtils.isEmpty(usernameInput.getText().toString()) || TextUtils.isEmpty(passwordInput.getText().toString())) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }
        });
        passwordInput.setTypeface(Typeface.DEFAULT);
        loginButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        clearNameButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);

        // In validate mode the account code is fixed: it is filled in and locked, the title
        // changes, the clear icon stays hidden, and focus moves to the password after a 100 ms
        // delay.
        if (!TextUtils.isEmpty(userCode)) {
            usernameInput.setText(userCode);
            usernameInput.setEnabled(false);
            titleView.setText(R.string.college_validate_account);
            clearNameButton.setVisibility(View.GONE);
            new Handler().postDelayed(() -> {
                focusPasswordInput();
            }, 100L);
        }
    }

    private void focusPasswordInput() {
        passwordInput.requestFocus();
    }

    private void onCancelClicked(View view) {
        finish();
    }


    /**
     * Looks up the phone number for the typed account code and, on success, opens
     * ForgetPasswrodActivity with FLAG_USER_CODE and FLAG_PHONE_NUM. The loading animation runs
     * from subscription start until success or error.
     */
    private void verifyAccountForReset() {
        // Captured once, so the bundle carries the code that was queried even if the field changes
        // while the request runs.
        final String code = usernameInput.getText().toString();

        ApiClients.getUploadApi()
                .getUserPhone(code)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<ValidateUser>(this, true) {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        loadingView.setVisibility(View.GONE);
                        ((AnimationDrawable) loadingView.getBackground()).stop();
                    }

                    @Override
                    public void onStart(Subscription s) {
                        super.onStart(s);
                        loadingView.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) loadingView.getBackground()).start();
                    }

                    @Override
                    public void onSuccess(ValidateUser validateUser) throws Exception {
                        dismissDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("FLAG_USER_CODE", code);
                        bundle.putString("FLAG_PHONE_NUM", validateUser.getPhone());
                        ActivityLauncher.startActivityInPackage(AddAcountActivity.this,
                                ForgetPasswrodActivity.class,
                                bundle);
                        loadingView.setVisibility(View.GONE);
                        ((AnimationDrawable) loadingView.getBackground()).stop();
                    }
                });

    }

    /**
     * Shows a notice with only the right-hand reset button; clicking it starts the account lookup
     * for the password reset.
     */
    private void showResetPasswordDialog(String content) {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_notice);
        dialog.setContent(content);
        dialog.setLeftButtonVisible(false);
        dialog.setRightButton(R.string.college_reset_password);
        dialog.setRightButtonClick(this::onResetPasswordClicked);
        dialog.showDialog();
    }

    private void onResetPasswordClicked(View view) {
        //validate account
        verifyAccountForReset();
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_add_account;
    }


    /**
     * Asks for the external-storage write permission with request code 1000, registers this
     * activity on the EventBus so getResetPasswordEvent can receive events, and reads the account
     * code and the current host.
     */
    @Override
    void initData() {
        ActivityCompat
                .requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1000);
        registerEventBus();
        if (intentExtras != null) {
            // getString gives null when the extra is absent, and TextUtils.isEmpty treats null
            // like empty, so that case stays in add mode.
            userCode = intentExtras.getString("FLAG_USER_CODE");
        }
        savedHost = PrefObjectStore.getObject("host", String.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Only in add mode: an account code already stored among the switch users, or
                // equal to user.getUserCode(), stops with a toast instead of logging in again.
                if (TextUtils.isEmpty(
                        userCode)) {
                    List<SwitchUser> switchUsers = SwitchUserDBHelper.loadAll();
                    for (SwitchUser user : switchUsers) {
                        if (!TextUtils.isEmpty(usernameInput.getText().toString())
                                && usernameInput.getText().toString().equals(user.getUserCode())) {
                            showToast(R.string.college_account_has_added);
                            return;
                        }
                    }
                    //用userInfo的情况
                    if (!TextUtils.isEmpty(usernameInput.getText().toString())
                            && usernameInput.getText().toString()
                            .equals(user.getUserCode())) {
                        showToast(R.string.college_account_has_added);
                        return;
                    }

                }
                // Without a network connection nothing is sent and only a toast shows; the
                // keyboard is hidden either way.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // Two chained requests: the host for the typed code, then a login against it.
                    // The login is built inside flatMap, so it starts only after the host has been
                    // stored.
                    ApiClients.getUploadApi()
                            .getCollegeHost(usernameInput.getText().toString())
                            .compose(ResponseTransformers.responseTransformer())
                            .flatMap(new Function<CollegeHost, Publisher<User>>() {
                                @Override
                                public Publisher<User> apply(CollegeHost collegeHost)
                                        throws Exception {
                                    // Stores this account's host and rebuilds the clients,
                                    // replacing the activity's apiService, so the login that
                                    // follows goes out after the new host is in place.
                                    sharedPrefs.putObject("host", collegeHost.getHost());
                                    ApiClients.resetAll();
                                    apiService = ApiClients.getLogApi();
                                    // The first login argument is -1 here and in the login
                                    // triggered by the reset event.
                                    return apiService.login(-1, usernameInput.getText().toString(),
                                            passwordInput.getText().toString())
                                            .compose(ResponseTransformers.responseTransformer());
                                }
                            })
                            .subscribe(new LoadingSubscriber<User>(this, false) {
                                @Override
                                public void handleError(Throwable throwable) {
                                    // A failure of either request puts savedHost back, rebuilds
                                    // the clients and clears the password field.
                                    sharedPrefs.putObject("host", savedHost);
                                    ApiClients.resetAll();
                                    apiService = ApiClients.getLogApi();
                                    passwordInput.setText("");
                                    loadingView.setVisibility(View.GONE);
                                    ((AnimationDrawable) loadingView.getBackground()).stop();
                                    passwordInput.setText("");
                                    // A LearningException with code 3906 shows its message in the
                                    // reset-password dialog and skips the base error handling;
                                    // every other error goes to super.handleError.
                                    if (throwable instanceof LearningException) {
                                        LearningException exception = (LearningException) throwable;
                                        if (exception.getCode() == 3906) {
                                            showResetPasswordDialog(exception.getMessage());
                                            return;
                                        }
                                    }
                                    super.handleError(throwable);
                                }

                                @Override
                                public void onStart(Subscription s) {
                                    super.onStart(s);
                                    loadingView.setVisibility(View.VISIBLE);
                                    ((AnimationDrawable) loadingView.getBackground()).start();
                                }

                                @Override
                                public void onSuccess(User user) throws Exception {
                                    // The password still in the field is stored with the returned
                                    // user, saved to the database and posted on the EventBus
                                    // before the screen finishes.
                                    SwitchUser switchUser = new SwitchUser(user, passwordInput.getText().toString());
                                    SwitchUserDBHelper.save(switchUser);
                                    EventBus.getDefault().post(switchUser);
                                    // The toast depends on the mode: add mode when userCode is
                                    // empty, validate mode otherwise.
                                    if (TextUtils.isEmpty(userCode)) {
                                        showToast(R.string.college_add_account_success);
                                    } else {
                                        showToast(R.string.college_validate_account_success);
                                    }

                                    finish();

                                    loadingView.setVisibility(View.GONE);
                                    ((AnimationDrawable) loadingView.getBackground()).stop();
                                    // Once the new account is saved, the previous host is restored
                                    // and the clients are rebuilt again.
                                    sharedPrefs.putObject("host", savedHost);
                                    ApiClients.resetAll();
                                    apiService = ApiClients.getLogApi();
                                }
                            });
                } else {
                    showToast(R.string.college_net_error);
                }

                KeyboardUtils.hideKeyboard(v);
                break;
            case R.id.img_clear_name:
                usernameInput.setText("");
                break;
            case R.id.img_clearpwd:
                passwordInput.setText("");
                break;
            // Passes whatever is in the name field, possibly empty, to ValidateUserInfoActivity.
            case R.id.tv_forget://忘记密码
                Bundle bundle = new Bundle();
                bundle.putString("FLAG_USER_CODE",
                        usernameInput.getText().toString());
                ActivityLauncher.startActivityInPackage(this,
                        ValidateUserInfoActivity.class,
                        bundle);
                break;
        }
    }

    /**
     * Runs on the main thread when a ResetPasswordEvent arrives. It fills both fields and, 500 ms
     * later, logs in with them through the current apiService without the host lookup; on success
     * it saves and posts the SwitchUser and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResetPasswordEvent(ResetPasswordEvent event) {
        usernameInput.setText(event.getAccount());
        passwordInput.setText(event.getPassword());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                apiService
                        .login(-1, usernameInput.getText().toString(),
                                passwordInput.getText().toString())
                        .compose(ResponseTransformers.responseTransformer())
                        .subscribe(new LoadingSubscriber<User>(AddAcountActivity.this, true) {
                            @Override
                            public void onSuccess(User user) throws Exception {
                                SwitchUser switchUser = new SwitchUser(user, passwordInput.getText().toString());
                                SwitchUserDBHelper.save(switchUser);
                                EventBus.getDefault().post(switchUser);
                                finish();
                            }
                        });
            }
        }, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.college_white));
    }

    /**
     * Each time the screen returns, for example from the reset-password screens it launches,
     * savedHost is written back and the clients are rebuilt, so a host left by an earlier attempt
     * is replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sharedPrefs.putObject("host", savedHost);
        ApiClients.resetAll();
        apiService = ApiClients.getLogApi();
    }

}
