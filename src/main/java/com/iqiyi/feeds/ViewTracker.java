/*
 * Contract for attaching page, block and seat pingback data to a view, with optional child views
 * passed along, and for reading that data back. It also returns a per-view switch that reports
 * whether it is on and can apply its state to a ParamBuilder. PingbackSdk exposes a page tracker,
 * a click tracker and a composite built from both through this interface.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.qiyipingback.track.param.ParamBuilder;

import java.util.Map;

/**
 * 打点与View绑定的方式抽象
 *
 */
public interface ViewTracker {
    /** 标记给定的view的page相关信息 */
    boolean setPage(Map<String, String> map, View target, View... exclusiveChildren);

    /** 标记给定的view的page相关信息 */
    boolean setPage(PingbackPageInfo pageInfo, View target, View... exclusiveChildren);

    /** 标记给定的view的block相关信息 */
    boolean setBlock(Map<String, String> map, View target, View... exclusiveChildren);

    /** 标记给定的view的seat相关信息 */
    boolean setSeat(Map<String, String> map, View target, View... exclusiveChildren);

    /** 获取给定的view的page相关信息 */
    Map<String, String> getPage(View target);

    /** 获取给定的view的block相关信息 */
    Map<String, String> getBlock(View target);

    /** 获取给定的view的seat相关信息 */
    Map<String, String> getSeat(View target);

    /** 获取给定view的打点开关信息 */
    ViewSwitch getSwitch(View target);

    interface ViewSwitch {
        /** 开关当前是否是打开的 */
        boolean isSwitchOn();

        /** 将开关信息附加到指定的parambuilder上 */
        void applyParams(ParamBuilder paramBuilder);
    }
}
