package com.iqiyi.feeds;

/**
 * The download step of the finance image loaders; the loaders themselves fetch through their image
 * library, so it has no work of its own.
 */
public class ImageDownloader {
}
