/*
 * Contract for talking to a module. sendMessage and getMessage do the actual work, while
 * fetchUserInfo, execute and getDataFromModule default to getMessage.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import org.velreren.video.module.icommunication.ModuleBean;

/***
 * 模块间通信接口
 */
public interface ModuleCommunication<T extends ModuleBean> {

    <V> void sendMessage(T bean, ResponseCallback<V> callback);

    /**
     * Implementations may return null, as EmptyCommunication always does.
     */
    @Nullable
    <V> V getMessage(T bean);

    /***
     * 以null回调发送消息
     */
    void sendMessageNoCallback(T bean);

    void postMessage(T bean);

    <V> V fetchMessage(T bean);

    default <V> V fetchUserInfo(T bean) {
        return getMessage(bean);
    }

    default <V> V execute(T bean) {
        return getMessage(bean);
    }

    /** The pages' name for getMessage. */
    default <V> V getDataFromModule(T bean) {
        return getMessage(bean);
    }

}
