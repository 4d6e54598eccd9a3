/*
 * Holds two booleans, status and exchange, and does not implement Serializable.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

@Keep
public class ExchangeBean {
    public boolean status;
    public boolean exchange;
}
