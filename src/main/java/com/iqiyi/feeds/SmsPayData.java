package com.iqiyi.feeds;

import java.io.Serializable;

/**
 * The carrier SMS payment of an order (pay type 70): the numbers and codes to send and to
 * unsubscribe, the price and the company that bills it.
 */
public class SmsPayData implements Serializable {
    public String subNum = "";
    public String subCode = "";
    public String unsubNum = "";
    public String unsubCode = "";
    public String orderCode = "";
    public String type = "";
    public String companyName = "";
    public String url = "";
    public String price = "";
    public String originPrice = "";
    public String pName = "";
    public String payType = "";
    public String mobile = "";
}
