package com.iqiyi.feeds;

/** The style the cashier pages take: the app's one style. */
public class PayResultStyleProvider {

    public static PayResultStyle getStyle() {
        return new PayResultStyle();
    }

    public static PayStyleConfig getStyleConfig() {
        return new PayStyleConfig();
    }
}
