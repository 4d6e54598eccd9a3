package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.pay.vippayment.models.WXHBData;

/**
 * Leaves the VIP pages for other apps: a pay link to Alipay or WeChat, a spot's link, or the
 * red packet shared as text.
 */
public class VipExternalJumpHelper {

    public static void launchAlipay(Activity activity, String url) {
        ActionRouter.route(activity, new ActionRequest.Builder().url(url).build());
    }

    public static void launchWechat(Activity activity, String url) {
        ActionRouter.route(activity, new ActionRequest.Builder().url(url).build());
    }

    /** Any link type opens its link. */
    public static void handleClick(View view, Context context, String urlType, String url, String text, String vipType, WXHBData wxData) {
        ActionRouter.route(context, new ActionRequest.Builder().url(url).build());
    }

    public static void jumpByUrlType(View view, Context context, String urlType, String url, String text, String vipType, WXHBData wxData) {
        handleClick(view, context, urlType, url, text, vipType, wxData);
    }

    /** The red packet's title, text and link go to the chooser of share targets. */
    public static void shareRedPacket(Activity activity, WXHBData data) {
        if (activity == null || data == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, data.redShareTitle);
        send.putExtra(Intent.EXTRA_TEXT, data.redShareDesc + " " + data.redShareUrl);
        try {
            activity.startActivity(Intent.createChooser(send, data.redShareTitle));
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }
}
