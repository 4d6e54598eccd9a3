package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.BannerList;
import com.iqiyi.feeds.PlayerPopupList;
import com.iqiyi.feeds.PopupList;
import com.iqiyi.feeds.RxHost;
import com.iqiyi.feeds.ScreenPopupList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 运营
 */
@RxHost(hostResolver = ApiConfig.class, host = 11)
public interface UserGrowthApi {

    /**
     * banner 接口
     */
    @GET("/api/route/haoduo/resource/queryBanners")
    ApiCall<ApiResponse<BannerList>> queryBanners(@Query("position") int position,
                    @QueryMap Map<String, String> commonParams);

    /**
     * 弹窗
     */
    @GET("/api/route/haoduo/resource/queryPopups")
    ApiCall<ApiResponse<PopupList>> queryPopups(@Query("rpage") String rpage, @Query("s2") String s2,
                @QueryMap Map<String, String> commonParams);

    /**
     * 屏幕弹窗
     */
    @GET("/api/route/haoduo/resource/queryScreenPopups")
    ApiCall<ApiResponse<ScreenPopupList>> queryScreenPopups(@Query("w") int w, @Query("h") int h,
                                                            @QueryMap Map<String, String> commonParams);


    /** 播放页弹窗
     */
    @GET("/api/route/haoduo/resource/queryTVPopups")
    ApiCall<ApiResponse<PlayerPopupList>> queryPlayerPopups(@Query("rpage") String rpage,
                                                            @Query("s2") String s2,
                                                            @QueryMap Map<String, String> commonParams);
}
