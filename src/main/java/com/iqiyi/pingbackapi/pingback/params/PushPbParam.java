/*
 * A push-message pingback, built from a message id or from a push Intent's extras. It is then
 * marked as received, shown or clicked through ptype before send() routes it to
 * PingbackHelper.pushPingback(). Only msgId is required; without it send() does nothing.
 */
package com.iqiyi.pingbackapi.pingback.params;

import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.routeapi.routerapi.ViewType;

public class PushPbParam extends BasePbParam {
    public PushPbParam(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Reads the msgId, contId, viewType, floating and push_app extras from the Intent.
     */
    public PushPbParam(Intent intent) {
        String msgId = intent.getStringExtra("msgId");
        String contId = intent.getStringExtra("contId");
        String floating = intent.getStringExtra("floating");
        String pushapp = intent.getStringExtra("push_app");

        this.msgId = msgId;
        try {
            // A missing viewType also lands in the catch, since parseInt(null) throws
            // NumberFormatException, so msgtype becomes 1001.
            setMsgtype(Integer.parseInt(intent.getStringExtra("viewType")));
        } catch (NumberFormatException e) {
            setMsgtype(1001);
        }
        setContid(contId);
        // Only the exact string "true" selects FLOATING_WINDOW (1); null or anything else gives
        // NOTIFICATION (0).
        setPrtype("true".equals(floating) ? PushPbParam.PrType.FLOATING_WINDOW
                : PushPbParam.PrType.NOTIFICATION);
        setMsgsrc("");
        setPushapp(pushapp);
    }

    public String msgId;//推送消息的ID
    public String contid;//内容ID 剧集ID或文章ID
    @ViewType.Def
    public int msgtype;//viewType标识不同的类型
    public String ct = "push";//推送内容的来源
    public String st = "";
    /**
     * Stays 0 until receive(), show() or click() is called.
     */
    public int ptype;//1：接收，4：展现 5:点击
    public int pushapp = PushApp.iqiyi;//0；OPPO  1；VIVO 2；华为 3：小米 4：三星 5；iqiyi推送 6；其他
    public String circleId;//圈子ID
    public String msgsrc = "";
    public int prtype = PrType.NOTIFICATION;// 0：系统通知栏 1：悬浮气泡
    public String r = "";//推送原因

    public PushPbParam receive() {
        ptype = 1;
        return this;
    }

    public PushPbParam show() {
        ptype = 4;
        return this;
    }

    /**
     * For example, new PushPbParam(id).click().send() sends with ptype 5.
     */
    public PushPbParam click() {
        ptype = 5;
        return this;
    }

    @Override
    public void send() {
        // Drops the event silently when msgId is null or empty.
        if (!isValided()) return;
        PingbackHelper.pushPingback().send(this);
    }

    @Override
    public boolean isValided() {
        return !TextUtils.isEmpty(msgId);
    }

    public PushPbParam setContid(String contid) {
        this.contid = contid;
        return this;
    }

    public PushPbParam setMsgtype(int msgtype) {
        this.msgtype = msgtype;
        return this;
    }

    /**
     * Parses the argument's string form, so "2" or Integer 2 both give 2; unparsable input,
     * including null (which becomes "null"), keeps the previous value, by default PushApp.iqiyi
     * (5).
     */
    public PushPbParam setPushapp(Object pushapp) {
        try {
            this.pushapp = Integer.parseInt(pushapp + "");
        } catch (NumberFormatException e) {
        }
        return this;
    }

    public PushPbParam setCircleId(String circleId) {
        this.circleId = circleId;
        return this;
    }

    public PushPbParam setMsgsrc(String msgsrc) {
        this.msgsrc = msgsrc;
        return this;
    }

    public PushPbParam setPrtype(int prtype) {
        this.prtype = prtype;
        return this;
    }

    /**
     * The values for prtype.
     */
    public interface PrType {
        int NOTIFICATION = 0;
        int FLOATING_WINDOW = 1;
    }

    /**
     * The values for pushapp, matching the codes in the comment on that field.
     */
    public interface PushApp {
        int oppo = 0;
        int vivo = 1;
        int hw = 2;
        int mi = 3;
        int sx = 4;
        int iqiyi = 5;
        int other = 6;
    }
}
