/*
 * Serializable pair of an int minWithdraw and a desc string.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class AmountWithdraw implements Serializable {
    public int minWithdraw;
    public String desc;
}
