/*
 * Event whose payload is a BaseDataBean wrapping a PromotionEntity; default constructor only.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.score.entity.PromotionEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

public class PromotionEvent extends BaseEvent<BaseDataBean<PromotionEntity>> {
}
