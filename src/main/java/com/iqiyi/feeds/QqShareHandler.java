/*
 * Sends shares to QQ or Qzone through the Tencent SDK and relays the SDK's outcome to a
 * LoginListener. share stores the callback and checks QQ SSO support. It then builds a webpage or
 * local-image Bundle according to the content type. Each Bundle is posted to the main thread,
 * where the SDK call receives a single lazily created IUiListener. That listener forwards cancel,
 * complete and error to whichever callback share stored last.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.iqiyi.news.sharelib.model.ShareContent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QqShareHandler implements ShareHandler {
    Activity activity;
    LoginListener callback;
    Tencent tencent;
    /**
     * The field initializer runs before the constructor body, so createInstance already sees the
     * configured app id.
     */
    String appId = WeiboConfig.getInstance().getQqAppId();
    IUiListener uiListener;

    /**
     * One listener is reused for every share from this handler. It reads the callback field only
     * when an event fires, so a later share call redirects earlier results.
     */
    public IUiListener getUiListener() {
        if (uiListener == null) {
            uiListener = new IUiListener() {
                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }

                }

                @Override
                public void onComplete(Object o) {
                    if (callback != null) {
                        // Success is reported as "QQ" with null data, whether the share went to QQ
                        // or Qzone.
                        callback.onSuccess("QQ", null);
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    if (callback != null) {
                        // Only the SDK's error message is passed on; the rest of the UiError is
                        // not.
                        callback.onFailure(new Throwable(uiError.errorMessage));
                    }
                }
            };
        }
        return uiListener;
    }

    public QqShareHandler(Activity activity) {
        this.activity = activity;
        tencent = Tencent.createInstance(appId, activity.getApplicationContext());
    }

    /**
     * A throwaway Tencent instance is built just for the query, and any exception counts as
     * unsupported.
     */
    public static boolean isSsoSupported(Activity activity) {
        try {
            return Tencent.createInstance(WeiboConfig.getInstance().getQqAppId(), activity.getApplicationContext()).isSupportSSOLogin(activity);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void share(ShareContent shareContent, int sharePlatform, LoginListener callback) {
        this.callback = callback;
        if (tencent == null ||
                !tencent.isSupportSSOLogin(activity)) {
            // The deferred share runnables check isFinishing, so once the activity is finished
            // here they skip the SDK call.
            Toast.makeText(activity, "未安装QQ", Toast.LENGTH_SHORT).show();
            activity.finish();
        }

        // Content type 3 builds a webpage share and 2 a local-image share; any other type sends
        // nothing and the callback never fires. Platform 1 means Qzone and every other value means
        // QQ.
        switch (shareContent.getContentType()) {
            // 网页
            case 3:
                shareWebpage(shareContent, sharePlatform == 1 ? 1 : 0);
                break;
            // 本地图片
            case 2:
                shareLocalImage(shareContent, sharePlatform == 1 ? 1 : 0);
                break;
        }
    }

    /**
     * 分享本地图片
     *
     * @param shareContent
     * @param sharePlatform
     */
    void shareLocalImage(ShareContent shareContent, int sharePlatform) {
        // sharePlatform is not read here, so image shares go through shareToQQ for both QQ and
        // Qzone.
        final Bundle mBundle = new Bundle();
        mBundle.putString("imageLocalUrl", shareContent.url);
        mBundle.putInt("req_type", 5);
        mBundle.putString("appName", "纳逗");
        postShareToQQ(mBundle);

    }

    /**
     * 分享网页
     *
     * @param shareContent
     */
    void shareWebpage(ShareContent shareContent, int sharePlatform) {
        final Bundle params = new Bundle();
        // Qzone takes the image as a list of URLs, while QQ takes a single string. Both use
        // request type 1.
        if (sharePlatform == 1) {
            params.putString("title", shareContent.title);
            params.putString("summary", shareContent.description);
            params.putInt("req_type", 1);
            params.putString("targetUrl", shareContent.url);
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(shareContent.pictureUrl);
            params.putStringArrayList("imageUrl", imageUrls);
            postShareToQzone(params);
        } else {
            params.putString("title", shareContent.title/*要分享的标题*/);
            params.putString("targetUrl", shareContent.url/*分享链接*/);
            params.putString("summary", shareContent.description);
            params.putInt("req_type", 1);
            params.putString("imageUrl", shareContent.pictureUrl);
            // 图片地址
            params.putString("appName", "纳逗");
            postShareToQQ(params);
        }
    }

    void postShareToQzone(final Bundle params) {
        // Runs later on the main thread, so the activity is checked again at that point. If
        // MainThreadRunner was never initialised, the share is dropped.
        MainThreadRunner.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    tencent.shareToQzone(activity, params, getUiListener());
                }
            }
        });
    }

    void postShareToQQ(final Bundle params) {
        // Uses the same main-thread deferral and finishing check as the Qzone path.
        MainThreadRunner.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    tencent.shareToQQ(activity, params, getUiListener());
                }
            }
        });
    }
}
