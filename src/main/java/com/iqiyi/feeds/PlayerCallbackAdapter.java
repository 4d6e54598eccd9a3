/*
 * Receives player engine callbacks through IMctoPlayerHandler and forwards them to a single
 * PlayerBackendListener, passing the PumaPlayerController given at construction as the source.
 * Forwarding is skipped while no listener is set, so callbacks that arrive before setListener are
 * dropped. Some callbacks reshape their data first: errors are copied into PlayerErrorInfo, the
 * packed player state is split into two parts, and sizes are read back from the engine's video
 * info. Several callbacks go to listener methods with different names, such as OnAdPrepared to
 * onRelease, so the mapping written here is the contract.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器的通知适配器。
 */
public class PlayerCallbackAdapter implements IMctoPlayerHandler {

    public PlayerCallbackAdapter(PumaPlayerController player) {
        this.player = player;
    }

    @Override
    public void OnAdCallback(int what, String adInfo) {
        if (listener != null)
            listener.onMessage(player, what, adInfo);
    }

    @Override
    public void OnAdPrepared() {
        if (listener != null)
            listener.onRelease(player);
    }

    @Override
    public void OnError(MctoPlayerError error) {
        if (listener != null) {
            // The raw MctoPlayerError is passed on when it, the player or the data source is
            // missing. Otherwise it is copied into PlayerErrorInfo, with errorTime taken from the
            // data source's tvId.
            if (error == null || player == null || player.getDataSource() == null)
                listener.onResult(player, error);
            else {
                PlayerErrorInfo errorInfo = new PlayerErrorInfo();
                errorInfo.errorTime = player.getDataSource().tvId;
                errorInfo.business = error.business;
                errorInfo.details = error.details;

                errorInfo.extend_info = error.extend_info;
                errorInfo.type = error.type;
                listener.onResult(player, errorInfo);
            }
        }
    }

    @Override
    public void OnLiveStreamCallback(int what, String msg) {

    }

    private PlayerBackendListener listener;
    private PumaPlayerController player;

    /**
     * 获取视频相关信息
     */
    public MctoPlayerVideoInfo getVideoInfo() {
        // Returns null when there is no player or engine, or when the engine throws
        // MctoPlayerInvalidException, so callers treat null as "size unknown".
        if (player == null || player.getPlayer() == null) {
            return null;
        }
        try {
            return player.getPlayer().GetVideoInfo();
        } catch (MctoPlayerInvalidException e) {
            return null;
        }
    }

    /**
     * about player callback
     */
    @Override
    public void OnMctoPlayerCallback(int what, String extend) {

        if (listener != null) {
            String mediatype = "";
            // media_type is read only for a non-empty extra with a code other than 10000. If
            // extend is not JSON or lacks the key, the raw extend string is reported instead, and
            // code 10000 reports an empty string.
            try {
                if (!TextUtils.isEmpty(extend) && what != 10000)
                    mediatype = new JSONObject(extend).getString("media_type");
            } catch (Exception e) {
                e.printStackTrace();
                mediatype = extend;
            }
            listener.onTagChanged(player, String.valueOf(what), mediatype);
        }

        DebugLog.debug("PumaPlayer",
                "OnQYPlayerCallback: i " + what + "s" + " : " + extend);

        // Code 15 is parsed again only to log the decoder type when media_type is 0. A
        // JSONException is printed and otherwise ignored.
        if (what == 15) {
            try {
                JSONObject jsonObject = new JSONObject(extend);
                int media_type = (int) jsonObject.get("media_type");
                if (media_type == 0) {
                    DebugLog.debug("PumaPlayer",
                            "OnQYPlayerCallback: decoder type----->" + (int) jsonObject.get("decoder_type"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (what == 16) {
        }
        else if (17 == what) {
            DebugLog.info("PumaPlayer", "<pst-------17 && 18-----> <--  " + what + "  --> ------" + extend);
        } else if (18 == what) {
            DebugLog.info("PumaPlayer", "<pst-------17 && 18-----> <--  " + what + "  --> ------" + extend);
        }
    }

    @Override
    public void OnNotifyStreamState(int streamType, MctoPlayerMovieSetting source,
            MctoPlayerMovieSetting dest) {
        if (listener != null)
            listener.onInfo(player, streamType, source, dest);
    }

    @Override
    public void OnPlayerStateChanged(int playerState) {

        // The low 16 bits hold mps and bits 16 to 30 hold ps. For example, 0x00030010 gives mps 16
        // and ps 3.
        int mps = 0xffff & playerState;
        int ps = (0x7fff0000 & playerState) >> 16;
        DebugLog.debug("PumaPlayer", "OnPlayerStateChanged: " +
                playerState + " ,mps: " + mps + "  ,ps: " + ps);

        if (listener == null)
            return;

        // States below 16 reset progress to 0, 16 also calls onDetach and 32 calls
        // onPlayerAttached. Every state ends with onMediaInfo carrying the raw packed value.
        if (mps >= 16) {

        } else {
            listener.onProgress(player, 0);
        }
        if (mps == 16) {
            listener.onDetach(player);
        }
        if (mps == 2) {
            DebugLog.debug("PumaPlayer", "OnPlayerStateChanged: ");
        } else if (mps == 32) {
            listener.onPlayerAttached(player);

        }
        if (listener != null)
            listener.onMediaInfo(player, 0, playerState);
    }

    @Override
    public void OnPrepared() {
        // 可以获取视频
        MctoPlayerVideoInfo videoInfo = getVideoInfo();
        // The size falls back to 0 by 0 when video info is unavailable, and onSizeChanged is still
        // sent.
        int width = videoInfo != null ? videoInfo.width : 0;
        int height = videoInfo != null ? videoInfo.height : 0;

        if (listener != null)
            listener.onSizeChanged(player, width, height);
    }

    @Override
    public void OnSendPingback(int flag, long transferData) {

    }

    @Override
    public void OnSeekSuccess(long seekTo) {
        DebugLog.debug("PumaPlayer", "OnSeekSuccess: " + seekTo);
        if (listener != null) {
            // Reports the player's current position together with the requested target. player is
            // dereferenced here, so it must be non-null when a listener is set.
            listener.onSeek(player, player.getCurrentPosition(), seekTo);
        }
    }

    @Override
    public void OnShowSubtitle(String s) {

    }

    @Override
    public void OnSnapShot(byte[] b, int i, int i1, int i2) {

    }

    @Override
    public void OnStart() {

        MctoPlayerVideoInfo videoInfo = getVideoInfo();
        int width = videoInfo != null ? videoInfo.width : 0;
        int height = videoInfo != null ? videoInfo.height : 0;
        // onVideoSizeChanged is sent with a zero origin only for a known non-zero size, while
        // onRectChanged is sent even for 0 by 0.
        if (width != 0 && height != 0 && listener != null) {
            listener.onVideoSizeChanged(0, 0, width, height);
        }

        if (listener != null)
            listener.onRectChanged(player, width, height);
    }

    @Override
    public void OnSubtitleLanguageChanged(int i) {

    }

    @Override
    public void OnTrialWatching(int type, long currentPois, long totalTime, String msg) {
        if (listener != null)
            listener.onErrorDetail(player, type, currentPois, totalTime, msg);
    }

    @Override
    public void OnVideoSizeChanged(int x, int y, int width, int height) {
        DebugLog.verbose("PumaPlayer", "OnVideoRenderAreaChanged: videoWidth: " +
                width + " , videoHeight: " + height);
        // Render-area changes are forwarded only when the size is non-zero and video info can be
        // read.
        if (width != 0 && height != 0 && getVideoInfo() != null && listener != null)
            listener.onVideoSizeChanged(x, y, width, height);
    }

    @Override
    public void OnWaiting(boolean isWaiting) {
        DebugLog.debug("PumaPlayer", "OnWaiting: " + isWaiting);
        if (listener != null)
            listener.onProgress(player, isWaiting ? 0 : 100);
    }

    public void setListener(PlayerBackendListener listener) {
        this.listener = listener;
    }
}
