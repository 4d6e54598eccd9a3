package com.iqiyi.feeds;

/**
 * 展示PingBack
 */
public class ShowAction extends Action {
}
