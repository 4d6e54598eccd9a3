/*
 * Serializable wrapper holding only an AmountWithdraw, the same type AmountEntity carries.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class AmountRule implements Serializable {
    public AmountWithdraw withdraw;
}
