package com.iqiyi.news.downloadgo;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ProxyTarget;

/**
 * The implementation is named here only by class name. Tasks pass through as Object, so this
 * interface fixes no task type.
 */
@ProxyTarget(targetClassName = "com.iqiyi.downloadgo.apmq.DGoImpl")
@Keep
public interface DGo {

    /**
     * @param task : 下载任务
     * @return : 任务对象
     */
    Object startTask(Object task);

    /**
     * 暂停下载任务
     *
     * @param taskId : 任务id
     */
    void pauseTask(String taskId);

    /**
     * 取消下载任务
     *
     * @param taskId : 任务id
     */
    void cancelTask(String taskId);

    /**
     * 打开暂停的任务，进行断点续传
     *
     * @param taskId : 任务id
     */
    void resumeTask(String taskId);

    /**
     * @param taskId : 任务id
     * @return : 任务对象
     */

    Object getTask(String taskId);
}
