/*
 * Process event type whose payload is a category TagEntity, adding nothing else.
 */
package com.iqiyi.news.network.events;

import com.iqiyi.news.events.BaseProcessEvent;

import venus.category.CategoryBean.TagEntity;

public class TagEvent
        extends BaseProcessEvent<TagEntity> {
}
