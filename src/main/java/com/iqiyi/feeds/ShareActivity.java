/*
 * A short-lived activity that reads share parameters from its launching Intent and checks that the
 * chosen platform is available. It then hands an image, webpage or mini-program share to a QQ,
 * Weibo or WeChat handler. Results travel through static state: the LoginListener set by start or
 * setCallback, the last WechatShare that handleResult forwards to, and a soft reference to the
 * live instance, which handleResult finishes. Weibo results arrive through onNewIntent and the
 * ShareActivityCallback methods. The activity finishes after any result, on any touch, and on stop
 * for WeChat platforms.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.news.sharelib.model.ShareContentImage;
import com.iqiyi.news.sharelib.model.ShareContentMiniProgram;
import com.iqiyi.news.sharelib.model.ShareContentWebpage;

import java.lang.ref.SoftReference;

public class ShareActivity extends FragmentActivity implements ShareActivityCallback {
    /**
     * This field is static, so it is shared by every instance and replaced by each start or
     * setCallback call.
     */
    static LoginListener callback;

    /**
     * 分享处理器
     */
    ShareHandler shareHandler;

    /**
     * 分享平台标识
     */
    String platformName;
    /**
     * 分享参数
     */
    String content;
    String imagePath;
    String sharePath;
    int shareType;
    int miniProgramType;
    byte[] imageData;
    String prefix;
    /**
     * These are bit flags from the extras. MINI_PROGRAM_FLAG selects a WeChat mini-program share.
     */
    byte extra;
    /**
     * 分享标题
     */
    String title;

    public static final byte MINI_PROGRAM_FLAG = 0x01;
    boolean miniProgram = false;

    String newsId;
    String url;

    public static void start(Context context, Bundle bundle, LoginListener callback) {
        ShareActivity.callback = callback;
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void setCallback(LoginListener callback) {
        ShareActivity.callback = callback;
    }

    /**
     * This relies on wechatHandler from an earlier WeChat share. If it is null, the exception is
     * caught and printed and no activity is finished.
     */
    public static void handleResult(int result) {
        try {
            wechatHandler.onResult(result);
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                activityRef.get().finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void shareImage() {
        if (TextUtils.equals(platformName, "QQ")) {
            shareHandler = new QqShareHandler(this);
            shareHandler.share(new ShareContentImage(url), 0, ShareActivity.callback);
        } else if (TextUtils.equals(platformName, "QZone")) {
            shareHandler = new QqShareHandler(this);
            shareHandler.share(new ShareContentImage(url), 1, ShareActivity.callback);
        } else if (TextUtils.equals(platformName, "SinaWeibo")) {
            // Weibo image text always starts with the fixed hashtag, with content appended when
            // present.
            content = TextUtils.isEmpty(content) ? "#好多视频#" : "#好多视频#" + content;
            shareHandler = new WeiboShare(this);
            ShareContentImage shareContentImage = new ShareContentImage(url);
            shareContentImage.description = content;
            // Weibo gets no listener here; its outcome comes back through onWeiboComplete and the
            // other callback methods.
            shareHandler.share(shareContentImage, 0, null);
        } else if (TextUtils.equals(platformName, "Wechat")) {
            wechatHandler = new WechatShare(this);
            // WeChat image shares use imagePath, not url, and a set mini-program flag switches the
            // platform code from 0 to 2.
            wechatHandler.share(new ShareContentImage(imagePath), miniProgram ? 2 : 0, callback);
        } else if (TextUtils.equals(platformName, "WechatMoments")) {
            wechatHandler = new WechatShare(this);
            wechatHandler.share(new ShareContentImage(imagePath), 1, ShareActivity.callback);
        }
    }

    /**
     * Type 2 is an image share. Every other value, including the default 3, becomes a webpage
     * share.
     */
    void shareByType(int intType) {
        switch (intType) {
            // 图片分享
            case 2:
                shareImage();
                break;
            default:
                shareWebpage();
                break;
        }
    }

    boolean isPlatformInstalled(String platformCode) {
        if ("SinaWeibo".equals(platformCode)) {
            return WeiboShare.isWeiboInstalled(this);
        } else if ("Wechat".equals(platformCode) || "WechatMoments".equals(platformCode)) {
            return WechatShare.isWechatAvailable(this);
        } else if ("QQ".equals(platformCode) || "QZone".equals(platformCode)) {
            return QqShareHandler.isSsoSupported(this);
        }

        // 其他平台视为已安装
        return true;
    }

    /**
     * 执行带标题，点击事件跳转的分享
     */
    void shareWebpage() {
        if (TextUtils.equals(platformName, "QQ")) {
            shareHandler = new QqShareHandler(this);
            shareHandler.share(new ShareContentWebpage(title, content, url, imagePath, imageData), 0,
                    ShareActivity.callback);
        } else if (TextUtils.equals(platformName, "QZone")) {
            shareHandler = new QqShareHandler(this);
            shareHandler.share(new ShareContentWebpage(title, content, url, imagePath, imageData), 1,
                    ShareActivity.callback);
        } else if (TextUtils.equals(platformName, "SinaWeibo")) {
            if (TextUtils.isEmpty(content)) {
                // The Weibo text falls back to the title when no content was given.
                content = title;
            }
            shareHandler = new WeiboShare(this);
            shareHandler.share(new ShareContentWebpage(title, content, url, imagePath, imageData), 0, null);
        } else if (TextUtils.equals(platformName, "Wechat")) {
            wechatHandler = new WechatShare(this);
            if (miniProgram) {
                wechatHandler.share(new ShareContentMiniProgram(prefix, title, content, url, imagePath,
                        imageData, newsId, sharePath, miniProgramType), 2,
                        ShareActivity.callback);
            } else {
                wechatHandler.share(new ShareContentWebpage(prefix, title, content, url, imagePath, imageData), 0,
                        ShareActivity.callback);
            }
        } else if (TextUtils.equals(platformName, "WechatMoments")) {
            wechatHandler = new WechatShare(this);
            wechatHandler.share(new ShareContentWebpage(prefix, title, content, url, imagePath, imageData), 1,
                    ShareActivity.callback);
        }
    }

    @Override
    public void onWeiboComplete() {
        if (callback != null) {
            callback.onSuccess("SinaWeibo", null);
        }
        finish();
    }

    @Override
    public void onShareComplete() {
        if (callback != null) {
            callback.onCancel();
        }

        finish();
    }

    @Override
    public void onShareError() {
        if (callback != null) {
            callback.onFailure(new Throwable());
        }

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result, such as coming back from QQ, ends this activity.
        finish();
    }

    /**
     * These are static so handleResult can reach them without an instance. The soft reference does
     * not keep the activity alive.
     */
    static SoftReference<Activity> activityRef;
    static WechatShare wechatHandler;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Weibo is initialized before validation, whatever the platform.
        WeiboConfig.getInstance().initWeibo(ShareActivity.this);
        // The reference is set before any early return, so handleResult can finish even an
        // instance that failed validation.
        activityRef = new SoftReference<Activity>(this);

        if (getIntent() == null || getIntent().getExtras() == null) {
            if (callback != null) {
                callback.onFailure(new Throwable("param error!"));
            }
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        platformName = bundle.getString("platformName");
        if (TextUtils.isEmpty(platformName)) {
            if (callback != null) {
                callback.onFailure(new Throwable("param error!"));
            }
            finish();
            return;
        }

        if (!isPlatformInstalled(platformName)) {
            if (callback != null) {
                callback.onFailure(new Throwable("未安装" + SharePlatformMapper.getPlatformName(platformName)));
            }
            finish();
            return;
        }
        title = bundle.getString("title");
        content = bundle.getString("content");
        url = bundle.getString("url");
        imagePath = bundle.getString("imagePath");
        sharePath = bundle.getString("sharePath");
        // Without a shareType extra, the default 3 takes the webpage path.
        shareType = bundle.getInt("shareType", 3);
        miniProgramType = bundle.getInt("miniProgramType", 0);
        imageData = bundle.getByteArray("imageData");
        extra = bundle.getByte("extra");
        newsId = bundle.getString("newsId");
        // For example, extra 0x03 gives 0x03 & 0x01 = 1, so miniProgram is true. The mask leaves 0
        // or 1, so the byte's sign does not matter.
        miniProgram = (extra & MINI_PROGRAM_FLAG) > 0;
        prefix = bundle.getString("preFix",null);

        // Callers that pass only imagePath still get a url for the QQ and Weibo builders.
        if (TextUtils.isEmpty(url))
            url = imagePath;

        shareByType(shareType);

        // Any touch on the window finishes the activity. Returning false leaves the event
        // unconsumed.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击弹窗外部使弹窗消失
                ShareActivity.this.finish();
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops handleResult from finishing this destroyed instance.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo SDK returns its result as a new Intent to this activity, which is passed to
        // shareApi together with this activity as the receiver. A null shareApi means no Weibo
        // share was started, so the Intent is ignored.
        if (shareHandler instanceof WeiboShare) {
            if (((WeiboShare) shareHandler).shareApi == null) {
                return;
            }
            ((WeiboShare) shareHandler).shareApi.handleResultIntent(intent, this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Switching to WeChat stops this activity, and it finishes right away. The later result
        // goes through the static handleResult and wechatHandler instead.
        if (TextUtils.equals(platformName, "Wechat") ||
                TextUtils.equals(platformName, "WechatMoments")) {
            finish();
        }
    }
}
