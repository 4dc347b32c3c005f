/*
 * Lists the notices of one training project and opens a tapped notice as a web page. initData
 * takes the project from the extras, and loadPage fetches all its notices in one request. An empty
 * result swaps in a placeholder adapter prepared in initViews. Tapping an unread notice first
 * reports it as read, and on success the row is updated and a RefreshNoticeRedEvent is posted. The
 * tap then starts WebActivity with a URL built from the notice uuid, screen width and language,
 * plus encrypted user fields when the user has a code.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.bean.ProjectNotice;
import com.vivo.it.college.bean.event.RefreshNoticeRedEvent;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.http.HttpParameter;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.adatper.ProjectNoticeAdapter;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.CipherUtils;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.LanguageManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 通知公告列表
 */

public class ProjectNoticeListActivity extends PageListActivity {
    ProjectNoticeAdapter noticeAdapter;
    Long                 trainingProjectId;

    PlaceholderAdapter emptyAdapter;   //数据为空时显示的图片

    @Override
    void initViews() {
        super.initViews();
        emptyAdapter = new PlaceholderAdapter(ProjectNoticeListActivity.this);
        // The placeholder gets its single item once here, so loadPage only has to attach it.
        emptyAdapter.addItem(new EmptyBean(getString(R.string.college_empty_data),
                null,
                R.drawable.college_empty_data,
                null,
                null));
        setTitleFromRes(R.string.college_project_notice);
    }

    @Override
    void initData() {
        Project project =
                (Project) intentExtras.getSerializable(Project.class.getSimpleName());
        // The Project is stored under its simple class name; its training project id is kept for
        // loadPage.
        trainingProjectId = project.getTrainingProjectId();
    }

    @Override
    void setupAdapterItems() {
        noticeAdapter = new ProjectNoticeAdapter(this);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.college_colorPrimary));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemClickListener((data, position) -> openNotice(data, position));
    }

    @Override
    protected void setupRecyclerView() {
        setupAdapterItems();
    }

    /**
     * 打开通知公告详情
     */
    private void openNotice(ProjectNotice data, int position) {
        // A hasRead of 0 marks an unread notice. The read request runs in the background, and the
        // page opens without waiting for it.
        if (data.getHasRead() == 0) {
            markAsRead(data);
        }

        Bundle bundle = new Bundle();
        DisplayMetrics dm = new DisplayMetrics();
        float density = getResources().getDisplayMetrics().density;// 屏幕密度

        // The width is sent in dp, so a 1080 px screen at density 3.0 gives "screenWidth=360.0";
        // the float division also puts a decimal in the text.
        String url = HostConfig.getHostRootUrl() +"pc/#/notice?uuid=" + data.getUuid() + "&screenWidth=" + com.wuxiaolong.androidutils.library.DisplayMetricsUtil.getScreenWidth(this)/density
            + "&lan=" + LanguageManager.getInstance().getLanguageSetting();

        // User fields are added only when the user has a user code. Each one is encrypted and then
        // URL-encoded, and if either step throws, that value is sent as an empty string.
        if (user.getUserCode() != null){
            String token = "";
            try {
                token = HttpParameter.encode(CipherUtils.getInstance().encrypt(user.getId() + ""));
            } catch (Exception e) {
            }
            //用户昵称
            String name = "";
            try {
                name = HttpParameter.encode(CipherUtils.getInstance().encrypt(user.getUserName()));
            } catch (Exception e) {
            }

            // Picks "&" or "?" depending on whether the URL already has a query string.
            if (url.indexOf("?") == -1) {
                url += "?";
            } else {
                url += "&";
            }
            // The current time makes each opened URL distinct.
            url += "token=" + token + "&userName=" + name + "&time=" + System.currentTimeMillis();
        }

        bundle.putString("WEB_URL", url);
        ActivityLauncher.startActivityInPackage(this, WebActivity.class, bundle);
    }

    /**
     * 将通知标记为已读
     */
    private void markAsRead(ProjectNotice data) {
        apiService.recordProjectNoticeRead(data.getId())
            .compose(ResponseTransformers.responseTransformer())
            .subscribe(new LoadingSubscriber<String>() {
                @Override
                public void onSuccess(String s) throws Exception {
                    // Only the local copy is changed here; notifyDataSetChanged redraws the row as
                    // read, and the posted RefreshNoticeRedEvent reaches any EventBus subscribers.
                    data.setHasRead(1);
                    noticeAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new RefreshNoticeRedEvent());
                }
            });
    }

    @Override
    void loadPage(int page) {
        // The page argument does not change the request, since every call fetches the full notice
        // list; page only decides whether old items are cleared first.
        apiService.listProjectNotices(trainingProjectId)
            .compose(ResponseTransformers.responseTransformer())
            .subscribe(new LoadingSubscriber<List<ProjectNotice>>(this, true) {
                @Override
                public void onHandledError(Throwable e) {
                    if (e instanceof EmptyException) {   //数据为空时显示图片
                        recyclerView.setAdapter(emptyAdapter);
                        emptyAdapter.notifyDataSetChanged();
                    } else {
                        super.onHandledError(e);
                    }
                }

                @Override
                public void onSuccess(List<ProjectNotice> data) throws Exception {
                    // Restores noticeAdapter after an empty result had replaced it with the
                    // placeholder.
                    if (recyclerView.getAdapter() != noticeAdapter) recyclerView.setAdapter(noticeAdapter);
                    if (page == 1) {
                        noticeAdapter.clearItems();
                    }
                    noticeAdapter.addItems(data);
                    noticeAdapter.notifyDataSetChanged();
                }
            });
    }
}
