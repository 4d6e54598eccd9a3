/*
 * Static helpers for vote display: a color resource chosen by rank, and a short vote-count string.
 */
package com.iqiyi.news.widgets.votes;

import com.iqiyi.feeds.R;

public class VoteFormat {

    /**
     * Ranks 0, 1 and 2 each get their own color; any other rank gets the default.
     */
    public static int getVoteOrderColor(int voteOrder) {
        int colorId = R.color.dq;
        switch (voteOrder) {
            case 0:
                colorId = R.color.e5;
                break;
            case 1:
                colorId = R.color.e4;
                break;
            case 2:
                colorId = R.color.e_;
                break;
        }
        return colorId;
    }

    public static String voteNumToString(int voteNum) {
        if (voteNum < 0) {
            return "0";
        } else if (voteNum < 10000) {
            return "" + voteNum;
        } else if (voteNum >= 10000 && voteNum < 100000) {
            // Keeps one truncated decimal in units of 万: 23456 gives 23 thousands, so 2.3万, and
            // 20999 gives 2万 with no .0. From 100000 up the result is whole units only, so 156789
            // gives 15万.
            int bit2 = (voteNum / 1000) % 10;
            int bit1 = (voteNum / 1000) / 10;
            String num1 = bit1 + ((bit2 == 0) ? "万" : ("." + bit2 + "万"));
            return num1;
        } else {
            return (voteNum / 10000) + "万";
        }
    }
}
