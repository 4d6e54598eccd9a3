package com.iqiyi.news;

import com.iqiyi.news.videougc.network.event.GetMusicListEvent;

/**
 * One page of a music category, answered as a GetMusicListEvent.
 */
public class MusicListRequester {
    static final int PAGE_SIZE = 20;

    public static void request(int taskId, String materialType, int pageNo) {
        MusicApi.post(MusicApi.service().getMusicList(pageNo, PAGE_SIZE, materialType, MusicApi.params()),
                new GetMusicListEvent(), taskId);
    }
}
