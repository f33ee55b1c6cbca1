/*
 * Declares Retrofit calls that return the raw ResponseBody and leave parsing to the caller. There
 * is one method per HTTP verb, and POST and PATCH each have an overload for a JsonObject body or a
 * prebuilt OkHttp RequestBody.
 */
package com.obvavo.retrofitwrapper;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every call takes the full URL; the multipart Content-Type with its boundary comes in the header map.
 */
public interface WebRequestInterface {

    @GET
    Call<ResponseBody> callGetRequest(@Url String url, @QueryMap Map<String, String> query,
                                      @HeaderMap Map<String, String> headers);

    @DELETE
    Call<ResponseBody> callDeleteRequest(@Url String url, @QueryMap Map<String, String> query,
                                         @HeaderMap Map<String, String> headers);

    /**
     * JSON overload: the JsonObject is written by Retrofit's configured converter as the request
     * body.
     */
    @POST
    Call<ResponseBody> callPostRequest(@Url String url, @QueryMap Map<String, String> query,
                                       @HeaderMap Map<String, String> headers, @Body JsonObject body);

    /**
     * RequestBody overload: the body's bytes and content type are sent as given, which is how form
     * and multipart bodies are sent.
     */
    @POST
    Call<ResponseBody> callPostRequest(@Url String url, @QueryMap Map<String, String> query,
                                       @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Same JsonObject and RequestBody split as POST.
     */
    @PATCH
    Call<ResponseBody> callPatchRequest(@Url String url, @QueryMap Map<String, String> query,
                                        @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @PATCH
    Call<ResponseBody> callPatchRequest(@Url String url, @QueryMap Map<String, String> query,
                                        @HeaderMap Map<String, String> headers, @Body RequestBody body);
}
