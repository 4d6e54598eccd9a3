/*
 * A click pingback built with rpage "3" and t "20", with many extra fields preset to defaults.
 * send() stamps the root page and sends through PingbackHelper.qisoPingback() without calling
 * isValided.
 */
package com.iqiyi.pingbackapi.pingback.params;

import com.iqiyi.feeds.PingbackHelper;

import java.util.Map;

public class QisoClickPbParam extends ClickPbParam {
    public String s_e;
    public String n_gps;// 用户坐标
    public String c1; // 站点分类
    public String n_iden;// 版本标识
    public String n_soft;// 软件版本号
    public String n_mac;// 设备的MAC地址
    public String s_rq;//请求时基字段，请求url上的rq字段

    public String qpid;

    public String bstp = "2";
    public String mod = "";

    public String s2 = "3";

    public String rfr = "";

    public String s_ptype = "1-1";
    public String s_subsrc = "";//点击源
    public String s_target;//点击目的位置
    public String s_bkt; //分桶
    public String s_itype = "";
    public String s_ilayer;
    public String s_source;//来源
    public String s_page;//点击源页码
    public String s_vtime;//当前轮曝光时长
    public String s_qr = "0";
    public String n_lang = "zh";
    public String s_mode;
    public String mcnt;
    public String s3;
    public String s4;
    public String purl;
    public String n_srcpt;
    public String s_r;
    public String s_site;

    public QisoClickPbParam() {
        super("3");
        this.t = "20";
    }

    @Override
    public void send() {
        // Overrides BaseActPbParam.send, so ClickPbParam's rpage, block, ce and rseat checks are
        // never applied to this type.
        RootPageHolder.appendRootPage(this);
        PingbackHelper.qisoPingback().send(this);
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    @Override
    public QisoClickPbParam setParams(Map<String, String> params) {
        if (this.params == null) {
            this.params = params;
        } else if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }
}
