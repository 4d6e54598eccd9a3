/*
 * Starts shares to external platforms through ShareAgent and reports how they end. Each public
 * entry point stores its tracking values in static fields, rejects bad input or a missing network
 * with a toast, and builds a ShareContent. Except for the "QQ" and "QZone" partners, it first
 * loads a compressed thumbnail through loadShareImage. shareViaAgent then hands the content to
 * ShareAgent, whose listener posts a CountEvent, shows a toast and resets shareRequestId. All
 * state is static, so shares running at the same time overwrite each other's fields.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.libraries.utils.NetworkUtils;
import com.iqiyi.news.sharelib.model.ShareContent;
import com.iqiyi.news.sharelib.model.ShareContentImage;
import com.iqiyi.passportsdkagent.client.share.ShareAgent;
import com.iqiyi.spkit.SPKit;

import java.util.HashMap;

import org.teldetix.android.widgets.TextToast;

public class ShareHelper {
    /**
     * Tracking state of the most recent share. shareWithTracking and shareWithTrackingAndCover
     * write these fields before shareArticle or shareWebPage validate input, so a rejected share
     * still replaces them; shareLink and shareImage write them only after their checks pass.
     */
    static String shareBlock = "share_panel";
    /**
     * Becomes content.miniProgramPath and the id that onSuccess reports.
     */
    static long shareId = 0 ;
    static String shareExtra;
    static String shareFrom = "";
    /**
     * Holds the feed id, or the id argument, of the share in progress; every listener outcome sets
     * it back to 0.
     */
    static long shareRequestId = 0;
    static long shareTimestamp = 0;
    static String shareSource = "";
    /**
     * Read when a share succeeds, not when it starts. shareWebPage and shareArticle reset it to 0
     * before sharing, so a setTaskId call made after them and before success sets the id that is
     * reported; shareLink and shareImage leave it unchanged.
     */
    static int shareTaskId = 0;

    public static void setShareExtra(String shareExtra) {
        ShareHelper.shareExtra = shareExtra;
    }

    public static void setTaskId(int taskId) {
        shareTaskId = taskId;
    }

    /**
     * Posts to the main looper, so callers on worker threads, such as the thumbnail callbacks, may
     * use it; an exception while posting is printed and dropped.
     */
    static void showToast(final Context context, final String msg) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    TextToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void shareToPlatform(final Context context, final String partner, ShareContent content, boolean isShowPoints, boolean isShowTip) {
        // shareLink and shareImage come through here with system share type 0 and both flags
        // false.
        shareViaAgent(context, partner, content, isShowPoints, isShowTip, (byte) 0);
    }

    /**
     * Modifies content in place: an empty pictureUrl gets a fixed image URL, and miniProgramPath
     * is overwritten with shareId.
     */
    static void shareViaAgent(final Context context, final String partner, ShareContent content, boolean isShowPoints, boolean isShowTip, byte systemShareType) {
        if (TextUtils.isEmpty(content.pictureUrl)) {
            content.pictureUrl = "http://pic0.images.example/ext/common/WechatIMG235.jpeg";
        }
        content.miniProgramPath = String.valueOf(ShareHelper.shareId);
        // Source and id are captured now, so onSuccess reports the values current at share start
        // even if another share changes the fields meanwhile; shareTaskId, by contrast, is read at
        // success.
        final String shareSource = ShareHelper.shareSource;
        final String shareId = String.valueOf(ShareHelper.shareId);

        if (TextUtils.equals(partner, "QQ")) {
            trackShareEvent("share_QQ");
        } else if (TextUtils.equals(partner, "QZone")) {
            trackShareEvent("share_Qzone");
        } else if (TextUtils.equals(partner, "Wechat")) {
            trackShareEvent("share_wechat_friend");
        } else if (TextUtils.equals(partner, "WechatMoments")) {
            trackShareEvent("share_wechat_circle");
        } else if (TextUtils.equals(partner, "SinaWeibo")) {
            trackShareEvent("share_weibo");
        }

        // Cancel posts CountEvent(0), success posts CountEvent(1) carrying shareTaskId, and
        // failure posts CountEvent(-1); all three reset shareRequestId to 0, and only success
        // calls ActionReporter.
        ShareAgent.get().share(context, partner, content, systemShareType, new LoginListener() {

            @Override
            public void onCancel() {
                CountEvent countEvent = new CountEvent(0);
                EventBusUtils.post(countEvent);
                trackShareEvent("share_cancel");
                showToast(context, "取消分享！");
                shareRequestId = 0;
            }

            @Override
            public void onSuccess(String platForm, HashMap<String, Object> countInterface) {

                String shareTip = "";
                // The platform name given by the agent picks the success toast; a name outside
                // these five shows no toast, but success is still tracked and reported.
                if (TextUtils.equals(platForm, "QQ")) {
                    shareTip = "分享到qq成功！";
                } else if (TextUtils.equals(platForm, "WechatMoments")) {
                    shareTip = "分享到微信朋友圈成功！";
                } else if (TextUtils.equals(platForm, "QZone")) {
                    shareTip = "分享到qq空间成功！";
                } else if (TextUtils.equals(platForm, "Wechat")) {
                    shareTip = "分享到微信成功！";
                } else if (TextUtils.equals(platForm, "SinaWeibo")) {
                    shareTip = "分享到微博成功！";
                }

                if (!TextUtils.isEmpty(shareTip))
                    TextToast.makeText(context, "" + shareTip, Toast.LENGTH_SHORT).show();
                trackShareEvent("share_success");
                ActionReporter.reportAction(1, shareId, shareSource, null);

                CountEvent countEvent = new CountEvent(1);
                countEvent.taskId = shareTaskId;
                EventBusUtils.post(countEvent);
                shareRequestId = 0;
            }

            @Override
            public void onFailure(Throwable e) {
                CountEvent countEvent = new CountEvent(-1);
                EventBusUtils.post(countEvent);
                // The failure toast shows the throwable's message and is posted to the main
                // looper.
                showToast(context, e.getMessage());
                shareRequestId = 0;
            }
        });
    }


    /**
     * A null context returns silently and an empty linkUrl shows the parameter-error toast. The
     * tracking fields are stored only after the network check; feedId becomes shareRequestId and
     * shareRef becomes shareTimestamp. The link itself is shared as image content, with no
     * thumbnail step.
     */
    public static void shareLink(Context context, String partner, String linkUrl, String shareSource, String block, long shareId, long feedId, long shareRef) {
        if (context == null || TextUtils.isEmpty(linkUrl)) {
            if (context != null) {
                showToast(context.getApplicationContext(), "分享参数错误");
            }
            return;
        }

        // 无网络时提示
        if (!NetworkUtils.isConnected()) {
            showToast(context, context.getString(R.string.share_no_network));
            return;
        }

        ShareHelper.shareSource = shareSource;
        ShareHelper.shareBlock = block;
        ShareHelper.shareId = shareId;
        ShareHelper.shareRequestId = feedId;
        ShareHelper.shareTimestamp = shareRef;

        shareToPlatform(context, partner, ShareContent.ofImage(linkUrl), false, false);
    }

    /**
     * eid, aid and id land in shareId, shareFrom and shareRequestId before shareWebPage checks
     * title, url and the network, so these fields change even when the share is rejected.
     * wemChatAppPath becomes the mini-program path of the web page.
     */
    public static void shareWithTrackingAndCover(Context context,
                                                 String shareSource,
                                                 String shareBlock,
                                                 String partner,
                                                 String title,
                                                 String desc,
                                                 String url,
                                                 String pictureUrl,
                                                 String wemChatAppPath,
                                                 String aid,
                                                 long eid,
                                                 long id,
                                                 String shareExtra,
                                                 boolean isShowPoints,
                                                 boolean isCredit,
                                                 byte systemShareType) {

        shareId = eid;
        shareFrom = aid;
        ShareHelper.shareSource = shareSource;
        ShareHelper.shareBlock = shareBlock;

        shareRequestId = id;
        ShareHelper.shareExtra = shareExtra;

        shareWebPage(context, partner, title, desc, url, pictureUrl, wemChatAppPath, isShowPoints, isCredit, systemShareType);
    }

    /**
     * Same bookkeeping as shareWithTrackingAndCover, but the page goes through shareArticle, which
     * takes no mini-program path and passes an empty desc through unchanged.
     */
    public static void shareWithTracking(Context context,
                                         String shareSource,
                                         String shareBlock,
                                         String partner,
                                         String title,
                                         String desc,
                                         String url,
                                         String pictureUrl,
                                         String aid,
                                         long eid,
                                         long id,
                                         String shareExtra,
                                         boolean isShowPoints,
                                         boolean isCredit,
                                         byte systemShareType) {

        shareId = eid;
        shareFrom = aid;
        ShareHelper.shareSource = shareSource;
        ShareHelper.shareBlock = shareBlock;

        shareRequestId = id;
        ShareHelper.shareExtra = shareExtra;

        shareArticle(context, partner, title, desc, url, pictureUrl, isShowPoints, isCredit, systemShareType);
    }

    /**
     * title and url must be non-null, and context must be non-null because both rejection
     * paths dereference it. An empty desc falls back to title. The mini-program type comes from
     * the settings prefs and defaults to 0.
     */
    public static void shareWebPage(final Context context,
                                    final String partner,
                                    String title,
                                    String desc,
                                    String url,
                                    final String pictureUrl,
                                    final String miniApp,
                                    final boolean isShowPoints,
                                    final boolean isShowTip,
                                    final byte systemShareType) {
        if (title == null || url == null) {
            showToast(context.getApplicationContext(), "分享参数错误");
            return;
        }

        if (!NetworkUtils.isConnected()) {
            showToast(context, context.getString(R.string.share_no_network));
            return;
        }

        if (TextUtils.isEmpty(desc)) {
            desc = title;
        }

        final ShareContent shareContent = ShareContent.ofWebpage(title, desc, url, pictureUrl, null, miniApp, SPKit.getInstance().getSettingSharedPrefs().getInt("INT_MINI_PROGRAM_TYPE", 0));


        setTaskId(0);
        // "QQ" and "QZone" share at once, without a thumbnail. Every other partner waits for
        // loadShareImage, so the share starts on whichever thread delivers the bytes. It never
        // starts if loading ends without a callback, as with a local path that fails to decode,
        // because compressBitmapAsync returns early on a null bitmap. A failed decode of the app
        // icon still starts the share, with a null thumbnail.
        if (TextUtils.equals(partner, "QQ") || TextUtils.equals(partner, "QZone")) {
            shareViaAgent(context, partner, shareContent, isShowPoints, isShowTip, systemShareType);
        } else {
            loadShareImage(pictureUrl, new BitmapCompressor.BitmapCallback() {
                @Override
                public void onBitmapReady(byte[] bitmap) {
                    shareContent.thumbnail = bitmap;
                    shareViaAgent(context, partner, shareContent, isShowPoints, isShowTip, systemShareType);
                }
            });
        }
    }

    /**
     * Same checks and thumbnail flow as shareWebPage: title and url are required and context must
     * be non-null; desc is not replaced by title when empty.
     */
    public static void shareArticle(final Context context,
                                    final String partner,
                                    String title,
                                    String desc,
                                    String url,
                                    final String pictureUrl,
                                    final boolean isShowPoints,
                                    final boolean isShowTip,
                                    final byte systemShareType) {
        if (title == null || url == null) {
            showToast(context.getApplicationContext(), "分享参数错误");
            return;
        }

        if (!NetworkUtils.isConnected()) {
            showToast(context, context.getString(R.string.share_no_network));
            return;
        }


        // The five-argument ofWebpage carries no mini-program path or type.
        final ShareContent shareContent = ShareContent.ofWebpage(title, desc, url, pictureUrl, null);

        setTaskId(0);
        if (TextUtils.equals(partner, "QQ") || TextUtils.equals(partner, "QZone")) {
            shareViaAgent(context, partner, shareContent, isShowPoints, isShowTip, systemShareType);
        } else {
            loadShareImage(pictureUrl, new BitmapCompressor.BitmapCallback() {
                @Override
                public void onBitmapReady(byte[] bitmap) {
                    shareContent.thumbnail = bitmap;
                    shareViaAgent(context, partner, shareContent, isShowPoints, isShowTip, systemShareType);
                }
            });
        }
    }

    public static void trackShareEvent(String s) {
    }

    /**
     * Picks the thumbnail source from url. An empty url uses the app icon as a quality-100 JPEG. A
     * value starting with "http" is downloaded and compressed, falling back to the app icon on
     * failure; "https" URLs match too, because they begin with "http". Anything else, such as
     * "/sdcard/a.jpg", is decoded as a file. An exception thrown synchronously is printed, and the
     * callback is not called.
     */
    static void loadShareImage(String url, BitmapCompressor.BitmapCallback bitmapCallback) {
        try {
            if (TextUtils.isEmpty(url)) {
                BitmapCompressor.loadResourceAsJpeg(App.get(), R.drawable.app_icon, new BitmapCompressor.BitmapCallback() {
                    @Override
                    public void onBitmapReady(byte[] bitmap) {
                        if (bitmapCallback != null) {
                            bitmapCallback.onBitmapReady(bitmap);
                        }
                    }
                });

            } else if (url.startsWith("http")) {
                BitmapLoader.loadBitmap(Uri.parse(url), new BitmapLoader.BitmapLoadCallback() {

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        super.onSuccess(bitmap);
                        BitmapCompressor.compressBitmapAsync(bitmap, new BitmapCompressor.BitmapCallback() {
                            @Override
                            public void onBitmapReady(byte[] bitmap) {
                                if (bitmapCallback != null) {
                                    bitmapCallback.onBitmapReady(bitmap);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        BitmapCompressor.loadResourceAsJpeg(App.get(), R.drawable.app_icon, new BitmapCompressor.BitmapCallback() {
                            @Override
                            public void onBitmapReady(byte[] bitmap) {
                                if (bitmapCallback != null) {
                                    bitmapCallback.onBitmapReady(bitmap);
                                }
                            }
                        });
                    }
                });
            } else {

                // Decoding runs on the caller's thread; a path that fails to decode gives a null
                // bitmap, and compressBitmapAsync then returns without calling back.
                Bitmap bitmap = BitmapFactory.decodeFile(url);
                BitmapCompressor.compressBitmapAsync(bitmap, new BitmapCompressor.BitmapCallback() {
                    @Override
                    public void onBitmapReady(byte[] bitmap) {
                        if (bitmapCallback != null) {
                            bitmapCallback.onBitmapReady(bitmap);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks match shareLink, with shareImage as a file path or URL. The bytes from loadShareImage
     * become ShareContentImage content, so the image itself is shared rather than used as a
     * thumbnail; shareTaskId is not reset here.
     */
    public static void shareImage(final Context context,
                                  final String partner,
                                  String shareImage,
                                  final String shareSource,
                                  String shareBlock,
                                  long shareId,
                                  long feedId,
                                  long shareRef) {
        if (context == null || shareImage == null || TextUtils.isEmpty(shareImage)) {
            if (context != null) {
                showToast(context.getApplicationContext(), "分享参数错误");
            }
            return;
        }

        if (!NetworkUtils.isConnected()) {
            showToast(context, context.getString(R.string.share_no_network));
            return;
        }

        ShareHelper.shareSource = shareSource;
        ShareHelper.shareBlock = shareBlock;
        ShareHelper.shareId = shareId;
        ShareHelper.shareRequestId = feedId;
        ShareHelper.shareTimestamp = shareRef;

        loadShareImage(shareImage, new BitmapCompressor.BitmapCallback() {
            @Override
            public void onBitmapReady(byte[] bitmap) {
                ShareContentImage shareContent = new ShareContentImage(bitmap);
                shareToPlatform(context, partner, shareContent, false, false);
            }
        });

    }


}
