/*
 * Sign-in result fields: flag, score, continuousValue, continuousScore and a text string.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

@Keep
public class SignInEntity {
    public int continuousValue;
    public String text;
    public int continuousScore;
    public boolean flag;
    public int score;
}
