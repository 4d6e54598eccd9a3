/*
 * Plain mutable holder pairing an Episode with a timestamp, an index and a type.
 */
package com.iqiyi.feeds;

import venus.episode.Episode;

public class EpisodeRecord {
    public long timestamp;
    public Episode episode;
    public int index;
    public int type;
}
