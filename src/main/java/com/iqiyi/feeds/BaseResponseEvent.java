/*
 * Generic result event that carries a task id, a payload, a success flag and a message. Unless a
 * constructor sets them, the flag stays true and the message stays "success".
 */
package com.iqiyi.feeds;

public class BaseResponseEvent<T> {
    public boolean isSuccess = true;
    public int taskId ;
    public String message = "success";
    public T data ;

    public BaseResponseEvent() {

    }

    public BaseResponseEvent(int taskId, T data) {
        this.taskId = taskId;
        this.data = data;
    }

    public BaseResponseEvent(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }

    public BaseResponseEvent(boolean isSuccess, String message, T data) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.message = message;
    }
}
