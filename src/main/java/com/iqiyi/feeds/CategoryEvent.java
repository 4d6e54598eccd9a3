/*
 * Event type that carries a CategoryBean payload through the generic BaseEvent and adds no fields.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.category.CategoryBean;

public class CategoryEvent extends BaseEvent<CategoryBean> {
}
