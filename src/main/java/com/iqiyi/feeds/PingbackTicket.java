/*
 * Empty marker type for ticket implementations.
 */
package com.iqiyi.feeds;

public interface PingbackTicket {
}
