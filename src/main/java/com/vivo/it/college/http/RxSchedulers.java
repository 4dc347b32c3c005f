package com.vivo.it.college.http;

import com.vivo.it.college.bean.Response;

import io.reactivex.FlowableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for API calls.
 */
public class RxSchedulers {
    /**
     * Subscribes on the io scheduler, delivers on the main thread and unwraps the reply envelope
     * by the rules of ResponseTransformers.responseTransformerOn.
     */
    public static <T> FlowableTransformer<Response<T>, T> ioMain() {
        return ResponseTransformers.responseTransformerOn(Schedulers.io());
    }
}
