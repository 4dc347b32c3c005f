/*
 * Declares Retrofit calls for downloads: a streamed GET of any URL with an added localPath query
 * parameter, and a HEAD request whose headers give the content length.
 */
package com.vivo.it.college.http;

import com.vivo.it.college.bean.Response;

import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @GET
    @Streaming
    Flowable<Response<String>> downloadFile(@Url String url,
                                         @Query("localPath") String localPath);

    @HEAD
    Call<Void> headRequest(@Url String url);
}
