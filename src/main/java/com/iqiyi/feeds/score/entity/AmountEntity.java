/*
 * Serializable container pairing a list of Amount entries with a cash string and an
 * AmountWithdraw.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class AmountEntity implements Serializable {
    public List<Amount> amounts;
    public String cash;
    public AmountWithdraw withdraw;
}
