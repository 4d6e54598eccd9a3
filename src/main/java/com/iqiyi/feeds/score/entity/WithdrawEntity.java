/*
 * Serializable withdraw result holding flag, msg, subMsg and h5url, plus a ResultCodeStyle with
 * key, button copy, popup copy and scheme strings.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class WithdrawEntity implements Serializable {
    public boolean flag;
    public String msg;
    public String subMsg;
    public String h5url;
    public ResultCodeStyle resultCodeStyle;

    public static class ResultCodeStyle implements Serializable {
        public String key;
        public String buttonCopywriting;
        public String popupCopywriting;
        public String scheme;
    }
}
