package com.iqiyi.news.widgets.drawable;

/**
 * Placeholder skeleton of the followed-feeds list for a signed-in user: the follow skeleton.
 */
public class FeedListLoadingDrawableV2 extends FollowLoadingDrawableV2 {
}
