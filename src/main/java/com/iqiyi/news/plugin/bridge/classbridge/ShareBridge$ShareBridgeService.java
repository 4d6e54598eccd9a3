/*
 * Runs share requests that ShareBridge.showShare sends as Intents. onStartCommand reads the
 * SHARE_TYPE extra and hands the Intent to one of two handlers. Each handler unpacks the extras
 * that the matching showShare overload wrote and passes them to a ShareHelper method. onBind
 * returns null, so the service can only be started, not bound.
 */
package com.iqiyi.news.plugin.bridge.classbridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.iqiyi.App;
import com.iqiyi.feeds.ShareHelper;

public class ShareBridge$ShareBridgeService extends Service {
    final String tag = ShareBridge$ShareBridgeService.class.getSimpleName();

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing SHARE_TYPE extra defaults to 0, which equals SHARE_LONG_PIC, so such
            // Intents take the image path. Values other than 0 and 1 fall through the switch and
            // do nothing.
            int type = intent.getIntExtra(ShareBridge.SHARE_TYPE, 0);
            switch (type) {
                case ShareBridge.SHARE_LONG_PIC:
                    handleImageShare(intent);
                    break;
                case ShareBridge.SHARE_DEFAULT:
                    handleContentShare(intent);
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleImageShare(Intent intent) {
        String dialog_platform = intent.getStringExtra(ShareBridge.PLATFORM);
        String inputImage = intent.getStringExtra(ShareBridge.IMAGEPATH);
        String rPage = intent.getStringExtra(ShareBridge.RPAGE);
        String block = intent.getStringExtra(ShareBridge.BLOCK);
        long news_id = intent.getLongExtra(ShareBridge.NEWS_ID, 0);
        // QITAN_ID holds the comment id and TV_ID holds the group id, matching how the image
        // overload of showShare writes them. Absent values read as 0.
        long qitanCommentId = intent.getLongExtra(ShareBridge.QITAN_ID, 0);
        long qitanGroupId = intent.getLongExtra(ShareBridge.TV_ID, 0);
        ShareHelper.shareImage(App.get().getApplicationContext(), dialog_platform, inputImage, rPage, block, news_id, qitanGroupId, qitanCommentId);
    }

    private void handleContentShare(Intent intent) {
        String platform = intent.getStringExtra(ShareBridge.PLATFORM);
        String rPage = intent.getStringExtra(ShareBridge.RPAGE);
        String block = intent.getStringExtra(ShareBridge.BLOCK);
        long newsId = intent.getLongExtra(ShareBridge.NEWS_ID, 0);
        long qipuId = intent.getLongExtra(ShareBridge.TV_ID, 0);
        String content = intent.getStringExtra(ShareBridge.CONTENT);
        String title = intent.getStringExtra(ShareBridge.TITLE);
        String url = intent.getStringExtra(ShareBridge.URL);
        String image = intent.getStringExtra(ShareBridge.IMAGEURL);
        String c_rclktp = intent.getStringExtra(ShareBridge.C_RCLKTP);
        // Neither showShare overload writes EXTRA, so Intents built by them read the default 0
        // here.
        byte shareMiniProgramCode = intent.getByteExtra(ShareBridge.EXTRA, (byte) 0);
        ShareHelper.shareWithTracking(App.get(), rPage, block, platform, title, content, url, image, c_rclktp, newsId, qipuId, "", false, false, shareMiniProgramCode);
    }

}
