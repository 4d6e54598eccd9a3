package com.iqiyi.news;

import org.greenrobot.eventbus.BaseEvent;

/** The answer of a follow-state request (RetrofitFactory.requestFollowInfo): a FollowInfoBean. */
public class FollowStatusResult extends BaseEvent<Object> {
}
