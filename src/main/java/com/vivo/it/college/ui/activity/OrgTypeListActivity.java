/*
 * Lists the organizations related to the current user and lets the user switch to one. loadPage
 * ignores its page number and replaces the whole list with one server call. Tapping a different
 * item logs in under that organization, stores the returned user, and restarts the app from the
 * splash screen in a fresh task.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Org;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.OrgTypeAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.List;

public class OrgTypeListActivity extends PageListActivity {

    OrgTypeAdapter orgTypeAdapter;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setTitleFromRes(R.string.college_switch_org_type);
    }

    @Override
    void initViews() {
        super.initViews();
    }

    @Override
    void setupAdapterItems() {
        orgTypeAdapter = new OrgTypeAdapter(this, user);
        orgTypeAdapter.setOnItemClickListener(new OnItemClickListener<Org>() {
            @Override
            public void onItemClick(Org item, int position) {
                // Tapping the entry whose id equals the current user's id does nothing.
                if (user.getId() == item.getId().longValue()) {
                    return;
                }

                apiService.switchToLogin(item.getId())
                        .compose(ResponseTransformers.<User>responseTransformer())
                        .subscribe(new LoadingSubscriber<User>() {
                            @Override
                            public void onSuccess(User user) throws Exception {
                                sharedPrefs.putObject("SP_USER", user);
                                // NEW_TASK with CLEAR_TASK drops the existing activities, so the
                                // app starts over from the splash screen.
                                ActivityLauncher.startActivityWithFlags(OrgTypeListActivity.this,SplashActivity.class,
                                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                finish();
                            }
                        });
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimplePaddingDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(orgTypeAdapter);
    }

    @Override
    protected void setupRecyclerView() {
        setupAdapterItems();
    }

    @Override
    void loadPage(int page) {
        apiService.listRelativeOrgs()
                .compose(ResponseTransformers.<List<Org>>responseTransformer())
                .subscribe(new LoadingSubscriber<List<Org>>() {
                    @Override
                    public void onSuccess(List<Org> orgs) throws Exception {
                        orgTypeAdapter.clearItems();
                        orgTypeAdapter.addItems(orgs);
                        orgTypeAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    void initData() {

    }
}
