/*
 * Carries the result of one business task back to its callback: the task id, the typed payload and
 * its Class, a success flag with an error message, flags and timestamps for whether data came from
 * cache or the network, the QOS pull type and a response code. Only the message constructor marks
 * the event as failed; every other constructor leaves success at its initial true. Instances may
 * be cached and reused, in which case reset must be called first.
 */
package org.greenrobot.eventbus;

import android.support.annotation.Keep;

/**
 * 回调时所必须携带的数据，
 * 1. 业务返回数据；
 * 2. 业务返回成功状态；
 * 3. 业务返回的错误信息；
 * 4. 业务返回的 taskid；
 * 5. 是否由缓存返回数据
 * 6. 和请求时保持一致，无论请求方式是普通请求还是QOS ，返回时携带请求时的rxTaskID；
 */
@Keep
public class BaseEvent<T> {
    /**
     * 网络不可用
     */
    public static final int CODE_NETWORK_NOT_AVAILABLE = 1;
    /**
     * 0、返回正常
     */
    public static final int CODE_RESPONSE_SUCCESS = 0;
    /**
     * 2、其他错误
     */
    public static final int CODE_OTHER_ERROR = 2;


    // 业务标识
    public int taskId;
    // 业务回调数据类型Class
    public Class<T> dataClass;
    // 业务回调数据
    public T data;
    // 业务是否成功
    public boolean success = true;
    // 业务返回错误消息
    public String msg = "";
    // 业务是否由缓存数据
    public boolean isFromCache = false;
    // 是否从网络返回数据
    public boolean fromNet = false;
    // 从网络返回数据的开始时间
    public long beforeNet = 0;
    // 从网络返回数据的结束时间
    public long afterNet = 0;
    // 接口拉取类型：QOS 还是非QOS 接口
    public int pullType_qos = 0;
    // 接口返回code
    public int responseCode = 0;


    public BaseEvent() {
    }

    public BaseEvent(int taskId) {
        this.taskId = taskId;
    }

    public BaseEvent(int taskId, T data) {
        this.taskId = taskId;
        this.data = data;
    }

    /**
     * The only constructor that sets success to false, so an event built from an error message
     * always reports failure.
     */
    public BaseEvent(String msg) {
        this.msg = msg;
        success = false;
    }

    /**
     * Returns the same taskId field that setTaskId and the constructors write.
     */
    public int getRxTaskID() {
        return taskId;
    }

    public boolean isSuccess() {
        return success;
    }
    /**
     * 缓存事件后 再次使用前请一定要初始化
     */
    public void reset(){
        // Clears only the QOS pull type and network flag; taskId, data, success, msg, isFromCache,
        // timings and responseCode keep their old values and must be set again by the caller.
        pullType_qos = 0;
        fromNet = false;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.success = isSuccess;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
