/*
 * A card-list response that can arrive in either of two shapes: the card list inherited from the
 * base entity, or a feeds list with top-level meta fields. isCard decides which shape applies.
 * Every _get accessor routes through it, so callers can read feeds, terms, search key and pingback
 * meta without knowing the shape.
 */
package venus.card.entity;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.feeds.NullSafeCollections;

import java.util.List;

import venus.BiAdjust;
import venus.CardEntity;
import venus.FeedJSONObject;
import venus.FeedsInfo;
import venus.NewsListData;
import venus.PingBackGlobalMeta;
import venus.Recommendation;
import venus.TipInfo;

public class CardListEntity extends BaseFeedListEntity<CardEntity>{
    public long timestamp;
    public PingBackGlobalMeta pingBackGlobalMeta;
    public List<FeedJSONObject> feeds;
    public Recommendation recommendation;
    public BiAdjust biAdjust;

    public GlobalData globalData;
    public RefData refData;
    public int count;
    public boolean more;

    public static class GlobalData {
        public String type;
        public Long start;
        public String more;
        public String lastNewsId;
        public String rpage;
        public TipInfo tipInfo;
        public PingBackGlobalMeta pingBackGlobalMeta;
        public JSONObject whlnetPingBackGlobalMeta;
        public BiAdjust biAdjust;

    }

    public static class RefData {
        public List<String> terms;
        public String s_page;
        public JumpInfo jumpInfo;
        public String searchKey;
        public NewsListData.ExtADData extAD;
    }

    public static class JumpInfo {
        public String type;
        public String jump;
    }

    /**
     * True when cards has entries, or when feeds is empty too. So when both lists are empty the
     * card shape wins, and only a non-empty feeds list with empty cards selects the feeds shape.
     */
    public boolean isCard() {
        return !NullSafeCollections.isEmpty(cards) || NullSafeCollections.isEmpty(feeds);
    }

    /**
     * Returns the card list in the card shape and the feeds list otherwise; both element types are
     * FeedsInfo.
     */
    public List<? extends FeedsInfo> _getFeeds() {
        if (isCard()) {
            return cards;
        } else return feeds;
    }

    /**
     * Null in the feeds shape or when refData is absent.
     */
    public List<String> _getTerms() {
        if (isCard() && refData != null) {
            return refData.terms;
        }

        return null;
    }

    /**
     * Returns an empty string, not null, in the feeds shape or without refData.
     */
    public String _getSearchKey() {
        if (isCard() && refData != null) {
            return refData.searchKey;
        }

        return "";
    }

    /**
     * The card shape reads the meta from globalData, which may be null; the feeds shape reads the
     * top-level field of the same type.
     */
    public PingBackGlobalMeta _getPingBackGlobalMeta() {
        if (isCard()) {
            return globalData != null ? globalData.pingBackGlobalMeta : null;
        }

        return pingBackGlobalMeta;
    }
    /**
     * Only the card shape carries this meta; the feeds shape always yields null.
     */
    public JSONObject _getWhlnetPingBackGlobalMeta() {
        if (isCard() && globalData != null) {
            return globalData.whlnetPingBackGlobalMeta;
        }
        return null;

    }

}
