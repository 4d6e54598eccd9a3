/*
 * Event that carries a CardBean response together with pull-to-refresh, page and load-more fields.
 * _getCardList returns cards, falls back to feeds when cards is null or empty, and returns null
 * when the response or its data is missing.
 */
package venus;

import com.iqiyi.libraries.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.BaseEvent;

public class CardEvent extends BaseEvent<CardBean> {

    public boolean isPullToRefresh;
    /**
     * 加载更多用, 当前请求的数据对应页码
     */
    public int pageNum;


    //拉取更多的type
    public String type;
    //拉取更多的实体类型。
    public String jump;
    public List<? extends FeedsInfo> _getCardList() {
        if (this.data != null && this.data.data != null) {
            if (CollectionUtils.isNullOrEmpty(data.data.cards)) {
                return data.data.feeds;
            } else {
                return data.data.cards;
            }
        }
        return null;
    }

    public boolean _isEmpty() {
        // Only cards is checked, so a response that has feeds but no cards still counts as empty.
        if (this.data == null || this.data.data == null || (CollectionUtils.isNullOrEmpty(data.data.cards))) {
            return true;
        }
        return false;
    }

    public CardEvent() {
    }
}
