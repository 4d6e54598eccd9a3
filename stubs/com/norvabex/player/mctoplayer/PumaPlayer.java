// Stand-in for the Puma player engine SDK (native, not served by any registry). No video is
// decoded: the player keeps the movie, stream, window and position it is given and reports
// prepare, start (then state 16, playing, once per prepared movie) and seek to its handler, so the
// app's player code runs through its states.
// Its play clock runs on the main looper's time while started; a movie whose length is known
// (setMovieDuration: the real engine learns it from the video server) ends when the clock or a
// seek reaches that length: it starts over when loop play is on (command 19), else it reports
// state 32, the end of playback. A movie of unknown length plays on.
package com.norvabex.player.mctoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PumaPlayer {
    private static volatile MctoPlayerParams sParams;
    private static final Map<String, Long> sDurations = new ConcurrentHashMap<>();
    private static final int STATE_PLAYING = 16;
    private static final int STATE_COMPLETED = 32;
    private static final int CMD_LOOP_PLAY = 19;

    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            reachEnd();
        }
    };
    /** Reports a prepared movie a moment later, as an engine does, unless it was released first. */
    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            if (!released && handler != null) {
                handler.OnPrepared();
            }
        }
    };
    /** Reports the prepared movie playing a moment after its first start, unless it was released first. */
    private final Runnable rendering = new Runnable() {
        @Override
        public void run() {
            if (!released && handler != null) {
                handler.OnPlayerStateChanged(STATE_PLAYING);
            }
        }
    };
    private boolean reportedPlaying;
    private long startedAt;
    private boolean loop;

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

    /** The length of the movie with this tvid or file name, as the video server gives it; 0 forgets it. */
    public static void setMovieDuration(String movie, long durationMillis) {
        if (durationMillis > 0) {
            sDurations.put(movie, durationMillis);
        } else {
            sDurations.remove(movie);
        }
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
        if (command == CMD_LOOP_PLAY && json != null) {
            try {
                loop = new JSONObject(json).optInt("loopplay") == 1;
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    private long duration() {
        String key = movie == null ? null : movie.tvid != null ? movie.tvid : movie.filename;
        Long known = key == null ? null : sDurations.get(key);
        return known == null ? 0 : known;
    }

    private long now() {
        long at = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        return duration() > 0 ? Math.min(at, duration()) : at;
    }

    /** Holds the clock at its position, or (playing) runs it from there to the movie's end. */
    private void setClock(long at, boolean run) {
        clock.removeCallbacks(end);
        position = at;
        playing = run;
        startedAt = SystemClock.uptimeMillis();
        if (run && duration() > 0) {
            clock.postDelayed(end, Math.max(0, duration() - at));
        }
    }

    private void reachEnd() {
        if (loop) {
            setClock(0, playing);
        } else {
            setClock(duration(), false);
            if (handler != null) {
                handler.OnPlayerStateChanged(STATE_COMPLETED);
            }
        }
    }

    public void PrepareMovie(MctoPlayerMovieParams params) throws MctoPlayerInvalidException {
        check();
        movie = params;
        setClock(params == null ? 0 : params.start_time, false);
        reportedPlaying = false;
        if (params != null && params.player_movie_setting != null) {
            stream = params.player_movie_setting.bitstream;
            audioTrack = params.player_movie_setting.audiotrack_lang;
        }
        clock.post(prepared);
    }

    public void Start() throws MctoPlayerInvalidException {
        check();
        setClock(now(), true);
        if (handler != null) {
            handler.OnStart();
        }
        if (!reportedPlaying) {
            reportedPlaying = true;
            clock.post(rendering);
        }
    }

    public void Pause() throws MctoPlayerInvalidException {
        check();
        setClock(now(), false);
    }

    public void Stop() throws MctoPlayerInvalidException {
        check();
        setClock(0, false);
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
        setClock(0, false);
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
        setClock(positionMillis, playing);
        if (handler != null) {
            handler.OnSeekSuccess(positionMillis);
        }
        if (duration() > 0 && positionMillis >= duration()) {
            reachEnd();
        }
    }

    public long GetTime() throws MctoPlayerInvalidException {
        check();
        return now();
    }

    public long GetDuration() throws MctoPlayerInvalidException {
        check();
        return duration();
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
