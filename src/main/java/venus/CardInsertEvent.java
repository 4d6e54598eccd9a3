/*
 * Event that carries a CardBean along with a relativeNewsId and a pull-to-refresh flag; unlike
 * CardEvent it reads only cards, with no feeds fallback.
 */
package venus;

import com.iqiyi.libraries.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.BaseEvent;

public class CardInsertEvent extends BaseEvent<CardBean> {
    public long relativeNewsId;
    public boolean isPullToRefresh;


    public List<? extends FeedsInfo> _getCardList() {
        // A missing response, missing data, or null or empty cards all give null, so callers see
        // one result for those cases.
        if (this.data == null || this.data.data == null || (CollectionUtils.isNullOrEmpty(this.data.data.cards))) {
            return null;
        } else {
            return data.data.cards;
        }
    }

    public boolean _isEmpty() {
        if (this.data == null || this.data.data == null || (CollectionUtils.isNullOrEmpty(this.data.data.cards))) {
            return true;
        }
        return false;
    }
}
