package com.iqiyi.news.widgets.material.animation;

/**
 * A source view's attributes that an activity transition hands to the destination
 * (MirrorListener.onDstUIUpdate).
 */
public class ActivityTransitionOptions$ViewAttrs {
}
