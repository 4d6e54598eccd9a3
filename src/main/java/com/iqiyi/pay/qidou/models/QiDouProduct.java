package com.iqiyi.pay.qidou.models;

import java.io.Serializable;

/** One recharge amount of the coin ("qidou") cashier: amount in fen, "1" when checked first. */
public class QiDouProduct implements Serializable {
    public int index;
    public String amount = "";
    public String checked = "";
}
