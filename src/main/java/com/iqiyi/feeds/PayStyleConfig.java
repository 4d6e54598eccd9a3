package com.iqiyi.feeds;

/** The coin recharge page's colours and title bar (colours as "#RRGGBB"). */
public class PayStyleConfig extends PayResultStyle {
    public String productTextColor = "#333333";
    public String payTypeColor = "#333333";
    public String loadingColor = "p_animation_1";
    public String titleBgColor = "#FFFFFF";
    public String titleTextColor = "#333333";
    public String titleIcon = "p_title_back";
}
