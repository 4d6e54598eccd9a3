package com.iqiyi.feeds;

/**
 * Posted on the event bus when the image gallery that the comment input opened closes, so the
 * input takes the focus back.
 */
public class GalleryFinishEvent {
}
