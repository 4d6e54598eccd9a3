package com.iqiyi.feeds.score.event;

import android.support.annotation.Keep;

import com.iqiyi.feeds.score.entity.WalletSummaryEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

/**
 * 钱包
 */
@Keep
public class WalletSummaryEvent extends BaseEvent<BaseDataBean<WalletSummaryEntity>> {
}
