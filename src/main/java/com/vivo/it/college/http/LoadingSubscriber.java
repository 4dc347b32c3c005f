/*
 * An RxJava FlowableSubscriber base class that can show a loading dialog while a request runs and
 * turns each failure type into a UI reaction. onSubscribe requests all items and shows the dialog.
 * onNext dismisses the dialog and hands the value to the subclass's onSuccess; any exception
 * thrown there is routed into onError. onError runs handleError and then dismisses the dialog.
 * onComplete dismisses the dialog, calls onFinish and drops the context and dialog references.
 * Toasts use the application context, so they still work after the screen has closed.
 */
package com.vivo.it.college.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.event.CheckEvent;
import com.vivo.it.college.bean.exception.CerExpiredException;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.bean.exception.NoMoreDataException;
import com.vivo.it.college.ui.activity.BaseActivity;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.dialog.LoadingDialog;

import io.reactivex.FlowableSubscriber;

import java.lang.reflect.ParameterizedType;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscription;

/**
 * 带加载框的订阅者，统一处理请求错误。
 */
public abstract class LoadingSubscriber<T> implements FlowableSubscriber<T> {
    private Context context;
    LoadingDialog loadingDialog;
    private boolean showLoading;

    /**
     * showLoading is forced to true here, so the dialog appears on subscribe whenever the context
     * is an Activity. The argument only decides whether the user can cancel the dialog.
     */
    public LoadingSubscriber(Context context, int resId, boolean showLoading) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
        loadingDialog.showMessage(context.getString(resId));
        loadingDialog.setCancelable(showLoading);
        this.showLoading = true;
    }

    /**
     * A dialog exists only when the context is non-null and showLoading is true, and it can never
     * be cancelled by the user.
     */
    public LoadingSubscriber(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
        if (context != null && showLoading) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.showMessage(context.getString(R.string.college_loading));
        }
    }

    /**
     * With no context and no dialog, only the result callbacks run.
     */
    public LoadingSubscriber() {
        this.showLoading = false;
    }

    private void toastResId(int resId) {
        Toast.makeText(LearningApp.getContext(), resId, Toast.LENGTH_LONG).show();
    }

    /**
     * A null or empty message produces an empty toast. The text is centred only when the toast
     * exposes its default view, because getView can return null for text toasts on newer Android
     * versions.
     */
    private void toastMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        Toast toast = Toast.makeText(LearningApp.getContext(), message, Toast.LENGTH_LONG);
        if (toast.getView() != null) {
            TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
            if (tv != null) {
                tv.setGravity(Gravity.CENTER);
            }
        }
        toast.show();
    }

    public abstract void onSuccess(T t) throws Exception;

    public void onNoMoreData() {
    }

    public void onHandledError(Throwable t) {
    }

    public void onFinish() {
    }

    public void onStart(Subscription d) {
    }

    /**
     * The dialog is dismissed only while it is showing and its Activity is not finishing, which
     * avoids dismissing a window that is already being torn down.
     */
    protected void dismissDialog() {
        if (loadingDialog != null && context != null && loadingDialog.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The instanceof checks run in order, so the first matching type decides the reaction. A
     * throwable that matches none of the branches gets no reaction at all, and any exception
     * raised while handling is printed and swallowed.
     */
    public void handleError(Throwable t) {
        try {
            if (t instanceof NoDataException) {
                // 无数据时用泛型参数的类型创建一个空对象回调
                String mClassName = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0].toString();
                try {
                    Class<?> objectClass = Class.forName(mClassName.replace("class ", ""));
                    // T needs an accessible no-argument constructor; otherwise the exception sends
                    // control to onHandledError.
                    Object instance = objectClass.newInstance();
                    onSuccess((T) instance);
                } catch (Exception e) {
                    e.printStackTrace();
                    onHandledError(t);
                }

            } else if (t instanceof CerExpiredException) {
                // The expiry dialog is shown only when the context is a BaseActivity; any other
                // context gets no reaction.
                if (context instanceof BaseActivity) {
                    showCerExpiredDialog((BaseActivity) context);
                }
            } else if (t instanceof EmptyException || t instanceof UnknownHostException) {
                onHandledError(t);
            } else if (t instanceof NoMoreDataException) {
                this.onNoMoreData();
            } else if (t instanceof SocketTimeoutException) {
                ApiClients.releaseConnections();
                toastResId(R.string.college_socket_time_out);
            } else if (t instanceof LearningException) {
                LearningException e = (LearningException) t;
                // Codes of 3000 and above show the server's own message. Below 3000, code 2000
                // stays silent, 2004 posts a CheckEvent, and any other code shows the formatted
                // service-error text.
                if(e.getCode() >= 3000) {
                    toastMessage(e.getMessage());
                }else {
                    if(e.getCode() == 2000){
                        // 2000 不提示
                    }else if (e.getCode() == 2004){
                        EventBus.getDefault().post(new CheckEvent());
                    }else if (e.getCode() == 3000){
                        toastResId(R.string.college_user_does_not_exit);
                    } else {
                        // For example, code 1500 fills college_service_error with the string
                        // "1500".
                        String errorCode = LearningApp.getContext().getResources().getString(R.string.college_service_error, e.getCode() + "");
                        toastMessage(errorCode);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled and hides its left button, so the user can only press the
     * right button. That button opens the download page in a viewer and finishes the Activity.
     */
    public void showCerExpiredDialog(final BaseActivity activity){
        PublicDialog dialog = new PublicDialog(activity);
        dialog.setTitle(R.string.college_tips);
        dialog.setContent(R.string.college_cer_expired);
        dialog.setCancelable(false);
        dialog.setLeftButtonVisible(false);
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                String url = "https://download.example/down/down.html?kzWxMenuSubButtonKey=1328113439";
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * Clearing context and loadingDialog after onFinish stops a completed subscriber from holding
     * onto the Activity. onFinish runs only on this completion path, not after onError.
     */
    @Override
    public final void onComplete() {
        try{
            if (loadingDialog != null && context != null && loadingDialog.isShowing() && context instanceof Activity && !((Activity)context).isFinishing()) {
                loadingDialog.dismiss();
            }
            this.onFinish();
            context = null;
            loadingDialog = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This path does not call onFinish and does not clear context or the dialog. A context that is
     * not an Activity makes the cast throw, and the inner catch swallows that exception.
     */
    @Override
    public final void onError(Throwable t) {
        try {
            this.handleError(t);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                if (loadingDialog != null && loadingDialog.isShowing() && context != null && !((Activity)context).isFinishing()) {
                    loadingDialog.dismiss();
                }
            }catch (Exception e){
                t.printStackTrace();
            }
        }
    }

    /**
     * An exception from onSuccess is fed into onError, so handleError sees the subclass's own
     * failure just as it would a network error.
     */
    @Override
    public void onNext(T o) {
        try {
            this.dismissDialog();
        } catch (Exception ignored) {
        }
        try {
            this.onSuccess(o);
        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * Requesting Long.MAX_VALUE takes every item without backpressure. The dialog is shown only
     * for an Activity context, and onStart receives the subscription so a subclass can cancel it.
     */
    @Override
    public final void onSubscribe(Subscription d) {
        try {
            d.request(Long.MAX_VALUE);
            if (showLoading && loadingDialog != null && context != null && context instanceof Activity) {
                loadingDialog.show();
            }
            this.onStart(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
