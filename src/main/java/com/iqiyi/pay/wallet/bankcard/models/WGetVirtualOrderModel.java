/*
 * Holds a code, a message and an order code, each starting as an empty string.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

public class WGetVirtualOrderModel extends PayBaseModel {
    public String code = "";
    public String message = "";
    public String orderCode = "";
}
