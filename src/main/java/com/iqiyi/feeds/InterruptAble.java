package com.iqiyi.feeds;

/**
 * A screen that startup popups may interrupt only while it is resumed.
 */
public interface InterruptAble {
    boolean isResumeState();
}
