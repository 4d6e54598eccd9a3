/*
 * Event type that carries a CategoryEpisode payload through the generic BaseEvent and adds nothing
 * else.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.category.CategoryEpisode;

public class CategoryEpisodeEvent extends BaseEvent<CategoryEpisode> {
}
