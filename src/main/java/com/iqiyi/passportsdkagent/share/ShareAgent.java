/*
 * Opens the plugin's share screen by copying the content fields into the extras of an intent aimed
 * at the plugin package and starting it as an activity. The listener is held in a static field
 * exposed by getPlatformActionListener, so each share call replaces the previous one.
 */
package com.iqiyi.passportsdkagent.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.passportsdkagent.plugin.PassportAgent;

public class ShareAgent {
    private static final String SHARE_ACTION = "com.iqiyi.news.passportsdkplugin.share";
    private static PlatformActionListener mPlatformActionListener;

    public static PlatformActionListener getPlatformActionListener() {
        return mPlatformActionListener;
    }

    /**
     * shareContent must not be null; its unset fields go into the extras as null.
     */
    public void share(Context ctx, String platformName, ShareContent shareContent, byte clientType, PlatformActionListener listener) {
        Bundle shareData = new Bundle();//转播的内容
        shareData.putString("platformName", platformName);
        shareData.putString("title", shareContent.title);
        shareData.putString("content", shareContent.content);
        shareData.putString("url", shareContent.url);
        shareData.putString("imagePath", shareContent.imageUrl);
        shareData.putByteArray("imageData", shareContent.imageData);
        shareData.putInt("shareType", shareContent.getShareWay());
        shareData.putByte("extra", clientType);
        shareData.putString("newsId", shareContent.newsId);//文章id跟随
        Intent intent = new Intent(SHARE_ACTION);
        intent.setPackage(PassportAgent.PLUGIN_PACKAGE_NAME);
        intent.putExtras(shareData);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start.
        if (!(ctx instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mPlatformActionListener = listener;
        ctx.startActivity(intent);
    }
}
