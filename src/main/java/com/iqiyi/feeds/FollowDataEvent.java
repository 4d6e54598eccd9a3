/*
 * Follow event that carries the SubscribeBean result plus the followable item, its id, a type code
 * and the follow data.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.FollowDataBean;
import venus.subscribe.SubscribeBean;
import venus.wemedia.Followable;

public class FollowDataEvent extends BaseEvent<SubscribeBean> {

    public Followable followable;
    public String id;
    public int type;
    public FollowDataBean followData;

}
