package com.meltara.speech.api;

import com.meltara.speech.network.ApiResponse;
import com.meltara.speech.voicereadsdk.bean.resp.AdCheck;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The ad server's endpoints. Every body is the JSON map built by ApiClient.buildParams.
 */
public interface ApiService {

    @POST("api/login")
    Call<ApiResponse<LoginResult>> login(@Body Map<String, Object> params);

    /** The detail is parsed by the caller, so the raw body is returned. */
    @POST("api/ad/detail")
    Call<ResponseBody> getAdDetail(@Header("Authorization") String authorization, @Body Map<String, Object> params);

    @POST("api/ad/check")
    Call<ApiResponse<AdCheck>> checkAd(@Body Map<String, Object> params);

    @POST("api/ad/show")
    Call<ApiResponse<Object>> uploadAdShow(@Body Map<String, Object> params);

    @POST("api/ad/live/nickname")
    Call<ApiResponse<Object>> uploadLiveNickname(@Body Map<String, Object> params);

    @POST("api/method/call")
    Call<ApiResponse<Object>> reportMethodCall(@Body Map<String, Object> params);

    /**
     * data is a Boolean here.
     */
    @POST("api/ad/reload")
    Call<ApiResponse<Boolean>> requestAdInfo(@Body Map<String, Object> params);

    /**
     * Unlike the others, this sends only logId as a query parameter, with no body.
     */
    @POST("api/ad/live/check")
    Call<ApiResponse<LiveCheckResult>> liveCheck(@Query("logId") String logId);

    @POST("api/ad/browse/check")
    Call<ApiResponse<BrowseCheckResult>> browseCheck(@Body Map<String, Object> params);

    @POST("api/ad/over/page")
    Call<ApiResponse<OverPageResult>> requestOverPage(@Body Map<String, Object> params);

    @POST("api/ad/success")
    Call<ApiResponse<Object>> uploadAdSuccess(@Body Map<String, Object> params);

    @POST("api/report/event")
    Call<ApiResponse<Object>> reportEvent(@Body Map<String, Object> params);

    @POST("api/log/event")
    Call<ApiResponse<Object>> logEvent(@Body Map<String, Object> params);

    @POST("api/log/error")
    Call<ApiResponse<Object>> logError(@Body Map<String, Object> params);

    @POST("api/log/reward")
    Call<ApiResponse<Object>> logReward(@Body Map<String, Object> params);

    @POST("api/log/app/info")
    Call<ApiResponse<Object>> logAppInfo(@Body Map<String, Object> params);
}
