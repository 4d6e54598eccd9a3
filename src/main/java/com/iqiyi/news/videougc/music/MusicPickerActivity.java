package com.iqiyi.news.videougc.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.downloadgo.DownloadGo;
import com.iqiyi.downloadgo.GoEvent;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.MusicInteractionListener;
import com.iqiyi.news.videougc.event.PlayMusicEvent;
import com.iqiyi.news.videougc.event.UseMusicEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The music picker's host (opened by MusicPickerLauncher): shows the music library pages and
 * answers with the track the user uses ("musicEntity"), or with result code 101 for "no music",
 * offered while a track is already chosen. A track's file, downloaded when its row is tapped, is
 * handed to the list pages when the download ends.
 */
public class MusicPickerActivity extends FragmentActivity implements MusicInteractionListener,
        DownloadGo.DownloadGoListener {
    static final int RESULT_NO_MUSIC = 101;

    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getIntent().getBooleanExtra("hasMusic", false)) {
            final TextView noMusic = new TextView(this);
            noMusic.setText("不使用音乐");
            noMusic.setPadding(24, 24, 24, 24);
            noMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_NO_MUSIC);
                    finish();
                }
            });
            root.addView(noMusic);
        }
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        EventBusHelper.register(this);
        DownloadGo.getInstance().registerDownloadListener(this);
        if (savedInstanceState == null) {
            switchPage(false, FragmentPageManifest.MUSIC_LIST_PAGE);
        }
    }

    @Override
    protected void onDestroy() {
        DownloadGo.getInstance().unregisterDownloadListener(this);
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * The search page is not part of this build: asking for it changes nothing.
     */
    @Override
    public void switchPage(boolean addToBackStack, String pageName) {
        final BaseMusicFragment page;
        if (FragmentPageManifest.MUSIC_LIST_PAGE.equals(pageName)) {
            final MusicListFragment list = new MusicListFragment();
            list.setInteractionListener(this);
            page = list;
        } else if (FragmentPageManifest.ERROR_PAGE.equals(pageName)) {
            final ErrorFragment error = new ErrorFragment();
            error.setInteractionListener(this);
            page = error;
        } else {
            return;
        }
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), page, pageName);
        if (addToBackStack) {
            transaction.addToBackStack(pageName);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Music downloads are task type 1; event 5 is a finished one.
     */
    @Override
    public void onTaskEvent(GoEvent event) {
        if (event != null && event.taskType == 1 && event.event == 5) {
            EventBusHelper.post(new PlayMusicEvent(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseMusic(UseMusicEvent event) {
        if (event.entity != null) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("musicEntity", (android.os.Parcelable) event.entity));
            finish();
        }
    }
}
