/*
 * Binds BusinessSession to the im_common_session table, adding no members.
 */
package com.iqiyi.x_imsdk.core.entity.common;

import com.iqiyi.feeds.Table;
import com.iqiyi.x_imsdk.core.entity.BusinessSession;

@Table(name ="im_common_session")
public class CommonSessionEntity extends BusinessSession {


}
