package com.iqiyi.feeds;

import android.graphics.RectF;
import android.support.annotation.Nullable;

/**
 * 描述：用于装饰View的裁剪边界
 */
public interface ClipBoundsTarget {

    /**
     * 将View的可视区域限制为给定的直角，如果null，没有边界生效
     * @param rect 应用到View上的边界
     * @param deg 顺时针旋转的角度
     */
    void setClipBounds(@Nullable RectF rect, float deg);

}
