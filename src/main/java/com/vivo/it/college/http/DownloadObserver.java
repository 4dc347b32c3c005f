/*
 * Adapts an RxJava Observer for downloads. onNext, onError and onSubscribe are final and forward
 * to onSuccess, onFailure and setDisposable, and each wraps the call so that an exception thrown
 * by a subclass is printed instead of escaping into the stream. onComplete is left to subclasses.
 */
package com.vivo.it.college.http;

import com.vivo.it.college.bean.DownloadInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DownloadObserver implements Observer<DownloadInfo> {
    protected Disposable disposable;

    public void onSuccess(DownloadInfo info) {

    }

    public void onFailure(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onNext(DownloadInfo downloadInfo) {
        try {
            this.onSuccess(downloadInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDisposable(Disposable d) {
        this.disposable = d;
    }

    @Override
    public final void onError(Throwable e) {
        try {
            this.onFailure(e);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        try {
            this.setDisposable(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
