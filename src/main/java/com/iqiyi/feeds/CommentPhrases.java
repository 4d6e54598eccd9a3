/*
 * Picks a random comment-area prompt from five fixed phrases using one shared Random.
 */
package com.iqiyi.feeds;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * def: 评论区短语
 */

public class CommentPhrases {
    static final String[] MESSAGES = {"快，表扬我！","评论不能停！","评论区欢迎你～","喜欢我就告诉我～","评一下很开心～",};
    static final List<String> MESSAGE_LIST = Arrays.asList(MESSAGES);
    static final Random RANDOM = new Random();

    public static String randomMessage() {
        // nextInt(size) yields 0 to 4, so the index always stays in range.
        return MESSAGE_LIST.get(RANDOM.nextInt(MESSAGE_LIST.size()));
    }
}
