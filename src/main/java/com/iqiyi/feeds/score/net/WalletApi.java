/*
 * Declares the Retrofit endpoints for the wallet: its summary, paged transaction details, cash
 * withdrawal, score exchange, a new-user red-packet query, withdrawal amount options and
 * withdrawal progress. The host is resolved through ApiConfig by the same annotation as ScoreApi.
 * Each method pairs fixed query parameters with a QueryMap of shared ones and returns an ApiCall
 * of an ApiResponse wrapping an event type.
 */
package com.iqiyi.feeds.score.net;

import com.iqiyi.feeds.AmountEvent;
import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.DealInfoEvent;
import com.iqiyi.feeds.ExchangeEvent;
import com.iqiyi.feeds.PromotionEvent;
import com.iqiyi.feeds.RxHost;
import com.iqiyi.feeds.WithdrawEvent;
import com.iqiyi.feeds.WithdrawProgressEvent;
import com.iqiyi.feeds.score.event.WalletSummaryEvent;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

@RxHost(host = 5, hostResolver = ApiConfig.class)
public interface WalletApi {

    /**
     * 钱包数据
     */
    @GET("/api/route/haoduo/cash/queryWalletInfo")
    ApiCall<ApiResponse<WalletSummaryEvent>> walletSummary(@Query("needAccumulate") int needAccumulate, @QueryMap Map<String, String> parameters);

    /**
     * 查询明细
     */
    @GET("/api/route/haoduo/cash/queryDetails")
    ApiCall<ApiResponse<DealInfoEvent>> dealInfoList(@Query("typeCode") int typeCode, @Query("pageNum") int pageNum,
                                                     @Query("pageSize") int pageSize, @QueryMap Map<String, String> parameters);

    /**
     * Despite the method name, this calls doWithdraw; amount is an int, and reqId travels with the
     * stoken and dfp values on the query string.
     */
    @GET("/api/route/haoduo/cash/doWithdraw")
    ApiCall<ApiResponse<WithdrawEvent>> exChangeMoney(@Query(value = "amount") int amount, @Query(value = "stoken") String stoken, @Query(value = "dfp") String dfp,
                                                        @Query(value = "reqId") String reqId,@QueryMap Map<String, String> parameters);


    /**
     * 兑换
     */
    @GET("/api/route/haoduo/cash/doExchangeCoin")
    ApiCall<ApiResponse<ExchangeEvent>> exchangeScore(@Query("amount") int amount, @Query("reqId") String reqId, @QueryMap Map<String, String> parameters);

    /**
     * 查询新人红包
     */
    @GET("/api/route/haoduo/cash/queryTempPopV2")
    ApiCall<ApiResponse<PromotionEvent>> newUserRedBag(@QueryMap Map<String, String> parameters);

    /**
     * 查询提现金额数据
     */
    @GET("/api/route/haoduo/cash/queryWithdrawAmountExcitationPull")
    ApiCall<ApiResponse<AmountEvent>> queryWithdrawAmountFormat(@QueryMap Map<String, String> parameters);

    /**
     * 查询提现流程数据
     */
    @POST("/api/route/wallet/withdrawProgressDetails")
    ApiCall<ApiResponse<WithdrawProgressEvent>> withdrawProgress(@QueryMap Map<String, String> parameters);


}
