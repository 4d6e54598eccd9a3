/*
 * Event bus message whose payload is a SearchSuggestBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.search.SearchSuggestBean;

public class SearchSuggestEvent extends BaseEvent<SearchSuggestBean> {
}
