/*
 * Event bus message whose payload is a SearchMiddleDataBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.search.SearchMiddleDataBean;

public class SearchMiddleDataEvent extends BaseEvent<SearchMiddleDataBean> {

}
