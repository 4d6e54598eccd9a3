/*
 * Holds client-side state for a feed item: read, favourite and like flags, sort order, timestamp,
 * interest labels, a nested SerializeLocalInfoEntity, and the cardType that
 * FeedViewType.getViewType reads and may reset. A copy constructor duplicates this state for
 * another item.
 */
package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import venus.interest.InterestLabelEntity;

@Keep
public class LocalInfoEntity implements Serializable, Cloneable {

    /**
     * 标志已经读过
     */
    public boolean isRead = false;
    public List<InterestLabelEntity> interest_flag;
    public boolean hasRequestInsertCard;
    /**
     * 存储卡片类型
     */
    public int cardType = 0;

    //序列化存储本地
    public SerializeLocalInfoEntity serializeLocalInfo = new SerializeLocalInfoEntity();
    /**
     * 标志被收藏过
     */
    public boolean isFavorite;

    /**
     * 排序用的
     */
    public long order;

    public boolean isLike;

    public long localTimestamp;

    public LocalInfoEntity() {
        serializeLocalInfo = new SerializeLocalInfoEntity();
    }

    /**
     * The interest_flag list reference is shared with the source, while serializeLocalInfo is
     * built anew from the source's one. hasRequestInsertCard is not copied and stays false. A null
     * argument leaves every field at its default.
     */
    public LocalInfoEntity(LocalInfoEntity localInfoEntity) {
        if (localInfoEntity != null) {

            this.interest_flag = localInfoEntity.interest_flag;

            this.isFavorite = localInfoEntity.isFavorite;
            this.isRead = localInfoEntity.isRead;
            this.cardType = localInfoEntity.cardType;
            this.order = localInfoEntity.order;
            this.localTimestamp = localInfoEntity.localTimestamp;
            this.isLike = localInfoEntity.isLike;
            this.serializeLocalInfo = new SerializeLocalInfoEntity(localInfoEntity.serializeLocalInfo);


        }
    }


    public int _getLocalType() {
        return cardType;
    }

    @Override
    public String toString() {
        // Omits interest_flag, hasRequestInsertCard and serializeLocalInfo.
        return "LocalInfo string:  isRead:" + isRead + "  cardType:" + cardType + "  order:" + order + "  localTimestamp:" + localTimestamp + "  isFavorite:" + isFavorite + "  isLike:" + isLike;

    }
}
