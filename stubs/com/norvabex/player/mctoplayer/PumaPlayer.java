// Stand-in for the Puma player engine SDK (native, not served by any registry). No video is
// decoded: the player keeps the movie, stream, window and position it is given and reports
// prepare, start and seek to its handler, so the app's player code runs through its states.
package com.norvabex.player.mctoplayer;

import android.content.Context;

import org.json.JSONObject;

public class PumaPlayer {
    private static volatile MctoPlayerParams sParams;

    private IMctoPlayerHandler handler;
    private MctoPlayerMovieParams movie;
    private MctoPlayerVideostream stream;
    private MctoPlayerAudioTrackLanguage audioTrack;
    private MctoPlayerUserInfo user;
    private Object window;
    private long position;
    private boolean playing;
    private boolean muted;
    private boolean released;

    public static void InitializeMctoPlayer(MctoPlayerParams params, Context context) {
        sParams = params;
    }

    public static void SetMctoPlayerState(String stateJson) {
    }

    public static String GetMctoPlayerVersion() {
        return "stand-in";
    }

    public PumaPlayer() throws CreatePumaPlayerException {
        if (sParams == null) {
            throw new CreatePumaPlayerException("engine not initialized");
        }
    }

    public boolean Initialize(MctoPlayerAppInfo appInfo, Context context) {
        handler = appInfo == null ? null : appInfo.handler;
        return true;
    }

    private void check() throws MctoPlayerInvalidException {
        if (released) {
            throw new MctoPlayerInvalidException("player released");
        }
    }

    public String InvokeMctoPlayerCommand(int command, String json) throws MctoPlayerInvalidException {
        check();
        return "";
    }

    public void PrepareMovie(MctoPlayerMovieParams params) throws MctoPlayerInvalidException {
        check();
        movie = params;
        position = params == null ? 0 : params.start_time;
        if (params != null && params.player_movie_setting != null) {
            stream = params.player_movie_setting.bitstream;
            audioTrack = params.player_movie_setting.audiotrack_lang;
        }
        if (handler != null) {
            handler.OnPrepared();
        }
    }

    public void Start() throws MctoPlayerInvalidException {
        check();
        playing = true;
        if (handler != null) {
            handler.OnStart();
        }
    }

    public void Pause() throws MctoPlayerInvalidException {
        check();
        playing = false;
    }

    public void Stop() throws MctoPlayerInvalidException {
        check();
        playing = false;
        position = 0;
    }

    public void Sleep() throws MctoPlayerInvalidException {
        check();
    }

    public void Wakeup() throws MctoPlayerInvalidException {
        check();
    }

    public void Release() throws MctoPlayerInvalidException {
        check();
        released = true;
        playing = false;
        window = null;
    }

    public void SetWindow(Object surface, int type) throws MctoPlayerInvalidException {
        check();
        window = surface;
    }

    public Object GetWindow() throws MctoPlayerInvalidException {
        check();
        return window;
    }

    public void SetVideoRect(int x, int y, int width, int height) throws MctoPlayerInvalidException {
        check();
    }

    public void SetMute(boolean mute) throws MctoPlayerInvalidException {
        check();
        muted = mute;
    }

    public void SeekTo(long positionMillis) throws MctoPlayerInvalidException {
        check();
        position = positionMillis;
        if (handler != null) {
            handler.OnSeekSuccess(positionMillis);
        }
    }

    public long GetTime() throws MctoPlayerInvalidException {
        check();
        return position;
    }

    public long GetDuration() throws MctoPlayerInvalidException {
        check();
        return 0;
    }

    public int GetADCountDown() throws MctoPlayerInvalidException {
        check();
        return 0;
    }

    public void SwitchStream(MctoPlayerVideostream videoStream, MctoPlayerAudioTrackLanguage track) throws MctoPlayerInvalidException {
        check();
        stream = videoStream;
        audioTrack = track;
    }

    public MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage track) throws MctoPlayerInvalidException {
        check();
        return stream == null ? new MctoPlayerVideostream[0] : new MctoPlayerVideostream[]{stream};
    }

    public int GetCurrentBitStream() throws MctoPlayerInvalidException {
        check();
        return stream == null ? 0 : stream.bitstream;
    }

    public MctoPlayerAudioTrackLanguage[] GetAudioTracks() throws MctoPlayerInvalidException {
        check();
        return audioTrack == null ? new MctoPlayerAudioTrackLanguage[0] : new MctoPlayerAudioTrackLanguage[]{audioTrack};
    }

    public MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() throws MctoPlayerInvalidException {
        check();
        return audioTrack;
    }

    public MctoPlayerVideoInfo GetVideoInfo() throws MctoPlayerInvalidException {
        check();
        MctoPlayerVideoInfo info = new MctoPlayerVideoInfo();
        info.tvid = movie == null ? null : movie.tvid;
        info.bitstream = stream == null ? 0 : stream.bitstream;
        return info;
    }

    public String GetMovieJSON() throws MctoPlayerInvalidException {
        check();
        JSONObject json = new JSONObject();
        try {
            if (movie != null) {
                json.put("tvid", movie.tvid);
                json.put("vid", movie.vid);
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    public void Login(MctoPlayerUserInfo userInfo) throws MctoPlayerInvalidException {
        check();
        user = userInfo;
    }

    public void Logout() throws MctoPlayerInvalidException {
        check();
        user = null;
    }
}
