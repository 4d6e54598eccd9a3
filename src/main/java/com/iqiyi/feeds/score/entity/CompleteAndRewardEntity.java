/*
 * Serializable result with a flag and a score.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CompleteAndRewardEntity implements Serializable {
    public boolean flag;
    public int score;
    /**
     * Because this field is transient, Java serialization of the object drops _channelCode.
     */
    public transient String _channelCode;
}
