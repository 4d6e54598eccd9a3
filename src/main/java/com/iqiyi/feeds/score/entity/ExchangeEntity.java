/*
 * Holds a top-level exchange flag and a nested ExchangeBean that has its own exchange flag.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

@Keep
public class ExchangeEntity {
    public boolean exchange;
    public ExchangeBean data;
}
