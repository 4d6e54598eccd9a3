package org.teldetix.android.widgets.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * 徽章锚定属性类型
 */
public enum BadgeAnchor {

    /**
     * 左锚点
     */
    LEFT,

    /**
     * 顶部锚点
     */
    TOP,

    /**
     * 锚点右
     */
    RIGHT,

    /**
     * 底部锚
     */
    BOTTOM,

    /**
     * 内容的左锚点
     */
    CONTENT_LEFT,

    /**
     * 内容的顶部锚点
     */
    CONTENT_TOP,

    /**
     * 内容的右锚点
     */
    CONTENT_RIGHT,

    /**
     * 内容底部锚点
     */
    CONTENT_BOTTOM,

    /**
     * x轴的中间
     */
    CENTER_X,

    /**
     * y轴的中间
     */
    CENTER_Y,

    /**
     * 左边缘x轴中心
     */
    LEFT_EDGE_CENTER_X,

    /**
     * 上边缘y轴中心
     */
    TOP_EDGE_CENTER_Y,

    /**
     * 右边缘x轴中心
     */
    RIGHT_EDGE_CENTER_X,

    /**
     * 底部锚点中心y轴
     */
    BOTTOM_EDGE_CENTER_Y,
}
