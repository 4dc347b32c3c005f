/*
 * Provides FlowableTransformers that run network calls on a background scheduler, deliver results
 * on the Android main thread, and turn the server's result envelope into either its payload or a
 * typed exception. responseTransformer and pageResponseTransformer subscribe on a shared
 * five-thread pool; extraResponseTransformer and rawResponseTransformer use the io scheduler;
 * responseTransformerOn uses whatever scheduler the caller passes. Every transformer treats
 * msgCode 200 as success. Paged responses with no rows become EmptyException or
 * NoMoreDataException, which LoadingSubscriber routes to onHandledError and onNoMoreData.
 */
package com.vivo.it.college.http;

import com.vivo.it.college.bean.ExtraResponse;
import com.vivo.it.college.bean.Response;
import com.vivo.it.college.bean.exception.CerExpiredException;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.bean.exception.NoMoreDataException;
import com.vivo.it.college.bean.exception.NoPermissionException;
import com.vivo.it.college.bean.exception.TipsException;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.reactivestreams.Publisher;

public class ResponseTransformers {

    /**
     * Five fixed threads are shared by every transformer that uses Schedulers.from(threadPool). At
     * most five such upstream subscriptions run at once, and any further ones wait in the pool's
     * queue.
     */
    private static Executor threadPool = Executors.newFixedThreadPool(5);

    public static <T, K> FlowableTransformer<ExtraResponse<T, K>, ExtraResponse<T, K>> extraResponseTransformer() {
        return new FlowableTransformer<ExtraResponse<T, K>,
                ExtraResponse<T, K>>() {

            @Override
            public Publisher<ExtraResponse<T, K>> apply(Flowable<ExtraResponse<T, K>> upstream) {
                // subscribeOn applies wherever it sits in the chain, so the request runs on io.
                // observeOn comes first, so the flatMap checks and all downstream callbacks run on
                // the main thread.
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<ExtraResponse<T, K>, Publisher<ExtraResponse<T, K>>>() {
                            @Override
                            public Publisher<ExtraResponse<T, K>> apply(ExtraResponse<T, K> tResponse) throws Exception {
                                // Here pages count from 0, and a non-null extra suppresses both
                                // empty cases. For example, page 0 with total 0 and extra null
                                // gives EmptyException, while page 2 with data [] and extra null
                                // gives NoMoreDataException. A paged response whose data is not a
                                // List makes the cast throw.
                                int code = tResponse.getMsgCode();
                                if (code == 200) {
                                    if (tResponse.isPage() && tResponse.getCurrentPage() == 0 && tResponse.getTotal() == 0 && tResponse.getExtra() == null) {
                                        return Flowable.error(new EmptyException(200, ""));
                                    } else if (tResponse.isPage() && (tResponse.getData() == null || ((List<?>) tResponse.getData()).isEmpty()) && tResponse.getExtra() == null) {
                                        return Flowable.error(new NoMoreDataException(200, ""));
                                    } else {
                                        return Flowable.just(tResponse);
                                    }
                                } else {
                                    // Any code other than 200 becomes a LearningException carrying
                                    // the server's code and message.
                                    return Flowable.error(new LearningException(tResponse.getMsgCode(), tResponse.getMsg()));
                                }
                            }
                        });
            }
        };
    }

    /**
     * Code mapping: 2006 gives NoDataException; 3011 is logged and gives NoPermissionException
     * with the data serialized to JSON; 3086, 3079, 3080, 4100, 4110 and 4120 give TipsException;
     * 5000 gives CerExpiredException; any other non-200 code gives LearningException.
     */
    public static <T> FlowableTransformer<Response<T>, T> responseTransformer() {
        return new FlowableTransformer<Response<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<Response<T>> upstream) {
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.from(threadPool))
                        .flatMap(new Function<Response<T>, Publisher<T>>() {
                            @Override
                            public Publisher<T> apply(Response<T> tResponse) throws Exception {
                                int code = tResponse.getMsgCode();
                                if (code == 200) {
                                    // Pages count from 1 here. Index 1 with total 0 gives
                                    // EmptyException, and index 3 with empty or null data gives
                                    // NoMoreDataException. Index 1 with total 5 and an empty list
                                    // falls through and emits that empty list.
                                    if (tResponse.isPage() && tResponse.getIndex() == 1 && tResponse.getTotal() == 0) {
                                        return Flowable.error(new EmptyException(200, ""));
                                    } else if (tResponse.isPage() && tResponse.getIndex() != 1 && (tResponse.getData() == null || ((List<?>) tResponse.getData()).isEmpty())) {
                                        return Flowable.error(new NoMoreDataException(200, ""));
                                    } else {
                                        if(tResponse.getData() == null){
                                            // Successful calls with null data, paged or not, end
                                            // as NoDataException. LoadingSubscriber turns that
                                            // into onSuccess with a default-constructed T.
                                            return Flowable.error(new NoDataException(200, ""));
                                        }else {
                                            return Flowable.just(tResponse.getData());
                                        }
                                    }
                                } else if (code == 2006) {
                                    return Flowable.error(new NoDataException(2006, ""));
                                } else if (code == 3011) {
                                    LogUtils.error("retrofit", "tResponse  3011  " + GsonUtils.getGson().toJson(tResponse));
                                    // The payload is serialized to JSON, so the exception can
                                    // carry it whatever type T is.
                                    return Flowable.error(new NoPermissionException(tResponse.getMsgCode(), tResponse.getMsg(), GsonUtils.getGson().toJson(tResponse.getData())));
                                } else if (code == 3086 || code == 3079 || code == 3080
                                        || code == 4100 || code == 4110 || code == 4120) {
                                    return Flowable.error(new TipsException(tResponse.getMsgCode(), tResponse.getMsg()));
                                } else if (code == 5000) {
                                    return Flowable.error(new CerExpiredException(tResponse.getMsgCode(), tResponse.getMsg()));
                                } else {
                                    return Flowable.error(new LearningException(tResponse.getMsgCode(), tResponse.getMsg()));
                                }
                            }
                        });
            }
        };
    }

    /**
     * Another name for responseTransformer: same schedulers, same result-code rules.
     */
    public static <T> FlowableTransformer<Response<T>, T> applySchedulers() {
        return responseTransformer();
    }

    /**
     * Another name for responseTransformer: same schedulers, same result-code rules.
     */
    public static <T> FlowableTransformer<Response<T>, T> handleResponse() {
        return responseTransformer();
    }

    /**
     * The success rules are the same as responseTransformer, but every non-200 code becomes a
     * plain LearningException. Codes 2006, 3011, the tip codes and 5000 get no special exception
     * type here.
     */
    public static <T> FlowableTransformer<Response<T>, T> responseTransformerOn(final Scheduler scheduler) {
        return new FlowableTransformer<Response<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<Response<T>> upstream) {
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(scheduler)
                        .flatMap(new Function<Response<T>, Publisher<T>>() {
                            @Override
                            public Publisher<T> apply(Response<T> tResponse) throws Exception {
                                int code = tResponse.getMsgCode();
                                if (code == 200) {
                                    if (tResponse.isPage() && tResponse.getIndex() == 1 && tResponse.getTotal() == 0) {
                                        return Flowable.error(new EmptyException(200, ""));
                                    } else if (tResponse.isPage() && tResponse.getIndex() != 1 && (tResponse.getData() == null || ((List<?>) tResponse.getData()).isEmpty())) {
                                        return Flowable.error(new NoMoreDataException(200, ""));
                                    } else {
                                        if(tResponse.getData() == null){
                                            return Flowable.error(new NoDataException(200, ""));
                                        }else {
                                            return Flowable.just(tResponse.getData());
                                        }
                                    }
                                } else {
                                    return Flowable.error(new LearningException(tResponse.getMsgCode(), tResponse.getMsg()));
                                }
                            }
                        });
            }
        };
    }

    /**
     * This differs from responseTransformer only on an empty first page, where it emits the data,
     * or a new empty ArrayList when data is null, instead of EmptyException. Non-200 codes all
     * become LearningException.
     */
    public static <T> FlowableTransformer<Response<T>, T> pageResponseTransformer() {
        return new FlowableTransformer<Response<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<Response<T>> upstream) {
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.from(threadPool))
                        .flatMap(new Function<Response<T>, Publisher<T>>() {
                            @Override
                            public Publisher<T> apply(Response<T> tResponse) throws Exception {
                                int code = tResponse.getMsgCode();
                                if (code == 200) {
                                    if (tResponse.isPage() && tResponse.getIndex() == 1 && tResponse.getTotal() == 0) {
                                        // An empty first page may come without data; it is an empty list.
                                        return Flowable.just(tResponse.getData() == null ? (T) new ArrayList<>() : tResponse.getData());
                                    } else if (tResponse.isPage() && tResponse.getIndex() != 1 && (tResponse.getData() == null || ((List<?>) tResponse.getData()).isEmpty())) {
                                        return Flowable.error(new NoMoreDataException(200, ""));
                                    } else {
                                        if(tResponse.getData() == null){
                                            return Flowable.error(new NoDataException(200, ""));
                                        }else {
                                            return Flowable.just(tResponse.getData());
                                        }
                                    }
                                } else {
                                    return Flowable.error(new LearningException(tResponse.getMsgCode(), tResponse.getMsg()));
                                }
                            }
                        });
            }
        };
    }

    /**
     * On 200 the whole envelope passes through unchanged, with no page or null-data checks, so the
     * caller can read the paging fields itself.
     */
    public static <T> FlowableTransformer<Response<T>, Response<T>> rawResponseTransformer() {
        return new FlowableTransformer<Response<T>, Response<T>>() {
            @Override
            public Publisher<Response<T>> apply(Flowable<Response<T>> upstream) {
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<Response<T>, Publisher<Response<T>>>() {
                            @Override
                            public Publisher<Response<T>> apply(Response<T> tResponse) throws Exception {
                                int code = tResponse.getMsgCode();
                                if (code == 200) {
                                    return Flowable.just(tResponse);
                                } else {
                                    return Flowable.error(new LearningException(tResponse.getMsgCode(), tResponse.getMsg()));
                                }
                            }
                        });
            }
        };
    }
}
