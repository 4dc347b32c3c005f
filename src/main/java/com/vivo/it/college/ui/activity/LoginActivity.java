/*
 * Runs the sign-in screen. The login button first asks the upload API which host serves the typed
 * account, stores that host, rebuilds the API clients and then logs in through the new log API,
 * all in one chained request. A successful login goes to checkPrivacyAgreement, which shows the
 * service-agreement dialog and then the privacy-statement dialog for whichever is configured but
 * not yet agreed, and only after both are settled calls enterMainPage. The cached user under
 * "SP_USER" is written as steps succeed and cleared when the user declines or the statement upload
 * fails. A reset-password event from the event bus refills both fields and logs in again after a
 * short delay.
 */
package com.vivo.it.college.ui.activity;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Ad;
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
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.StatusBarUtils;
import com.vivo.it.college.utils.ActivityLauncher;

import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import io.reactivex.functions.Function;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * 功能描述: 登录界面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Input and control views are bound in initViews, and every handler below assumes initViews
     * has already run.
     */
    private EditText userNameText;
    private ImageView clearName;
    private EditText passwordText;
    private ImageView clearPwd;
    private LinearLayout mLoginBtn;
    private LinearLayout userCodeLayout;
    private LinearLayout passwordLayout;
    private TextView tv_forget;
    /**
     * Loading spinner whose background must be an AnimationDrawable, since each request's start
     * and end casts it to start or stop the animation.
     */
    private ImageView ivLoading;

    /**
     * 是否选中同意同意协议
     */
    private void onTagClick(TextView tvTag, PublicDialog dialog, View view) {
        // Toggling the tag flips its selected state and the agree button follows it: enabled with
        // the accent colour when selected, disabled and grey otherwise, so agreeing needs the tag
        // ticked.
        tvTag.setSelected(!tvTag.isSelected());
        dialog.getRightBT().setEnabled(tvTag.isSelected());
        dialog.getRightBT().setTextColor(getResources().getColor(tvTag.isSelected() ? R.color.college_c_415fff : R.color.college_grey));
    }

    /**
     * 申明私有服务点击标志位
     */
    private void onPrivateStatementClick(TextView tvTag, PublicDialog dialog, View view) {
        // Same toggle as onTagClick, bound to the first tag of the statement dialog, so that tag
        // alone gates the agree button; the second tag is toggled separately in
        // buildStatementDialog.
        tvTag.setSelected(!tvTag.isSelected());
        dialog.getRightBT().setEnabled(tvTag.isSelected());
        dialog.getRightBT().setTextColor(getResources().getColor(tvTag.isSelected()
                ? R.color.college_c_415fff
                : R.color.college_grey));
    }

    /**
     * 服务协议弹窗：不同意并退出
     */
    private void onPrivateProviderUnChoise(View view) {
        // Declining clears the cached user before closing the screen, so no partly accepted login
        // stays stored.
        PrefObjectStore.putObject("SP_USER", null);
        finish();
    }

    /**
     * 服务协议弹窗：同意
     */
    private void onPrivateStatementChoice(User user, String pwd, View view) {
        // The user is cached before the agreement upload; onSignerPrivateStatement clears it again
        // on success and then re-runs the check.
        PrefObjectStore.putObject("SP_USER", user);
        onSignerPrivateStatement(user, pwd);

    }

    /**
     * 隐私声明弹窗：不同意并退出
     */
    private void onProviderUnChoise(View view) {
        // Mirrors onPrivateProviderUnChoise for the privacy-statement dialog: clear the cached
        // user, then close.
        PrefObjectStore.putObject("SP_USER", null);
        finish();
    }

    /**
     * 隐私声明弹窗：同意
     */
    private void onProviderChoise(User user, String pwd, PublicDialog dialog, View view) {
        // Caches the user and starts the statement upload, which moves on to the main page when it
        // succeeds.
        PrefObjectStore.putObject("SP_USER", user);
        onSignerPrivateSPrivateStatement(user, pwd);
        // Looks up the view with id tvTag; buildStatementDialog gives that id to the second tag
        // only, so this reads the optional second choice rather than the tag that enabled the
        // button.
        TextView tvTag = dialog.getContentView().findViewById(R.id.tvTag);
        boolean isSelect = tvTag.isSelected();
        // The second tag's state goes out as a separate request whose result is ignored: selected
        // sends 0, unselected sends 1.
        apiService.setPrivacyDeviceAgreed(isSelect ? 0 : 1)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) throws Exception {

                    }
                });
    }

    /**
     * 忘记密码
     */
    private void onForgetPasswordClick(View view) {
        // Reached from the error dialog's reset button; the tv_forget link in onClick opens a
        // different screen instead.
        forgetPassword();
    }


    private void forgetPassword() {
        // The account text is read once here and captured by the subscriber, so later edits to the
        // field don't change what is passed to the next screen.
        String mUserCode = userNameText.getText().toString();
        ApiClients.getUploadApi()
                .getUserPhone(mUserCode)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<ValidateUser>(this, true) {

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        ivLoading.setVisibility(View.GONE);
                        ((AnimationDrawable) ivLoading.getBackground()).stop();
                    }

                    @Override
                    public void onStart(Subscription s) {
                        super.onStart(s);
                        // The spinner is shown when the request starts and hidden in both
                        // handleError and onSuccess, so it stops in either outcome.
                        ivLoading.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) ivLoading.getBackground()).start();
                    }

                    @Override
                    public void onSuccess(ValidateUser user) throws Exception {
                        dismissDialog();
                        // On success the typed account and the phone number returned by the server
                        // go to the reset screen under FLAG_USER_CODE and FLAG_PHONE_NUM.
                        Bundle bundle = new Bundle();
                        bundle.putString("FLAG_USER_CODE", mUserCode);
                        bundle.putString("FLAG_PHONE_NUM", user.getPhone());
                        ActivityLauncher.startActivityInPackage(LoginActivity.this, ForgetPasswrodActivity.class, bundle);
                        ivLoading.setVisibility(View.GONE);
                        ((AnimationDrawable) ivLoading.getBackground()).stop();
                    }
                });
    }

    /**
     * 弹窗宽高
     */
    private void setDialogWidthAndHeight(PublicDialog dialog) {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        // Width takes the full screen and height 90 percent of it; on a 1080 by 2000 pixel screen
        // the dialog becomes 1080 by 1800 pixels, centred.
        lp.width = (int) (DisplayMetricsUtil.getScreenWidth(this));
        lp.height = (int) (DisplayMetricsUtil.getScreenHeight(this) * 0.9);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 判断是否弹出服务协议
     */
    private void checkPrivacyAgreement(User user, String pwd) {
        // Checks run in a fixed order: an unagreed service agreement is shown first, and only
        // after it is agreed (onSignerPrivateStatement marks it and calls this method again) can
        // the privacy-statement branch or the final branch be reached.
        if (user.isConfigurePrivacyAgreement() && !user.isAgreePrivacyAgreement()) {

            // The agreement dialog uses a fixed title string and the server-supplied HTML content.
            PublicDialog dialog = buildAgreementDialog(getString(R.string.college_user_service_text), user.getPrivacyAgreement().getContent(),
                    R.string.college_i_had_read_user_statement);
            dialog.setLeftButtonClick(v -> {
                onPrivateProviderUnChoise(v);
            });
            dialog.setRightButtonClick(v -> {
                onPrivateStatementChoice(user, pwd, v);
            });
            dialog.show();
            setDialogWidthAndHeight(dialog);
        } else if (user.isConfigurePrivacyStatement() && !user.isAgreePrivacyStatement()) {
            // The statement dialog takes both title and HTML content from the user's privacy
            // statement, with two tag texts from resources.
            PublicDialog dialog = buildStatementDialog(user.getPrivacyStatement().getTitle(), user.getPrivacyStatement().getContent(),
                    R.string.college_i_had_read_privacy_statement, R.string.college_question_come_in_and_service_provider);
            dialog.setLeftButtonClick(v -> {
                onProviderUnChoise(v);
            });
            dialog.setRightButtonClick(v -> {
                onProviderChoise(user, pwd, dialog, v);
            });
            dialog.show();
            setDialogWidthAndHeight(dialog);
        } else {
            // Nothing is pending, so the account and typed password are saved to the switch-user
            // store, the user is cached, and the main page is requested.
            SwitchUserDBHelper.save(new SwitchUser(user, passwordText.getText().toString()));
            PrefObjectStore.putObject("SP_USER", user);
            enterMainPage(user);
        }
    }

    /**
     * Dialog for a login error: only the right button is visible and it starts the forgetPassword
     * lookup, so the only way out offered is the reset flow.
     */
    private void showDialogError(String message) {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_notice);
        dialog.setContent(message);
        dialog.setLeftButtonVisible(false);
        dialog.setRightButton(R.string.college_reset_password);
        dialog.setRightButtonClick(view -> {
            onForgetPasswordClick(view);
        });
        dialog.showDialog();
    }

    //提交隐私声明
    private void onSignerPrivateSPrivateStatement(User user, String pwd) {
        // The user is cached before the upload and cleared in handleError, so a failed statement
        // upload leaves no cached user; success goes straight to enterMainPage without running the
        // check again.
        PrefObjectStore.putObject("SP_USER", user);
        // Sends the statement's id and version with 1 as the agreed flag.
        apiService.setPrivacyStatementAgreed(user.getPrivacyStatement().getId(), 1, user.getPrivacyStatement().getVersion())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, false) {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        PrefObjectStore.putObject("SP_USER", null);
                    }

                    @Override
                    public void onSuccess(String s) throws Exception {
                        enterMainPage(user);
                    }
                });
    }

    //提交私有协议
    private void onSignerPrivateStatement(User user, String pwd) {

        // Records the agreement by id and version; on success the local user is marked agreed, so
        // the re-run of checkPrivacyAgreement skips the agreement branch instead of showing the
        // same dialog again.
        apiService.setPrivacyAgreementAgreed(user.getPrivacyAgreement().getId(), 1, user.getPrivacyAgreement().getVersion())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) throws Exception {
                        user.setAgreePrivacyAgreement(true);
                        // The cached user is cleared here; the re-run check writes it again in its
                        // final branch, or when the statement is later agreed.
                        PrefObjectStore.putObject("SP_USER", null);
                        checkPrivacyAgreement(user, pwd);
                    }
                });
    }

    //构建私有协议
    private PublicDialog buildAgreementDialog(String title, String content, int strAgreement) {
        // Builds a vertical container holding the HTML web view and one tickable tag text.
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayMetricsUtil.dip2px(this, 10);
        view.setLayoutParams(params);

        WebView webView = new WebView(this);
        // The HTML content is loaded from the string itself, as UTF-8 text.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // The web view is 90 percent of screen height minus 500 pixels, e.g. 1800 - 500 = 1300
        // pixels on a 2000-pixel-tall screen, inside a dialog that setDialogWidthAndHeight also
        // sizes to 90 percent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DisplayMetricsUtil.getScreenHeight(this) * 0.9) - 500);
        webView.setLayoutParams(layoutParams);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", url);
                ActivityLauncher.startActivityInPackage(LoginActivity.this, WebActivity.class, bundle);
                return true;
            }
        });
        view.addView(webView);

        TextView tvTag = new TextView(this);
        tvTag.setTextSize(15);
        tvTag.setText(getResources().getString(strAgreement));
        tvTag.setTextColor(getResources().getColor(R.color.black));
        // The drawable needs explicit bounds because setCompoundDrawables draws with the
        // drawable's existing bounds; here it gets its minimum size.
        Drawable droImg = getResources().getDrawable(R.drawable.college_bg_privacy);
        droImg.setBounds(0, 0, droImg.getMinimumWidth(), droImg.getMinimumHeight());
        tvTag.setCompoundDrawables(droImg, null, null, null);
        LinearLayout.LayoutParams layoutParamsTag = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTag.topMargin = DisplayMetricsUtil.dip2px(this, 10);
        tvTag.setLayoutParams(layoutParamsTag);
        // These margins are set after setLayoutParams but on the same params object the view
        // keeps, so they still apply at the next layout.
        layoutParamsTag.leftMargin = DisplayMetricsUtil.dip2px(this, 5);
        layoutParamsTag.bottomMargin = DisplayMetricsUtil.dip2px(this, 5);
        view.addView(tvTag);

        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(Html.fromHtml(title));
        dialog.setContent(view);
        // Not cancelable, so back presses and outside taps don't close it; the user has to pick
        // one of the two buttons.
        dialog.setCancelable(false);
        dialog.setLeftButtonVisible(true);
        dialog.setRightButton(R.string.college_agree);
        dialog.setLeftButton(R.string.college_disagree_and_quit);

        // Agree starts disabled and grey until the tag is ticked through onTagClick.
        dialog.getRightBT().setEnabled(false);
        dialog.getRightBT().setTextColor(getResources().getColor(R.color.college_grey));

        tvTag.setOnClickListener(v -> onTagClick(tvTag, dialog, v));

        // Divider and content params are cast to RelativeLayout params, so PublicDialog's layout
        // must keep these views in a RelativeLayout or the casts throw.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) dialog.getViewDivider().getLayoutParams();
        param.topMargin = DisplayMetricsUtil.dip2px(this, 10);

        // Margins and padding of the content area are zeroed around the supplied view.
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) dialog.getContentView().getLayoutParams();
        params2.bottomMargin = 0;
        params2.topMargin = 0;
        dialog.getContentView().setPadding(0, 0, 0, 0);
        return dialog;
    }

    //申明私有协议弹窗
    private PublicDialog buildStatementDialog(String title, String content, int strContent, int strStatement) {
        // Builds the same container as buildAgreementDialog plus a second tag.
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayMetricsUtil.dip2px(this, 10);
        view.setLayoutParams(params);

        WebView webView = new WebView(this);
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // Height here is 80 percent of the screen minus 500 pixels, so 1600 - 500 = 1100 pixels on
        // a 2000-pixel-tall screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DisplayMetricsUtil.getScreenHeight(this) * 0.8) - 500);
        webView.setLayoutParams(layoutParams);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", url);
                ActivityLauncher.startActivityInPackage(LoginActivity.this, WebActivity.class, bundle);
                return true;
            }
        });
        view.addView(webView);

        TextView tvTag = new TextView(this);
        tvTag.setTextSize(15);
        tvTag.setText(getResources().getString(strContent));
        tvTag.setTextColor(getResources().getColor(R.color.black));
        Drawable droImg = getResources().getDrawable(R.drawable.college_bg_privacy);
        droImg.setBounds(0, 0, droImg.getMinimumWidth(), droImg.getMinimumHeight());
        tvTag.setCompoundDrawables(droImg, null, null, null);
        LinearLayout.LayoutParams layoutParamsTag = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTag.topMargin = DisplayMetricsUtil.dip2px(this, 10);
        tvTag.setLayoutParams(layoutParamsTag);
        layoutParamsTag.leftMargin = DisplayMetricsUtil.dip2px(this, 5);
        layoutParamsTag.bottomMargin = DisplayMetricsUtil.dip2px(this, 5);
        view.addView(tvTag);

        TextView tvTag2 = new TextView(this);
        // Only this second tag carries the tvTag id, which onProviderChoise uses to read its
        // state.
        tvTag2.setId(R.id.tvTag);
        tvTag2.setTextSize(15);
        tvTag2.setText(getResources().getString(strStatement));
        tvTag2.setTextColor(getResources().getColor(R.color.black));
        Drawable droImg2 = getResources().getDrawable(R.drawable.college_bg_privacy);
        droImg2.setBounds(0, 0, droImg2.getMinimumWidth(), droImg2.getMinimumHeight());
        tvTag2.setCompoundDrawables(droImg2, null, null, null);
        LinearLayout.LayoutParams layoutParamsTag2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTag2.topMargin = DisplayMetricsUtil.dip2px(this, 10);
        tvTag2.setLayoutParams(layoutParamsTag2);
        layoutParamsTag2.leftMargin = DisplayMetricsUtil.dip2px(this, 5);
        layoutParamsTag2.bottomMargin = DisplayMetricsUtil.dip2px(this, 5);
        view.addView(tvTag2);

        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(Html.fromHtml(title));
        dialog.setContent(view);
        dialog.setCancelable(false);
        dialog.setLeftButtonVisible(true);
        dialog.setRightButton(R.string.college_agree);
        dialog.setLeftButton(R.string.college_disagree_and_quit);

        dialog.getRightBT().setEnabled(false);
        dialog.getRightBT().setTextColor(getResources().getColor(R.color.college_grey));

        // The first tag gates the agree button; the second only toggles its own state and has no
        // effect on whether agreeing is allowed.
        tvTag.setOnClickListener(v -> onPrivateStatementClick(tvTag, dialog, v));
        tvTag2.setOnClickListener(v -> {
            tvTag2.setSelected(!tvTag2.isSelected());
        });

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) dialog.getViewDivider().getLayoutParams();
        param.topMargin = DisplayMetricsUtil.dip2px(this, 10);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) dialog.getContentView().getLayoutParams();
        params2.bottomMargin = 0;
        params2.topMargin = 0;
        dialog.getContentView().setPadding(0, 0, 0, 0);
        return dialog;
    }

    /**
     * Fetches the advert before leaving; in both outcomes MainActivity is started with the
     * activity's incoming extras (or an empty bundle) and this screen finishes.
     */
    private void enterMainPage(User user) {
        apiService.getAdvertisement()
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<Ad>(this, false) {
                    @Override
                    public void handleError(Throwable e) {
                        // The error path opens the main page without an advert in its extras.
                        final Bundle ex;
                        if (intentExtras != null) {
                            ex = intentExtras;
                        } else {
                            ex = new Bundle();
                        }
                        ActivityLauncher.startActivityInPackage(LoginActivity.this, MainActivity.class, ex);
                        finish();
                    }

                    @Override
                    public void onSuccess(Ad ad) throws Exception {
                        SwitchUserDBHelper.save(new SwitchUser(user, passwordText.getText().toString()));
                        PrefObjectStore.putObject("SP_USER", user);
                        // When incoming extras exist, the advert is put into that same bundle
                        // object rather than a copy.
                        Bundle extras = intentExtras;
                        if (extras == null) {
                            extras = new Bundle();
                        }
                        // The advert is stored under the Ad class's simple name as its key.
                        extras.putSerializable(Ad.class.getSimpleName(), ad);
                        ActivityLauncher.startActivityInPackage(LoginActivity.this, MainActivity.class, extras);
                        finish();
                    }
                });
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_login;
    }

    @Override
    void initViews() {
        // Each view below must exist in the login layout, since the handlers use them without null
        // checks.
        userCodeLayout = findViewById(R.id.lat_userCode);
        passwordLayout = findViewById(R.id.rl_login_pwd);

        userNameText = findViewById(R.id.loginusername);
        clearName = findViewById(R.id.img_clear_name);
        passwordText = findViewById(R.id.loginpassword);
        clearPwd = findViewById(R.id.img_clearpwd);
        mLoginBtn = findViewById(R.id.btn_login);
        LinearLayout lat_username = findViewById(R.id.ll_login_username);
        LinearLayout lat_pwd = findViewById(R.id.layout_main);
        tv_forget = findViewById(R.id.tv_forget);
        ivLoading = findViewById(R.id.ivLoading);
        //设置默认登录按钮禁止
        mLoginBtn.setEnabled(false);
        // Both watchers recompute the button from both fields, so editing either one keeps it in
        // sync; for example, account "a" with an empty password leaves login disabled.
        userNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon and marks the layout selected whenever the field is
                // non-empty.
                if (s.length() > 0) {
                    clearName.setVisibility(View.VISIBLE);
                    userCodeLayout.setSelected(true);
                } else {
                    clearName.setVisibility(View.GONE);
                    userCodeLayout.setSelected(false);
                }
                if (!TextUtils.isEmpty(userNameText.getText().toString()) && !TextUtils.isEmpty(passwordText.getText().toString())) {
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setEnabled(false);
                }
            }
        });

        // Mirror of the account watcher for the password field.
        passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearPwd.setVisibility(View.VISIBLE);
                    passwordLayout.setSelected(true);
                } else {
                    clearPwd.setVisibility(View.GONE);
                    passwordLayout.setSelected(false);
                }

                if (!TextUtils.isEmpty(userNameText.getText().toString()) && !TextUtils.isEmpty(passwordText.getText().toString())) {
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setEnabled(false);
                }

            }
        });
        //修改字体样式
        passwordText.setTypeface(Typeface.DEFAULT);

        // All four clickable views share onClick, which dispatches on view id.
        mLoginBtn.setOnClickListener(this);
        clearPwd.setOnClickListener(this);
        clearName.setOnClickListener(this);
        tv_forget.setOnClickListener(this);

    }

    /**
     * Runs on the main thread when a reset-password event is posted; it only arrives after
     * initData has registered this activity with the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResetPasswordEvent(ResetPasswordEvent event) {
        //将账号密码赋值给输入框
        userNameText.setText(event.getAccount());
        passwordText.setText(event.getPassword());
        // Login waits 500 ms after the fields are filled, then reads them back from the views; it
        // uses the current apiService without looking up the host again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                apiService.login(-1, userNameText.getText().toString(),
                        passwordText.getText().toString())
                        .compose(ResponseTransformers.responseTransformer())
                        .subscribe(new LoadingSubscriber<User>(LoginActivity.this, false) {
                            @Override
                            public void handleError(Throwable e) {
                                ((AnimationDrawable) ivLoading.getBackground()).stop();
                                ivLoading.setVisibility(View.GONE);
                                // Code 3906 from a LearningException opens the reset dialog and
                                // stops; other LearningException codes go to the base handler.
                                if (e instanceof LearningException) {
                                    LearningException exception = (LearningException) e;
                                    if (exception.getCode() == 3906) {
                                        showDialogError(exception.getMessage());
                                        return;
                                    }
                                    super.handleError(e);
                                }
                            }

                            @Override
                            public void onStart(Subscription s) {
                                super.onStart(s);
                                ivLoading.setVisibility(View.VISIBLE);
                                ((AnimationDrawable) ivLoading.getBackground()).start();
                            }

                            @Override
                            public void onSuccess(User user) throws Exception {
                                // The typed password is passed on, and the spinner stops once the
                                // check has shown a dialog or started the main-page request.
                                checkPrivacyAgreement(user, passwordText.getText().toString());
                                ((AnimationDrawable) ivLoading.getBackground()).stop();
                                ivLoading.setVisibility(View.GONE);

                            }
                        });
            }
        }, 500);
    }

    @Override
    void initData() {
        // Registering here is what lets getResetPasswordEvent receive events.
        registerEventBus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // 先查询账号所属的服务地址，再登录
                ApiClients.getUploadApi()
                        .getCollegeHost(userNameText.getText().toString())
                        .compose(ResponseTransformers.responseTransformer())
                        .flatMap(new Function<CollegeHost, Publisher<User>>() {
                            @Override
                            public Publisher<User> apply(CollegeHost collegeHost) throws Exception {
                                // The host is stored and all clients are reset before login, so
                                // this login and every later apiService call in the activity go
                                // through the client obtained after the reset.
                                PrefObjectStore.putObject("host", collegeHost.getHost());
                                ApiClients.resetAll();
                                apiService = ApiClients.getLogApi();
                                return apiService.login(-1, userNameText.getText().toString(),
                                        passwordText.getText().toString())
                                        .compose(ResponseTransformers.responseTransformer());
                            }
                        })
                        .subscribe(new LoadingSubscriber<User>(this, false) {
                            @Override
                            public void handleError(Throwable e) {
                                ((AnimationDrawable) ivLoading.getBackground()).stop();
                                ivLoading.setVisibility(View.GONE);
                                // Any failure clears the password field, which through its watcher
                                // also disables the login button.
                                passwordText.setText("");
                                // Timeouts and unknown hosts show a toast and still fall through
                                // to the base handler; code 3906 instead shows the reset dialog
                                // and skips it.
                                if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                                    showToast(R.string.college_net_error);
                                }
                                if (e instanceof LearningException) {
                                    LearningException exception = (LearningException) e;
                                    if (exception.getCode() == 3906) {
                                        showDialogError(exception.getMessage());
                                        return;
                                    }
                                }
                                super.handleError(e);
                            }

                            @Override
                            public void onStart(Subscription s) {
                                super.onStart(s);
                                ivLoading.setVisibility(View.VISIBLE);
                                ((AnimationDrawable) ivLoading.getBackground()).start();
                            }

                            @Override
                            public void onSuccess(User user) throws Exception {
                                ((AnimationDrawable) ivLoading.getBackground()).stop();
                                // The user is cached before the privacy check, which may clear or
                                // rewrite it depending on the dialogs.
                                PrefObjectStore.putObject("SP_USER", user);
                                checkPrivacyAgreement(user, passwordText.getText().toString());
                                ((AnimationDrawable) ivLoading.getBackground()).stop();
                                ivLoading.setVisibility(View.GONE);

                            }
                        });
                // The keyboard hides right after the request is sent, without waiting for its
                // result.
                KeyboardUtils.hideKeyboard(v);
                break;
            case R.id.img_clear_name:
                // Clearing a field triggers its watcher, which hides the clear icon and disables
                // login.
                userNameText.setText("");
                break;
            case R.id.img_clearpwd:
                passwordText.setText("");
                break;
            case R.id.tv_forget:
                // The forgot link passes the current account text to ValidateUserInfoActivity
                // under FLAG_USER_CODE.
                Bundle bundle = new Bundle();
                bundle.putString("FLAG_USER_CODE", userNameText.getText().toString());
                ActivityLauncher.startActivityInPackage(this, ValidateUserInfoActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set to white after the base onCreate has run.
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
    }
}
