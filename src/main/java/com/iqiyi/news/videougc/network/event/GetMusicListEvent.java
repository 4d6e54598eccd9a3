/*
 * An event type whose payload is the full Retrofit response of the music-list request.
 */
package com.iqiyi.news.videougc.network.event;

import android.support.annotation.Keep;

import org.greenrobot.eventbus.BaseEvent;
import com.iqiyi.news.videougc.venus.MusicListBean;

import retrofit2.Response;

@Keep
public class GetMusicListEvent extends BaseEvent<Response<MusicListBean>> {
}
