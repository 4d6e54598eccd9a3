/*
 * Generic bundle of one ad source's parts: a click action handler, a tracking reporter, a card
 * listener registry and a channel provider, plus a context. Subclasses supply the three getters.
 */
package com.iqiyi.feeds;

import android.content.Context;

/**
 * 广告处理类  {@link AdCardViewHolder}
 * </p>
 * 广告处理分两种，点击广告处理以及上报打点
 */
public abstract class AdPlatform<X extends AdActionHandler, Y extends AdTrackingReporter, Z extends ChannelProvider, M extends CardTypeRegistry> {

    public Context context;

    protected AdPlatform(Context context) {
        this.context = context;
    }

    public X action;
    public Y tracker;
    public M cardRegistry;
    public Z transfer;

    public abstract X getAction();

    public abstract Y getTracker();

    public abstract M getCardRegistry();

}
