// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** The events a player reports. */
public interface IMctoPlayerHandler {
    void OnAdCallback(int what, String info);

    void OnAdPrepared();

    void OnError(MctoPlayerError error);

    void OnLiveStreamCallback(int what, String msg);

    void OnMctoPlayerCallback(int what, String extend);

    void OnNotifyStreamState(int state, MctoPlayerMovieSetting from, MctoPlayerMovieSetting to);

    void OnPlayerStateChanged(int state);

    void OnPrepared();

    void OnSendPingback(int flag, long data);

    void OnSeekSuccess(long position);

    void OnShowSubtitle(String text);

    void OnSnapShot(byte[] data, int width, int height, int format);

    void OnStart();

    void OnSubtitleLanguageChanged(int lang);

    void OnTrialWatching(int type, long position, long total, String msg);

    void OnVideoSizeChanged(int x, int y, int width, int height);

    void OnWaiting(boolean waiting);
}
