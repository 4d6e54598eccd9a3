/*
 * Holds the MusicEntity list carried inside a MusicListBean, which both the music-list and the
 * search requests return.
 */
package com.iqiyi.news.videougc.venus;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import venus.MusicEntity;

@Keep
public class MusicListEntity implements Serializable {
    public List<MusicEntity> result;
}
