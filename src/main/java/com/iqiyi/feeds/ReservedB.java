package com.iqiyi.feeds;

/**
 * 占位类
 */
public class ReservedB {
}
