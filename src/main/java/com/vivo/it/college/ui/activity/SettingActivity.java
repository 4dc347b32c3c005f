/*
 * Settings screen that routes taps on its rows to dialogs or other screens: logout, switch
 * account, language, privacy statement, cache clearing, deleting files, and switching org type.
 * onCreate binds the views through ButterKnife and fills the org-type label. initViews asks the
 * server for related orgs and reveals the org-type rows only when more than one comes back.
 * Network calls pass through ResponseTransformers and a LoadingSubscriber that receives the
 * unwrapped result. Logout clears the stored user and host keys and restarts LoginActivity in a
 * fresh task whether the server call succeeds or fails.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.cache.core.manager.CacheManager;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Org;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.SpanUtils;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.PathManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

/**
 * apiService, sharedPrefs, user and the toast helpers used below come from BaseActivity, not from
 * this class.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.text_privacy_statement)
    TextView text_privacy_statement;

    /**
     * Its text is set in onCreate from the user's type name combined with the localized "current
     * used" string.
     */
    @BindView(R.id.tvOrgType)
    TextView tvOrgType;
    /**
     * Made visible together with tvOrgType only when the server lists more than one related org; a
     * tap opens OrgTypeListActivity.
     */
    @BindView(R.id.tvSwitchOrgType)
    TextView tvSwitchOrgType;


    @Override
    int getLayoutId() {
        return R.layout.college_activity_setting;
    }

    /**
     * No data needs preparing before the views; the org list is fetched in initViews.
     */
    @Override
    void initData() {

    }

    @Override
    void initViews() {
        setTitleFromRes(R.string.college_setting);

        apiService.listRelativeOrgs()
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<List<Org>>() {
                    @Override
                    public void onSuccess(List<Org> orgList) throws Exception {
                        // With zero or one related org there is nothing to switch to, so both rows
                        // keep the visibility the layout gave them; with two or more, both become
                        // visible.
                        if (orgList.size() > 1) {
                            tvOrgType.setVisibility(View.VISIBLE);
                            tvSwitchOrgType.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Asks for confirmation before wiping CacheManager's cache; the left button has an empty
     * listener, so cancel runs no code of its own.
     */
    private void showClearCacheDialog() {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_clear_cache);
        dialog.setContent(R.string.college_clear_cache_tip);
        dialog.setLeftButton(R.string.college_cancel);
        dialog.setRightButton(R.string.college_ok);
        dialog.setLeftButtonVisible(true);
        dialog.setRightButtonVisible(true);
        dialog.setLeftButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success toast is shown as soon as clearCache returns; no result is checked.
                CacheManager.getInstance().clearCache();

                showToast(R.string.college_clear_cache_success);
            }
        });
        dialog.showDialog();
    }

    /**
     * Confirms, then deletes the direct children of the file and temp directories while a loading
     * subscriber is active.
     */
    public void showClearFileDialog() {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_clear_file);
        dialog.setContent(R.string.college_clear_file_tip);
        dialog.setLeftButton(R.string.college_cancel);
        dialog.setRightButton(R.string.college_ok);
        dialog.setLeftButtonVisible(true);
        dialog.setRightButtonVisible(true);
        dialog.setLeftButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Emits every file of the file and temp directories so each one gets deleted
                Flowable.create(new FlowableOnSubscribe<File>() {
                    @Override
                    public void subscribe(FlowableEmitter<File> emitter) throws Exception {

                        // listFiles returns null when the path is not a readable directory, hence
                        // the null check; an empty directory gives an empty array and emits
                        // nothing.
                        String fileDirPath = PathManager.getInstance().getFileDir();
                        File fileDir = new File(fileDirPath);
                        File[] fileArr = fileDir.listFiles();
                        if (fileArr != null) {
                            for (File file : fileArr) {
                                emitter.onNext(file);
                            }
                        }

                        String tmpDirPath = PathManager.getInstance().getTmpDir();
                        File tmpDir = new File(tmpDirPath);
                        File[] tmpArr = tmpDir.listFiles();
                        if (tmpArr != null) {
                            for (File tmp : tmpArr) {
                                emitter.onNext(tmp);
                            }
                        }

                        // Completion ends the stream after both directories have been emitted,
                        // which lets the subscriber's finish hook show one toast for the whole
                        // batch.
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.BUFFER)
                        .map(new Function<File, Boolean>() {
                            @Override
                            public Boolean apply(File file) throws Exception {
                                // File.delete returns false instead of throwing, for example for a
                                // subdirectory that still has entries; the returned Boolean is not
                                // inspected anywhere below.
                                return file.delete();
                            }
                        })
                        .subscribe(new LoadingSubscriber<Boolean>(SettingActivity.this, true) {
                            @Override
                            public void onSuccess(Boolean aBoolean) throws Exception {
                            }

                            // The stream yields one Boolean per entry, so the toast lives here
                            // rather than in onSuccess, which would repeat it per deleted entry.
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                showToast(R.string.college_clear_cache_file_success);
                            }

                        });
            }
        });

        dialog.showDialog();
    }

    /**
     * Logout confirmation; only the right button gets a listener, the left one is given null.
     */
    public void showLogoutDialog() {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_tips);
        dialog.setContent(R.string.college_login_out_account);
        dialog.setLeftButtonClick(null);
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same local logout runs in both branches, so a failed server call still signs
                // the user out on this device.
                apiService.logout()
                        .compose(ResponseTransformers.responseTransformer())
                        .subscribe(new LoadingSubscriber<String>(SettingActivity.this, true) {
                            @Override
                            public void onSuccess(String token) throws Exception {
                                // Finishing, clearing SP_USER and host, then starting
                                // LoginActivity with NEW_TASK | CLEAR_TASK leaves no earlier
                                // activity of the task in the back stack.
                                finish();
                                sharedPrefs.putObject("SP_USER", null);
                                sharedPrefs.putObject("host", null);

                                ActivityLauncher.startActivityWithFlags(SettingActivity.this, LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }

                            @Override
                            public void handleError(Throwable e) {
                                finish();
                                sharedPrefs.putObject("SP_USER", null);
                                sharedPrefs.putObject("host", null);

                                ActivityLauncher.startActivityWithFlags(SettingActivity.this, LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }
                        });
            }
        });

        dialog.show();
    }

    /**
     * Explains how switching works; confirming stores true under showSwitchAccountDialog, the key
     * onViewClicked reads to decide whether to skip this dialog, then opens SwitchAccountActivity.
     */
    private void showSwitchAccountDialog() {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_how_switch_account_title);
        dialog.setContent(R.string.college_how_switch_account_content);
        dialog.setRightButton(R.string.college_setting_i_konw);
        // Single-button dialog: only the acknowledge button is shown.
        dialog.setLeftButtonVisible(false);
        dialog.setRightButtonVisible(true);
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPrefs.putObject("showSwitchAccountDialog", true);
                ActivityLauncher.startActivity(SettingActivity.this, SwitchAccountActivity.class);
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tvOrgType is filled by this bind call, so the label text can only be set after it.
        ButterKnife.bind(this);

        tvOrgType.setText(SpanUtils.orgSpan(user.getUserTypeName(), getString(R.string.college_current_used)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 22 with RESULT_OK is handled; its FLAG_FILES string list is shown one
        // toast per path.
        if (requestCode == 22) {

            if (resultCode == RESULT_OK) {

                List<String> filePathList = data.getStringArrayListExtra("FLAG_FILES");
                for (String path : filePathList) {
                    showToastMessage(path);
                }
            }
        }
    }

    /**
     * Returning true makes the inflated college_menu_sub_app menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.college_menu_sub_app, menu);
        return true;
    }

    /**
     * One handler for all seven bound click views, dispatched by view id.
     */
    @OnClick({R.id.rl_setting_logout, R.id.rl_setting_swtch_account, R.id.text_setting_language, R.id.text_privacy_statement, R.id.text_clear_cache, R.id.text_clear_file, R.id.tvSwitchOrgType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_logout:
                showLogoutDialog();
                break;
            case R.id.rl_setting_swtch_account:

                // A missing value (null) and false both lead to the explanatory dialog; only a
                // stored true opens SwitchAccountActivity directly.
                Boolean showSwitchAccountDialog = PrefObjectStore.getObject("showSwitchAccountDialog", Boolean.class);
                if (showSwitchAccountDialog != null && showSwitchAccountDialog) {
                    ActivityLauncher.startActivity(this, SwitchAccountActivity.class);
                } else {
                    showSwitchAccountDialog();
                }

                break;
            case R.id.text_setting_language:
                ActivityLauncher.startActivity(this, SettingLanguageActivity.class);
                break;
            case R.id.text_privacy_statement:
                // The privacy text is fetched first and passed to WebDataActivity as FLAG_KEY with
                // the localized title as FLAG_TITLE, so the page opens only from onSuccess.
                apiService.getMyPrivacyStatement().compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>(this, true) {
                    @Override
                    public void onSuccess(String s) throws Exception {
                        Bundle bundle = new Bundle();
                        bundle.putString("FLAG_TITLE", getString(R.string.college_user_privacy_statment));
                        bundle.putString("FLAG_KEY", s);
                        ActivityLauncher.startActivityInPackage(SettingActivity.this, WebDataActivity.class, bundle);
                    }
                });
                break;
            case R.id.text_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.text_clear_file:
                showClearFileDialog();
                break;
            case R.id.tvSwitchOrgType:
                ActivityLauncher.startActivity(this, OrgTypeListActivity.class);
                break;
        }
    }
}
