/*
 * Drives a SubscribeBehavior's loading indicator and view around a follow request. Status and
 * subscribe change callbacks show loading only when the delegate is non-null, needToast is true
 * and the delegate reports enabled. A result hides loading and redraws the view for the given
 * followable; reset only hides loading.
 */
package com.iqiyi.feeds;

import venus.wemedia.Followable;

public class FollowActionHandler {
    SubscribeBehavior delegate;
    public FollowActionHandler(SubscribeBehavior behavior){
        delegate = behavior;
    }

    private void refreshIfNeeded(int taskId, int status, Followable feedUserInfo, boolean needToast) {
        if (!delegate.isEnabled()) {
            return;
        }
        delegate.showLoading();
    }

    public void reset() {
        delegate.hideLoading();
    }

    /**
     * onStatusChanged and onSubscribeChanged behave the same; taskId and status reach
     * refreshIfNeeded but do not change its outcome.
     */
    public void onStatusChanged(int taskId, int status, Followable feedUserInfo, boolean needToast) {
        if (delegate != null && needToast) {
            refreshIfNeeded(taskId, status, feedUserInfo, needToast);
        }
    }

    public void onSubscribeChanged(int taskId, int status, Followable feedUserInfo, boolean needToast) {
        if (delegate != null && needToast) {
            refreshIfNeeded(taskId, status, feedUserInfo, needToast);
        }
    }

    public void onSubscribeResult(int taskId, int status, Followable feedUserInfo, boolean needToast) {
        delegate.hideLoading();
        delegate.updateView(feedUserInfo, needToast);
    }
}
