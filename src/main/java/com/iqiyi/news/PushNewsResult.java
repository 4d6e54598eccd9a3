package com.iqiyi.news;

import org.greenrobot.eventbus.BaseEvent;

/** The answer of a single feed request (FeedApi.requestFeed): a venus.SingleFeedBean. */
public class PushNewsResult extends BaseEvent<Object> {
}
