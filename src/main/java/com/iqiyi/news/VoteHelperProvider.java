package com.iqiyi.news;

/**
 * A screen that holds the vote helper of the video cards shown on it.
 */
public interface VoteHelperProvider {
    VoteHelper getVoteHelper();
}
