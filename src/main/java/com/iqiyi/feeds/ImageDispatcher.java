package com.iqiyi.feeds;

/**
 * The cache an image loader hands its loads to (AbstractImageLoader's dispatcher); no loader here
 * calls it yet.
 */
public interface ImageDispatcher {
}
