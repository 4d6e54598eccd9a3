package com.iqiyi.feeds;

import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * 发送后回调监听
 */
public interface PingbackCallback {

    /**
     * 成功
     */
    void onSuccess(List<Pingback> pingbacks);

    /**
     * 失败
     */
    void onFailure(List<Pingback> pingbacks, Exception e);
}
