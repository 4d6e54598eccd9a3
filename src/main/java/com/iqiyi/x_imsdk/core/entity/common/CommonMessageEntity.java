/*
 * Binds BusinessMessage to the im_common_message table, adding no members.
 */
package com.iqiyi.x_imsdk.core.entity.common;

import com.iqiyi.feeds.Table;
import com.iqiyi.x_imsdk.core.entity.BusinessMessage;

@Table(name="im_common_message")
public class CommonMessageEntity extends BusinessMessage {
}
