/*
 * Response bean whose data payload is typed as MessageDataEntity.
 */
package venus.msgcenter;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class MessageBean extends BaseDataBean<MessageDataEntity> {
}
