/*
 * Wraps a verify-or-apply message as a review entry of type 7.
 */
package venus.msgcenter;

import com.iqiyi.news.network.im.data.VerifyOrApplyMessage;

import venus.push.MessageCenterBaseItem;

public class MessageVerifyOrApplyPushItem extends MessageCenterBaseItem<VerifyOrApplyMessage> {

	public MessageVerifyOrApplyPushItem(VerifyOrApplyMessage data) {
		// With null data, only data, type and the pingback block are set. Otherwise timestamp
		// falls back to ts when sendTime is 0.
		if (null != data) {
			this.title = "审核消息";
			this.timestamp = (data.sendTime == 0 ? data.ts: data.sendTime);
			this.description = data.message;
			this.unReadCount = data.hasRead ? 0 : 1;
		}
		this.data = data;
		this.type = 7;
		this.pingbackBlock = "message_review";
	}
}
