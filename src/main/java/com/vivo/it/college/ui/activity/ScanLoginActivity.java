/*
 * Handles the confirmation of a login that was started by scanning a QR code. initData reads the
 * scanned text from the QR_SCAN_RESULT extra and disables the confirm button. initViews sends that
 * text with the user's code to the server, and the confirm button is enabled again only when that
 * call succeeds. Confirm and cancel_login each send a second request, carrying "1" or "0", and the
 * screen closes when that request finishes. tv_cancel closes the screen and sends nothing.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vivo.it.college.R;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.utils.StatusBarUtils;

public class ScanLoginActivity extends BaseActivity {

    @BindView(R.id.confirm_login)
    TextView confirmLogin;
    @BindView(R.id.tvUserCode)
    TextView tvUserCode;

    /**
     * Stays null until initData reads the extra. Both server requests send this value.
     */
    String scanResult = null;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_confirm_qrcode_login;
    }

    @Override
    void initViews() {
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.college_white));
        // confirmLogin is enabled only inside onSuccess, so it stays disabled if this registration
        // call does not succeed. The false argument turns off the loading dialog for this
        // background call.
        apiService.scanLogin(scanResult, user.getUserCode())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, false) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        confirmLogin.setEnabled(true);
                    }
                });
    }

    @Override
    void initData() {
        scanResult = intentExtras.getString("QR_SCAN_RESULT");
        confirmLogin.setEnabled(false);
        // Only scans whose text starts with scanLogin/web switch to the web-admin prompt. Other
        // scans keep the text set in the layout.
        if (scanResult.startsWith("scanLogin/web")) {
            tvUserCode.setText(R.string.college_admin_web_login_comfirm_tip);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.confirm_login, R.id.cancel_login, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_login:
                sendLoginResult(1);
                break;
            case R.id.cancel_login:
                sendLoginResult(0);
                break;
            case R.id.tv_cancel:
                // Unlike the other two buttons, this one closes the screen without sending any
                // result to the server.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends confirm as a string, so 1 becomes "1" and 0 becomes "0", together with the scanned
     * text and user code. The activity is finished in onFinish after the base handling runs, so
     * the screen closes when the request ends rather than in onSuccess.
     */
    private void sendLoginResult(int confirm) {
        apiService.confirmScanLogin("" + confirm, scanResult, user.getUserCode())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ScanLoginActivity.this.finish();
                    }

                    @Override
                    public void onSuccess(String result) throws Exception {
                    }
                });
    }
}
