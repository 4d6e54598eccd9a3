package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

/**
 * One account a wallet-plus recharge or withdrawal can use: its id, name, description and
 * whether it is the checked one ("1").
 */
public class RechargeAndWithdrawProductModel extends FinanceBaseModel {
    public String productId = "";
    public String productName = "";
    public String productDesc = "";
    public String checked = "0";
}
