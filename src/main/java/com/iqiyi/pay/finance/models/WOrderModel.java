/*
 * Holds the result of an order request: response code, message and order code, each starting as an
 * empty string.
 */
package com.iqiyi.pay.finance.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

public class WOrderModel extends FinanceBaseModel {

    public String code = "";
    public String msg = "";
    public String orderCode = "";
}
