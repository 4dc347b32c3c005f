/*
 * Lists the saved accounts so the user can switch to one or remove one, plus a row for adding an
 * account. setupAdapterItems fills an account adapter from SwitchUserDBHelper and seeds the table
 * with the signed-in user when it is empty. Tapping another account whose saved login is under 30
 * days old calls loginSavedAccount. That method looks up the account's host, stores it, rebuilds
 * the API clients and logs in. A failure restores the previous host. A success saves the login
 * time and user and restarts at SplashActivity. Older logins, and some login errors, lead to
 * AddAcountActivity with the user code.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.CollegeHost;
import com.vivo.it.college.bean.SwitchUser;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.dbhelper.SwitchUserDBHelper;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.AddAccountAdapter;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.SwitchAccountAdapter;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.PublicRadioDialog;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.CryptoUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.vchat.util.KeyUtil;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

public class SwitchAccountActivity extends PageListActivity {

    /**
     * Shared by setupAdapterItems, the event handler that reloads it from the database, and the
     * delete dialog that removes rows from it.
     */
    SwitchAccountAdapter accountAdapter;


    @Override
    int getLayoutId() {
        return R.layout.college_activity_switch_account;
    }

    @Override
    void loadPage(int page) {

    }

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_switch_account);
    }

    @Override
    void initData() {

    }

    @Override
    void setupAdapterItems() {
        // Builds the two sections of the list in order: the saved accounts first, then a one-row
        // add-account section appended to dataItems.
        accountAdapter = new SwitchAccountAdapter(this);
        List<SwitchUser> savedUsers = SwitchUserDBHelper.loadAll();
        if (savedUsers != null && !savedUsers.isEmpty()){
            accountAdapter.addItems(savedUsers);
            accountAdapter.setCurrentUserId(user.getId());
        }else {
            // With no saved rows, the signed-in user is stored with an empty second argument so
            // the list has at least one entry, and the list is then read back from the database.
            SwitchUser lSwitchUser = new SwitchUser(user,"");
            // A login time of 0 counts as expired: once this account is no longer the current one,
            // tapping it fails the 30-day check and opens the expired dialog.
            lSwitchUser.setLoginTime(0);
            SwitchUserDBHelper.save(lSwitchUser);
            savedUsers = SwitchUserDBHelper.loadAll();
            accountAdapter.addItems(savedUsers);
            accountAdapter.setCurrentUserId(user.getId());
        }
        accountAdapter.setOnItemClickListener((item, position) -> onAccountClick(item, position));
        accountAdapter.setItemLongClickListener((item, position) -> onAccountLongClick(item, position));
        dataItems.add(accountAdapter);
        BaseListAdapter<String, AddAccountAdapter.AddAccountHolder> addAccountAdapter = new AddAccountAdapter(this);
        // The empty string only gives the add-account adapter a single row to draw.
        addAccountAdapter.addItem("");
        dataItems.add(addAccountAdapter);
    }

    private void onAccountClick(SwitchUser item, int position) {
        // Tapping the signed-in account does nothing, and so does long-pressing it below, so the
        // current account can be neither re-logged nor deleted here.
        if (item.getId() != user.getId()) {
            // a saved login stays valid for 30 days
            if (System.currentTimeMillis() - item.getLoginTime() < 30 * 24 * 60 * 60 * 1000l) {
                try {
                    loginSavedAccount(item);
                } catch (Exception e) {
                    // Exceptions thrown before the request starts, such as from the password
                    // encryption, are only printed, and the user stays on this screen.
                    e.printStackTrace();
                }
            } else {
                showExpiredDialog(item);
            }
        }
    }

    private void onAccountLongClick(SwitchUser item, int position) {
        if (item.getId() != user.getId()) {
            showDeleteDialog(item);
        }
    }

    /**
     * The only button opens the add-account screen with this account's user code, so the user can
     * sign in again.
     */
    private void showExpiredDialog(SwitchUser item) {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_account_expired_30_days_titile);
        dialog.setContent(R.string.college_account_expired_30_days);
        dialog.setRightButton(R.string.college_setting_i_konw);
        dialog.setLeftButtonVisible(false);
        dialog.setRightButtonVisible(true);
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("FLAG_USER_CODE", item.getUserCode());
                ActivityLauncher.startActivityInPackage(SwitchAccountActivity.this, AddAcountActivity.class, bundle);
            }
        });
        dialog.showDialog();
    }

    /**
     * Without a network connection, only a toast is shown and no request is made.
     */
    private void loginSavedAccount(SwitchUser item) throws Exception {
        if (NetworkUtils.isConnected(this)) {
            String aesKey = KeyUtil.getAESKey();
            String aesVector = KeyUtil.getAESVector();
            // The stored password is AES-encrypted with the key and vector from KeyUtil before it
            // is sent to the login call.
            String pwd = CryptoUtils.getInstance().encrypt(item.getPassword(), aesKey, aesVector);
            // Captured before the host is replaced, so that handleError can write it back.
            String previousHost = sharedPrefs.getObject("host", String.class);
            ApiClients.getUploadApi()
                    .getCollegeHost(item.getUserCode())
                    .compose(ResponseTransformers.responseTransformer())
                    .flatMap(new Function<CollegeHost, Publisher<User>>() {
                        @Override
                        public Publisher<User> apply(CollegeHost collegeHost) throws Exception {
                            // The host is written and the clients reset before login is called, so
                            // the login request goes through a client rebuilt after the new host
                            // was stored.
                            sharedPrefs.putObject("host", collegeHost.getHost());
                            ApiClients.resetAll();
                            apiService = ApiClients.getLogApi();
                            // The first login argument is the fixed value -1; the result passes
                            // through the same response transformer as the host lookup.
                            return apiService.login(-1, item.getUserCode(), pwd)
                                    .compose(ResponseTransformers.responseTransformer());
                        }
                    })
                    .subscribe(new LoadingSubscriber<User>(this, true) {
                        @Override
                        public void handleError(Throwable e) {
                            // A failed switch goes back to the signed-in account's host.
                            sharedPrefs.putObject("host", previousHost);
                            ApiClients.resetAll();
                            apiService = ApiClients.getLogApi();
                            // Server-side errors carried as LearningException get the custom
                            // dialog with their message and code; any other error goes to the
                            // LoadingSubscriber default handling.
                            if (e instanceof LearningException) {
                                showLoginErrorDialog(item, e.getMessage(), ((LearningException) e).getCode());
                                return;
                            }
                            super.handleError(e);
                        }

                        @Override
                        public void onSuccess(User user) throws Exception {
                            // Refreshing the login time restarts the 30-day window for this
                            // account on the next switch.
                            item.setLoginTime(System.currentTimeMillis());
                            SwitchUserDBHelper.save(item);
                            sharedPrefs.putObject("SP_USER", user);
                            // Clearing the task restarts the app from SplashActivity as the new
                            // user, and finish closes this screen as well.
                            ActivityLauncher.startActivityWithFlags(SwitchAccountActivity.this, SplashActivity.class,
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            finish();
                        }
                    });
        } else {
            showToast(R.string.college_net_error);
        }
    }

    /**
     * Shows the server message. For error code 3038 the button opens nothing; for any other code
     * it opens the add-account screen for this user code.
     */
    private void showLoginErrorDialog(SwitchUser item, String message, int code) {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_account_expired_30_days_titile);
        dialog.setContent(message);
        dialog.setRightButton(R.string.college_setting_i_konw);
        dialog.setLeftButtonVisible(false);
        dialog.setRightButtonVisible(true);
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code != 3038) {
                    Bundle bundle = new Bundle();
                    bundle.putString("FLAG_USER_CODE", item.getUserCode());
                    ActivityLauncher.startActivityInPackage(SwitchAccountActivity.this, AddAcountActivity.class, bundle);
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Runs on the main thread when a SwitchUser event is posted through EventBus. It rebuilds the
     * account rows from the database, not from the event payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveSwitchUserEvent(SwitchUser switchUser){
        List<SwitchUser> savedUsers = SwitchUserDBHelper.loadAll();
        accountAdapter.clearItems();
        accountAdapter.addItems(savedUsers);
        // The current-user marker is set again after the rows are replaced, so the signed-in
        // account is still highlighted.
        accountAdapter.setCurrentUserId(user.getId());
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * The parameter is the account to delete and hides the activity's user field inside this
     * method.
     */
    public void showDeleteDialog(SwitchUser user){
        String[] strArr = getResources().getStringArray(R.array.college_delete);
        ArrayList<String> str_options = new ArrayList<>(Arrays.asList(strArr));
        PublicRadioDialog dialog = new PublicRadioDialog(this, str_options);
        dialog.setTitleGone();
        dialog.setItemOnClickListener(new PublicRadioDialog.ItemOnClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                // Choosing an option in the dialog removes the account from the visible list and
                // then from the database.
                accountAdapter.removeItem(user);
                accountAdapter.notifyDataSetChanged();
                SwitchUserDBHelper.delete(user);
            }
        });
        dialog.show();
    }
}
