/*
 * Packs share requests into Intents addressed to ShareBridge$ShareBridgeService and starts that
 * service on the application that FairyGlobal returns. The two showShare overloads differ by the
 * SHARE_TYPE value they write, and the service uses that value to pick its handler. The key names
 * and type codes here must therefore agree with what the service reads.
 */
package com.iqiyi.news.plugin.bridge.classbridge;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.limpoxe.fairy.core.FairyGlobal;

@Keep
public class ShareBridge {
    static final int SHARE_LONG_PIC = 0;
    static final int SHARE_DEFAULT = 1;
    public static final byte SHARE_INFO_SHARE_MINI_PROGRAM = 1;
    static final String SHARE_TYPE = "share_type";
    static final String PLATFORM = "platform";
    /**
     * IMAGEPATH and IMAGEURL differ only in letter case. Intent extra keys are case-sensitive, so
     * the local image path and the image URL stay in separate extras.
     */
    static final String IMAGEPATH = "imagePath";
    static final String RPAGE = "rpage";
    static final String BLOCK = "block";
    static final String TITLE = "title";
    static final String CONTENT = "content";
    static final String IMAGEURL = "imagepath";
    static final String URL = "url";
    static final String NEWS_ID = "newsId";
    static final String QITAN_ID = "qitanId";
    static final String TV_ID = "tvId";
    static final String C_RCLKTP = "c_rclktp";
    static final String EXTRA = "extra";

    public static void showShare(Context context, String platform, String rPage, String block, long newsId, long qipuId, String title, String content, String image, String url, String c_rclktp) {
        Intent intent = new Intent(FairyGlobal.getApplication(), ShareBridge$ShareBridgeService.class);
        // SHARE_DEFAULT routes this Intent to the service's content handler. No EXTRA byte is
        // written, so the service reads 0 for it.
        intent.putExtra(SHARE_TYPE, SHARE_DEFAULT);
        intent.putExtra(PLATFORM, platform);
        intent.putExtra(RPAGE, rPage);
        intent.putExtra(BLOCK, block);
        intent.putExtra(CONTENT, content);
        intent.putExtra(NEWS_ID, newsId);
        intent.putExtra(TV_ID, qipuId);
        intent.putExtra(TITLE, title);
        intent.putExtra(IMAGEURL, image);
        intent.putExtra(URL, url);
        intent.putExtra(C_RCLKTP, c_rclktp);
        FairyGlobal.getApplication().startService(intent);


    }

    public static void showShare(Context context, final String dialog_platform, String inputImage, String rPage, String block, final long news_id, final long qitanGroupId, final long qitanCommentId) {
        Intent intent = new Intent(FairyGlobal.getApplication(), ShareBridge$ShareBridgeService.class);
        // SHARE_LONG_PIC routes this Intent to the image handler. qitanCommentId goes under
        // QITAN_ID and qitanGroupId under TV_ID, the same keys the service reads them back from.
        intent.putExtra(SHARE_TYPE, SHARE_LONG_PIC);
        intent.putExtra(PLATFORM, dialog_platform);
        intent.putExtra(IMAGEPATH, inputImage);
        intent.putExtra(RPAGE, rPage);
        intent.putExtra(BLOCK, block);
        intent.putExtra(NEWS_ID, news_id);
        intent.putExtra(QITAN_ID, qitanCommentId);
        intent.putExtra(TV_ID, qitanGroupId);
        FairyGlobal.getApplication().startService(intent);
    }

}
