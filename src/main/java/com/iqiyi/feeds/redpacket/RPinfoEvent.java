/*
 * Event type whose payload is a BaseDataBean wrapping RPInfo, with no members of its own.
 */
package com.iqiyi.feeds.redpacket;

import android.support.annotation.Keep;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

@Keep
public class RPinfoEvent extends BaseEvent<BaseDataBean<RPInfo>> {
}
