package com.iqiyi.news.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

import venus.PluginWrapperBean;

/**
 * 插件接口
 */
public interface PluginApi {

    /**
     * 获取插件下载地址
     *
     * @param header_param
     * @param channel
     * @return
     */
    @GET("/fusion/3.0/plugin")
    Observable<PluginWrapperBean> getPlugin(@QueryMap Map<String, String> header_param, @Query("plugins") String channel);


    /**
     * 下载插件文件
     *
     * @param fileUrl 文件的完整url
     * @return
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
