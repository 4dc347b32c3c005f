/*
 * Declares a Retrofit GET that returns any URL's body as a String.
 */
package com.vivo.it.college.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface FileService {
    @GET
    Call<String> fetchContent(@Url String url);
}
