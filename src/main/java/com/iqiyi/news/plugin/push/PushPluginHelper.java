/*
 * Static entry points that pass push events from the Huawei, Mi, Fm and iQIYI channels to
 * PushMessageHandlerService, always using App.get() as the context. The message strings go through
 * unchanged. IM message forwarding goes through one shared ImMessageTransmitter, and the auth
 * cookie comes from PassportUtil. The ACTION_* codes are plain int constants and are not read in
 * this class.
 */
package com.iqiyi.news.plugin.push;

import android.support.annotation.Keep;

import com.iqiyi.App;
import com.iqiyi.news.ImMessageTransmitter;
import com.iqiyi.news.plugin.bean.BaseMessageEntity;
import com.iqiyi.news.ui.push.PushMessageHandlerService;
import com.iqiyi.passportsdkagent.client.PassportUtil;

@Keep
public class PushPluginHelper {
    public final static int ACTION_IMM_INIT = 1;//初始化im
    public final static int ACTION_IMM_AUTOLOGIN = 2;//登录im
    public final static int ACTION_IMM_LOGOUT = 3;//退出im登录
    public final static int ACTION_PUSH_START = 4;//启动push配置
    public final static int ACTION_PUSH_STOP = 5;//注销push配置
    public final static int ACTION_TRANSFOR_HW_RECEIVER = 6;//转发华为帅选消息
    public final static int ACTION_SAVE_HISTORY_VIEWED = 7;//保存已读历史
    public final static int ACTION_IMM_INIT_DEBUG = 8;//初始化im(调试)
    /**
     * One transmitter for the whole process, shared by every call to transmitMessage.
     */
    static ImMessageTransmitter imMessageTransmiter = new ImMessageTransmitter();

    /**
     * The Huawei helpers take a single message string, and each hands it to the service method of
     * the same name.
     */
    public static void startActionNormalHwPushClicked(String message) {
        PushMessageHandlerService.startActionNormalHwPushClicked(App.get(), message);
    }

    public static void startActionNormalHwPushReceived(String message) {
        PushMessageHandlerService.startActionNormalHwPushReceived(App.get(), message);
    }

    public static void startActionPassThroughHwPushReceived(String message) {
        PushMessageHandlerService.startActionPassThroughHwPushReceived(App.get(), message);
    }


    /**
     * The Mi helpers pass the title and the content as two separate strings, in that order.
     */
    public static void startActionNormalMiPushClicked(String messageTitle, String messageContent) {
        PushMessageHandlerService.startActionNormalMiPushClicked(App.get(), messageTitle, messageContent);
    }


    public static void startActionPassThroughMiPushReceived(String messageTitle, String messageContent) {
        PushMessageHandlerService.startActionPassThroughMiPushReceived(App.get(), messageTitle, messageContent);
    }

    public static void startActionNormalMiPushReceived(String messageTitle, String messageContent) {
        PushMessageHandlerService.startActionNormalMiPushReceived(App.get(), messageTitle, messageContent);
    }


    /**
     * Like the Huawei helpers, the Fm helpers pass one string through unchanged.
     */
    public static void startActionNormalFmPushClicked(String s) {
        PushMessageHandlerService.startActionNormalFmPushClicked(App.get(), s);
    }

    public static void startActionNormalFmPushReceived(String s) {
        PushMessageHandlerService.startActionNormalFmPushReceived(App.get(), s);
    }

    public static void startActionPassThroughFmPushReceived(String s) {
        PushMessageHandlerService.startActionPassThroughFmPushReceived(App.get(), s);
    }

    public static void startActionIQIYIPushReceived(String s) {
        PushMessageHandlerService.startActionIQIYIPushReceived(App.get(), s);
    }

    /**
     * Takes no payload and only tells the service that the iQIYI push connection is up.
     */
    public static void startActionIQIYIPushConnected(){
        PushMessageHandlerService.startActionIQIYIPushConnected(App.get());
    }

    public static void transmitMessage(int action,BaseMessageEntity data){
        // The square flag is copied into the transmitter before every transmit, so a change to
        // App.squareEnable applies from the next message on.
        imMessageTransmiter.setSquareEnabled(App.squareEnable);
        imMessageTransmiter.transmit(action,data);
    }

    /**
     * Gives the current passport auth cookie straight from PassportUtil, and nothing is cached
     * here.
     */
    public static String getAuthcookie(){
        return PassportUtil.getAuthcookie();
    }
}
