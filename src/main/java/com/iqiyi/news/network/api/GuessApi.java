/*
 * Declares the Retrofit endpoints for the guess feature: chance info, the current guess list,
 * history with its details, the user's own guesses, placing a bet and a guess view. Each method
 * returns a cold RxJava 1 Observable, so the HTTP request is sent when it is subscribed to, and
 * sent again on each new subscription. Entries of the trailing map are appended as extra query
 * parameters.
 */
package com.iqiyi.news.network.api;

import com.iqiyi.news.card.baseEntity.ApiEntity;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.guess.GuessBetHitResult;
import venus.guess.GuessChanceInfoBean;
import venus.guess.GuessHistoryBean;
import venus.guess.GuessHistoryDetailBean;
import venus.guess.GuessListBean;
import venus.guess.GuessMyGuessBean;
import venus.guess.GuessViewBean;

public interface GuessApi {

    public static final String EC0012 = "EC0012";
    public static final String EC0004 = "EC0004";
    public static final String EC0014 = "EC0014";
    public static final String EC0013 = "EC0013";

    @GET("/api/route/guess/chance/info")
    Observable<GuessChanceInfoBean> getChanceInfo(@Query("ppuid") long ppuid, @QueryMap Map<String, String> header_parms);

    @GET("/api/route/guess/history/list")
    Observable<GuessHistoryBean> getGuessHistory(@Query("pageNo") int page, @Query("pageSize") int size, @QueryMap Map<String, String> header_parms);

    @GET("/api/route/guess/history/detail")
    Observable<GuessHistoryDetailBean> getGuessHistoryDetail(@Query("chanceId") long chanceId, @Query("ppuid") long ppuid, @Query("pageNo") int page, @Query("pageSize") int size, @QueryMap Map<String, String> header_parms);

    @GET("/api/route/guess/chance/currentlist")
    Observable<GuessListBean> getGuessList(@Query("chanceId") long chanceId, @Query("ppuid") long ppuid, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @QueryMap Map<String, String> header_parms);

    @GET("/api/route/guess/my/list")
    Observable<GuessMyGuessBean> getGuessMyGuess(@Query("ppuid") long ppuid, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @QueryMap Map<String, String> header_parms);

    /**
     * Unlike the other methods here, chanceId is a String and the reply is wrapped in Response. A
     * non-2xx status therefore arrives as a value whose code and error body the caller must check,
     * not as an onError. A null ext or page is left out of the query.
     */
    @GET("/api/route/guess/bet")
    Observable<Response<ApiEntity<GuessBetHitResult>>> feedBet(@Query("ext") String ext, @Query("chanceId") String chanceId, @Query("coin") long coin, @Query("page") String page, @QueryMap Map<String, String> header_parms);

    @GET("/api/route/guess/view")
    Observable<GuessViewBean> getGuessView(@Query("ext") String ext, @QueryMap Map<String, String> header_parms);
}
