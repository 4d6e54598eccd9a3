/*
 * Event type whose payload is a UserVideoDeleteEntityWrapper, set through BaseEvent's type
 * parameter.
 */
package venus.user;

import org.greenrobot.eventbus.BaseEvent;

public class UserVideoDeleteEvent extends BaseEvent<UserVideoDeleteEntityWrapper> {
}
