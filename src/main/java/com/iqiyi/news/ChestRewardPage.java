package com.iqiyi.news;

/**
 * A page that reports its own page statistics, so the base screen leaves it out of them.
 */
public interface ChestRewardPage {
}
