/*
 * Event bus message whose payload is a NewsDetailEntity2; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.newsdetail.NewsDetailEntity2;

public class NewsDetailEvent extends BaseEvent<NewsDetailEntity2> {
}
