package com.iqiyi.feeds;

import java.util.Iterator;
import java.util.List;

import venus.usergrowth.BannerEntity;

/**
 * Readies server banners for the pager: drops the empty (null) entries in place.
 */
public class BannerDataHelper {
    public static void prepare(List<BannerEntity> banners) {
        if (banners == null) {
            return;
        }
        Iterator<BannerEntity> iterator = banners.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
    }
}
