/*
 * Serializable wallet snapshot made of two parts: the cash balance, and the rules for exchanging
 * points and withdrawing money. Rule groups an Exchange and a Withdraw, each with its own
 * description text. WalletService hands this type back as its nullable cache.
 */
package com.iqiyi.news.plugin.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class WalletSummaryEntity implements Serializable {

    /**
     * Both nested objects are null until filled, so callers reach coin or minPoints only through a
     * null check.
     */
    public Cash cash;
    public Rule rule;

    @Keep
    public static class Cash implements Serializable {
        public float coin; //微币
        public int point; //积分
        public float accumulative; //累计收益
    }

    @Keep
    public static class Rule implements Serializable {
        public Exchange exchange;
        public Withdraw withdraw;
    }

    @Keep
    public static class Exchange implements Serializable {
        public int minPoints; //最小兑换积分
        public int maxPoints; //最大兑换积分
        public int exchangeRate; //兑换汇率
        public int rounding; //取整数
        public String desc; //兑换说明
    }

    @Keep
    public static class Withdraw implements Serializable {
        public float minWithdraw; //最小提现金额
        public String desc; //提现说明
    }
}
