/*
 * Event bus message whose payload is a SearchChannelBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.search.SearchChannelBean;

public class SearchChannelEvent extends BaseEvent<SearchChannelBean> {
}
