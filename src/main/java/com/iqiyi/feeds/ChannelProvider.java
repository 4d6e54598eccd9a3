/*
 * Gives the channel string, cached in one interface-wide object shared by all implementers; an
 * empty result is fetched again on the next call.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

public interface ChannelProvider<T, TRANSFERKEY> {

    class ChannelCache {
        String channel;
    }

    ChannelCache cache = new ChannelCache();

    default String getChannel(Context context) {
        if (TextUtils.isEmpty(cache.channel)) {
            cache.channel = ChannelUtils.getChannel(context);
        }

        return cache.channel;
    }

}
