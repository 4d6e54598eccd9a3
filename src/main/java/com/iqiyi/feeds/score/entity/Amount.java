/*
 * Serializable holder for one Amount entry: an int amount and its string form amountStr, a click
 * flag, and toast, url, cashWithdrawalExplain and cornerMark strings.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class Amount implements Serializable {
    public int amount;
    public boolean click;
    public String toast;
    public String amountStr;
    public String url;
    public String cashWithdrawalExplain;
    public String cornerMark;
}
