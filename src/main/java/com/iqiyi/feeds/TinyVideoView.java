/*
 * Hosts a full-size vertical paging RecyclerView of feed videos and ties it to a
 * TinyVideoScrollHelper that drives playback. The constructors build the list and the helper. bind
 * attaches an adapter over the host's feed list, gives the helper its setting, interaction manager
 * and items, and turns feed-list change events into adapter notifications. Lifecycle calls,
 * visibility toggles, volume keys and single taps are forwarded to the helper. setIndex stores a
 * position that scrollToPendingIndex applies once.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.feeds.video.data.Setting;
import com.iqiyi.feeds.video.ui.adapter.TinyVideoAdapter;
import com.iqiyi.feeds.video.ui.controller.InteractionManager;
import com.iqiyi.feeds.video.ui.view.pager.TinyVideoPagerLayoutManager;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import venus.FeedsInfo;
import venus.card.cardUtils.CardPingbackConst;

public class TinyVideoView extends PlayerModeView implements PlayerLifecycle {
    public final static String TAG = "bdx";
    RecyclerView recyclerView;
    TinyVideoAdapter adapter;
    TinyVideoScrollHelper presenter;
    Setting setting;
    /**
     * Position waiting for scrollToPendingIndex; -1 means nothing is pending.
     */
    int pendingIndex = -1;
    InteractionManager interactionManager;
    AudioManager audioManager;
    public TinyVideoView(@NonNull Context context) {
        super(context);
        onDoubleTap();
    }

    public TinyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onDoubleTap();
    }

    void onDoubleTap() {
        audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        isExpanded = true;
        // Must run before the helper is constructed below, because the helper receives
        // recyclerView, which stays null until animateToDefault creates it.
        animateToDefault();
        withStartMode((byte) 2);
        // 组装
        presenter = new TinyVideoScrollHelper(getContext(), recyclerView, this, this);
    }

    public void scrollToPosition(int position) {
        if (presenter!=null)
            presenter.releaseCurrent();
        recyclerView.scrollToPosition(position);
    }

    public void resetCoverFor(long tid) {
        // Runs only when an interaction manager is set. The cover is replaced only if that
        // manager's current feed has the given news id, but the list is hidden in every case.
        if (interactionManager!=null) {
            presenter.releaseCurrent();
            FeedsInfo feedsInfo = interactionManager.getFeedsInfo();
            if (feedsInfo!=null && FeedsInfoAccessor.getNewsId(feedsInfo)==tid)
                setCover( FeedsJsonUtils.getFirstHqImageUrl(feedsInfo));
        }
        recyclerView.setVisibility(View.GONE);
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void bind(PageHost host, BaseFeedsList<FeedsInfo> listHolder) {
        adapter = new TinyVideoAdapter(host.getActivity(), listHolder, host.getRxTaskID());
        recyclerView.setAdapter(adapter);

        // host.getSetting() must not be null, since setSetting stores it and the next line writes
        // mTaskId on the stored object.
        setSetting( host.getSetting());
        setting.mTaskId= host.getRxTaskID();

        presenter.setInteractionManager(host.getInteractionManager());
        presenter.setFeedList(listHolder.getItems());
        adapter.setInteractionManager(host.getInteractionManager());
        listHolder.setListener(new BaseFeedsList.FeedsListListener<FeedsInfo>() {
            @Override
            public void onLoadFinished(boolean hasMore) {

            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onItemsChanged(BaseFeedsList<FeedsInfo> holder, byte why, Object payload) {
                // why: 0 插入，1 删除，2 全部刷新
                switch (why) {
                    // On insert, payload is the first new index. Growth from 10 to 15 items with
                    // payload 10 notifies 5 items at index 10. The list is then shown again, for
                    // example after resetCoverFor hid it.
                    case 0: {
                        int newItemCount = holder.getItemCount();
                        if (payload instanceof Integer) {
                            adapter.notifyItemRangeInserted((Integer) payload, newItemCount - (Integer) payload);
                        }
                        if (recyclerView!=null && recyclerView.getVisibility()!=View.VISIBLE)
                            recyclerView.setVisibility(VISIBLE);
                        break;
                    }
                    // On delete, payload is the index of the single removed item; a non-Integer
                    // payload sends no notification.
                    case 1: {
                        if (payload instanceof Integer) {
                            adapter.notifyItemRemoved((Integer) payload);
                        }
                    }
                    break;
                    // Full refresh; any other why value is ignored.
                    case 2: {
                        adapter.notifyDataSetChanged();

                    }
                    break;
                }
            }
        });

    }


    public void setItemListener(NetworkStatusEvent nse) {
        if (adapter != null)
            adapter.onNetworkStatus(nse);
    }

    public void setSetting(Setting st) {
        this.setting = st;
        presenter.setSetting(setting);
    }


    public void setActive(boolean active) {
        presenter.hideMaskIfReady(active);
    }

    void animateToDefault() {
        recyclerView = new RecyclerView(getContext());
        // The vertical TinyVideoPagerLayoutManager pages the items, and the list is added filling
        // this view.
        recyclerView.setLayoutManager(new TinyVideoPagerLayoutManager(getContext(), OrientationHelper.VERTICAL));
        addView(recyclerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void setLoading(boolean loading) {
        presenter.showMask(loading);
    }

    @Override
    public void onResume() {
        if (presenter!=null)
            presenter.onResume();
    }

    public void setRecyclerVisible(boolean b) {
        // Only ever shows the list; false leaves its visibility unchanged.
        if (b) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPause() {
        if (presenter!=null)
            presenter.onPause();
    }

    @Override
    public void onDestroy() {
        recyclerView.setAdapter(null);
        if (presenter!=null)
            presenter.onDestroy();
    }

    public void stopPlayback() {
        if (presenter!=null)
            presenter.releaseCurrent();
    }

    public void scrollToPendingIndex() {
        if (pendingIndex < 0)
            return;
        scrollToPosition(pendingIndex);
        // Reset so that later calls do nothing until setIndex stores a new index.
        pendingIndex = -1;
    }

    public int getActivePos() {
        return presenter.getCurrentPosition();
    }

    public TinyVideoAdapter getAdapter(){
        return adapter;
    }

    public FeedsInfo getCurrentData() {
        if (interactionManager == null)
            return null;
        return interactionManager.getFeedsInfo();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public Setting getSetting() {
        return setting;
    }

    // 隐藏微视频
    public void hideTinyVideo() {
        if (presenter!=null) {
            // Pauses playback before the list is set to GONE and the container is hidden.
            presenter.onVideoPause();
        }
        ViewUtil.setVisibility(recyclerView, GONE);
        hideContainer();
    }

    public void showTinyVideo() {
        if (presenter!=null) {
            presenter.ensureOrientationListener();
        }
        ViewUtil.setVisibility(recyclerView, VISIBLE);
    }

    public void stopAll() {
        if (presenter != null) {
            presenter.recyclePlayers();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys step the music stream one notch, with sound and vibration flags, pass
        // the new level to the helper and consume the key. Other keys, or a missing AudioManager
        // or helper, fall through to the default handling.
        if (audioManager!=null && presenter!=null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);
                presenter.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);
                presenter.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setFtype(String ftype) {
        if (presenter != null)
            presenter.setPageTag(ftype);
    }


    public void setIndex(int index) {
        pendingIndex = index;
    }

    public void setInteractionManager(InteractionManager im) {
        this.interactionManager = im;
        // A null manager is stored with no listener installed, and getCurrentData then returns
        // null.
        if (interactionManager!=null)
            interactionManager.getDispatcher().setListener(new DoubleClickLikeHelper.TapListener() {

                @Override
                public void onSingleTap(MotionEvent e) {
                    // A single tap toggles play and pause and sends a click with block
                    // play_player, rseat play_bfzt and the current feed's parameters.
                    if (presenter!=null) {
                        presenter.autoPlayOrPause();
                        // 播放暂停功能的视频点击上报
                        new ClickPbParam(recyclerView).setBlock("play_player")
                                        .setRseat("play_bfzt")
                                .setParams(CardPingbackConst.make_feed_pingback_customPrams(getCurrentData()))
                                .send();
                    }
                }
            });
    }

    public void setVideoPlayCallback(VideoPlayerListener vpl) {
        if (presenter!=null)
            presenter.setProgressListener(vpl);
    }

}
