/*
 * A click pingback with t "20". It is built either from a View, whose ce and rpage come from
 * PingbackHelper.viewPingbackInfo(), or from an explicit rpage, and is then filled by chained
 * setters. send() is inherited from BaseActPbParam, which runs this class's isValided first and
 * drops the event if any required value is absent.
 */
package com.iqiyi.pingbackapi.pingback.params;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.feeds.PingbackHelper;

import java.util.HashMap;
import java.util.Map;

public class ClickPbParam extends BaseActPbParam {
    public String ce;
    public String r;//元素id
    public String block; //区域id
    public String position;//部件排序
    public String contid;//内容id
    public String r_tvid;//视频tvid
    public String rseat;//点击按钮所代表的事件
    public Map<String, String> params;//自定义参数

    public String hu;

    public ClickPbParam(View view) {
        // Starts with an empty rpage, which the next lines replace with values looked up for the
        // view.
        this("");
        setCe(PingbackHelper.viewPingbackInfo().getCe(view));
        rpage = PingbackHelper.viewPingbackInfo().getRpage(view);
    }

    public ClickPbParam(String rpage) {
        super("20", rpage);
    }

    // Each required field may be supplied either directly or through params
    @Override
    public boolean isValided() {
        // super.isValided checks only the rpage field, and containsKey treats a key mapped to null
        // or "" as present; for example, rpage "" with params {"rpage": "x"} passes.
        if (!super.isValided() && (params == null || !params.containsKey("rpage"))) {
            return false;
        }
        if (TextUtils.isEmpty(block) && (params == null || !params.containsKey("block"))) {
            return false;
        }
        if (TextUtils.isEmpty(ce) && (params == null || !params.containsKey("ce"))) {
            return false;
        }
        if (TextUtils.isEmpty(rseat) && (params == null || !params.containsKey("rseat"))) {
            return false;
        }
        return true;
    }

    public ClickPbParam setCe(String ce) {
        this.ce = ce;
        return this;
    }

    public ClickPbParam setR(String r) {
        this.r = r;
        return this;
    }

    public ClickPbParam setBlock(String block) {
        this.block = block;
        return this;
    }

    public ClickPbParam setPosition(String position) {
        this.position = position;
        return this;
    }

    public ClickPbParam setContid(String contid) {
        this.contid = contid;
        return this;
    }

    public ClickPbParam setRseat(String rseat) {
        this.rseat = rseat;
        return this;
    }

    /**
     * The first call adopts the caller's map itself, so later setParam calls write into that same
     * map; later calls merge into it, and passing null first leaves params null.
     */
    public ClickPbParam setParams(Map<String, String> params) {
        if (this.params == null) {
            this.params = params;
        } else if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public ClickPbParam setParam(String k, String v) {
        // The map is created lazily; put replaces any earlier value under the same key.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(k, v);
        return this;
    }

    public ClickPbParam setTvid(String r_tvid) {
        this.r_tvid = r_tvid;
        return this;
    }
}
