package com.iqiyi.pay.vip.models;

import java.io.Serializable;

/**
 * One resource spot of a VIP cashier (privilege, agreement, title, ...): its text, icon and link.
 */
public class Location implements Serializable {
    public String text = "";
    public String icon = "";
    public String url = "";
    public String urlType = "";
    public String subheading = "";
    public String marketingText = "";
    public String buttonText = "";
    public String buttonStyle = "";
    public String vipType = "";
    public String fc = "";
    public String pingBack = "";
    public String needPhone = "";
    public String phone = "";
    /** A goods spot: "1" shows folded too, "0" only unfolded. */
    public String defaultShow = "";
}
