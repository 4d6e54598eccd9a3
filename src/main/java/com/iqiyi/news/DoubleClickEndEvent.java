package com.iqiyi.news;

/** A double-tap like on the playing video has ended its animation; the like views refresh. */
public class DoubleClickEndEvent {
}
