/*
 * Selection state for category browsing: the chosen channel, which starts as an empty entity
 * rather than null, the chosen tag, and the tag list.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

import venus.category.CategoryBean;

public class CategoryState {
    public CategoryBean.ChannelEntity selectedChannel = new CategoryBean.ChannelEntity();
    // 已选的标签
    public CategoryBean.TagEntity selectedTag;

    public List<CategoryBean.TagEntity> tags = new ArrayList<>();

    public static String episodeIdKey = "episode_id";
    public static String albumIdKey = "album_id";
}
