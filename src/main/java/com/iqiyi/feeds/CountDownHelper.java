package com.iqiyi.feeds;

/** The process's one countdown ({@link CountdownHelper}) under the name the pay dialogs call. */
public class CountDownHelper extends CountdownHelper {
}
