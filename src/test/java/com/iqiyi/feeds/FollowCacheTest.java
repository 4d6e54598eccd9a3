package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import venus.wemedia.FollowEntity;

/** The follow state that follow buttons and lists read, as follow replies and list pages write it. */
public class FollowCacheTest {

    @Test
    public void followRepliesAndListPagesSetTheStateButtonsRead() {
        FollowEntity user = new FollowEntity();
        user.uid = "4242";
        FollowCache.clearAll();
        assertEquals(-100, FollowCache.getFollowState(user)); // nothing known: the button shows no state

        FollowCache.setFollowState(user, user.subscribeStatus = 11); // a follow list page
        assertEquals(11, FollowCache.getFollowState(user));

        FollowCache.putState(4242L, 0); // an unfollow reply for the same id
        assertEquals(0, FollowCache.getFollowState(user));

        FollowCache.setFollowed(user, true);
        assertEquals(1, FollowCache.getFollowState(user));
        assertEquals(0, FollowCache.getFollowState(null));
    }
}
