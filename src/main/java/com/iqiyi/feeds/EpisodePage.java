/*
 * Holds one page of episodes with its tab title and start index.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

import venus.episode.Episode;

public class EpisodePage {
    public List<Episode> episodes = new ArrayList<>();
    public String title;
    public int startIndex;
}
