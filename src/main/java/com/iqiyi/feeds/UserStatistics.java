package com.iqiyi.feeds;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

/**
 * Click pingbacks of a user page's header: the fans count and the follows count.
 */
public class UserStatistics {

    public static void clickFansCount(String rpage, String ce) {
        new ClickPbParam(rpage).setCe(ce).setBlock("personal_info").setRseat("fans").send();
    }

    public static void clickFollowCount(String rpage, String ce) {
        new ClickPbParam(rpage).setCe(ce).setBlock("personal_info").setRseat("follow").send();
    }
}
