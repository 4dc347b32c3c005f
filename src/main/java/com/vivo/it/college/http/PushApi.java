package com.vivo.it.college.http;

import com.vivo.it.college.bean.Response;

import io.reactivex.Flowable;

/**
 * Calls for the push service.
 */
public class PushApi {
    private static PushApi instance;

    public static synchronized PushApi getInstance() {
        if (instance == null) {
            instance = new PushApi();
        }
        return instance;
    }

    /**
     * Sends the push client id through the main API client, so it goes out for the stored user.
     */
    public Flowable<Response<String>> updateClientId(String clientId) {
        return ApiClients.getLogApi().updateClientId(clientId);
    }
}
