package com.vivo.it.college.http;

import android.app.Activity;
import android.content.Context;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.dialog.LoadingDialog;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * Subscriber that requests every item and hands each to onSuccess. With showLoading and an
 * Activity context it shows a loading dialog until the first item, an error or completion.
 */
public abstract class HttpObserver<T> implements FlowableSubscriber<T> {
    private Context context;
    private LoadingDialog loadingDialog;

    public HttpObserver(Context context, boolean showLoading) {
        this.context = context;
        if (showLoading && context instanceof Activity) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.showMessage(context.getString(R.string.college_loading));
        }
    }

    public HttpObserver() {
    }

    public abstract void onSuccess(T t);

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !((Activity) context).isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        dismissDialog();
        onSuccess(t);
    }

    /**
     * Only prints the error; callers override it to react.
     */
    @Override
    public void onError(Throwable t) {
        dismissDialog();
        t.printStackTrace();
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }
}
