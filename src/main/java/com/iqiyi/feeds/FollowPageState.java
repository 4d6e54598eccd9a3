package com.iqiyi.feeds;

/**
 * What a follow or fans list asks for: whose list, its request task id, whether it is the user's
 * own (0) or another's (1), and the next page.
 */
public class FollowPageState {
    String userId;
    int rxTaskId;
    int userType;
    /** The next page to ask for, from 1. */
    int page = 1;
    boolean hasMore = true;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRxTaskId(int rxTaskId) {
        this.rxTaskId = rxTaskId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
