/*
 * Callback contract for a red packet's lifecycle: show, info, reward, error with a code and extra
 * text, hide and destroy.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.redpacket.RPinfoEvent;
import com.iqiyi.feeds.redpacket.RedPacketRewardEvent;

public interface RedPacketCallback {
    void onShow();

    void onInfo(RPinfoEvent info);

    void onReward(RedPacketRewardEvent reward);

    void onError(int errorCode, String extra);

    void onHide();

    void onDestroy();
}
