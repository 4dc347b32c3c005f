/*
 * Shows the About screen: the latest published app version with its image, the installed version
 * text, and links to the privacy agreement and statement. initViews starts three requests. The
 * version response fills the header and decides the update tip. The two privacy responses store
 * their text and reveal the matching link. Clicks use that stored state: a link whose text is
 * still empty reloads instead of opening WebDataActivity, and the update check does nothing until
 * a version has arrived.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Version;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.ActivityLauncher;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_ctr)
    SimpleDraweeView ivCtr;
    @BindView(R.id.tv_apk_version)
    TextView tvApkVersion;
    @BindView(R.id.tv_check_tip)
    TextView tvCheckTip;

    /**
     * Null until the version request succeeds; onViewClicked() reads it to decide whether to open
     * the update screen.
     */
    Version latestVersion;

    @BindView(R.id.tvPrivacyAgreement)
    TextView tvPrivacyAgreement;
    @BindView(R.id.tvPrivacyStatement)
    TextView tvPrivacyStatement;

    /**
     * Stays null until loadPrivacyAgreement succeeds; onViewClicked(View) treats null or empty as
     * "not loaded yet".
     */
    String privacyAgreementContent;
    String privacyStatementContent;

    /**
     * Also called again from a click when the text is still empty, so each failed or pending load
     * can be retried by tapping the link.
     */
    private void loadPrivacyAgreement() {
        apiService.getMyPrivacyAgreement().compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                privacyAgreementContent = s;
                // The link is made visible only once there is text behind it.
                tvPrivacyAgreement.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadPrivacyStatement() {
        apiService.getMyPrivacyStatement().compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                privacyStatementContent = s;
                tvPrivacyStatement.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    void initViews() {
        setTitleFromResWithCase(R.string.college_setting_about, false);
        apiService.getLatestAndroidVersion().compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<Version>(this, true) {
            @Override
            public void onSuccess(Version version) throws Exception {
                latestVersion = version;
                ImageLoadUtils.displayImage(AboutActivity.this, ivCtr, version.getImageUrl());
                tvApkVersion.setText("2.0.3.3");
                // 2033 is the version code of this build
                if (version.getNumber() > 2033) {
                    tvCheckTip.setText(getString(R.string.college_new_version_tip, version.getName()));
                } else {
                    tvCheckTip.setText(getString(R.string.college_about_newest));
                    tvCheckTip.setTextColor(getResources().getColor(R.color.college_grey));
                }
            }
        });
        loadPrivacyAgreement();
        loadPrivacyStatement();
    }

    @Override
    int getLayoutId() {
        return R.layout.college_about_v_colleage;
    }

    @Override
    void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind call, so code that touches them must run
        // after it.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvPrivacyAgreement, R.id.tvPrivacyStatement})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tvPrivacyAgreement:
                // The link is tapped before its text has loaded: start another load and stay on
                // this screen.
                if (TextUtils.isEmpty(privacyAgreementContent)) {
                    loadPrivacyAgreement();
                    return;
                }
                // WebDataActivity receives the page title under FLAG_TITLE and the agreement text
                // itself under FLAG_KEY.
                bundle.putString("FLAG_TITLE", getString(R.string.college_user_service_text));
                bundle.putString("FLAG_KEY", privacyAgreementContent);
                break;
            case R.id.tvPrivacyStatement:
                if (TextUtils.isEmpty(privacyStatementContent)) {
                    loadPrivacyStatement();
                    return;
                }
                bundle.putString("FLAG_TITLE", getString(R.string.college_user_privacy_statment));
                bundle.putString("FLAG_KEY", privacyStatementContent);
                break;
        }
        ActivityLauncher.startActivityInPackage(this, WebDataActivity.class, bundle);
    }

    @OnClick(R.id.tv_check_update)
    public void onViewClicked() {
        // Before the version request succeeds this is null and the tap is ignored with no
        // feedback.
        if (latestVersion != null) {
            if (latestVersion.getNumber() > 2033) {
                Bundle bundle = new Bundle();
                // The Version is passed whole under its simple class name, so AppUpdateActivity
                // must read it back with that same key.
                bundle.putSerializable(Version.class.getSimpleName(), latestVersion);
                ActivityLauncher.startActivityInPackage(this, AppUpdateActivity.class, bundle);
            } else {
                showToast(R.string.college_current_version_is_new_version);
            }
        }

    }
}
