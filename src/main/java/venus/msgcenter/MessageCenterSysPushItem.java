package venus.msgcenter;

import venus.push.MessageCenterBaseItem;
import venus.push.PushMessage;

/**
 * A system push in the message center list: the push itself, dated by its publish time.
 */
public class MessageCenterSysPushItem extends MessageCenterBaseItem<PushMessage> {

    public MessageCenterSysPushItem(PushMessage message) {
        this.data = message;
        this.type = PAGE_TYPE_SYS;
        this.timestamp = message.getPublishTime();
    }
}
