/*
 * Starts a share screen inside this app. It packs a ShareContent, a platform name and a one-byte
 * extra into a Bundle and fires an implicit Intent whose action is the package name plus
 * ".passport.share". The result callback cannot travel in the Intent, so share keeps it in a
 * static field, and getPlatformActionListener is where the receiving side can read it back. The
 * singleton from get is the only instance this class creates.
 */
package com.iqiyi.passportsdkagent.client.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.iqiyi.feeds.LoginListener;
import com.iqiyi.libraries.utils.AppUtils;
import com.iqiyi.news.sharelib.model.ShareContent;
import com.iqiyi.spkit.SPKit;

public class ShareAgent {
    /**
     * Built once at class load from the package name, so the action always matches this app's own
     * package.
     */
    private final static String SHARE_ACTION = AppUtils.getAppPackageName() + ".passport.share";

    private static ShareAgent sShareAgent = new ShareAgent();

    /**
     * Holds only the listener from the latest share call; a second share before the first finishes
     * replaces the callback.
     */
    private static LoginListener mPlatformActionListener;

    private ShareAgent() {
    }

    public static ShareAgent get() {
        return sShareAgent;
    }

    public static LoginListener getPlatformActionListener() {
        return mPlatformActionListener;
    }

    public void share(Context context, @NonNull String platformName,
            @NonNull ShareContent shareContent, byte extra, LoginListener platformActionListener) {
        Bundle args = new Bundle();
        args.putString("platformName", platformName);
        args.putString("title", shareContent.title);
        args.putString("content", shareContent.description);
        args.putString("url", shareContent.url);
        args.putString("imagePath", shareContent.pictureUrl);
        args.putString("sharePath", shareContent.miniProgramAppId);
        args.putInt("miniProgramType", shareContent.miniProgramType);
        args.putByteArray("imageData", shareContent.thumbnail);
        args.putInt("shareType", shareContent.getContentType());
        args.putByte("extra", extra);
        args.putString("newsId", shareContent.miniProgramPath);
        // "preFix" is written only when the default preferences hold a non-null STRING_PRE_FIX, so
        // otherwise the receiver finds no such key at all.
        if (SPKit.getInstance().getDefaultSP().getString(
                "STRING_PRE_FIX", null) != null) {
            args.putString("preFix", SPKit.getInstance().getDefaultSP().getString(
                    "STRING_PRE_FIX", null));
        }

        Intent intent = new Intent(SHARE_ACTION);
        // Limits intent resolution to components in the caller's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtras(args);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; setFlags
        // replaces any flags already on the intent rather than adding to them.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Stored before startActivity so the listener is already in place when the target starts.
        mPlatformActionListener = platformActionListener;
        context.startActivity(intent);
    }

}
