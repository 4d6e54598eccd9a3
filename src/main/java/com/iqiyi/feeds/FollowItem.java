package com.iqiyi.feeds;

/**
 * Whose user page is shown, and the task id its requests answer to.
 */
public class FollowItem {
    String userId;
    int rxTaskId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRxTaskId(int rxTaskId) {
        this.rxTaskId = rxTaskId;
    }
}
