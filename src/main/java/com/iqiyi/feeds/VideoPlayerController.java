/*
 * Drives one PlayerContainerView by building Puma data source descriptions from a TV id, a feed
 * item or an episode. Each play call requests audio focus, hands the description to the view and
 * slides the view back to x = 0. The constructor adds the view to the holder, installs a
 * scale-to-fill matrix provider and shifts the view by the screen height until playback starts.
 * Lifecycle callbacks fan out to the view, the optional UI helper and the shared
 * AudioFocusManager, and a full focus loss routes through stopIfPlaying; setFeed and play separate
 * choosing a feed from starting it.
 */
package com.iqiyi.feeds;

import android.media.AudioManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.iqiyi.App;
import com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper;

import java.util.Map;

import venus.FeedsInfo;
import venus.VideoEntity;
import venus.episode.Episode;

import videoplayer.interfaces.PlayerState;
import videoplayer.interfaces.PlayerType;
import videoplayer.model.DataSourceDesc;
import videoplayer.pumaplayer.model.PumaDataSourceDesc;
import videoplayer.pumaplayer.utils.BitStream;

// controller of player's life cycle
public class VideoPlayerController implements PlayerLifecycle {
    PlayerContainerView playerView;

    /**
     * Written into feed pingback parameters as rpage when the source is built, so set it before
     * playFeed.
     */
    String rPage;

    VideoPlayerBaseUiHelper uiHelper = null;
    FocusChangeListener playerCallback = null;

    //当前播放是否暂停
    boolean pausedByUser;

    /**
     * The view is attached with no control set; setMatrixListener reaches its matrix layer if
     * there is one.
     */
    public VideoPlayerController(ViewGroup holder) {
        playerView = new PlayerContainerView(holder.getContext());
        holder.addView(playerView);
        this.playerView.setControl((Player) null);
        setMatrixListener(new ScaleToFillMatrixProvider());
        alignToScreenEdge();
    }

    /**
     * Gives "1" only when playType is exactly 1; a missing feed or entity, 0, or e.g. 2 all give
     * "0".
     */
    private String getPlayTypeFlag(FeedsInfo feedsInfo) {
        if(feedsInfo==null) return "0";
        if(feedsInfo._getTempInfoEntity()==null) return "0";
        if(feedsInfo._getTempInfoEntity().playType==0) return "0";
        return 1==feedsInfo._getTempInfoEntity().playType?"1":"0";
    }

    /**
     * tvId is unboxed for the check, so it must not be null, and tvId <= 0 returns null. History
     * supplies a resume point only when toResume is set and albumId > 0. A selected bit stream
     * above 0 wins over the BS_300 value.
     */
    private DataSourceDesc buildTvDataSource(Long tvId, Long albumId, String rseat, boolean toResume) {
        DataSourceDesc dataSourceDesc = null;
        if (tvId <= 0)
            return dataSourceDesc;
        PumaDataSourceDesc pumaDataSourceDesc = new PumaDataSourceDesc();
        pumaDataSourceDesc.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();
        pumaDataSourceDesc.tvId = tvId;
        if (toResume && albumId > 0) {
            Episode episode = PlaybackHistory.getEpisodeByIds(tvId, albumId);
            if (null != episode && episode.lastPlayed > 0)
                pumaDataSourceDesc.seekTo = (int) episode.lastPlayed;
        }
        pumaDataSourceDesc.bitStream = String.valueOf(PlaySettings.getSelectedBitStream() > 0 ? PlaySettings.getSelectedBitStream() : BitStream.BS_300.getValue());
        pumaDataSourceDesc.loopplay = false;
        pumaDataSourceDesc.isNeedCache = false;
        return pumaDataSourceDesc;
    }

    /**
     * Returns null without a feed, a video, or a positive tvId. A positive offset cached under the
     * news id and tvId, as strings, becomes the seek point.
     */
    private DataSourceDesc buildFeedDataSource(FeedsInfo feedsInfo, String rseat, Map<String, String> rbloc) {
        DataSourceDesc dataSourceDesc = null;
        if (feedsInfo == null)
            return dataSourceDesc;
        PumaDataSourceDesc pumaDataSourceDesc = new PumaDataSourceDesc();
        pumaDataSourceDesc.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();

        VideoEntity video = FeedsInfoAccessor.getVideo(feedsInfo); // validation first
        if (null != video && video.tvId > 0) {
            int offset = FeedIndexCache.getCachedIndex(FeedsInfoAccessor.getNewsId(feedsInfo) + "", video.tvId + "");
            if (offset > 0)
                pumaDataSourceDesc.seekTo = offset;
            pumaDataSourceDesc.tvId = video.tvId;
            if (!TextUtils.isEmpty(video.bitstream))
                pumaDataSourceDesc.bitStream = video.bitstream;
            pumaDataSourceDesc.loopplay = false;
            // rpage and isautoplay go in first and rbloc is merged after, so an rbloc entry with
            // either key replaces them.
            pumaDataSourceDesc.vvlog = PingbackUtils.buildParams(feedsInfo, rseat);
            if(pumaDataSourceDesc.vvlog!=null){
                pumaDataSourceDesc.vvlog.put("rpage",rPage);
                pumaDataSourceDesc.vvlog.put("isautoplay",getPlayTypeFlag(feedsInfo));
                if(rbloc!=null){
                    pumaDataSourceDesc.vvlog.putAll(rbloc);
                }
            }
            pumaDataSourceDesc.isNeedCache = false;
            return pumaDataSourceDesc;
        }

        return dataSourceDesc;
    }

    /**
     * Keyed by episodeId with the album id from the episode and player user info attached; a
     * non-positive id returns null.
     */
    private DataSourceDesc buildEpisodeDataSource(Episode episode, String rseat, boolean toResume) {
        DataSourceDesc dataSourceDesc = null;
        if (episode == null)
            return dataSourceDesc;
        PumaDataSourceDesc pumaDataSourceDesc = new PumaDataSourceDesc();
        pumaDataSourceDesc.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();
        if (episode.episodeId <= 0)
            return null;
        long albumId = episode.getAlbumId();
        pumaDataSourceDesc.tvId = episode.episodeId;
        if (toResume) {
            Episode record = PlaybackHistory.getEpisodeByIds(episode.episodeId, albumId);
            if (null != record && record.lastPlayed > 0)
                pumaDataSourceDesc.seekTo = (int) record.lastPlayed;
        }
        pumaDataSourceDesc.bitStream = String.valueOf(PlaySettings.getSelectedBitStream() > 0 ? PlaySettings.getSelectedBitStream() : BitStream.BS_300.getValue());
        pumaDataSourceDesc.loopplay = false;
        pumaDataSourceDesc.isNeedCache = false;
        pumaDataSourceDesc.mctoPlayerUserInfo = PlayerUserInfoProvider.getUserInfo();
        return pumaDataSourceDesc;
    }

    /**
     * Built once, so every focus request passes the same listener; only a full loss acts, while
     * gain and transient losses, ducking included, are ignored.
     */
    private FocusChangeListener getPlayerCallback() {
        if (playerCallback == null) {
            playerCallback = new FocusChangeListener() {
                @Override
                public void onFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            stopIfPlaying();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            break;
                    }
                }
            };
        }
        return playerCallback;
    }

    public Player getControl() {
        return playerView.getControl();
    }

    public void attachTo(ViewGroup parent) {
        if (null != playerView) {
            playerView.addView(parent);
        }
    }

    public void registerListener(AdPlayerBase listener) {
        PlayerEventBus.getInstance().register(listener).apply();
    }

    /**
     * Without a MatrixLayer under "matrix", the listener is dropped.
     */
    public void setMatrixListener(MatrixListener matrixListener) {
        PlayerView mLayer = playerView.getExtra("matrix");
        if (mLayer instanceof MatrixLayer)
            ((MatrixLayer) mLayer).setMatrixListener(matrixListener);
    }

    /**
     * The helper is cast to AdPlayerBase for registration, so another type throws
     * ClassCastException.
     */
    public void setUiHelper(VideoPlayerBaseUiHelper helper) {
        uiHelper = helper;
        registerListener((AdPlayerBase) uiHelper);
    }

    /**
     * A null description from the builder is still passed to the view.
     */
    public void playVideo(Long tvId, Long albumId, String rSeat, boolean toResume) {
        registerPlayerCallback();
        playerView.setDataSource(buildTvDataSource(tvId, albumId, rSeat, toResume), true);
        resetX();
    }
    public void setRPage(String page){
        rPage = page;
    }

    public void playFeed(FeedsInfo feedsInfo, String rSeat, Map<String, String> rbloc) {
        registerPlayerCallback();
        playerView.setDataSource(buildFeedDataSource(feedsInfo, rSeat, rbloc), true);
        resetX();
    }

    /**
     * Held by setFeed until play(), which does nothing while feed is null.
     */
    private FeedsInfo feed;
    private String feedRSeat;
    private Map<String, String> feedRbloc;

    /**
     * Keeps the feed for play(); nothing starts yet.
     */
    public void setFeed(FeedsInfo feedsInfo, String rSeat, Map<String, String> rbloc) {
        feed = feedsInfo;
        feedRSeat = rSeat;
        feedRbloc = rbloc;
    }

    public void play() {
        if (feed != null) {
            playFeed(feed, feedRSeat, feedRbloc);
        }
    }

    public void reset() {
        if (null != playerView) {
            playerView.stop();
            playerView.reset();
        }
    }

    public void playEpisode(Episode episode, String rSeat, boolean toResume) {
        registerPlayerCallback();
        playerView.setDataSource(buildEpisodeDataSource(episode, rSeat, toResume), true);
        resetX();
    }

    public void resetX() {
        if (null != playerView)
            playerView.setX(0);
    }

    @Override
    public void onResume() {
        // Resumes only playback that has not completed or stopped while the helper is absent or
        // not in its normal play state, re-requesting focus first; onDetach runs in every case.
        if (!isCompleted() && isUiIdle()) {
            if (null != playerView) {
                registerPlayerCallback();
                playerView.resume();
            }
            pausedByUser = false;
        }
        if (null != uiHelper) {
            uiHelper.onDetach();
        }
    }

    @Override
    public void onPause() {
        if (null != playerView)
            playerView.pause();
        pausedByUser = true;
        // Asks the manager to abandon focus after a delay instead of at once.
        AudioFocusManager manager = AudioFocusManager.getInstance(App.get());
        manager.requestDelayedAbandon();
        if (null != uiHelper) {
            uiHelper.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (null != playerView) {
            playerView.stop();
            playerView.reset();
        }
        if (null != uiHelper) {
            uiHelper.release();
        }
        // Runs even when the view is null.
        AudioFocusManager.getInstance(App.get()).release();
    }

    public void alignToScreenEdge() {
        if (null != playerView)
            playerView.setX(SystemScreenUtils.getScreenHeight());
    }

    public PlayerContainerView getPlayerView() {
        return playerView;
    }

    /**
     * State is an int compared with enum ordinals; a missing view or control counts as not
     * completed.
     */
    protected boolean isCompleted() {
        if (null != playerView && null != playerView.getControl() && (playerView.getControl().getState() == PlayerState.COMPLETED.ordinal() || playerView.getControl().getState() == PlayerState.STOPED.ordinal())) {
            return true;
        }
        return false;
    }

    //当前播放器是否处于空闲状态
    protected boolean isUiIdle() {
        return null == uiHelper || !uiHelper.isPlayStateNormal();
    }

    /**
     * Acts only on a playing control: it asks for a delayed focus abandon and has the helper
     * restart playback, and any exception is printed, so the focus callback does not throw.
     */
    protected void stopIfPlaying() {
        try {
            if (null == playerView || null == playerView.getControl() || !playerView.getControl().isPlaying())
                return;
            AudioFocusManager.getInstance(App.get()).requestDelayedAbandon();
            if (null != uiHelper) {
                uiHelper.restartPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerPlayerCallback() {
        AudioFocusManager.getInstance(App.get()).requestFocus(getPlayerCallback());
    }
}
