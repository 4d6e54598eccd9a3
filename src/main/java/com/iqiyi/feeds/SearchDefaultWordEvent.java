/*
 * Event bus message whose payload is a SearchDefaultWordBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.search.SearchDefaultWordBean;

public class SearchDefaultWordEvent extends BaseEvent<SearchDefaultWordBean> {
}
