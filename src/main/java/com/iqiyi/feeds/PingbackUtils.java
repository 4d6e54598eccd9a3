/*
 * Builds pingback parameter maps and signatures for feed videos. buildParams starts from the
 * video's tvId and bitstream, sets ftype, then adds the caller's map or, if that is empty, the map
 * from CardPingbackConst. generateSign hashes the device id, the "r" value and the current time,
 * and getLoginType reads the login type from PassportUtil.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.security.fingerprint.Utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import venus.FeedsInfo;
import venus.VideoEntity;
import venus.card.cardUtils.CardPingbackConst;

import videoplayer.model.DataSourceDesc;

public class PingbackUtils {

    /**
     * Returns "-1" when PassportUtil throws.
     */
    public static String getLoginType() {
        String type = "-1";
        try {
            type = PassportUtil.getPbLoginType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static void  prepareDataSource(DataSourceDesc dataSourceDesc, boolean setEpt) {
    }

    /**
     * Without a context the result is a random UUID instead of a hash. Because the current time in
     * milliseconds is part of the input, two calls seldom give the same sign.
     */
    public static String generateSign(Context context, Map<String, String> params) {
        if (context == null) {
            return UUID.randomUUID().toString();
        }
        String albumId = "";
        try {
            if (params != null) {
                // A map without "r" yields null, which is concatenated as the text "null".
                albumId = params.get("r");
            }
        } catch (Exception e) {
        }

        return Utils.md5(QyIdUtils.getQiyiId(context) + albumId +
                System.currentTimeMillis());
    }

    /**
     * A null feed gives an empty map. A feed without a video gives a map with no r, ra or c1 keys,
     * and ftype is then the only base key.
     */
    private static Map<String, String> buildBaseParams(FeedsInfo feed) {
        if (feed == null) {
            return new HashMap<>();
        }
        Map<String, String> params = new HashMap<>();
        VideoEntity video = FeedsInfoAccessor.getVideo(feed);
        if (video != null) {
            // A tvId of 0 is still written, as "0".
            params.put("r", video.tvId + "");
            params.put("ra", TextUtils.isEmpty(video.bitstream) ? "" : video.bitstream);
            params.put("c1", "");
        }
        return params;
    }

    public static Map<String, String> buildParams(FeedsInfo feed, String stype) {
        return buildParams(feed, stype, null);
    }

    public static Map<String, String> buildParams(FeedsInfo feed, String stype, Map<String, String> customParam) {
        Map<String, String> params = buildBaseParams(feed);
        // Set after the base keys, so it is written for every feed, including a null one.
        params.put("ftype", stype);
        //customParam为空时，使用CardPingbackConst.make_feed_pingback_customPrams生成的参数
        if (customParam != null && customParam.size() > 0) {
            // putAll runs after the base keys, so a custom "r", "ra", "c1" or "ftype" replaces the
            // value built here.
            params.putAll(customParam);
        } else if (feed != null) {
            Map<String, String> feedCustomParam = CardPingbackConst.make_feed_pingback_customPrams(feed);
            if (feedCustomParam != null && feedCustomParam.size() > 0) {
                params.putAll(feedCustomParam);
            }
        }
        return params;
    }

}
