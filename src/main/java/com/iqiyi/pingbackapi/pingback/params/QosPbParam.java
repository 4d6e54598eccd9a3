/*
 * A quality pingback for a page, holding rpage and a duration tm_1, plus network, model, OS and
 * qyid values copied from the provider again under other names. It is sent through
 * PingbackHelper.qosPingback() only when both rpage and tm_1 are present.
 */
package com.iqiyi.pingbackapi.pingback.params;

import android.text.TextUtils;

import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.PingbackHelper;

public class QosPbParam extends BasePbParam {
    public String t = "1";
    public String rpage; // 页面
    public String tm_1; // 页面创建时间 ， 内容加载时间的时间差（单位毫秒）
    public String net_work = paramProvider().getNETWORK(); // 用户当前网络状况
    public String ua_model = paramProvider().getMODEL(); // 手机UA的model信息
    public String os_v = paramProvider().getOS(); // 系统
    public String qyid = paramProvider().getQYidV2();

    public QosPbParam setT(String t) {
        this.t = t;
        return this;
    }

    public QosPbParam setRpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    public QosPbParam setTm_1(String tm_1) {
        this.tm_1 = tm_1;
        return this;
    }

    @Override
    public boolean isValided() {

        // Both values must be non-empty; for example, rpage "feed" with tm_1 null fails.
        return !TextUtils.isEmpty(rpage) && !TextUtils.isEmpty(tm_1);
    }

    @Override
    public void send() {
        if (isValided()) {
            PingbackHelper.qosPingback().send(this);
        } else {
            // An invalid param is logged as an error with all its fields and is not sent.
            LevelLogger.error(QosPbParam.class.getSimpleName(), "QosPbParam is not valided " + this);
        }
    }
}
