package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.App;

/**
 * The pay SDK's context and the pay server it sends orders to (a setting: tests point it at this
 * machine).
 */
public class GlobalContext {
    public static final String DEFAULT_PAY_HOST = "https://pay.videosite.example";
    private static final GlobalContext INSTANCE = new GlobalContext();

    public Context context;
    public String payHost = DEFAULT_PAY_HOST;
    public Object config;

    public static GlobalContext getInstance() {
        if (INSTANCE.context == null && App.get() != null) {
            INSTANCE.context = App.get();
        }
        return INSTANCE;
    }

    public void init(Context context, Object config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }
}
