/*
 * Event whose payload is a BaseDataBean wrapping an AmountEntity.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.score.entity.AmountEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

public class AmountEvent extends BaseEvent<BaseDataBean<AmountEntity>> {}
