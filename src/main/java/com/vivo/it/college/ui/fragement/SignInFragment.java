/*
 * Signs the user in by QR code inside a refreshable list screen. onActivityResult takes the scan
 * result for request 1000, keeps only text that starts with "signIn/" and sends the rest to the
 * sign-in API. A success shows a toast; both success and failure post a ProjectNode event, which
 * this fragment also receives and answers by reloading page 1, as it does for WjEvent.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.bean.event.WjEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInFragment extends BaseRefreshFragment {
    public static SignInFragment newInstance(Bundle bundle) {
        SignInFragment fragement = new SignInFragment();
        fragement.setArguments(bundle);
        return fragement;
    }

    public SignInFragment() {

    }

    @Override
    void loadPage(int pageIndex) {
    }

    private void signIn(String qrcodeId) {
        // The first argument is null; only the scanned code is sent.
        apiClient.signInByCode(null,qrcodeId).compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(getActivity(),true) {
                    @Override
                    public void onSuccess(String success) throws Exception {
                        ToastImage.showTipToast(getActivity(), R.string.college_sign_in_success, R.drawable.college_toast_success_icon);
                        EventBus.getDefault().post(new ProjectNode());
                    }
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // Posted on failure too, so listeners refresh either way.
                        EventBus.getDefault().post(new ProjectNode());
                    }
                });
    }

    @Override
    void initData2() {
        fragmentArgs.getInt("FLAG_IS_FINISH",0);
        // Registration lets nodeChageEvent and update receive their events.
        registerEventBus();
    }

    @Override
    void initViews(View view) {
        super.initViews(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nodeChageEvent(ProjectNode node) {
        // Resets paging to the first page before reloading.
        page=1;
        loadPage(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // Each check returns quietly: no intent, empty text, or a code of another kind.
            if (data == null) {
                return;
            }
            String result = data.getStringExtra("QR_SCAN_RESULT");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (!result.startsWith("signIn/")) {
                return;
            }
            // Drops the 7-character prefix "signIn/"; for example "signIn/A1" yields "A1".
            String subResult = result.substring(7);
            LogUtils.error("test_cc", "subResult:" + subResult);
            signIn(subResult);
        }
    }

    @Override
    public void loadDelegates() {
        // Attaches the delegate adapter set up by the base class.
        recyclerView.setAdapter(delegateAdapter);
    }


    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        // Caps the title and timeline row layouts at ten pooled views each.
        recycledPool.setMaxRecycledViews(R.layout.college_item_job_plan_title, 10);
        recycledPool.setMaxRecycledViews(R.layout.college_item_time_line1, 10);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(WjEvent event) {
        // A WjEvent triggers the same first-page reload as a ProjectNode.
        page=1;
        loadPage(page);
    }

}
