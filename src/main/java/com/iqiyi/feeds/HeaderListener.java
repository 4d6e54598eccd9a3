/*
 * Empty marker type; the decoration stores one but never calls it.
 */
package com.iqiyi.feeds;

public interface HeaderListener {

}
