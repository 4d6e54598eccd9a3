/*
 * Serializable pair of a PopupEntity popup and a QueryRewardInnerEntity timeReward.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class QueryTimeRewardEntity implements Serializable {
    public PopupEntity popup;
    public QueryRewardInnerEntity timeReward;
}
