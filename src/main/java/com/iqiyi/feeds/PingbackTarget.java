package com.iqiyi.feeds;

/**
 * The entity provider whose pingback params a block collects.
 */
public interface PingbackTarget extends CardEntityProvider {
}
