/*
 * Runs the launch screen, which chooses where the app goes next and holds the screen for at least
 * 1300 ms from creation. If a saved user has a token and a positive id, the token is checked; on
 * success the user's info is fetched. The server-supplied privacy agreement and privacy statement
 * are then shown one after the other, and each must be agreed and reported to the server. After
 * that, or if the info fetch fails, an advertisement is fetched and MainActivity opens. Any other
 * failure of the token check, or no usable user, leads to LoginActivity. Every delayed launch goes
 * through one Handler, which onDestroy clears.
 */
package com.vivo.it.college.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Ad;
import com.vivo.it.college.bean.PrivacyStatement;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.StatusBarUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.net.UnknownHostException;

public class SplashActivity extends BaseActivity {

    /**
     * Runs every delayed launch on the main thread; onDestroy removes whatever is still queued, so
     * a pending launch cannot fire after the activity is gone.
     */
    Handler handler = new Handler();
    /**
     * Set once in onCreate and used by every path that enforces the 1300 ms minimum splash time.
     */
    long startTime;

    @Override
    void initViews() {

    }

    @Override
    void initData() {

    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_splash;
    }

    /**
     * Overridden with an empty body, so the base class's implementation of this method does not
     * run for this activity.
     */
    @Override
    public void setPortraitOrientation() {

    }

    private void createAgreement(User user){
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayMetricsUtil.dip2px(this,10);
        linearLayout.setLayoutParams(layoutParams);
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // 设置支持JavaScript脚本
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A null base URL and UTF-8 encoding load the server-supplied HTML string directly, with
        // no network page.
        webView.loadDataWithBaseURL(null, user.getPrivacyAgreement().getContent(), "text/html", "utf-8", null);
        // This height is 90% of DisplayMetricsUtil.getScreenHeight(this) minus 500. For example, 2000 gives 1300. This leaves
        // room for the checkbox row inside a dialog that setDialogSize makes 90% as tall.
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (DisplayMetricsUtil.getScreenHeight(this) * 0.9) - 500));
        // Returning true from the override stops the WebView from navigating itself. Every tapped
        // link instead opens in WebActivity, with the URL passed under the "WEB_URL" key.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL",url);
                ActivityLauncher.startActivityInPackage(SplashActivity.this,WebActivity.class,bundle);
                return true;
            }
        });
        linearLayout.addView(webView);

        TextView tvAgree = new TextView(this);
        tvAgree.setTextSize(15);
        tvAgree.setText(getString(R.string.college_i_had_read_user_statement));
        tvAgree.setTextColor(getResources().getColor(R.color.black));
        Drawable itemDrawable = getResources().getDrawable(R.drawable.college_bg_privacy);
        // setCompoundDrawables draws a drawable only within its existing bounds, so the bounds are
        // set to the drawable's minimum size first.
        itemDrawable.setBounds(0,0,itemDrawable.getMinimumWidth(),itemDrawable.getMinimumHeight());
        tvAgree.setCompoundDrawables(itemDrawable,null,null,null);
        // The same params object is handed to the view before its margins are set; the view holds
        // that same object, so the later margin changes still apply at layout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = DisplayMetricsUtil.dip2px(this,10);
        tvAgree.setLayoutParams(lp);
        lp.leftMargin = DisplayMetricsUtil.dip2px(this,5);
        lp.bottomMargin = DisplayMetricsUtil.dip2px(this,5);
        linearLayout.addView(tvAgree);

        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(Html.fromHtml(getString(R.string.college_user_service_text)));
        dialog.setContent(linearLayout);
        dialog.setCancelable(false);
        dialog.setLeftButtonVisible(true);
        dialog.setRightButton(R.string.college_agree);
        dialog.setLeftButton(R.string.college_disagree_and_quit);
        // Starts the agree button disabled and grey; toggleAgreeButtonAgreement is the only code
        // here that enables it.
        dialog.getRightBT().setEnabled(false);
        dialog.getRightBT().setTextColor(getResources().getColor(R.color.college_grey));
        tvAgree.setOnClickListener(v -> {
            toggleAgreeButtonAgreement(tvAgree,dialog,v);
        });
        // Casting to RelativeLayout.LayoutParams assumes the dialog's divider and content view sit
        // in a RelativeLayout. A different parent would make these casts throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialog.getViewDivider().getLayoutParams();
        params.topMargin = DisplayMetricsUtil.dip2px(this,10);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) dialog.getContentView().getLayoutParams();
        params1.bottomMargin = 0;
        params1.topMargin = 0;
        dialog.getContentView().setPadding(0,0,0,0);
        dialog.setLeftButtonClick(this::rejectAgreementAndExit);
        dialog.setRightButtonClick(v -> onAgreementAgreed(user,v));
        // The window size is set after show(), and it overrides the dialog's default window
        // layout.
        dialog.show();
        setDialogSize(dialog);
    }

    /**
     * Builds the privacy-statement dialog, which has the same structure as createAgreement but two
     * rows below the HTML. Only the first row controls the agree button. The title comes from the
     * statement's own HTML title, not from a string resource.
     */
    private void createPrivacyStatement(User user){
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayMetricsUtil.dip2px(this,10);
        linearLayout.setLayoutParams(layoutParams);
        WebView webView = new WebView(this);
        webView.loadDataWithBaseURL(null, user.getPrivacyStatement().getContent(), "text/html", "utf-8", null);
        // The height is 80% of the screen height minus 500, so a 2000 px screen gives 1100. That
        // is 200 px less than the agreement's WebView, which has one row below it instead of two.
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (DisplayMetricsUtil.getScreenHeight(this) * 0.8) - 500));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL",url);
                ActivityLauncher.startActivityInPackage(SplashActivity.this,WebActivity.class,bundle);
                return true;
            }
        });
        linearLayout.addView(webView);

        TextView tv1 = new TextView(this);
        tv1.setTextSize(15);
        tv1.setText(getResources().getString(R.string.college_i_had_read_privacy_statement));
        tv1.setTextColor(getResources().getColor(R.color.black));
        Drawable itemDrawable1 = getResources().getDrawable(R.drawable.college_bg_privacy);
        itemDrawable1.setBounds(0,0,itemDrawable1.getMinimumWidth(),itemDrawable1.getMinimumHeight());
        tv1.setCompoundDrawables(itemDrawable1,null,null,null);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.topMargin = DisplayMetricsUtil.dip2px(this,10);
        tv1.setLayoutParams(lp1);
        lp1.leftMargin = DisplayMetricsUtil.dip2px(this,5);
        lp1.bottomMargin = DisplayMetricsUtil.dip2px(this,5);
        linearLayout.addView(tv1);

        // The second row carries the id R.id.tvTag, and its click handler only flips its own
        // selected state. It leaves the agree button unchanged.
        TextView tv = new TextView(this);
        tv.setId(R.id.tvTag);
        tv.setTextSize(15);
        tv.setText(getResources().getString(R.string.college_question_come_in_and_service_provider));
        tv.setTextColor(getResources().getColor(R.color.black));
        Drawable itemDrawable = getResources().getDrawable(R.drawable.college_bg_privacy);
        itemDrawable.setBounds(0,0,itemDrawable.getMinimumWidth(),itemDrawable.getMinimumHeight());
        tv.setCompoundDrawables(itemDrawable,null,null,null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayMetricsUtil.dip2px(this,10);
        tv.setLayoutParams(lp);
        lp.leftMargin = DisplayMetricsUtil.dip2px(this,5);
        lp.bottomMargin = DisplayMetricsUtil.dip2px(this,5);
        linearLayout.addView(tv);


        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(Html.fromHtml(user.getPrivacyStatement().getTitle()));
        dialog.setContent(linearLayout);
        dialog.setCancelable(false);
        dialog.setLeftButtonVisible(true);
        dialog.setRightButton(R.string.college_agree);
        dialog.setLeftButton(R.string.college_disagree_and_quit);
        dialog.getRightBT().setEnabled(false);
        dialog.getRightBT().setTextColor(getResources().getColor(R.color.college_grey));
        // Only tv1 gates the agree button, through toggleAgreeButtonPrivacy.
        tv1.setOnClickListener(v -> {
            toggleAgreeButtonPrivacy(tv1,dialog,v);
        });
        tv.setOnClickListener(view1 -> {
            view1.setSelected(!view1.isSelected());
        });
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialog.getViewDivider().getLayoutParams();
        params.topMargin = DisplayMetricsUtil.dip2px(this,10);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) dialog.getContentView().getLayoutParams();
        params1.bottomMargin = 0;
        params1.topMargin = 0;
        dialog.getContentView().setPadding(0,0,0,0);
        dialog.setLeftButtonClick(this::rejectStatementAndExit);
        dialog.setRightButtonClick(v -> onStatementAgreed(user,v));
        dialog.show();
        setDialogSize(dialog);
    }

    /**
     * Shows one dialog at a time, agreement first. After the agreement is accepted,
     * submitAgreementAgreement nulls it and calls here again, so the statement comes next. With
     * neither present, the flow goes straight to navigateToMain.
     */
    private void showPrivacyDialogs(User user) {
        if (user.getPrivacyAgreement() != null) {
            createAgreement(user);
        } else if (user.getPrivacyStatement() != null) {
            createPrivacyStatement(user);
        } else {
            navigateToMain();
        }
    }

    /**
     * Sizes the dialog window to the full screen width, as given by DisplayMetricsUtil, and
     * centers it.
     */
    private void setDialogSize(PublicDialog dialog) {
        getWindowManager().getDefaultDisplay();
        // The attributes are changed on the fetched object and then written back with
        // setAttributes, so the window applies the new size.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = DisplayMetricsUtil.getScreenWidth(this);
        // Width comes from DisplayMetricsUtil.getScreenWidth(this). Height is 90% of DisplayMetricsUtil.getScreenHeight(this), centered.
        p.height = (int) (DisplayMetricsUtil.getScreenHeight(this) * 0.9);
        p.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Stores null under "SP_USER" and closes the splash without opening any other screen. The View
     * parameter exists only so this can serve as a click listener by method reference.
     */
    private void rejectAgreementAndExit(View view){
        PrefObjectStore.putObject("SP_USER", null);
        finish();
    }

    /**
     * Does the same as rejectAgreementAndExit, for the statement dialog's disagree button.
     */
    private void rejectStatementAndExit(View view){
        PrefObjectStore.putObject("SP_USER", null);
        finish();
    }

    /**
     * Ignores the clicked view and reports the agreement for this user.
     */
    private void onAgreementAgreed(User user, View view){
        submitAgreementAgreement(user);
    }

    private void onStatementAgreed(User user,View view){
        submitStatementAgreement(user.getPrivacyStatement());
    }

    /**
     * Sends the statement's id, the value 1 and the statement's version to the server. Only
     * onSuccess is overridden, so navigateToMain runs only after the server accepts.
     */
    private void submitStatementAgreement(PrivacyStatement privacyStatement){
        apiService.setPrivacyStatementAgreed(privacyStatement.getId(),1,privacyStatement.getVersion())
                .compose(ResponseTransformers.applySchedulers())
                .subscribe(new LoadingSubscriber<String>(this,false){

                    @Override
                    public void onSuccess(String s) throws Exception {
                        navigateToMain();
                    }
                });
    }

    /**
     * Reports agreement with the same id, 1 and version arguments as the statement call. On
     * success the agreement is removed from the local User before showPrivacyDialogs is called
     * again; without that step the same agreement dialog would be shown again.
     */
    private void submitAgreementAgreement(User user){
        apiService.setPrivacyAgreementAgreed(user.getPrivacyAgreement().getId(),1,user.getPrivacyAgreement().getVersion())
                .compose(ResponseTransformers.applySchedulers())
                .subscribe(new LoadingSubscriber<String>(){

                    @Override
                    public void onSuccess(String s) throws Exception {
                        user.setPrivacyAgreement(null);
                        showPrivacyDialogs(user);
                    }
                });
    }

    /**
     * Flips the row's selected state and keeps the agree button in step with it. Selected means
     * enabled and colored college_c_415fff; unselected means disabled and college_grey.
     */
    private void toggleAgreeButtonPrivacy(TextView tvAgree,PublicDialog dialog,View v){
        tvAgree.setSelected(!tvAgree.isSelected());
        dialog.getRightBT().setEnabled(tvAgree.isSelected());
        dialog.getRightBT().setTextColor(getResources().getColor(tvAgree.isSelected()?R.color.college_c_415fff:R.color.college_grey));
    }

    /**
     * Does the same as toggleAgreeButtonPrivacy, for the agreement dialog's row.
     */
    private void toggleAgreeButtonAgreement(TextView tvAgree,PublicDialog dialog,View v){
        tvAgree.setSelected(!tvAgree.isSelected());
        dialog.getRightBT().setEnabled(tvAgree.isSelected());
        dialog.getRightBT().setTextColor(getResources().getColor(tvAgree.isSelected()?R.color.college_c_415fff:R.color.college_grey));
    }

    /**
     * Runs after the token check succeeds. The fresh user info returned by getMyInfo decides which
     * privacy dialogs to show.
     */
    private void fetchUserAndCheckPrivacy() {
        apiService.getMyInfo()
                .compose(ResponseTransformers.applySchedulers())
                .subscribe(new LoadingSubscriber<User>(this,false){

                    @Override
                    public void handleError(Throwable e) {
                        // The base handler runs first, then the flow goes on to navigateToMain, so
                        // a failed info fetch skips the privacy dialogs and does not block the
                        // launch.
                        super.handleError(e);
                        navigateToMain();
                    }

                    @Override
                    public void onSuccess(User user) throws Exception {
                        showPrivacyDialogs(user);
                    }
                });
    }

    /**
     * Fetches the advertisement and opens MainActivity whether or not it arrives. The launch is
     * delayed only if less than 1300 ms have passed since onCreate.
     */
    private void navigateToMain() {
        apiService.getAdvertisement()
                .compose(ResponseTransformers.applySchedulers())
                .subscribe(new LoadingSubscriber<Ad>(this, false) {

                    @Override
                    public void handleError(Throwable e) {
                        long endTime = System.currentTimeMillis();
                        // If 1300 ms have already passed, MainActivity opens at once; otherwise
                        // the remainder is waited out. For example, an error at 400 ms schedules
                        // the launch 900 ms later.
                        if ((endTime - startTime) > 1300) {
                            ActivityLauncher.startActivity(SplashActivity.this, MainActivity.class);
                            SplashActivity.this.finish();
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityLauncher.startActivity(SplashActivity.this, MainActivity.class);
                                    finish();
                                }
                            }, 1300 - (endTime - startTime));
                        }
                    }

                    @Override
                    public void onSuccess(Ad ad) throws Exception {
                        long endTime = System.currentTimeMillis();
                        // On success the ad is passed under the key "Ad", the simple class name,
                        // with the same 1300 ms rule. After the privacy dialogs, the elapsed time
                        // is usually past 1300 ms, so the launch happens at once.
                        if ((endTime - startTime) > 1300) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(Ad.class.getSimpleName(), ad);
                            ActivityLauncher.startActivityInPackage(SplashActivity.this, MainActivity.class, bundle);
                            SplashActivity.this.finish();
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(Ad.class.getSimpleName(), ad);
                                    ActivityLauncher.startActivityInPackage(SplashActivity.this, MainActivity.class, bundle);
                                    finish();
                                }
                            }, 1300 - (endTime - startTime));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including all
        // delayed launches posted in this activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView ad = findViewById(R.id.sdvAd);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        // When the splash is not the root of its task, for example when it is launched again on
        // top of a running app, it closes at once and skips every network call and navigation.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        startTime = System.currentTimeMillis();
        User user = this.user;
        // The token check runs only for a saved user with a non-empty token and an id above zero;
        // any other state goes straight to login after 1300 ms.
        if (user != null && !TextUtils.isEmpty(user.getToken()) && user.getId() > 0) {
            apiService.checkToken(user.getId(), user.getToken())
                    .compose(ResponseTransformers.applySchedulers())
                    .subscribe(new LoadingSubscriber<User>(this, false) {

                        @Override
                        public void handleError(Throwable e) {
                            // 断网处理&非断网网异常处理
                            if(e instanceof UnknownHostException){
                                Ad adObj = PrefObjectStore.getObject("" + SplashActivity.this.user.getId(), Ad.class);
                                if (adObj == null) {
                                    ActivityLauncher.startActivity(SplashActivity.this, MainActivity.class);
                                    SplashActivity.this.finish();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(Ad.class.getSimpleName(), adObj);
                                    ActivityLauncher.startActivityInPackage(SplashActivity.this, MainActivity.class, bundle);
                                    SplashActivity.this.finish();
                                }
                            }else{
                                // Waits out whatever is left of 1300 ms, with at least 1 ms. For
                                // example, 500 ms elapsed gives 800, and 1500 ms elapsed gives
                                // -200, which becomes 1.
                                long delay = 1300 - (System.currentTimeMillis() - startTime);
                                if (delay < 0) {
                                    delay = 1;
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stores null under "host" before opening LoginActivity,
                                        // as the no-user path below also does.
                                        PrefObjectStore.putObject("host", null);
                                        ActivityLauncher.startActivity(SplashActivity.this, LoginActivity.class);
                                        finish();
                                    }
                                }, delay);
                            }
                        }

                        @Override
                        public void onSuccess(User user) {
                            // The returned User is ignored; fetchUserAndCheckPrivacy fetches the
                            // user info again before the privacy dialogs.
                            fetchUserAndCheckPrivacy();
                        }
                    });

        } else {
            // With no usable saved user, LoginActivity opens after the full 1300 ms, since no
            // network call has used up any of that time.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PrefObjectStore.putObject("host", null);
                    ActivityLauncher.startActivity(SplashActivity.this, LoginActivity.class);
                    finish();
                }
            }, 1300);

        }
    }
}
