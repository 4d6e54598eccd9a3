/*
 * A show pingback built with "3" passed to ShowPbParam and t set to "21", with many fields preset
 * to defaults. Sending is deferred: stamping and sending run inside a Runnable posted to
 * PingbackHelper.qisoPingback().
 */
package com.iqiyi.pingbackapi.pingback.params;

import com.iqiyi.feeds.PingbackHelper;

import java.util.Map;

public class QisoShowPbParam extends ShowPbParam {

    public String n_gps;// 用户坐标
    public String n_iden;// 版本标识

    /**
     * This stime and the p1 below are separate fields from BasePbParam's same-named ones; code
     * that holds this object as a BasePbParam sees the provider values, while code typed as this
     * class sees these.
     */
    public String stime;//服务器时间
    public String s_e;
    public String s_rq;

    public String bstp = "2";
    public String p1 = "2_22_242";
    public String rpage = "3";
    public String n_soft;// 软件版本号
    public String n_mac;// 设备的MAC地址
    public String s_ptype = "1-1";
    public String mod = "";
    public String s2 = "3";
    public String rfr = "";
    public String s_ad = "";
    public String s_itype = "";
    public String s_qr = "0";
    public String s_st;
    public String n_lang = "zh";
    public String s_ct;//客户端网络状态
    public String s_mode;
    public String mcnt;
    public String s_tag;//客户端可用标签
    public String s_att;
    public String s_sr;//推荐结果及策略
    public String s_r;
    public String s_docids;//返回的模型文章id列表
    public String s_source;//推荐源
    public String n_srcpt;
    public String s3;
    public String s4;
    public String s_bkt;
    public String s_ilayer;
    public String s_page;
    public String s_token;

    public QisoShowPbParam() {
        super("3");
        this.t = "21";
    }

    @Override
    public void send() {
        // The root page is read when the posted Runnable runs, not when send() is called, so an
        // updateRootPage in between changes the value stamped.
        PingbackHelper.qisoPingback().post(new Runnable() {
            @Override
            public void run() {
                RootPageHolder.appendRootPage(QisoShowPbParam.this);
                PingbackHelper.qisoPingback().send(QisoShowPbParam.this);

            }
        });
    }

    @Override
    public QisoShowPbParam setParams(Map<String, String> params) {
        if (this.params == null) {
            this.params = params;
        } else if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

}
