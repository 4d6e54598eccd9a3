/*
 * Empty ActivityHolder subclass; it stores one Activity through the inherited getter and setter.
 */
package com.iqiyi.feeds;

public class ActivityHolderT extends ActivityHolder { }
