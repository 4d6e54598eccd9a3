package com.iqiyi.pay.vippayment.models;

import java.io.Serializable;

/**
 * The WeChat red-packet layer of a VIP pay result: its picture, texts and what sharing it sends.
 */
public class WXHBData implements Serializable {
    public String redBgUrl = "";
    public String redTitle = "";
    public String redDecs = "";
    public String redBtn = "";
    public String redShareUrl = "";
    public String redShareTitle = "";
    public String redShareDesc = "";
    public String redShareIcon = "";
}
