/*
 * Describes one video to play or preload and converts it into the two forms its consumers take: a
 * JSON object through toJson and MctoPlayerMovieParams through toMovieParams. Fields default to
 * empty strings, zero or false, except type, which defaults to 1, and bitstream, which defaults to
 * BS_300. The constructor sets tvid, album id and type. It overrides the start time and bit stream
 * defaults only for positive values.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import org.json.JSONException;
import org.json.JSONObject;

import videoplayer.pumaplayer.contents.PumaBitStream;

public class PlaybackRequest {

    /**
     * A start_time or bitstream of zero or less keeps the default (0 and BS_300), so 0 means "use
     * the default", not "start at zero".
     */
    public PlaybackRequest(String aid, String tvid, int type, int bitstream, int start_time) {
        this.tvid = tvid;
        this.albumId = aid;
        this.type = type;
        if (start_time > 0)
            this.startTime = start_time;
        if (bitstream > 0)
            setBitstream(bitstream);
    }

    /**
     * Wraps the current bit stream, with hdr_type -1, and a fixed audio track choice (lang 0, type
     * 0, channel_type 1) into the setting that toMovieParams embeds.
     */
    private MctoPlayerMovieSetting buildMovieSetting() {
        MctoPlayerMovieSetting settings = new MctoPlayerMovieSetting();
        MctoPlayerVideostream vs = new MctoPlayerVideostream();
        vs.bitstream = getBitstream();
        vs.hdr_type = -1;

        MctoPlayerAudioTrackLanguage audioLang = new MctoPlayerAudioTrackLanguage();
        audioLang.lang = 0;
        audioLang.type = 0;
        audioLang.channel_type = 1;

        settings.bitstream = vs;
        settings.audiotrack_lang = audioLang;
        return settings;
    }

    public String getTvid() {
        return tvid;
    }

    String tvid;
    String albumId;
    int type = 1;
    long startTime;
    String filename = "";
    boolean isCharge = false;
    String vid = "";
    int cupidVvid = 0;
    boolean isVideoOffline = false;
    String vrsParam = "";
    String vrsVdData = "";
    String extendInfo = "";
    int bitstream = PumaBitStream.BS_300.getValue();

    // json format : {"settings":{"bitstream":500}}
    public JSONObject buildSettingsJson(int bitstream) {
        JSONObject playerMovieSetting = new JSONObject();
        try {
            playerMovieSetting.put("bitstream", bitstream);
            JSONObject obj = new JSONObject();
            obj.put("settings", playerMovieSetting);
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If wrapping fails, the bare inner object {"bitstream":...} is returned instead of the
        // wrapped one.
        return playerMovieSetting;
    }

    public JSONObject toJson(boolean simple) {
        JSONObject json = new JSONObject();
    try
      {
        // The simple form carries the playback fields, and its extend_info is the settings JSON
        // built from the bit stream, not the extendInfo string. The other form holds only tvid.
        if (simple) {
            json.put("type", type);
            json.put("tvid", tvid);
            json.put("start_time", startTime);
            json.put("filename", filename);
            json.put("is_charge", isCharge);
            json.put("is_video_offline", isVideoOffline);
            json.put("vrs_param", vrsParam);
            json.put("vrs_vd_data", vrsVdData);
            json.put("vid", vid);
            json.put("cupid_vvid", cupidVvid);
            json.put("extend_info", buildSettingsJson(getBitstream()));
        } else {
            json.put("tvid", tvid);
        }
      }catch (JSONException e){
        // A failed put keeps the fields added before it, so the returned object can be partial.
        e.printStackTrace();
      }
      return json;
    }

    public MctoPlayerMovieParams toMovieParams() {
      // Without a tvid, no params are built and null is returned.
      if (!android.text.TextUtils.isEmpty(tvid)) {
        MctoPlayerMovieParams params = new MctoPlayerMovieParams();
        params.tvid = tvid;
        params.start_time = startTime;
        params.type = type;
        params.filename = filename;
        params.is_charge = isCharge;
        params.vid = vid;
        params.cupid_vvid = cupidVvid;
        params.is_video_offline = isVideoOffline;
        params.vrs_param = vrsParam;
        params.vrs_vd_data = vrsVdData;
        // Here extend_info is the raw extendInfo string, whereas toJson puts the settings JSON
        // under the same key.
        params.extend_info = extendInfo;
        params.player_movie_setting = buildMovieSetting();
        return params;
      } else {
        return null;
      }
    }

    public void setBitstream(int bitstream) {
        this.bitstream = bitstream;
    }

    public int getBitstream() {
        return bitstream;
    }
}
