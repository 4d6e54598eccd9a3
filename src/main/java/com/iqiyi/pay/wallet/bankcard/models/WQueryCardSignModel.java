/*
 * Holds a card signing query result: partner, an isSigned flag that starts false, and a tip
 * string.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

public class WQueryCardSignModel extends PayBaseModel {
    public String code = "";
    public String msg = "";

    public String partner = "";
    public boolean isSigned = false;
    public String tip = "";
}
