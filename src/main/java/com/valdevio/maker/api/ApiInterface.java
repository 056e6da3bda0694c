/*
 * Declares the server calls as a Retrofit interface; Retrofit builds the implementation. Each
 * method returns a Call that must be executed or enqueued to send anything. Four calls POST a
 * request object as the body, and the notification call is a plain GET.
 */
package com.valdevio.maker.api;

import com.valdevio.maker.valdevio.model.GroupRequest;
import com.valdevio.maker.valdevio.model.GroupResponce;
import com.valdevio.maker.valdevio.model.HistoryRequest;
import com.valdevio.maker.valdevio.model.HistoryResponce;
import com.valdevio.maker.valdevio.model.NotiResponce;
import com.valdevio.maker.valdevio.model.RechargeRequest;
import com.valdevio.maker.valdevio.model.RechargeResponce;
import com.valdevio.maker.valdevio.model.RemunerationResponce;
import com.valdevio.maker.valdevio.model.TaskRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app server's calls, relative to AppConfig.baseUrl. Bodies and replies are JSON; each request
 * carries the logged-in user's uid.
 */
public interface ApiInterface {
    @GET("notifications")
    Call<NotiResponce> getAllNotification();

    @POST("history")
    Call<HistoryResponce> getHistory(@Body HistoryRequest request);

    @POST("groups")
    Call<GroupResponce> fetchGroups(@Body GroupRequest request);

    @POST("recharge")
    Call<RechargeResponce> recharge(@Body RechargeRequest request);

    /**
     * The remuneration call sends a TaskRequest, not a request type of its own.
     */
    @POST("remuneration")
    Call<RemunerationResponce> remuneration(@Body TaskRequest request);
}
