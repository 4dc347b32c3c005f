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

import io.reactivex.d_2;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ResponseTransformers {

    private static Executor threadPool = Executors.newFixedThreadPool(5);

    public static <T, K> io.reactivex.h<ExtraResponse<T, K>, ExtraResponse<T, K>> extraResponseTransformer() {
        return new io.reactivex.h<ExtraResponse<T, K>,
                ExtraResponse<T, K>>() {

            @Override
            public e.b.a_2<ExtraResponse<T, K>> a(d_2<ExtraResponse<T, K>> upstream) {
                return upstream.H(io.reactivex.u.c.a_2.a())
                        .S(io.reactivex.b0.a_2.c())
                        .y(new io.reactivex.x.g<ExtraResponse<T, K>, e.b.a_2<ExtraResponse<T, K>>>() {
                            @Override
                            public e.b.a_2<ExtraResponse<T, K>> apply(ExtraResponse<T, K> tResponse) throws Exception {
                                int code = tResponse.getMsgCode();
                                if (code == 200) {
                                    if (tResponse.isPage() && tResponse.getCurrentPage() == 0 && tResponse.getTotal() == 0 && tResponse.getExtra() == null) {
                                        return d_2.u(new EmptyException(200, ""));
                                    } else if (tResponse.isPage() && (tResponse.getData() == null || ((List<?>) tResponse.getData()).isEmpty()) && tResponse.getExtra() == null) {
                                        return d_2.u(new NoMoreDataException(200, ""));
                                    } else {
                                        return d_2.F(tResponse);
                                    }
                                } else {
                                    return d_2.u(new LearningException(tResponse.getMsgCode(), tResponse.getMsg()));
                                }
                            }
                        });
            }
        };
    }

    public static <T> io.reactivex.h<Response<T>, T> responseTransformer() {
        return new io.reactivex.h<Response<T>, T>() {
            @Override
            public e.b.a_2<T> a(d_2<Response<T>> upstream) {
                return upstream.H(io.reactivex.u.c.a_2.a())
                        .S(io.reactivex.b0.a_2.b(threadPool))
                        .y(new io.reactivex.x.g<Response<T>, e.b.a_2<T>>() {
                            @Override
                            public e.b.a_2<T> apply(Response<T> tResponse) throws Exception {
                                int code = tResponse.getMsgCode();
                                if (code == 200) {
                                    if (tResponse.isPage() && tResponse.getIndex() == 1 && tResponse.getTotal() == 0) {
                                        return d_2.u(new EmptyException(200, ""));
                                    } else if (tResponse.isPage() && tResponse.getIndex() != 1 && (tResponse.getData() == null || ((List<?>) tResponse.getData()).isEmpty())) {
                                        return d_2.u(new NoMoreDataException(200, ""));
                                    } else {
                                        if(tResponse.getData() == null){
                                            return d_2.u(new NoDataException(200, ""));
                                        }else {
                                            return d_2.F(tResponse.getData());
                                        }
                                    }
                                } else if (code == 2006) {
                                    return d_2.u(new NoDataException(2006, ""));
                                } else if (code == 3011) {
                                    LogUtils.error("retrofit", "tResponse  3011  " + GsonUtils.getGson().r(tResponse));
                                    return d_2.u(new NoPermissionException(tResponse.getMsgCode(), tResponse.getMsg(), GsonUtils.getGson().r(tResponse.getData())));
                                } else if (code == 3086 || code == 3079 || code == 3080
                                        || code == 4100 || code == 4110 || code == 4120) {
                                    return d_2.u(new TipsException(tResponse.getMsgCode(), tResponse.getMsg()));
                                } else if (code == 5000) {
                                    return d_2.u(new CerExpiredException(tResponse.getMsgCode(), tResponse.getMsg()));
                                } else {
                                    return d_2.u(new LearningException(tResponse.getMsgCode(), tResponse.getMsg()));
                                }
                            }
                        });
            }
        };
    }

    public static <T> io.reactivex.h<Response<T>, T> responseTransformerOn(final io.reactivex.r scheduler) {
        return new io.reactivex.h<Response<T>, T>() {
            @Override
            public e.b.a_2<T> a(d_2<Response<T>> upstream) {
                return upstream.H(io.reactivex.u.c.a_2.a())
                        .S(scheduler)
                        .y(new io.reactivex.x.g<Response<T>, e.b.a_2<T>>() {
                            @Override
                            public e.b.a_2<T> apply(Response<T> tResponse) throws Exception {
                                int code = tResponse.getMsgCode();
                                if (code == 200) {
                                    if (tResponse.isPage() && tResponse.getIndex() == 1 && tResponse.getTotal() == 0) {
                                        return d_2.u(new EmptyException(200, ""));
                                    } else if (tResponse.isPage() && tResponse.getIndex() != 1 && (tResponse.getData() == null || ((List<?>) tResponse.getData()).isEmpty())) {
                                        return d_2.u(new NoMoreDataException(200, ""));
                                    } else {
                                        if(tResponse.getData() == null){
                                            return d_2.u(new NoDataException(200, ""));
                                        }else {
                                            return d_2.F(tResponse.getData());
                                        }
                                    }
                                } else {
                                    return d_2.u(new LearningException(tResponse.getMsgCode(), tResponse.getMsg()));
                                }
                            }
                        });
            }
        };
    }

    public static <T> io.reactivex.h<Response<T>, T> pageResponseTransformer() {
        return new io.reactivex.h<Response<T>, T>() {
            @Override
            public e.b.a_2<T> a(d_2<Response<T>> upstream) {
                return upstream.H(io.reactivex.u.c.a_2.a())
                        .S(io.reactivex.b0.a_2.b(threadPool))
                        .y(new io.reactivex.x.g<Response<T>, e.b.a_2<T>>() {
                            @Override
                            public e.b.a_2<T> apply(Response<T> tResponse) throws Exception {
                                int code = tResponse.getMsgCode();
                                if (code == 200) {
                                    if (tResponse.isPage() && tResponse.getIndex() == 1 && tResponse.getTotal() == 0) {
                                        return d_2.F(tResponse.getData());
                                    } else if (tResponse.isPage() && tResponse.getIndex() != 1 && (tResponse.getData() == null || ((List<?>) tResponse.getData()).isEmpty())) {
                                        return d_2.u(new NoMoreDataException(200, ""));
                                    } else {
                                        if(tResponse.getData() == null){
                                            return d_2.u(new NoDataException(200, ""));
                                        }else {
                                            return d_2.F(tResponse.getData());
                                        }
                                    }
                                } else {
                                    return d_2.u(new LearningException(tResponse.getMsgCode(), tResponse.getMsg()));
                                }
                            }
                        });
            }
        };
    }

    public static <T> io.reactivex.h<Response<T>, Response<T>> rawResponseTransformer() {
        return new io.reactivex.h<Response<T>, Response<T>>() {
            @Override
            public e.b.a_2<Response<T>> a(d_2<Response<T>> upstream) {
                return upstream.H(io.reactivex.u.c.a_2.a())
                        .S(io.reactivex.b0.a_2.c())
                        .y(new io.reactivex.x.g<Response<T>, e.b.a_2<Response<T>>>() {
                            @Override
                            public e.b.a_2<Response<T>> apply(Response<T> tResponse) throws Exception {
                                int code = tResponse.getMsgCode();
                                if (code == 200) {
                                    return d_2.F(tResponse);
                                } else {
                                    return d_2.u(new LearningException(tResponse.getMsgCode(), tResponse.getMsg()));
                                }
                            }
                        });
            }
        };
    }
}
