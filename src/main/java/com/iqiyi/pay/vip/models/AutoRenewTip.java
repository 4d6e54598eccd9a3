package com.iqiyi.pay.vip.models;

import java.io.Serializable;

/**
 * What a product's auto-renew switch shows: whether it shows, its tip and its reminder bubble.
 */
public class AutoRenewTip implements Serializable {
    public String showAutoRenew = "";
    public String autorenewTip = "";
    public String text = "";
    public boolean autoRenewRemindBubble;
}
