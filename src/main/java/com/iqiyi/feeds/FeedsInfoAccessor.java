/*
 * Static accessors that read and write typed fields of a FeedsInfo through its string-keyed store.
 * Getters call _getValue, _getListValue, _getIntValue, _getLongValue or _getBooleanValue with a
 * key and, for objects and lists, the target class. Setters call _putValue with the same key, so a
 * getter sees what its setter stored. Each method treats a null FeedsInfo as empty: getters return
 * null, 0 or false, and setters do nothing, so callers need no null check before use.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import venus.ChannelInfo;
import venus.FeedsInfo;
import venus.FilmTvCard;
import venus.ImageEntity;
import venus.LiteIcon;
import venus.MovieForSearch;
import venus.NegativeTag;
import venus.OriginalEntity;
import venus.PingBackGlobalMeta;
import venus.PingbackMetaEntity;
import venus.QitanEntity;
import venus.ShareEntity;
import venus.ShareInfoEntity;
import venus.TitleEntity;
import venus.VideoEntity;
import venus.ad.ADInfo;
import venus.episode.Episode;
import venus.like.LikeDetail;
import venus.wemedia.WeMediaEntity;

public class FeedsInfoAccessor {
    /**
     * Stores under the same key that getPingBackGlobalMeta reads, so the two must keep matching
     * key strings.
     */
    public static void setPingBackGlobalMeta(FeedsInfo FeedsInfo, PingBackGlobalMeta pingBackGlobalMeta) {
        if (FeedsInfo == null) {
            return;
        }
        FeedsInfo._putValue("pingBackGlobalMeta", pingBackGlobalMeta);
    }

    public static PingBackGlobalMeta getPingBackGlobalMeta(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("pingBackGlobalMeta", PingBackGlobalMeta.class);
    }

    /**
     * The class argument tells the store which type to turn the "qitan" value into.
     */
    public static QitanEntity getQitan(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("qitan", QitanEntity.class);
    }

    public static WeMediaEntity getWeMedia(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("weMedia", WeMediaEntity.class);
    }

    /**
     * Pairs with setVideo below through the shared "video" key.
     */
    public static VideoEntity getVideo(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("video", VideoEntity.class);
    }

    public static void setVideo(FeedsInfo FeedsInfo, VideoEntity videoEntity) {
        if (FeedsInfo == null) {
            return;
        }
        FeedsInfo._putValue("video", videoEntity);
    }

    /**
     * The getter name and the key differ: it reads the "base" key as a TitleEntity.
     */
    public static TitleEntity getBase(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("base", TitleEntity.class);
    }

    public static ShareEntity getShareData(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("shareData", ShareEntity.class);
    }

    public static FilmTvCard getFilmTvCard(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("filmTvCard", FilmTvCard.class);
    }

    /**
     * A null FeedsInfo gives 0 here, so a result of 0 does not show whether the feed was null or
     * its id was 0.
     */
    public static long getNewsId(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return 0;
        }
        return FeedsInfo._getLongValue("newsId");
    }
    public static long getAlbumId(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return 0;
        }
        return FeedsInfo._getLongValue("albumId");
    }

    /**
     * Lists are read with the element class, here ChannelInfo, so each entry comes back typed; a
     * null FeedsInfo gives null, not an empty list.
     */
    public static List<ChannelInfo> getChannel(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getListValue("channel", ChannelInfo.class);
    }

    public static List<ImageEntity> getCoverImage(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getListValue("coverImage", ImageEntity.class);
    }


    /**
     * The int is stored under "commentCount" and read back by getCommentCount through
     * _getIntValue; a null FeedsInfo drops the write.
     */
    public static void setCommentCount(FeedsInfo FeedsInfo, int commentCount) {
        if (FeedsInfo == null) {
            return;
        }
        FeedsInfo._putValue("commentCount", commentCount);
    }

    public static int getCommentCount(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return 0;
        }
        return FeedsInfo._getIntValue("commentCount");
    }

    /**
     * Reads the "followed" key, which setFollowed writes, so a feed with no stored value and a
     * null feed can both give false.
     */
    public static boolean isFollowed(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return false;
        }
        return FeedsInfo._getBooleanValue("followed");
    }

    public static void setFollowed(FeedsInfo FeedsInfo, boolean followed) {
        if (FeedsInfo == null) {
            return;
        }
        FeedsInfo._putValue("followed", followed);
    }

    public static boolean isStored(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return false;
        }
        return FeedsInfo._getBooleanValue("stored");
    }

    /**
     * The flag is written under the key "stored", not "isStored", matching what isStored reads.
     */
    public static void setStored(FeedsInfo FeedsInfo, boolean isStored) {
        if (FeedsInfo == null) {
            return;
        }
        FeedsInfo._putValue("stored", isStored);
    }

    public static void setLikeDetail(FeedsInfo FeedsInfo, LikeDetail likeDetail) {
        if (FeedsInfo == null) {
            return;
        }
        FeedsInfo._putValue("likeDetail", likeDetail);
    }

    public static LikeDetail getLikeDetail(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("likeDetail", LikeDetail.class);
    }

    public static ShareInfoEntity getShareInfo(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("shareInfo", ShareInfoEntity.class);
    }

    /**
     * The share icon is read as a plain String by passing String.class to the typed getter.
     */
    public static String getShareIcon(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("shareIcon", String.class);
    }

    public static String getShareWechatIcon(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("shareWechatIcon", String.class);
    }

    public static PingbackMetaEntity getPingBackFeedMeta(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("pingBackFeedMeta", PingbackMetaEntity.class);
    }

    /**
     * Read-only flag: nothing here writes "hasGif", so only data already in the FeedsInfo can set
     * it.
     */
    public static boolean hasGif(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return false;
        }
        return FeedsInfo._getBooleanValue("hasGif");
    }
    public static List<NegativeTag> getNegativeTags(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getListValue("negativeTags", NegativeTag.class);
    }
    public static int getFeedVideoStyle(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return 0;
        }
        return FeedsInfo._getIntValue("feedVideoStyle");
    }

    /**
     * Unlike "followed" and "stored", this key keeps the "is" prefix, so the key string is
     * "isCanWrite" exactly.
     */
    public static boolean isCanWrite(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return false;
        }
        return FeedsInfo._getBooleanValue("isCanWrite");
    }

    public static boolean isCanDisplay(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return false;
        }
        return FeedsInfo._getBooleanValue("isCanDisplay");
    }

    /**
     * Returns the raw fastjson JSONObject under "relatedPingBack" rather than a mapped entity.
     */
    public static JSONObject getRelatedPingBack(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("relatedPingBack", JSONObject.class);
    }

    public static LiteIcon getLiteIcon(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("liteIcon", LiteIcon.class);
    }

    public static OriginalEntity getOriginal(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("original", OriginalEntity.class);
    }

    public static Episode getEpisodeInfo(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("episodeInfo", Episode.class);
    }

    /**
     * The key is the uppercase string "AD"; key lookups match case exactly.
     */
    public static ADInfo getAD(FeedsInfo FeedsInfo) {
        if (FeedsInfo == null) {
            return null;
        }
        return FeedsInfo._getValue("AD", ADInfo.class);
    }

    /**
     * Same null rule as the other getters, written with a lowercase parameter name.
     */
    public static MovieForSearch getMovieForSearch(FeedsInfo feedsInfo) {
        if (feedsInfo == null) {
            return null;
        }
        return feedsInfo._getValue("movieForSearch", MovieForSearch.class);
    }
}
