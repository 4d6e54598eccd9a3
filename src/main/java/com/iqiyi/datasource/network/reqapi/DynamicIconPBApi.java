/*
 * POST to /icon/pb on ApiConfig host 14 that carries all seven arguments as query parameters,
 * returning DynamicIconPBBeanEvent.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.DynamicIconPBBeanEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.POST;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 14)
public interface DynamicIconPBApi {

    /**
     * iconIdBefore: 前一个icon ID
     * iconIdAfter: 后一个icon ID
     */
    @POST("/icon/pb")
    ApiCall<ApiResponse<DynamicIconPBBeanEvent>> postDynamicIconPB(@Query("stime") String stime,
                                                                    @Query("deviceId")String deviceId,
                                                                    @Query("deviceType")String deviceType,
                                                                    @Query("iconIdBefore")int iconIdBefore,
                                                                    @Query("iconIdAfter")int iconIdAfter,
                                                                    @Query("app_key")String app_key,
                                                                    @Query("signature")String signature
    );
}
