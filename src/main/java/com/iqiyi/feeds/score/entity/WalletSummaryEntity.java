/*
 * Serializable wallet snapshot. Cash holds float coin and totalCoin with an int point, and Rule
 * nests an Exchange with exchangeRate, maxPoints, minPoints, rounding and desc.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class WalletSummaryEntity implements Serializable {
    public Cash cash;
    public Rule rule;


    @Keep
    public static class Cash implements Serializable {
        public float coin;
        public float totalCoin;
        public int point;
    }


    @Keep
    public static class Rule implements Serializable {
        public Exchange exchange;
    }


    @Keep
    public static class Exchange implements Serializable {
        public int exchangeRate;
        public int maxPoints;
        public int minPoints;
        public int rounding;
        public String desc;
    }
}
