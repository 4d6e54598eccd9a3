/*
 * Sends shares to WeChat through its OpenSDK. share stores the listener softly, records the target
 * and dispatches by content type: 1 text, 2 image, 3 webpage. The target becomes the request
 * scene, and scene 2 turns any of them into a mini-program share. WeChat's result code later
 * reaches onResult, which reports success, cancel or failure to the stored listener. Success
 * carries a platform name derived from the static last target.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.iqiyi.news.sharelib.model.ShareContent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.SoftReference;

/**
 * 微信分享：支持文本、图片、网页，scene 为 2 时分享到小程序。
 */

public class WechatShare implements ShareHandler {

    Context context;
    String appId;
    // 1 表示朋友圈
    static int platformType = 1;
    IWXAPI wxApi;

    SoftReference<LoginListener> listenerRef;

    public WechatShare(Context context) {
        this.context = context.getApplicationContext();
        appId = WeiboConfig.getInstance().getWechatAppId();
        // The API is created and registered only when a WeChat app id is configured.
        if (!TextUtils.isEmpty(appId)) {
            registerApi(context.getApplicationContext());
        }
    }

    static String getPlatformName() {
        // E.g. a last target of 1 gives "WechatMoments"; any other value gives "Wechat".
        if (platformType == 1) {
            return "WechatMoments";
        }
        return "Wechat";
    }

    public static boolean isWechatAvailable(Context context) {
        boolean available = false;
        try {
            String appId = WeiboConfig.getInstance().getWechatAppId();
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            // Requires both an installed app and a positive supported API level; any exception on
            // the way leaves the result false.
            if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() > 0) {
                available = true;
            }
        }
        catch (Exception e) {

        }
        return available;
    }

    public void onResult(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The listener is held softly, so once it has been collected the result is dropped
                // without a callback.
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onSuccess(getPlatformName(), null);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onCancel();
                }
                break;
            default:
                if (listenerRef != null && listenerRef.get() != null) {
                    // The failure carries the numeric error code as its message.
                    listenerRef.get().onFailure(new Throwable(String.valueOf(errCode)));
                }
                break;
        }
    }

    void shareText(int scene, ShareContent content) {
        if (scene == 2) {
            shareMiniProgram(content);
        }
        else {
            String text = content.description;
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = text;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Each request gets a distinct transaction name built from the given prefix.
            req.transaction = BitmapScaler.makeUniqueName("textshare");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }

    void registerApi(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        // Without WeChat installed the user only sees a toast, and the app is not registered.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
        }
        else {
            wxApi.registerApp(appId);
        }
    }

    void shareMiniProgram(ShareContent shareData) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareData.url;
        miniProgramObj.miniprogramType = shareData.miniProgramType;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramObj.path = shareData.miniProgramAppId;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareData.title;
        msg.description = shareData.description;
        msg.thumbData = shareData.thumbnail;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapScaler.makeUniqueName("miniProgram");
        req.message = msg;
        // Mini-program requests are always sent with scene 0, whatever target the caller chose.
        req.scene = 0;

        wxApi.sendReq(req);
    }


    @Override
    public void share(ShareContent data, int target, LoginListener listener) {
        // Replaces any earlier listener, so only the latest share's caller receives onResult
        // callbacks.
        listenerRef = new SoftReference<>(listener);
        platformType = target;
        switch (data.getContentType()) {
            case 1:
                shareText(target, data);
                break;
            case 2:
                shareImage(target, data);
                break;

            case 3:
                // For webpages the mini-program user name, when present, is prefixed to the title
                // in place, changing the caller's content object.
                if (!TextUtils.isEmpty(data.miniProgramUserName)) {
                    data.title = data.miniProgramUserName + data.title;
                }
                shareWebpage(target, data);

                break;

        }
    }

    /**
     * Decodes the image once. It becomes the 116x116 center-cropped PNG thumbnail, and the payload
     * when no path is set. If decoding gives null, the request is still sent without a thumbnail.
     * Any throwable, including one from the send, is printed and reported to the listener.
     */
    void shareWithImage(final String imgPath, final SendMessageToWX.Req req) {
        try {
            Bitmap bmp = BitmapUtils.decodeBitmap(imgPath);
            if (bmp != null) {
                if (req.message.mediaObject instanceof WXImageObject) {
                    if (TextUtils.isEmpty(((WXImageObject) req.message.mediaObject).imagePath)) {
                        req.message.mediaObject = new WXImageObject(bmp);
                    }
                }
                Bitmap thumbBmp = BitmapUtils.scaleCenterCrop(bmp, 116, 116);
                req.message.thumbData = BitmapScaler.bitmapToPngBytes(thumbBmp);
            }

            wxApi.sendReq(req);
        }
        catch (Throwable e) {
            e.printStackTrace();
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onFailure(e);
            }
        }
    }

    void shareImage(int scene, ShareContent data) {
        if (scene == 2) {
            shareMiniProgram(data);
        }
        else {
            WXImageObject imgObj = new WXImageObject();

            // Only a non-http url counts as a local image path; data.url is still passed to
            // shareWithImage for decoding either way.
            if (!TextUtils.isEmpty(data.url) && !data.url.startsWith("http")) {
                imgObj.imagePath = data.url;
            }

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = BitmapScaler.makeUniqueName("imgshareappdata");
            req.message = msg;
            req.scene = scene;
            shareWithImage(data.url, req);
        }

    }

    void shareWebpage(int scene, ShareContent data) {
        if (scene == 2) {
            shareMiniProgram(data);
        }
        else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = data.url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = data.title;
            msg.description = data.description;
            msg.thumbData = data.thumbnail;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = BitmapScaler.makeUniqueName("webpage");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }
}
