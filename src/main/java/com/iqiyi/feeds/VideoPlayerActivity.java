/*
 * Full-screen activity that plays the video of the static feedsInfo. onCreate sets up the window,
 * reads the task id from the intent and calls initPlayer. initPlayer builds a PlayerContainerView,
 * wraps its player in a VideoPlayerUiController, and either takes a player handed over through
 * ControlSwitcher or starts one from buildDataSource. onPause and onResume pause and resume it,
 * skipping the first resume and any call after finish. When focus is lost after finish, the player
 * is offered to ControlSwitcher. If it is taken, onDestroy posts the task id in an IntHolder;
 * otherwise playback stops and a PlayItemEvent is posted.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController;
import com.iqiyi.feeds.video.vvlog.VVLogConstants;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.FeedsInfo;
import venus.VideoEntity;

import videoplayer.interfaces.PlayerType;
import videoplayer.model.DataSourceDesc;
import videoplayer.pumaplayer.model.PumaDataSourceDesc;

public class VideoPlayerActivity extends BaseFeedsActivity implements PlayerOverlayBase.PlayerController,
        VideoPlayerListener {

    /**
     * Static and read by initPlayer during onCreate, so it must hold the feed before the activity
     * is created.
     */
    public static FeedsInfo feedsInfo ;

    long startTime;
    boolean finishedByUser = false;
    boolean playing = false;
    String statKey;
    VideoPlayerUiController uiController;

    PlayerViewState playerCallback;

    FrameLayout container;
    PlayerContainerView playerView;
    boolean firstResume = true;
    int taskId = 0;
    boolean hasPendingExit;
    boolean finishing;

    @Override
    public void onProgressUpdate(Object param, long duration, long playTime, long downloadSpeed,
                                 int playproxystatus) {
        // A RelativeInsertEvent is posted only for a FeedsInfo payload whose getShareDialog check
        // is true and whose insert-card trigger is met at this duration and play time.
        if(param==null|| !(param instanceof FeedsInfo))
            return;
        FeedsInfo fi = (FeedsInfo)param;
        if(ChannelFeedFragment.getShareDialog(fi) == false)
            return;
        if(!ChannelFeedFragment.checkInsertCardTrigger(fi, duration, playTime))
            return;

        EventBusUtils.getEventBus().postEvent(new RelativeInsertEvent(fi));
    }

    @Override
    public void onStatusChanged(String vv, int status) {


    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void setStatus(int status) {

    }

    @Override
    public void setStatusWithData(int status, Object data) {

    }

    @Override
    public void start() {
        // Both start and stop close the page through onBackPressed rather than driving playback.
        onBackPressed();
    }

    @Override
    public void startWithData(int status, Object data) {

    }

    @Override
    public void stop() {
        onBackPressed();
    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isPlayingState() {
        return false;
    }

    @Override
    public void finish() {
        // finishing is set before super.finish so that onPause, onResume and onWindowFocusChanged
        // can all see it.
        finishing=true;
        super.finish();

    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public void clear() {

    }

    @Override
    public void onItemSelected(Object param) {

    }

    @Override
    public boolean canHandle(Object param) {
        if(param==null|| !(param instanceof FeedsInfo))
            return false;

        FeedsInfo fi = (FeedsInfo)param;
        return ChannelFeedFragment.getShareDialog(fi) ;
    }

    @Override
    public void onCommand(int command, Object param) {

    }

    @Override
    public Object getPayload() {
        return null;
    }


    protected void initPlayer(){

        playerView = new PlayerContainerView(getApplicationContext());
        container.addView(playerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        playerView.setControl((Player)null);

        Player player = playerView.getControl();

        PlayerView layer = playerView.getExtra("matrix");
        // Only a MatrixLayer extra gets the scale-to-fit provider; a missing extra or another type
        // is left as it is.
        if(layer instanceof MatrixLayer){
            ((MatrixLayer) layer).setMatrixProvider(new ScaleToFitMatrixProvider());

        }

        uiController = new VideoPlayerUiController(player, this){
            @Override
            public void onPlayerEvent(Player player, int event) {
                // 6 and 2 end playback, 3 marks the start of rendering
                switch(event){
                    case 6:
                    case 2:
                            playing=false;

                        break;
                    case 3:
                        playing=true;

                        break;
                }
            }

            @Override
            public void onPlayerDataSet(Player player, Object data) {
                super.onPlayerDataSet(player, data);
            }


            @Override
            public boolean onStartPlay() {
                return false;
            }

            @Override
            public boolean onPlayEnd(Player player) {
                // A natural end of playback is recorded as finished by the user and closes the
                // page.
                finishedByUser = true;
                VideoPlayerActivity.this.onBackPressed();
                return super.onPlayEnd(player);
            }

            @Override
            public boolean onBufferingChanged(Player player, long percent) {


                return super.onBufferingChanged(player, percent);
            }

            @Override
            public boolean onProgressChanged2(Player player, long currentPosInSec,
                                                 long endPosInSec) {

                return super.onProgressChanged2(player, currentPosInSec, endPosInSec);
            }

            @Override
            public void onPlayerStart(Player player) {
                super.onPlayerStart(player);
            }

        };

        uiController.attachContainer(container);
        playerView.addView(uiController.createView(3));
        uiController.setControlListener(this);
        uiController.setFeedsInfo(feedsInfo);
        uiController.setStatsReporter(this);
        PlayerEventBus.getInstance().add(uiController).commit();

        // A player handed over through ControlSwitcher is moved into this view instead of starting
        // fresh. Otherwise the data source is built from feedsInfo, which may be null if the feed
        // lacks a usable video.
        if(ControlSwitcher.getControl()!=null){
            ControlSwitcher.detachFrom(playerView);
        }else{
            playerView.setDataSource(buildDataSource(feedsInfo), false );
            playerView.resume();
        }
        // A vvlog listener left in PlayerListenerHolder is attached to the controller and then
        // cleared, so it is reused only once. Without one, a new VVLogPlayerListener is
        // registered.
        if(playerView!=null && playerView.getControl()!=null
                && playerView.getControl().getController()!=null && PlayerListenerHolder.getListener()!=null){

            playerView.getControl().getController().addListener(PlayerListenerHolder.getListener());
            PlayerListenerHolder.clear();
        }else{
            PlayerEventBus.getInstance().add(new VVLogPlayerListener(player)).commit();
        }

    }

    private void addPlayerView(ViewGroup container){
        View ui = LayoutInflater.from(this).inflate(R.layout.layout_video_feed, null);

        container.addView(ui);
    }

    private DataSourceDesc buildDataSource(FeedsInfo feedsInfo){

        // Null is returned when the feed or its video is missing, or when tvId is not positive.
        if(feedsInfo == null )
            return null;

        PumaDataSourceDesc ds = new PumaDataSourceDesc();
        ds.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();

        VideoEntity video = FeedsInfoAccessor.getVideo(feedsInfo);
        if(video == null)
            return null;

        if (video.tvId <= 0)
            return null;

        if (!TextUtils.isEmpty(video.bitstream))
            ds.bitStream = video.bitstream;

        String feedsId = String.valueOf(FeedsInfoAccessor.getNewsId(feedsInfo));
        String videoId = String.valueOf(video.tvId);
        // The cached index becomes the seek position only when positive. For example, a cached 42
        // sets seekTo to 42, while 0 leaves the default start.
        int progress = FeedIndexCache.getCachedIndex(feedsId, videoId);
        if(progress > 0){
            ds.seekTo=progress;
        }
        ds.tvId=video.tvId;
        ds.loopplay = false;
        ds.vvlog = PingbackUtils.buildParams(feedsInfo, VVLogConstants.VvFtype.VV_FTYPE_2.getValue());
        ds.isNeedCache=false;

        return ds;
    }

    @Override
    public void onCreate(Bundle state){
        // Window features have to be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(state);
        // The default 0 means no task id, and onDestroy then posts nothing.
        taskId = super.getIntent().getIntExtra("RXTASKID", 0);
        setContentView(R.layout.activity_layout_playpage);

        container = findViewById(R.id.container);

        initPlayer();

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Posts only when the hand-off in onWindowFocusChanged succeeded and a positive task id
        // came with the intent.
        if(hasPendingExit) {
            if(taskId>0) {
                IntHolder par = new IntHolder();
                par.value = taskId;
                EventBusUtils.post(par);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetworkStatusEvent event){
        if(event == null)
            return;
        if(uiController != null){
            uiController.onNetworkChanged(event);
            NetworkToastHelper.showToastIfMobileNetwork(this, uiController.hasPlayer());
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Once finish has run, the player is not paused here; onWindowFocusChanged decides whether
        // to hand it off or stop it.
        if(finishing)
            return;
        if(playerView!=null) {
            playerView.pause();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // The first resume follows onCreate, where initPlayer has already resumed or taken over
        // the player, so it is skipped.
        if(firstResume){
            firstResume=false;
            return;
        }

        if(finishing)
            return;
        if(playerView!=null) {
            playerView.resume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        // This branch runs only for a focus loss after finish has been called.
        if(! hasFocus && finishing){
            if(playerView!=null && playerView.getExtra("vvlog") != null){
                // The vvlog listener is parked in PlayerListenerHolder, where the next initPlayer
                // picks it up and reattaches it.
                PlayerListenerHolder.setListener((VVLogPlayerListener) playerView.getExtra("vvlog"));

            }
            // The attach result is kept for onDestroy and also decides whether playback is stopped
            // here.
            hasPendingExit = ControlSwitcher.attach(playerView, PlaySettings.isSupported() );
            if(!hasPendingExit) {
                if (playerView != null) {
                    try {
                        // Errors from stop are printed and swallowed, so the PlayItemEvent is
                        // still posted.
                        playerView.stop();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                EventBusUtils.post(new PlayItemEvent());
            }
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void release() {

    }
}
