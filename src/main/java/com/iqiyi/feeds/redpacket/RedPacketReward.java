/*
 * Result of a countdown reward request, holding flag, score and nextRewardFlag; toString joins all
 * three as label-value pairs.
 */
package com.iqiyi.feeds.redpacket;

import android.support.annotation.Keep;

@Keep
public class RedPacketReward {
    public boolean flag;
    public int score;
    public boolean nextRewardFlag;

    @Override
    public String toString() {
        return "flag " + flag + " score " + score + " nextRewardFlag " + nextRewardFlag;
    }
}
