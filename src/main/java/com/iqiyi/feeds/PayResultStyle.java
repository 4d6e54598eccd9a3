package com.iqiyi.feeds;

/**
 * The colours and art of the cashier and its result page (colours as "#RRGGBB"; names of drawables).
 */
public class PayResultStyle {
    public String mainColor = "#FF7E00";
    public String secondaryColor = "#333333";
    public String buttonTextColor = "#FFFFFF";
    public String completeTextColor = "#FF7E00";
    public String loadingText = "p_animation_1";
    public String successIconName = "p_loading_3";
}
