/*
 * Adds code and msg, empty by default, plus hasPwd and hasCards flags that stay false until set.
 */
package com.iqiyi.pay.wallet.pwd.models;

import com.iqiyi.feeds.PayBaseModel;

public class WVerifyHasBindBankCardModel extends PayBaseModel {

    public String code = "";
    public String msg = "";
    public boolean hasPwd;
    public boolean hasCards;
}
