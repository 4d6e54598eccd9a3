package com.iqiyi.feeds;

/**
 * 将
 * pingback params
 * 记录在view对象上，需要提供tag值
 *
 */
public interface ParamTagConfig {
    /**
     * Each id is used as a View.setTag key, which must be an application resource id.
     */
    int pageTag();

    int blockTag();

    int seatTag();

    /**
     * 开关
     */
    int switchTag();
}
