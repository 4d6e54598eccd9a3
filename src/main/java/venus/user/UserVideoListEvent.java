package venus.user;

import com.iqiyi.news.network.events.BaseEvent;

public class UserVideoListEvent extends BaseEvent<UserVideoListWrapperEntity> {
    /**
     * Tells handlers whether this load came from a pull to refresh.
     */
    public boolean isPullToRefresh;
}
