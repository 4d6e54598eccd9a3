/*
 * Binds a feed's cover image to a Fresco view. A GIF cover shown in an AnimatedBadgeImageView
 * takes one of three paths, chosen by the network autoplay settings and the GIF cache. Anything
 * else shows the first URL from the feed's image list.
 */
package com.iqiyi.feeds;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.libraries.utils.NetworkUtils;

import java.util.List;

import venus.FeedsInfo;

public class FeedImageLoader {

    public static void setFeedImage(FeedsInfo feedsInfo, SimpleDraweeView sd) {
        setFeedImageAutoPlay(feedsInfo, sd, false);
    }

    public static void setFeedImageAutoPlay(FeedsInfo feedsInfo, SimpleDraweeView sd, boolean iconAutoPlay) {
        if (sd == null) return;

        // Feeds with no image URLs leave the view untouched.
        List<String> image_urls = FeedsJsonUtils.getImageUrls(feedsInfo);
        if (NullSafeCollections.isEmpty(image_urls)) {
            return;
        }

        // The GIF test reads the first cover image, which comes from a different accessor than
        // image_urls, and applies only to AnimatedBadgeImageView.
        if("gif".equalsIgnoreCase(FeedsInfoAccessor.getCoverImage(feedsInfo).get(0).type) &&
                (sd instanceof AnimatedBadgeImageView)) {
            if (shouldPlayGif(feedsInfo)) {
                // just display gif
                ((AnimatedBadgeImageView) sd).setImageUriWithAutoPlay(FeedsInfoAccessor.getCoverImage(feedsInfo).get(0).urlGif, iconAutoPlay);
            } else if (AnimatedBadgeImageView.isCached(FeedsInfoAccessor.getCoverImage(feedsInfo).get(0).urlGif)) {
                // display gif if cached
                sd.setImageURI(FeedsInfoAccessor.getCoverImage(feedsInfo).get(0).urlGif, null);
            } else {
                // set the gif uri with auto play enabled
                ((AnimatedBadgeImageView) sd).setAnimatedImageUri(FeedsInfoAccessor.getCoverImage(feedsInfo).get(0).urlGif, true);
            }
        } else {
            sd.setImageURI(image_urls.get(0));
        }
    }

    /**
     * True when the feed has a GIF and autoplay is enabled for the current network: the Wi-Fi flag
     * while on Wi-Fi, or the mobile flag while connected but not on Wi-Fi. For example, on mobile
     * data with gifAutoPlayMobile false it returns false.
     */
    static boolean shouldPlayGif(FeedsInfo feedsInfo) {
        return ((AppConfig.gifAutoPlayWifi && NetworkUtils.isWifiConnected()) ||
                (AppConfig.gifAutoPlayMobile && NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected())) &&
                FeedsInfoAccessor.hasGif(feedsInfo);
    }

    static FeedImageLoader instance;

}
