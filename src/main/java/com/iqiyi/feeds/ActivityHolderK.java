/*
 * Adds nothing to ActivityHolder; it inherits the single Activity field and its accessors.
 */
package com.iqiyi.feeds;

public class ActivityHolderK extends ActivityHolder { }
