/*
 * Helpers over fastjson JSONObjects and FeedsInfo entries. The numeric and boolean opt readers
 * return 0 or false instead of throwing. optObject and optList convert a raw JSONObject or
 * JSONArray into the requested class and store the converted value back under the same key, so
 * later reads of that key get the typed object directly. The FeedsInfo helpers read cover images,
 * like details and video style through FeedsInfoAccessor, and the choice of image URL depends on
 * the package-wide preferWebp flag.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iqiyi.libraries.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;
import venus.ImageEntity;
import venus.like.LikeDetail;

public class FeedsJsonUtils {

    /**
     * A missing key gives 0 from getIntValue. A value that cannot be converted, or a null json,
     * throws inside the try and also gives 0.
     */
    public static int optInt(JSONObject json, String key) {
        int ret = 0;
        try {
            ret = json.getIntValue(key);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Selects the URL preference order in getImageUrls; it stays true unless something else in the
     * package changes it.
     */
    transient static boolean preferWebp = true;

    static boolean isPreferWebp() {
        return preferWebp;
    }

    /**
     * Returns the plain url of the first cover image, which may itself be null. It returns "" only
     * when there are no cover images.
     */
    public static String getFirstImageUrl(FeedsInfo s) {
        List<ImageEntity> imageEntities = FeedsInfoAccessor.getCoverImage(s);
        if (CollectionUtils.isNullOrEmpty(imageEntities) == false) {
            return imageEntities.get(0).url;
        }
        return "";
    }

    /**
     * Same as getFirstImageUrl, but reads the urlHq field.
     */
    public static String getFirstHqImageUrl(FeedsInfo s) {
        List<ImageEntity> imageEntities = FeedsInfoAccessor.getCoverImage(s);
        if (CollectionUtils.isNullOrEmpty(imageEntities) == false) {
            return imageEntities.get(0).urlHq;
        }
        return "";
    }

    /**
     * Picks one URL per cover image: the first non-empty field in the order urlWebp85, urlHq,
     * urlWebp55, url when WebP is preferred, otherwise urlWebp55, url, urlWebp85, urlHq. Images
     * with no URL are skipped, so the result can be shorter than the image list. The result is
     * null when there are no images, but an empty list when images exist without URLs.
     */
    public static List<String> getImageUrls(FeedsInfo s) {
        List<String> imgUrls = new ArrayList<>();
        List<ImageEntity> imageEntities = FeedsInfoAccessor.getCoverImage(s);
        if (CollectionUtils.isNullOrEmpty(imageEntities)) {
            return null;
        }

        for (ImageEntity image : imageEntities) {
            String url = null;

            if (FeedsJsonUtils.isPreferWebp()) {
                if (!TextUtils.isEmpty(image.urlWebp85)) {
                    url = image.urlWebp85;
                } else if (!TextUtils.isEmpty(image.urlHq)) {
                    url = image.urlHq;
                } else if (!TextUtils.isEmpty(image.urlWebp55)) {
                    url = image.urlWebp55;
                } else if (!TextUtils.isEmpty(image.url)) {
                    url = image.url;
                } else {
                    continue;
                }
            } else {
                if (!TextUtils.isEmpty(image.urlWebp55)) {
                    url = image.urlWebp55;
                } else if (!TextUtils.isEmpty(image.url)) {
                    url = image.url;
                } else if (!TextUtils.isEmpty(image.urlWebp85)) {
                    url = image.urlWebp85;
                } else if (!TextUtils.isEmpty(image.urlHq)) {
                    url = image.urlHq;
                } else {
                    continue;
                }
            }
            imgUrls.add(url);
        }

        return imgUrls;
    }

    /**
     * 删除不完整或不正确的Feeds数据
     *
     * @param feedsInfoList feeds列表
     */
    public static void removeInvalidFeeds(List<? extends FeedsInfo> feedsInfoList) {

        if (feedsInfoList == null) {
            return;
        }
        // Walks from the end so that removing index i does not shift entries not yet checked; the
        // list must support remove.
        for (int i = feedsInfoList.size() - 1; i >= 0; i--) {
            if (feedsInfoList.get(i) == null || FeedsInfoAccessor.getNewsId(feedsInfoList.get(i)) <= 0) {
                feedsInfoList.remove(i);
            }
        }
    }

    public static void setCurrentUserEmo(FeedsInfo feedsInfo, int userEmo) {
        if (feedsInfo == null) {
            return;
        }
        // Does nothing when there is no like detail; otherwise the existing detail is changed in
        // place and set back on the entry.
        if (FeedsInfoAccessor.getLikeDetail(feedsInfo) == null) {
            return;
        }
        LikeDetail detail = FeedsInfoAccessor.getLikeDetail(feedsInfo);
        detail.currentUserEmo = userEmo;
        FeedsInfoAccessor.setLikeDetail(feedsInfo, detail);
    }

    /**
     * Only a currentUserEmo above zero counts, so 0 and negative values are treated as unset.
     */
    public static boolean hasUserEmo(FeedsInfo feedsInfo) {
        if (feedsInfo != null && FeedsInfoAccessor.getLikeDetail(feedsInfo) != null && FeedsInfoAccessor.getLikeDetail(feedsInfo).currentUserEmo > 0) {
            return true;
        }
        return false;
    }

    /**
     * Only feed video styles 1 and 2 are accepted, and a null entry is rejected.
     */
    public static boolean isSupportedType(FeedsInfo s) {
        if (s == null) return false;
        int style = FeedsInfoAccessor.getFeedVideoStyle(s);
        if (style == 1 || style == 2)
            return true;
        return false;
    }

    /**
     * Returns the stored value directly when its class equals clazz exactly; an instance of a
     * subclass does not match. A JSONObject is converted with getObject, with any failure
     * swallowed, and the result replaces the raw object in json unless clazz is JSONObject itself.
     * Any other value gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T optObject(JSONObject json, String key, Class<T> clazz) {
        Object tm = json.get(key);
        T arr = null;
        if (tm != null) {
            if (clazz == tm.getClass()) {
                return (T) tm;
            }
            if (tm instanceof JSONObject) {
                try {
                    arr = json.getObject(key, clazz);
                } catch (Throwable ignore) {
                }
                if (arr != null && clazz != JSONObject.class) {
                    json.put(key, arr);
                }
            }
        }
        return arr;
    }

    public static double optDouble(JSONObject json, String key) {
        double ret = 0;
        try {
            ret = json.getDoubleValue(key);
        } catch (Exception ignore) {
        }
        return ret;
    }

    public static float optFloat(JSONObject json, String key) {
        float ret = 0;
        try {
            ret = json.getFloatValue(key);
        } catch (Exception ignore) {
        }
        return ret;
    }

    public static boolean optBoolean(JSONObject json, String key) {
        boolean ret = false;
        try {
            ret = json.getBoolean(key);
        } catch (Exception ignore) {
        }
        return ret;
    }

    /**
     * getLong returns a boxed Long, so a missing key unboxes into a NullPointerException that is
     * caught and gives 0. optBoolean behaves the same way with getBoolean and gives false.
     */
    public static long optLong(JSONObject json, String key) {
        long ret = 0;
        try {
            ret = json.getLong(key);
        } catch (Exception ignore) {
        }
        return ret;
    }

    public static short optShort(JSONObject json, String key) {
        short ret = 0;
        try {
            ret = json.getShortValue(key);
        } catch (Exception ignore) {
        }
        return ret;
    }

    /**
     * A JSONArray is serialized back to text and parsed into a list of clazz, then cached under
     * the key unless clazz is JSONObject. A second call therefore takes the else branch and
     * returns the cached list. Any other non-null value is cast to ArrayList; a value of another
     * type throws ClassCastException, which is caught and yields null.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> optList(JSONObject json, String key, Class<T> clazz) {
        ArrayList<T> arr = null;
        try {
            Object tm = json.get(key);
            if (tm != null) {
                if (tm instanceof JSONArray) {
                    arr = (ArrayList<T>) JSON.parseArray(JSON.toJSONString(tm), clazz);
                    if (arr == null) {
                        return null;

                    }
                    if (clazz != JSONObject.class) {
                        json.put(key, arr);
                    }
                } else {
                    arr = (ArrayList<T>) tm;
                }
            }
        } catch (Exception e) {
        }
        return arr;
    }
}
