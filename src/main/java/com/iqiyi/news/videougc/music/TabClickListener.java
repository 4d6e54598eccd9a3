/*
 * Sends the change_type pingback for a tapped tab in the category strip. The tab's text goes in as
 * the title when the tapped view is a TextView; for other views, or when reading the text fails,
 * the pingback is sent with an empty map.
 */
package com.iqiyi.news.videougc.music;

import android.view.View;
import android.widget.TextView;

import org.teldetix.android.widgets.PagerSlidingTabStrip.OnTabClickListener;
import com.iqiyi.news.videougc.pingback.UGCPingBackBridge;

import java.util.HashMap;
import java.util.Map;

class TabClickListener implements OnTabClickListener {
    final MusicListFragment fragment;

    TabClickListener(MusicListFragment musicListFragment) {
        this.fragment = musicListFragment;
    }

    @Override
    public void onTabClick(View view, int position, int currentIndex) {
        Map<String, String> hashMap = new HashMap();
        if (view instanceof TextView) {
            try {
                // A failure reading the text is printed, and the pingback below still goes out
                // without a title.
                hashMap.put("title", ((TextView) view).getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UGCPingBackBridge.click("", "select_music", "top_bar", "change_type", hashMap);
    }
}
