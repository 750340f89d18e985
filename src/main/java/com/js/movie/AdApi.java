/*
 * Declares Retrofit calls for fetching ad configuration, requesting an ad and posting ad
 * statistics. Each call returns an RxJava Observable of the raw response body. The absolute URLs
 * in the annotations replace the Retrofit instance's base URL.
 */
package com.js.movie;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AdApi {
    @GET("http://api.gamma.example:82/ads/v2/config")
    Observable<ResponseBody> getConfig();

    @FormUrlEncoded
    @POST("http://api.gamma.example:82/ads/v2")
    Observable<ResponseBody> requestAd(@Field("ad_position") int adPosition,
                                     @Field("portrait") String portrait,
                                     @Field("portrait_key") String portraitKey,
                                     @Field("ad_custom") String adCustom);

    @FormUrlEncoded
    @POST("http://adtj.gamma.example:82/stat-v3/ad")
    Observable<ResponseBody> reportStat(@Field("openId") String openId, @Field("dateKey") String dateKey,
                                      @Field("stat_data") String data);
}
