package com.iqiyi.news;

/**
 * A follow (type 0) or unfollow (type 1) of the uploader uid finished; taskKey names the request's
 * origin (SubscribeTaskFilter).
 */
public class SubscribeStatusEvent {
    public String taskKey;
    public int type;
    public long uid;

    public SubscribeStatusEvent(String taskKey, int type, long uid) {
        this.taskKey = taskKey;
        this.type = type;
        this.uid = uid;
    }
}
