package venus.user;

import com.iqiyi.news.network.events.BaseEvent;

/**
 * Carries the delete response; call success() on it before reading data.
 */
public class UserVideoDeleteEvent extends BaseEvent<UserVideoDeleteEntityWrapper> {
}
