/*
 * Feed-list response that can arrive in card form, with cards plus globalData and refData, or in
 * legacy form, with feeds plus top-level fields. isCard picks the form, and each underscore getter
 * reads from the matching source. Callers thus get feeds, ping-back meta, channel params,
 * transmit, tip and ad data without knowing which form was parsed.
 */
package com.iqiyi.news.card.baseEntity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.news.CollectionUtils;
import com.iqiyi.news.FeedItemFactory;
import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.card.entity.CardEntity;

import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;
import venus.feed.EntryCard;
import venus.feed.NewsFeedInfo;
import venus.feed.NewsListData;
import venus.PingBackGlobalMeta;
import venus.feed.Recommendation;
import venus.feed.TipInfo;
import venus.feed.Transmit;

@Keep
public class FeedListEntity extends BaseFeedListEntity<CardEntity> {
    public NewsListData.ExtADData extAD;

    public int count;
    public long timestamp;
    public boolean more;
    public JSONObject channelParams;

    /**
     * In card mode this returns cardModes as built by _onComplete. Otherwise it converts feeds
     * through FeedItemFactory and caches the result, rebuilding only when the cache is null or
     * empty.
     */
    public List<? extends FeedsInfo> _getFeeds() {
        if (isCard()) {
            return cardModes;
        }
        if (mtempFeeds == null || mtempFeeds.size() == 0) {
            mtempFeeds = new ArrayList<>();
            mtempFeeds.addAll(FeedItemFactory.getInstance().createFeeds(feeds));
        }
        return mtempFeeds;
    }

    public PingBackGlobalMeta _getPingBackGlobalMeta() {
        if (isCard()) {
            // A missing globalData yields null rather than falling back to the top-level field;
            // the other card-mode getters behave the same way.
            return globalData != null ? globalData.pingBackGlobalMeta : null;
        }
        return pingBackGlobalMeta;
    }

    public JSONObject _getChannelParams() {
        if (isCard()) {
            return globalData != null ? globalData.channelParams : null;
        }
        return channelParams;
    }

    public Transmit _getTransmit() {
        if (isCard()) {
            return globalData != null ? globalData.transmit : null;
        }
        return transmit;
    }

    public TipInfo _getTipInfo() {
        if (isCard()) {
            return globalData != null ? globalData.tipInfo : null;
        }
        return tipInfo;
    }

    public NewsListData.ExtADData _getExtAD() {
        if (isCard()) {
            // The ad data comes from refData in card mode, not from globalData.
            return refData != null ? refData.extAD : null;
        }
        return extAD;
    }

    /**
     * Example: empty cards with three feeds gives false. When both lists are empty it gives true,
     * so an empty response is treated as card mode.
     */
    public boolean isCard() {
        // 有卡片数据，或没有旧版 feeds 数据时，按卡片处理
        return !CollectionUtils.isEmpty(cards) || CollectionUtils.isEmpty(feeds);
    }

    public static class GlobalData {
        public JSONObject channelParams;
        public PingBackGlobalMeta pingBackGlobalMeta;
        public int channelType;
        public Transmit transmit;
        public TipInfo tipInfo;
    }

    public static class RefData {
        public NewsListData.ExtADData extAD;
    }

    public GlobalData globalData;
    public RefData refData;



    public EntryCard entryCard;

    public Recommendation recommendation;

    public PingBackGlobalMeta pingBackGlobalMeta;

    public Transmit transmit;

    public TipInfo tipInfo;

    public List<NewsFeedInfo> feeds = new ArrayList<>();

    /**
     * Cache of the converted legacy feeds, kept out of fastjson output.
     */
    @JSONField(serialize = false)
    ArrayList<FeedsInfo> mtempFeeds;

}
