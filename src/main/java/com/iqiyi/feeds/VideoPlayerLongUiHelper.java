package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.feeds.ShortVideoContract.PlayerCallback;
import com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper;
import com.iqiyi.libraries.utils.ViewUtil;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import venus.episode.Episode;

import videoplayer.interfaces.PlayerState;
import videoplayer.pumaplayer.utils.BitStream;

/**
 * Footer, bit-stream and speed panels, skip-segment tips and watch-time reporting for long videos
 * on top of the base UI helper.
 */
public class VideoPlayerLongUiHelper extends VideoPlayerBaseUiHelper {


    ImageView playPauseIcon;
    ImageView playButton;
    ImageView fullscreenButton;
    ViewGroup footerLayout;
    TextView bitStreamText;
    TextView currentTimeText;
    TextView totalTimeText;
    SeekBar progressSeekBar;


    Filter uiCallback;

    TextView speedText;
    PlayerTipInfo skipSegment;

    BitStreamAdapter bitStreamAdapter = null;

    /**
     * True while a bit-stream tip occupies the footer message. It is cleared by message 50001 or
     * hideFooterMessage.
     */
    boolean tipShowing = false;
    /**
     * True until the pending 50005 message arrives. See sendFlagDelayed.
     */
    boolean flagShowing = false;
    final boolean initialized = true;

    /**
     * Default remaining skip time of 6 minutes. It is used until a segment with a positive
     * remainder arrives.
     */
    private long skipDurationMs = 360000;
    PlayerCallback playerCallback;
    protected final String logTag = VideoPlayerLongUiHelper.class.getSimpleName();

    int speedValue = -1;
    int elapsedSeconds = 1;
    VideoPlayerListener statsReporter;

    ViewGroup completeView = null;
    BitStream currentBitStream = null;
    SpeedOption selectedSpeed = null;

    public VideoPlayerLongUiHelper(Player mediaPlayer, Context context) {
        super(mediaPlayer);
        init(context);
    }

    @Override
    public void release() {
        super.release();
        this.playerCallback = null;
        statsReporter = null;

        // Stops the progress tick so it does not keep firing after release.
        if (this.handler != null) {
            cancelProgressUpdate();
        }
    }

    @Override
    public void hideFooterMessage() {
        super.hideFooterMessage();
        tipShowing = false;//隐藏立即失效
        removeMessage(50001);//取消 提示 延时
        // The flag is cleared through the handler, not set false directly, so it stays true until
        // 50005 is processed.
        sendFlagDelayed(0);//取消 提示 延时
    }

    private void clearWatchTime() {
        // Replaces any pending clear, so the tip is cleared 6 s after the latest call.
        removeMessage(50001);//取消 提示 延时
        Message message = new Message();
        message.what = 50001;
        sendMessageDelayed(message, 6000L);//提示,延时清除
        sendFlagDelayed(0);//取消 提示 延时
    }

    // 标记提示显示中，延时后清除标记
    private void sendFlagDelayed(long delayMs) {
        flagShowing = true;
        removeMessage(50005);
        sendDelayedEmptyMessage(50005, delayMs);
    }

    @Override
    public boolean isAutoHideDisabled() {
        return true;
    }

    public ViewGroup createGestureListener() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        ListView listView = null;
        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.debug_half_layout, null);
        if(group != null) {
            listView = (ListView)group.findViewById(R.id.lv_child_list);
            if (leftFullLayout != null) {
                leftFullLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showBitStreamPanel(false, null);
                    }
                });
            }
        }

        if(listView != null) {
            bitStreamAdapter = new BitStreamAdapter(this.context);
            listView.setAdapter(bitStreamAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    if (bitStreamAdapter != null && bitStreamAdapter.getItemAt(position) != null) {
                        if (getPlayerController() != null && bitStreamAdapter.getItemAt(position).videoStream != null && getPlayerController().getPlayerInfo() != null) {
                            // A switch is sent only when the tapped stream differs from the last
                            // stream the player confirmed (if any) and also from the adapter's
                            // selection. It also needs a non-null adapter selection, so with none
                            // the panel just closes.
                            if (currentBitStream == null//未设置过
                                    || currentBitStream != null && bitStreamAdapter.getItemAt(position).videoStream.bitstream != currentBitStream.getValue()) {//从设置中读取的，跟当前选择的不同才设置
                                if (bitStreamAdapter.getSelectedStream() != null
                                        && (bitStreamAdapter.getItemAt(position).videoStream.bitstream != bitStreamAdapter.getSelectedStream().getValue())) {//从列表里选择的，跟当前选择的不同才设置
                                    showLoading();
                                    getPlayerController().onEvent(bitStreamAdapter.getItemAt(position).videoStream, getPlayerController().getPlayerInfo());
                                    if (callback != null) {
                                        callback.setStatusWithData(2, bitStreamAdapter.getItemAt(position).videoStream.bitstream);
                                    }
                                }
                            }
                        }
                        showBitStreamPanel(false, null);
                    }
                }
            });
        }

        return group;
    }

    public ViewGroup finishGestureSeek() {
        ViewGroup group = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.layout_footer, null);
        if(group != null) {
            footerLayout = (ViewGroup) group.findViewById(R.id.footer_layout);
            playPauseIcon = (ImageView) group.findViewById(R.id.btnPlayPause);
            playPauseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePlayPause();
                }
            });
            playButton = (ImageView) group.findViewById(R.id.btnPlay);
            // Toggles between full screen and normal, depending on the current mode.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        if (isFullScreen()) {
                            callback.exitFullScreen();
                        } else {
                            callback.enterFullScreen();
                        }
                    }
                }
            });
            fullscreenButton = (ImageView) group.findViewById(R.id.btnFullscreen);
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards the click only in full screen.
                    if (callback != null && isFullScreen()) {
                        callback.release();
                    }
                }
            });

            bitStreamText = (TextView) group.findViewById(R.id.tv_bitstream);
            bitStreamText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBitStreamPanel(true, currentBitStream);
                    if (callback != null) {
                        callback.setStatusWithData(1, null);
                    }
                }
            });
            speedText = (TextView) group.findViewById(R.id.tv_speed);
            speedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSpeedPanel(true);
                    if (callback != null) {
                        callback.startWithData(1, null);
                    }
                }
            });

            currentTimeText = (TextView) group.findViewById(R.id.current_time_progress);
            totalTimeText = (TextView) group.findViewById(R.id.total_time_progress);
            progressSeekBar = (SeekBar) group.findViewById(R.id.seekbar);
            progressSeekBar.setOnSeekBarChangeListener(getSeekBarListener());
        }

        return group;
    }

    //play complete
    public ViewGroup initJoinPoints() {
        completeView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.layout_completegroup, null);
        if (completeView != null) {
            completeView.findViewById(R.id.rl__retry).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onRetryClicked(view);
                }
            });
        }

        return completeView;
    }

    //Retry
    public void onRetryClicked(View view) {
        // Nothing happens without a callback. With the network up, controls return and seeking is
        // re-enabled before retry.
        if (null != callback) {
            if (NetworkUtil.checkNetworkAsync()) {
                ViewUtil.setVisibility(playControllViews, View.VISIBLE);
                ViewUtil.setVisibility(playCompleteViews, View.GONE);
                setSeekSuppressed(false);
                callback.clear();
            } else {
                Toast.makeText(App.get(), com.iqiyi.article.R.string.str_network_err, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private String getEpisodeTitle(Episode item) {
        if (item == null) {
            return "";
        }

        String realAlbumTitle = "";
        // Only play type 1 prefers a non-empty album title.
        if (item.getPlayType() == 1) {
            realAlbumTitle = item.getAlbumTitle();
            if (!TextUtils.isEmpty(realAlbumTitle)) {
                return realAlbumTitle;
            }
        }

        // Reaching here, realAlbumTitle is always empty, so the episode's own title is returned.
        return TextUtils.isEmpty(realAlbumTitle) ? item.getTitle() : realAlbumTitle;
    }

    private void refreshBitStreamList() {
        updateBitStreamButton(isFullScreen(), null);
        if (getPlayerController() != null) {
            List<BitStreamItem> items = new ArrayList<>();
            MctoPlayerVideostream[] videoStreams = (MctoPlayerVideostream[]) player.getPlayerImpl().getTracks(player.getPlayerImpl().getPlayerInfo());
            if (videoStreams != null && videoStreams.length > 0) {
                for (int index = 0; index < videoStreams.length; index++) {
                    if (videoStreams[index] != null) {
                        BitStreamItem item = new BitStreamItem();
                        item.videoStream = videoStreams[index];
                        item.stream = BitStream.getBitStream(videoStreams[index].bitstream);
                        // Skips stream values BitStream does not know, so they never reach the
                        // list.
                        if (item.stream != null && item.videoStream != null) {
                            items.add(item);
                        }
                    }
                }
            }

            // An empty stream list leaves the adapter's previous items in place.
            if (items.size() > 0 && bitStreamAdapter != null) {
                BitStream selected = BitStream.getBitStream(getCurrentBitStreamValue());
                if (selected != null) {
                    bitStreamAdapter.setSelectedStream(selected);
                }
                bitStreamAdapter.setItems(items);
                bitStreamAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * -1 means there is no player or controller. BitStream.getBitStream is then asked for -1.
     */
    private int getCurrentBitStreamValue() {
        if (player != null && player.getPlayerImpl() != null) {
            return player.getPlayerImpl().getState();
        }
        return -1;
    }

    /**
     * Returns null unless the player is playing or paused, so stream and speed commands are
     * skipped in any other state.
     */
    private PlayerBackend getPlayerController() {
        if (player != null && player.getPlayerImpl() != null && (player.isPlaying() || player.isPaused())) {
            return player.getPlayerImpl();
        }
        return null;
    }

    public Episode resetWatchTimer() {
        // Returns the bound data only when it is an Episode, otherwise null.
        return data != null && data instanceof Episode ? (Episode) data : null;
    }

    /**
     * Only videos longer than 30 s are tracked. The counters are reset and the one-second tick is
     * started. Shorter videos stop the tick.
     */
    public void accumulateWatchTime() {
        if(isLongVideo()) {
            speedValue = -1;
            elapsedSeconds = 0;
            scheduleProgressUpdate();
        } else {
            cancelProgressUpdate();
        }
    }

    /**
     * Counts watched seconds. speedValue trails the playback position in 1000 ms steps, and each
     * tick adds at most one second however far the position moved, so seeks and stalls do not
     * inflate the count. Example: position 5000 and speedValue -1 differ by 5001, so speedValue
     * becomes 999 and elapsedSeconds goes up by 1.
     */
    private void reportPlayProgress() {
        int position = -1;
        if (player != null && player.getPlayerImpl() != null) {
            position = player.getPlayerImpl().getCurrentPosition();
            if(this.duration != player.getPlayerImpl().getDuration()) {
                this.duration = player.getPlayerImpl().getDuration();
            }
        }

        if(position != speedValue && position > 0) {
            if (Math.abs(position - speedValue) >= 1000 && this.duration > 0) {
                speedValue += 1000;
                ++elapsedSeconds;
            }
        }

        // Example: a 60000 ms video gives a threshold of 55. The report fires once elapsedSeconds
        // reaches 55, and then the tick is not rescheduled. With a zero duration the threshold is
        // -5, so nothing is reported and the loop stops.
        int threshold = duration / 1000 - 5;
        if (elapsedSeconds >= threshold && duration > 0) {
            if (statsReporter != null ) {
                long tvId = 0;
                if (player != null && player.getPlayerImpl() != null && player.getPlayerImpl().getDataSource() != null) {
                    tvId = player.getPlayerImpl().getDataSource().tvId;
                }

                statsReporter.onStatusChanged(String.valueOf(tvId), this.elapsedSeconds);
            }
        }

        if(elapsedSeconds < threshold) {
            scheduleProgressUpdate();
        }
    }

    private boolean isLongVideo() {
        if (player != null && player.getPlayerImpl() != null) {
            int videoDuration = player.getPlayerImpl().getDuration();
            // Whole seconds: 30999 ms gives 30 and is not long, 31000 ms is.
            if (videoDuration > 0 && videoDuration/1000 > 30) {
                return true;
            }

            return false;
        }

        return false;
    }

    private void cancelProgressUpdate() {
        if (handler != null) {
            handler.removeMessages(50000);
        }
    }

    /**
     * Removing before sending keeps at most one tick pending.
     */
    private void scheduleProgressUpdate() {
        if (handler != null) {
            handler.removeMessages(50000);
            Message message = new Message();
            message.what = 50000;
            handler.sendMessageDelayed(message, 1000L);
        }
    }

    @Override
    public void updateProgress(int max, int progress) {
        super.updateProgress(max, progress);

        if(progressSeekBar != null) {
            // Max is set before progress, because SeekBar clamps progress to the current max.
            if(progressSeekBar.getMax() != max) {
                progressSeekBar.setMax(max);
            }

            if(progressSeekBar.getProgress() != progress) {
                progressSeekBar.setProgress(progress);
            }
        }

        if(currentTimeText != null) {
            currentTimeText.setText(formatTime(progress));
        }

        if(totalTimeText != null) {
            totalTimeText.setText(formatTime(max));
        }

    }

    /**
     * A completed player shows the end state. Any other state refreshes progress and the play
     * icon.
     */
    private void handlePlayerState(Player mediaPlayer) {
        if(mediaPlayer != null) {
            if(mediaPlayer.getState() != PlayerState.COMPLETED.ordinal()) {
                updateProgress((int) mediaPlayer.getDuration(), (int) mediaPlayer.getCurrentPosition());
                updatePlayIcon();
            } else {
                onLayoutReady();
            }

        }
    }

    private String setPlaybackSpeed(int speed) {
        // Values outside 10..800 are ignored. The value is sent as {"playback_speed": speed} only
        // while the controller is available, and the method always returns an empty string.
        if(speed >= 10 && speed <= 800) {
            try {
                JSONObject json = new JSONObject();
                json.put("playback_speed", speed);
                if(this.getPlayerController() != null) {
                    this.getPlayerController().handleCommand(2018, json.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        } else {
            return "";
        }
    }


    private void showSpeedTip(SpeedOption option) {
        if(this.context != null && this.toastView != null) {
            if(option != null && !TextUtils.isEmpty(option.label)) {
                //不是1.0
                if(option.value != 100) {
                    String tip = this.context.getString(R.string.speed_tip, new Object[]{option.label});
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(tip);
                    // The highlight starts at character 5 and is label-length long, so it depends
                    // on the speed_tip string placing the label at offset 5. Example: a
                    // 4-character label colors characters 5 to 9. If the resource text is shorter
                    // than that end, setSpan throws.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff051a")), 5, 5 + option.label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.toastView.setText(builder);
                } else {
                    this.toastView.setText(context.getString(R.string.speed_rem));
                }

                setFooterMsgVisible(true);
                removeMessage(50002);
                sendDelayedEmptyMessage(50002, 2000L);
                sendFlagDelayed(2000);
            }
        }
    }

    private void animateRightLayout(boolean slideIn, final Animation.AnimationListener listener) {
        if (this.rightFullLayout != null) {
            // Clears any running slide so the new one starts from its own start.
            this.rightFullLayout.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this.context, slideIn ? R.anim.right_slide_in_anim : R.anim.right_slide_out_anim);
            if (listener != null) {
                animation.setAnimationListener(listener);
            }

            this.rightFullLayout.setAnimation(animation);
            this.rightFullLayout.startAnimation(animation);
        }
    }

    protected void showBitStreamTip(int state, MctoPlayerMovieSetting setting) {
        String desc = "";
        BitStream bitStream = null;
        int spanStart = 0;
        int vipColor = 0;
        if (setting != null && setting.bitstream != null) {
            bitStream = BitStream.getBitStream(setting.bitstream.bitstream);
            if (bitStream != null) {
                desc = bitStream.getDesc();
            }
        }

        if (!TextUtils.isEmpty(desc)) {
            String tip = "";
            if (state == 0) {
                // bitStream is non-null here because desc is only filled when it is. Streams above
                // the limit get the alternate wording and color.
                if (!BitStreamConfig.isUnlimited() && bitStream.getValue() > BitStreamConfig.getMaxBitStream()) {
                    tip = String.format(this.context.getString(R.string.bitstream_failswith_novip), new Object[]{desc});
                    spanStart = 0;
                    vipColor = 1;
                } else {
                    tip = String.format(this.context.getString(R.string.bitstream_fails), new Object[]{desc});
                    spanStart = 0;
                    vipColor = 0;
                }
            } else if (state == 1) {
                if (!BitStreamConfig.isUnlimited() && bitStream.getValue() > BitStreamConfig.getMaxBitStream()) {
                    tip = String.format(this.context.getString(R.string.bitstream_jumpwith_novip), new Object[]{desc});
                    spanStart = 0;
                    vipColor = 1;
                } else {
                    tip = String.format(this.context.getString(R.string.bitstream_jumps), new Object[]{desc});
                    spanStart = 5;
                    vipColor = 0;
                }

                // Only states 1 and below schedule the 6 s clearing of tipShowing. After state 0
                // the tip stays marked as showing until hideFooterMessage.
                clearWatchTime();
            } else if (state < 0) {
                tip = String.format(this.context.getString(R.string.bitstream_realfail), new Object[]{desc});
                clearWatchTime();
            }

            if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(desc)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(tip);
                int spanEnd = spanStart + desc.length();
                // For streams above the limit, the highlight runs from spanStart to the end of the
                // tip instead of covering only desc.
                if (bitStream != null && bitStream.getValue() > BitStreamConfig.getMaxBitStream()) {
                    spanEnd = builder.length();
                }

                String color = "#ff051a";
                if (vipColor != 0) {
                    color = "#dfa45e";
                }

                builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (this.toastView != null) {
                    this.toastView.setText(builder);
                }

                this.tipShowing = true;
                // Only a failure (state 0) shows the message right away, with controls hidden.
                // Other states leave it to onControlsVisibilityChanged.
                if (state == 0) {
                    this.onControlsVisibilityChanged(false);
                    this.setFooterMsgVisible(true);
                }

            }
        }
    }

    protected void reportProgress(long position, long total) {
        // Reports only when the reporter accepts the current episode, which may be null.
        if (this.statsReporter != null && this.statsReporter.canHandle(this.resetWatchTimer())) {
            this.statsReporter.onProgressUpdate(this.resetWatchTimer(), position, total, 0L, 0);
        }
    }

    @Override
    public void handleMessageInternal(Message message) {
        super.handleMessageInternal(message);
        // Rescheduling happens inside reportPlayProgress, so an exception caught here ends the
        // one-second tick loop until accumulateWatchTime starts it again.
        if(message.what == 50000) {
            try {
                reportPlayProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(message.what == 50001) {
            tipShowing = false;//提示过了，才清除
            setFooterMsgVisible(false);
        } else if(message.what == 50002 || message.what == 50004) {
            setFooterMsgVisible(false);
        } else if(message.what == 50003) {
            showRemainingMinutes(skipDurationMs);
            return;
        } else if(message.what == 50005) {
            flagShowing = false;
        }
    }

    private void setRightLayoutsVisible(boolean visible) {
        ViewUtil.setVisibility(rightFullLayout, visible ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(allHalfViews, visible ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(leftFullLayout, visible ? View.VISIBLE : View.GONE);
    }

    protected void showBitStreamPanel(final boolean show, BitStream stream) {
        if(show) {
            if(rightFullLayout != null) {
                // The panel is rebuilt only when the container does not already hold the
                // bit-stream panel, e.g. after the speed panel used it.
                if(!"bits".equals(rightFullLayout.getTag())) {
                    rightFullLayout.removeAllViews();
                    rightFullLayout.addView(createGestureListener());
                    // Consumes taps on the panel so they do not reach the views beneath it.
                    rightFullLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 拦截面板上的点击
                        }
                    });
                    rightFullLayout.setTag("bits");
                }

                refreshBitStreamList();
                animateRightLayout(true, null);
            }

            if(stream == null) {
                stream = BitStream.getBitStream(getCurrentBitStreamValue());
            }

            if(bitStreamAdapter != null) {
                if(stream != null) {
                    bitStreamAdapter.setSelectedStream(stream);
                }
                bitStreamAdapter.notifyDataSetChanged();
            }
        } else {
            // The layouts are set to GONE only after the slide-out ends. When they are not
            // visible, they are hidden at once without animating.
            if (allHalfViews.getVisibility() == View.VISIBLE) {//没有显示，无需执行动画
                animateRightLayout(false, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setRightLayoutsVisible(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            else {
                setRightLayoutsVisible(false);
            }
        }

        // The panel becomes visible only when the adapter has streams. Otherwise the call still
        // hides the controls.
        boolean visible = show && bitStreamAdapter != null && bitStreamAdapter.getCount() > 0;
        if (visible) {
            //只有码率列表中有数据，才显示
            setRightLayoutsVisible(visible);
        }
        onControlsVisibilityChanged(false);
    }

    protected void updateBitStreamButton(boolean fullScreen, BitStream stream) {
        if(playButton != null) {
            if(fullScreen) {
                playButton.setImageResource(R.drawable.player_dialog_up_btn);
            } else {
                // Leaving full screen also closes the bit-stream panel.
                playButton.setImageResource(R.drawable.player_dialog_down_btn);
                showBitStreamPanel(false, null);
            }
        }

        updateNextPrevButtons(fullScreen);

        // With no stream given, the label comes from the controller state, read only while playing
        // or paused and when the state is above -1.
        if(stream == null) {
            if (this.getPlayerController() != null && player.getPlayerImpl().getState() > -1) {
                stream = BitStream.getBitStream(player.getPlayerImpl().getState());
                if (stream != null) {
                    bitStreamText.setText(stream.getSDesc());
                }
            }
        } else if (stream != null) {
            bitStreamText.setText(stream.getSDesc());
        }

        // The bit-stream label appears only in full screen and only when it has text.
        ViewUtil.setVisibility(bitStreamText, fullScreen && !TextUtils.isEmpty(bitStreamText.getText()) ? View.VISIBLE : View.GONE);

        ViewUtil.setVisibility(speedText, fullScreen ? View.VISIBLE : View.GONE);

    }

    public void setCoverFilter(Filter interceptor) {
        this.uiCallback = interceptor;
    }

    @Override
    public boolean onPlaybackStart() {
        super.onPlaybackStart();
        ViewUtil.setVisibility(playCompleteViews, View.GONE);
        setSeekSuppressed(false);
        if (networkTipHelper != null) {
            networkTipHelper.detach();
        }
        hideLoading();

        return false;
    }

    public void setStatsReporter(VideoPlayerListener listener) {
        this.statsReporter = listener;
    }

    protected void onAfterPrepare() {
    }

    @Override
    public boolean onCompletion(Player mediaPlayer) {
        onLayoutReady();

        return false;
    }

    @Override
    public boolean onProgressUpdate(Player mediaPlayer, long position, long total) {
        // Jumps to position 1 when the type-1 segment belongs to the current tvId and the total
        // argument exceeds count minus 3000. Example: with count 120000 the jump happens once
        // total is over 117000.
        if (this.isInSkipSegment() && this.skipSegment.sourceId == 1 && total > (long) (this.skipSegment.count - 3000)) {
            this.skipSegment();
        }

        this.reportProgress(position, total);

        return super.onProgressUpdate(mediaPlayer, position, total);
    }

    private void showRemainingMinutes(long durationMs) {
        if (this.context != null && this.toastView != null) {
            // Whole minutes only: 360000 ms gives 6, and anything under 60000 ms gives 0, so no
            // tip is shown.
            int minutes = (int) (durationMs / 1000L / 60L);
            if (minutes > 0) {
                String minutesText = String.valueOf(minutes);
                String tip = this.context.getString(R.string.skip_tip_min, new Object[]{minutesText});
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(tip);
                // Same reliance on layout as the speed tip: the minutes number must start at
                // character 9 of skip_tip_min.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff051a")), 9, 9 + minutesText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.toastView.setText(builder);
                setFooterMsgVisible(true);
                removeMessage(50004);
                sendDelayedEmptyMessage(50004, 5000L);
                sendFlagDelayed(5000L);
                onControlsVisibilityChanged(false);
            }
        }
    }


    protected void handleSkipSegment(PlayerTipInfo segment) {
        this.skipSegment = segment;
        // Only a positive remainder replaces skipDurationMs, so otherwise the previous value
        // (initially 360000) is kept. Each call restarts the 2.5 s delay before the
        // remaining-minutes tip.
        int remaining = segment.count - segment.position;
        if (remaining > 0) {
            this.skipDurationMs = (long) remaining;
        }
        this.removeMessage(50003);
        this.sendDelayedEmptyMessage(50003, 2500L);
    }

    protected void skipSegment() {
        this.seekTo(1);
    }

    public boolean isInSkipSegment() {
        long tvId = 0L;
        if (this.player != null && this.player.getPlayerImpl() != null && this.player.getPlayerImpl().getDataSource() != null) {
            tvId = this.player.getPlayerImpl().getDataSource().tvId;
        }

        // The segment's expire time holds the tvId it was recorded for (see onProgressDetail), so
        // a segment from an earlier source never matches after the source changes.
        if (this.skipDurationMs > 0L && this.skipSegment != null && this.skipSegment.getExpireTime() == tvId) {
            return true;
        }

        return false;
    }

    public void clearSkipSegment() {
        skipSegment = null;
    }

    @Override
    public void onError(Player mediaPlayer, int status) {
        super.onError(mediaPlayer, status);
        if (status == 6) {
            ViewUtil.setVisibility(playIconLayout, View.GONE);
        }

    }

    @Override
    public void onPlayerEvent(Player mediaPlayer, int what, int event) {
        super.onPlayerEvent(mediaPlayer, what, event);
        if (16 == event) {
            ViewUtil.setVisibility(playCompleteViews, View.GONE);
            setSeekSuppressed(false);
            resetPlayState();
        } else if (128 == event) {
            cancelProgressUpdate();
        }

    }

    @Override
    public void onErrorDetail(Player mediaPlayer, int type, long position, long count, String extra) {
        super.onErrorDetail(mediaPlayer, type, position, count, extra);
        // The long values are narrowed to int, so values outside the int range wrap.
        PlayerTipInfo segment = new PlayerTipInfo(type, (int) position, (int) count, extra);
        if (mediaPlayer != null && mediaPlayer.getPlayerImpl() != null && mediaPlayer.getPlayerImpl().getDataSource() != null) {
            segment.setExpireTime(mediaPlayer.getPlayerImpl().getDataSource().tvId);
        }

        this.handleSkipSegment(segment);
    }

    @Override
    public void onInfo(Player mediaPlayer, int state, Object extra, Object setting) {
        super.onInfo(mediaPlayer, state, extra, setting);
        // The tip is shown before currentBitStream changes. State 0 records the confirmed stream,
        // state 1 clears it and saves the stream in PlaySettings, and a negative state clears it.
        if (setting != null && (setting instanceof MctoPlayerMovieSetting)) {
            MctoPlayerMovieSetting movieSetting = (MctoPlayerMovieSetting) setting;
            showBitStreamTip(state, movieSetting);
            if(state == 0) {
                if (setting != null && (setting instanceof MctoPlayerMovieSetting) && movieSetting.bitstream != null) {
                    this.currentBitStream = BitStream.getBitStream(movieSetting.bitstream.bitstream);
                }
                updateBitStreamButton(isFullScreen(), currentBitStream);
            } else if(1 == state) {
                this.currentBitStream = null;
                if (setting != null && (setting instanceof MctoPlayerMovieSetting) && movieSetting.bitstream != null) {
                    PlaySettings.setSelectedBitStream(movieSetting.bitstream.bitstream);
                }
                updateBitStreamButton(isFullScreen(), null);
            } else if (state < 0) {
                this.currentBitStream = null;
                updateBitStreamButton(isFullScreen(), null);
            }
        }
    }

    @Override
    public void onInfo(Player mediaPlayer, Object source) {
        super.onInfo(mediaPlayer, source);
        clearPendingState();
        this.hideLoading();
        // The info view is shown only when no interceptor is set or the interceptor declines the
        // source.
        if (this.uiCallback == null || !this.uiCallback.test(source)) {
            this.onAfterPrepare();
            this.showInfoView(source);
        }
    }

    @Override
    public void onViewStateChanged(PlayerViewState viewState) {
        super.onViewStateChanged(viewState);
        if (viewState != null && viewState.player != null) {
            this.handlePlayerState(viewState.player);
        }

    }

    @Override
    public void onControlsVisibilityChanged(boolean visible) {
        this.updatePlayIcon();
        this.hideControls();
        if(visible) {
            delayHideControls();
        }

        if (player != null) {
            if (player.isPlaying()) {
                if (this.playControllViews.getVisibility() != View.VISIBLE) {
                    ViewUtil.setVisibility(playControllViews, View.VISIBLE);
                }
            }
        }

        ViewUtil.setVisibility(footerLayout, visible ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(playIconLayout, visible ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(imgPlayIcon, !isFullScreen() && visible ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(videoTitleInfo, visible && isToolbarVisible() ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(backbtn, visible && isToolbarVisible() && backVisible ? View.VISIBLE : View.GONE);

        // The thin progress bar shows only while the controls are hidden.
        ViewUtil.setVisibility(progressBar, visible ? View.GONE : View.VISIBLE);
        if (isHalfScreen()) {
            // Next and previous buttons follow the controls only in half screen.
            updateNextPrevButtons(visible);//竖屏时，才处理
        } else {
            updateNextPrevButtons(false);
        }

        // footerLayout visibility was already set above, so the isLocked check inside
        // setFullscreenVisible sees the new state.
        if (isFullScreen()) {
            setFullscreenVisible(visible);
        }

        // While a tip is active or flagged, the footer message takes the opposite visibility of
        // the controls, so the two never show together.
        if (tipShowing || isFooterMsgVisible() || flagShowing) {
            setFooterMsgVisible(!visible);
        }
    }

    /**
     * INVISIBLE keeps the row's space in the layout.
     */
    protected void setProgressRowVisible(boolean visible) {
        ViewUtil.setVisibility(progressSeekBar, visible ? View.VISIBLE : View.INVISIBLE);
        ViewUtil.setVisibility(currentTimeText, visible ? View.VISIBLE : View.INVISIBLE);
        ViewUtil.setVisibility(totalTimeText, visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setPlayIconVisible(boolean visible) {
        ViewUtil.setVisibility(playPauseIcon, visible ? View.VISIBLE : View.GONE);
    }

    protected void setFullscreenVisible(boolean visible) {
        if(fullscreenButton != null) {
            boolean enabled = callback != null;
            // isLocked means the footer is visible, so this button only appears together with the
            // footer.
            fullscreenButton.setVisibility(visible && enabled && isLocked() ? View.VISIBLE : View.GONE);
        }
    }

    public ViewGroup createSpeedPanel() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        ListView listView = null;
        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.debug_half_layout, null);
        if(group != null) {
            listView = (ListView) group.findViewById(R.id.lv_child_list);
            if (leftFullLayout != null) {
                leftFullLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSpeedPanel(false);
                    }
                });
            }
        }

        if (listView != null) {
            final SpeedAdapter adapter = new SpeedAdapter(this.context);
            listView.setAdapter(adapter);
            adapter.loadOptions();
            // Options must be loaded before a selection is made. The default is used when no speed
            // has been chosen yet.
            adapter.setSelectedOption(selectedSpeed != null ? selectedSpeed : adapter.getDefaultOption());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    if(adapter != null && adapter.getOption(position) != null) {
                        // Picking the speed already in use only marks it selected and leaves the
                        // panel open.
                        if(selectedSpeed == null || selectedSpeed.value != adapter.getOption(position).value) {
                            selectedSpeed = adapter.getOption(position);
                            setPlaybackSpeed(adapter.getOption(position).value);
                            showSpeedPanel(false);
                            showSpeedTip(adapter.getOption(position));
                            if (callback != null) {
                                // The action reports a one-based position.
                                callback.startWithData(2, position + 1);
                            }
                        }

                        adapter.setSelectedOption(adapter.getOption(position));
                    }
                }
            });
        }

        return group;
    }

    protected void showSpeedPanel(final boolean show) {
        if (show) {
            if(rightFullLayout != null) {
                if (!"speed".equals(this.rightFullLayout.getTag())) {
                    this.rightFullLayout.removeAllViews();
                    this.rightFullLayout.addView(this.createSpeedPanel());
                    this.rightFullLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 拦截面板上的点击
                        }
                    });
                    this.rightFullLayout.setTag("speed");
                }

                setRightLayoutsVisible(show);
                animateRightLayout(true, null);
            }
        } else {
            if (allHalfViews.getVisibility() == View.VISIBLE) {//没有显示，无需执行动画
                animateRightLayout(false, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setRightLayoutsVisible(show);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            else {
                setRightLayoutsVisible(show);
            }
        }

        // The label shows the chosen speed's text unless nothing is chosen, its text is empty, or
        // it is the 100 value. In those cases the default label is shown.
        if(this.speedText != null && selectedSpeed != null && !TextUtils.isEmpty(selectedSpeed.displayText) && selectedSpeed.value != 100) {
            this.speedText.setText(selectedSpeed.displayText);
        } else if(this.context != null) {
            this.speedText.setText(context.getString(R.string.palyer_speed));
        }

        onControlsVisibilityChanged(false);
    }

    @Override
    public void setViewMode(int mode) {
        super.setViewMode(mode);
        // Modes 1, 2 and 4 end in the shared tail below that hides ad flags, the play icon and the
        // fullscreen button. Mode 3 shows them and returns. Any other mode only runs super.
        if (mode == 1) {
            updateBitStreamButton(false, null);
            setBackVisible(false);
            updateTitleLayout(true, true);
            updateNextPrevButtons(false);
            setToolbarVisible(true);
            setProgressRowVisible(true);
        } else {
            if (2 == mode) {
                updateBitStreamButton(false, null);
                setBackVisible(true);
                updateTitleLayout(false, false);
                updateNextPrevButtons(true);
                setToolbarVisible(false);
                setProgressRowVisible(true);
            } else if(3 == mode) {
                updateBitStreamButton(true, null);
                setBackVisible(true);
                updateTitleLayout(false, false);
                updateNextPrevButtons(false);
                setToolbarVisible(true);
                setProgressRowVisible(true);
                setAdFlags(false, true);
                setPlayIconVisible(true);
                setFullscreenVisible(true);
                return;
            } else if(4 == mode) {
                updateBitStreamButton(false, null);
                setBackVisible(false);
                updateTitleLayout(true, false);
                updateNextPrevButtons(false);
                setToolbarVisible(true);
                setProgressRowVisible(false);
            } else {
                return;
            }
        }

        setAdFlags(false, false);
        setPlayIconVisible(false);
        setFullscreenVisible(false);
    }

    @Override
    public boolean seekPlayer(int position) {
        // Inside a skip segment, a seek at or past the segment count jumps to position 1 and
        // returns false without calling super.
        if (isInSkipSegment()) {
            if (position >= skipSegment.count) {
                skipSegment();
                return false;
            }
            return super.seekPlayer(position);
        }
        return super.seekPlayer(position);
    }

    /**
     * Controls count as locked while the footer is visible.
     */
    @Override
    public boolean isLocked() {
        return footerLayout != null && footerLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void updatePlayIcon() {
        super.updatePlayIcon();
        if (player != null) {
            if(player.isPlaying()) {
                if(playPauseIcon == null) {
                    return;
                }

                playPauseIcon.setImageResource(R.drawable.page_btn_play_s);
            } else {
                if(playPauseIcon == null) {
                    return;
                }

                playPauseIcon.setImageResource(R.drawable.page_btn_stop_s);
            }
        }
    }

    @Override
    public int calcSeekStep(int step) {
        // Integer division comes first. Example: step 95 gives 243 in full screen and 162
        // otherwise, and any step under 10 gives 0.
        return isFullScreen() ? step / 10 * 9 * 3 : step / 10 * 9 * 2;
    }

    @Override
    public void updateSeekDisplay(int position) {
        super.updateSeekDisplay(position);
        String timeText = formatTime(position);
        if(currentTimeText != null && !TextUtils.isEmpty(timeText)) {
            currentTimeText.setText(timeText);
        }
    }

    @Override
    public void updateNextPrevButtons(boolean visible) {
        super.updateNextPrevButtons(visible);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Children are removed first, so repeated calls do not stack duplicate footers or complete
        // views.
        if (footerLinearLayout != null) {
            footerLinearLayout.removeAllViews();
            footerLinearLayout.addView(finishGestureSeek());
        }
        if (playCompleteViews != null) {
            playCompleteViews.removeAllViews();
            playCompleteViews.addView(initJoinPoints());
        }
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        if (videoTitleInfo != null && resetWatchTimer() != null) {
            String title = getEpisodeTitle(resetWatchTimer());
            if (!TextUtils.isEmpty(title)) {
                videoTitleInfo.setText(title);
            } else {
                videoTitleInfo.setText("");
            }
        }

    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // With a next video available, playback advances instead of showing the complete view.
        // Otherwise seeking stays suppressed until retry, replay or event 16.
        if (this.callback != null && this.callback.getNextFeed() != null) {
            this.playNext(1);
        } else {
            ViewUtil.setVisibility(playControllViews, View.INVISIBLE);
            ViewUtil.setVisibility(playCompleteViews, View.VISIBLE);
            setSeekSuppressed(true);
        }
    }

    @Override
    public void resetPlayState() {
        // Order matters: progress is synced first, then controls are hidden, then the watch
        // counter restarts, and that restart needs the controller's duration.
        super.resetPlayState();
        syncPlayerProgress();
        onControlsVisibilityChanged(false);
        accumulateWatchTime();
    }
}
