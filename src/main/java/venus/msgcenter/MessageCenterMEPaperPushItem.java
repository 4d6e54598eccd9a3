/*
 * Push item for the 早晚报 column: type 5, the push title as description, and unread stays 1 until
 * listHasRead.
 */
package venus.msgcenter;

import venus.push.PushMessage;

public class MessageCenterMEPaperPushItem extends MessageCenterSysPushItem {

	public MessageCenterMEPaperPushItem(PushMessage message) {
		super(message);
		title = "早晚报";
		type = 5;
		description = message.title;
		pingbackBlock = "message_push_column";
		unReadCount = (message.listHasRead ? 0 : 1);
	}
}
