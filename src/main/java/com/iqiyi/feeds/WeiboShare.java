/*
 * Shares content to Weibo through a share API registered when the handler is built for an
 * activity. share checks that the Weibo app is installed and finishes the activity with a failure
 * if not. It then builds a multi-part message by content type: 1 text, 2 image with text when the
 * description is non-empty, 3 text, image and webpage. Image and webpage parts prefer thumbnail
 * bytes over a decoded picture file.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.iqiyi.news.sharelib.model.ShareContent;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.lang.ref.SoftReference;

public class WeiboShare implements ShareHandler
{

    public static boolean isWeiboInstalled(Context context)
    {
        WeiboAppInfo appInfo = WeiboSdkHelper.getInstance(context).getWeiboAppInfo();
        // Installed means the SDK returned app info and that info reports itself valid.
        if(appInfo != null && appInfo.isValid()){
            return true;
        }
        return false;
    }

    public WeiboShareApi shareApi;
    private SoftReference<Activity> activityRef;
    public WeiboShare(Activity activity)
    {
        activityRef = new SoftReference<Activity>(activity);
        shareApi = new WeiboShareApi(activity);
        shareApi.registerApp();
    }

    TextObject buildTextObject(String text)
    {
        TextObject textObject = new TextObject();
        textObject.g = text;
        return textObject;
    }

    void shareText(ShareContent shareData)
    {
        WeiboMultiMessage msg = new WeiboMultiMessage();
        msg.textObject = buildTextObject(shareData.description);
        // Every message type is sent with the same true flag.
        shareApi.shareMessage(msg, true);
    }

    void shareTextImage(ShareContent shareData)
    {
        WeiboMultiMessage msg = new WeiboMultiMessage();
        // An empty description leaves the text part unset, so the message may carry the image
        // alone.
        if(!TextUtils.isEmpty(shareData.description))
        {
            msg.textObject = buildTextObject(shareData.description);
        }
        msg.imageObject = buildImageObject(shareData);
        shareApi.shareMessage(msg, true);
    }
    void shareTextImageMedia(ShareContent shareData)
    {
        WeiboMultiMessage msg = new WeiboMultiMessage();

        // Unlike the image-only case, the text part is set here even when the description is
        // empty.
        msg.textObject = buildTextObject(shareData.description);
        msg.imageObject = buildImageObject(shareData);
        msg.mediaObject = buildWebpageObject(shareData);
        shareApi.shareMessage(msg, true);
    }

    /**
     * Source priority: thumbnail bytes, then the file at pictureUrl, then url when it is not
     * an http address. With none of them set, the image object is returned empty.
     */
    ImageObject buildImageObject(ShareContent shareData)
    {
        ImageObject imgObj = new ImageObject();
        if (shareData.thumbnail != null)
        {
            imgObj.g = shareData.thumbnail;
        }
        else if (shareData.pictureUrl != null)
        {
            // pictureUrl is read as a local file path; it is only tried when thumbnail is null.
            Bitmap image = BitmapFactory.decodeFile(shareData.pictureUrl);
            imgObj.b(image);
        }
        else if (shareData.url != null && !shareData.url.startsWith("http"))
        {
            imgObj.h = shareData.url;
        }
        return imgObj;
    }

    WebpageObject buildWebpageObject(ShareContent shareData)
    {
        WebpageObject webpageObj = new WebpageObject();
        // Each webpage object gets a freshly generated id.
        webpageObj.c = IdGenerator.generateId();
        webpageObj.d = shareData.title;
        webpageObj.e = shareData.description;
        if (shareData.thumbnail != null)
        {
            webpageObj.f = shareData.thumbnail;
        }
        else if (shareData.pictureUrl != null)
        {
            // Without thumbnail bytes the picture file is decoded sampled with 150 by 150
            // requested dimensions; with neither source no image is attached.
            Bitmap image = BitmapScaler.decodeSampledBitmap(shareData.pictureUrl, 150, 150, true);
            webpageObj.a(image);
        }
        webpageObj.a = shareData.url;
        webpageObj.g = shareData.description;
        return webpageObj;
    }

    @Override
    public void share(ShareContent shareData, int target, LoginListener listener)
    {
        // With no share API the call returns without notifying the listener.
        if (shareApi == null)
        {
            return;
        }
        // If the activity has already been collected, the install check is skipped and sharing
        // proceeds.
        if(activityRef != null && activityRef.get() != null){
            if(!isWeiboInstalled(activityRef.get()))
            {
                listener.onFailure(new Throwable("未安装微博"));
                // On a missing app the hosting activity is closed after the failure is reported.
                activityRef.get().finish();
                return;
            }
        }

        switch (shareData.getContentType())
        {

            case 1:
                shareText(shareData);
                break;
            case 2:
                shareTextImage(shareData);
                break;
            case 3:
                shareTextImageMedia(shareData);
                break;
            // Other content types send nothing and produce no callback.
            default:break;
        }
    }

}
