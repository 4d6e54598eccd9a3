/*
 * Gives each music-library fragment instance its own request id, drawn fresh in onCreate, so that
 * responses arriving on the event bus can be matched to the fragment that asked for them.
 */
package com.iqiyi.news.videougc.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.iqiyi.news.SubscriptionIdGenerator;

/**
 * des: 音乐库子页面
 */

public class BaseMusicFragment extends Fragment {
    public int requestTaskId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTaskId = SubscriptionIdGenerator.nextId();
    }
}
