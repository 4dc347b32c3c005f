/*
 * Sends one user-behaviour record to the log API in the background: submitRecord passes its six
 * arguments unchanged to saveUserBehavior and subscribes on the io scheduler.
 */
package com.vivo.it.college.utils;

import com.vivo.it.college.bean.Response;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;

import io.reactivex.schedulers.Schedulers;

public class RecordUtils {

    public static void submitRecord(final Integer orgId, final Integer orgType, final Integer studyType, final String content, final Long duration, final Integer source) {
        // onSuccess ignores the response, so callers get no result or confirmation back.
        ApiClients.getLogApi().saveUserBehavior(orgId, orgType, studyType, content, duration, source).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(
                new LoadingSubscriber<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> stringResponse) throws Exception {
                        // 无需处理返回结果
                    }
                });
    }
}
