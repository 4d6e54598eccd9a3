/*
 * One record of a win dialog that was shown: the user, the round, and order, a per-user sequence
 * number used to keep only recent rounds.
 */
package com.iqiyi.news.ui.module.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
class LocalGuessHintEntity implements Serializable {
    public String userId, roundId;
    public int order;

    public LocalGuessHintEntity() {

    }

    public LocalGuessHintEntity(String userId, String roundId, int order) {
        this.userId = userId;
        this.roundId = roundId;
        this.order = order;
    }
}
