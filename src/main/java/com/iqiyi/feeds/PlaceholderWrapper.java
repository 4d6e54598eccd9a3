package com.iqiyi.feeds;

/**
 * 不用显示的占位数据使用这个类型。
 */
public class PlaceholderWrapper {}
