/*
 * The abstract base of every pingback param. Field initializers copy shared values from
 * PingbackHelper.getParamProvider() when each object is constructed, so that provider must exist
 * before any param is created. Subclasses decide validity and destination in send(), and toString
 * dumps all fields, nulls included, through ObjectFieldMapper.
 */
package com.iqiyi.pingbackapi.pingback.params;

import com.iqiyi.feeds.ObjectFieldMapper;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.qiyipingback.base.PingBackData;

public abstract class BasePbParam {
    /**
     * These initializers run before any subclass constructor body, so subclasses see them already
     * filled; each holds what the provider returned at construction and does not follow later
     * changes.
     */
    public String u = paramProvider().getU();
    public String pu = paramProvider().getPU();
    public String rn = paramProvider().getRN();
    public String p1 = paramProvider().getP1();
    public String v = paramProvider().getV();
    public String dfp = paramProvider().getDFP();

    public String de = paramProvider().getDE();
    public String os = paramProvider().getOS();
    public String mkey = paramProvider().getMKEY();
    public String ntwk = paramProvider().getNETWORK();
    public String model = paramProvider().getMODEL();
    public String qyidv2 = paramProvider().getQYidV2();
    /**
     * Set only by RootPageHolder.appendRootPage, just before sending.
     */
    public String rootpage;//最近的关键页面：任务中心、我的、小视频、搜索、首页

    public String stime = paramProvider().getStime();
    public String iqid = paramProvider().getIqid();
    public String biqid = paramProvider().getBiqid();
    public String gps = paramProvider().getGps();
    public String osv = paramProvider().getOsv();
    public String wifimac = paramProvider().getWifimac();

    public abstract boolean isValided();

    public PingBackData toPingBackData() {
        return null;
    }

    public abstract void send();

    @Override
    public String toString() {
        return ObjectFieldMapper.toMapWithNulls(this, true) + "";
    }

    protected PingbackParamProvider paramProvider() {
        return PingbackHelper.getParamProvider();
    }

}
