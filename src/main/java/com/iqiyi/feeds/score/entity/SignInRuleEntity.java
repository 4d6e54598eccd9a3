/*
 * Holds a desc string and a list of Rule entries, each pairing an int day with an int score.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SignInRuleEntity {
    public List<Rule> rule;
    public String desc;


    @Keep
    public static class Rule {
        public int score;
        public int day;
    }
}
