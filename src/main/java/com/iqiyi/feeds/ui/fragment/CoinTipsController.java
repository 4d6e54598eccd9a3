/*
 * Records in the settings shared preferences, under one JSON key, whether the coin task tip has
 * been shown, and says whether that happened today. saveShowInfo stores the current time with
 * showed set to true; isTipShownToday parses it back and returns true only when the stored time is
 * today and the flag is set.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.Keep;
import android.text.format.DateUtils;

import com.iqiyi.feeds.FastJsonUtils;
import com.alibaba.fastjson.JSON;
import com.iqiyi.spkit.SPKit;

public class CoinTipsController {

    /**
     * 保存热点任务提示已读
     */
    public void saveShowInfo() {
        try {
            CoinTipShowInfo info = new CoinTipShowInfo(System.currentTimeMillis(), true);
            String json = FastJsonUtils.toJson(info);
            SPKit.getInstance().getSettingSharedPrefs().putString("JSON_COIN_TIPS_SHOW_INFO", json);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 判断今天是否已显示过热点任务提示
     */
    public boolean isTipShownToday() {
        try {
            String js = SPKit.getInstance().getSettingSharedPrefs().getString("JSON_COIN_TIPS_SHOW_INFO", "");
            CoinTipShowInfo info = JSON.parseObject(js, CoinTipShowInfo.class);
            if (info == null) {
                return false;
            }
            // Example: a record saved yesterday at 23:59 fails this check, so the tip reads as not
            // shown.
            if (DateUtils.isToday(info.time)) {
                return info.showed;
            }
            return false;
        } catch (Throwable e) {
            //优先考虑不显示提示
            return true;
        }
    }

    @Keep
    public static class CoinTipShowInfo {
        public long time;
        public boolean showed;

        public CoinTipShowInfo() {
        }

        public CoinTipShowInfo(long time, boolean showed) {
            this.time = time;
            this.showed = showed;
        }
    }

}
