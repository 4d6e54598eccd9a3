/*
 * Task list data: sign-in info plus two lists, onceTasks and dailyTask, that share the Task type.
 * TaskListEntityWrapper flattens these into list rows and places onceTasks before dailyTask.
 * SignInInfo carries per-day score details and a SignExts block of tip strings.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class TaskListEntity {
    public SignInInfo signInInfo;
    public List<Task> onceTasks;
    public List<Task> dailyTask;

    @Keep
    public static class Task {
        /**
         * TaskListEntityWrapper tests only for status 0. Any once task at 0 keeps the other-task
         * section expanded, and every other value counts as complete.
         */
        public static final int STATUS_TODO = 0;
        public static final int STATUS_HAS_REWARDED = 1;
        public long userId;
        public String channelCode;
        public String typeCode;
        public String verticalCode;
        public String description;
        public String titleDesc;
        public String explanation;
        public int score;
        /**
         * A non-empty rule makes TaskWrapper.setTask build an extra SCORE_RULE row that shares
         * this task.
         */
        public String rule;
        public String inviteFriendRule;
        public int status;
        public int showOrder;
        public int limitPerDay;
        public String channelName;
        public int processTotalCount;
        public int processCount;
        public String inviteCode;
        public String icon_new;
        public String url;
        public String buttonDesc;
        public String buttonName;
        public int continuousValue;
        public int continuousScore;
        public String titleIcon;
    }

    @Keep
    public static class SignInInfo {
        public boolean signIn;
        public int continuousDay;
        public List<ScoreDetail> signInScoreDetails;
        public List<ScoreDetail> signInScoreDetailsSevenDays;
        public SignExts signExts;

        @Keep
        public class SignExts {
            public String today_tip;
            public String tomorrow_tip;
            public String tomorrow_withdraw_tip;
            public String today_withdraw_tip;
            public boolean isFirstInstall;
        }


        @Keep
        public static class ScoreDetail {
            public int score;
            public int day;
        }
    }

}
