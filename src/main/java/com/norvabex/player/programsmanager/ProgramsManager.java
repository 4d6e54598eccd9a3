/*
 * Exposes a native programs manager through a Java interface. The private constructor gets a
 * native instance handle, stored as a long, and each instance operation sends that handle plus its
 * arguments as JSON text to one native entry point, tagged with an integer function id. Movie and
 * user-info objects are first turned into their own JSON text, which is then embedded as a string
 * value, not as a nested object. The caller's handler reaches native code wrapped in a
 * ProgramsManagerHandlerBridge.
 */
package com.norvabex.player.programsmanager;

import android.util.Log;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import org.json.JSONException;
import org.json.JSONStringer;

public class ProgramsManager implements IMctoProgramsManager {
    /**
     * Instances come only from the static factory; the native side receives the bridge and returns
     * the handle that every later call sends as instance_addr.
     */
    private ProgramsManager(ProgramsManagerHandlerBridge handler_bridge) {
        program_manager_instance = native_CreateMctoProgramsManager(handler_bridge);
    }

    public static IMctoProgramsManager CreateMctoProgramsManager(IMctoProgramsManagerHandler handler) {
        ProgramsManagerHandlerBridge handler_bridge = new ProgramsManagerHandlerBridge(handler);
        return new ProgramsManager(handler_bridge);
    }

    /**
     * The cast means only managers made by CreateMctoProgramsManager can be passed, or a
     * ClassCastException is thrown. This static method is not synchronized and leaves the object's
     * handle field unchanged.
     */
    public static void DestoryMctoProgramsManager(IMctoProgramsManager programs_manager) {
        native_DestoryMctoProgramsManager(((ProgramsManager) programs_manager).program_manager_instance);
    }

    /**
     * Single path to native code; fun_id is widened to long, and the native string result is
     * returned as is. Ids used here: 2 PushBack, 3 PushFront, 4 Delete, 6 GetStatus, 7 SetMax, 8
     * PausePreLoad, 9 ResumePreLoad, 10 Login, 11 Logout.
     */
    private String InvokeMethod(int fun_id, String json_params) {
        // The parameters may carry login credentials, so only the function id is logged.
        Log.v("CLog", "InvokeMethod, " + fun_id);
        return native_InvokeNativeMethod(fun_id, json_params);
    }

    /**
     * Flattens the movie and its nested bitstream and audio-track settings into one flat object;
     * the nested extend_info fields get distinct keys (bitstream_extend_info, lang_extend_info) so
     * they don't collide with the top-level extend_info. Only JSONException is caught, so a null
     * movie_params or null nested setting throws NullPointerException to the caller.
     */
    private JSONStringer MakeMctoPlayerMovieParamsJson(MctoPlayerMovieParams movie_params) {
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object()
                .key("type").value(movie_params.type)
                .key("tvid").value(movie_params.tvid)
                .key("vid").value(movie_params.vid)
                .key("cupid_vvid").value(movie_params.cupid_vvid)
                .key("start_time").value(movie_params.start_time)
                .key("filename").value(movie_params.filename)
                .key("is_charge").value(movie_params.is_charge)
                .key("is_video_offline").value(movie_params.is_video_offline)
                .key("vrs_param").value(movie_params.vrs_param)
                .key("vrs_vd_data").value(movie_params.vrs_vd_data)
                .key("extend_info").value(movie_params.extend_info)
                .key("bitstream").value(movie_params.player_movie_setting.bitstream.bitstream)
                .key("hdr_type").value(movie_params.player_movie_setting.bitstream.hdr_type)
                .key("bitstream_extend_info").value(movie_params.player_movie_setting.bitstream.extend_info)
                .key("lang").value(movie_params.player_movie_setting.audiotrack_lang.lang)
                .key("lang_type").value(movie_params.player_movie_setting.audiotrack_lang.type)
                .key("channel_type").value(movie_params.player_movie_setting.audiotrack_lang.channel_type)
                .key("lang_extend_info").value(movie_params.player_movie_setting.audiotrack_lang.extend_info)
                .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringer;
    }

    /**
     * Same pattern with five user keys, including the passport cookie, which is why InvokeMethod
     * logs only the function id.
     */
    private JSONStringer MakeMctoPlayerUserInfoJson(MctoPlayerUserInfo user_info) {
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object()
                    .key("user_type").value(user_info.user_type)
                    .key("passport_cookie").value(user_info.passport_cookie)
                    .key("passport_id").value(user_info.passport_id)
                    .key("user_mail").value(user_info.user_mail)
                    .key("extend_info").value(user_info.extend_info)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringer;
    }

    /**
     * The returned long is the native instance address kept in program_manager_instance.
     */
    private static native long native_CreateMctoProgramsManager(ProgramsManagerHandlerBridge handler_bridge);
    private static native void native_DestoryMctoProgramsManager(long instance_addr);
    /**
     * The first argument carries the function id from InvokeMethod.
     */
    private static native String native_InvokeNativeMethod(long type, String params);

    @Override
    public synchronized void Delete(MctoPlayerMovieParams movie_params) throws ProgramsManagerInvalidException {
        JSONStringer stringer = new JSONStringer();
        try {
            String movie_string = this.MakeMctoPlayerMovieParamsJson(movie_params).toString();
            String params_string = stringer.object()
                    .key("movie_params").value(movie_string)
                    .key("instance_addr").value(program_manager_instance)
                    .endObject().toString();
            if(!params_string.isEmpty()) {
                this.InvokeMethod(4, params_string);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized String GetStatus() throws ProgramsManagerInvalidException {
        JSONStringer stringer = new JSONStringer();
        try {
            String params_string = stringer.object()
                    .key("instance_addr").value(program_manager_instance)
                    .endObject().toString();
            return this.InvokeMethod(6, params_string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public synchronized void Login(MctoPlayerUserInfo user_info) throws ProgramsManagerInvalidException {
        if(user_info == null) return;
        JSONStringer stringer = new JSONStringer();
        try {
            // The user JSON is embedded as a string value, as in Delete.
            String user_info_string = this.MakeMctoPlayerUserInfoJson(user_info).toString();
            String params_string = stringer.object()
                    .key("user_info").value(user_info_string)
                    .key("instance_addr").value(program_manager_instance)
                    .endObject().toString();
            if(!params_string.isEmpty()) {
                this.InvokeMethod(10, params_string);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void Logout() throws ProgramsManagerInvalidException {
        JSONStringer stringer = new JSONStringer();
        try {
            String params_string = stringer.object()
                    .key("instance_addr").value(program_manager_instance)
                    .endObject().toString();
            this.InvokeMethod(11, params_string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void PausePreLoad() throws ProgramsManagerInvalidException {
        JSONStringer stringer = new JSONStringer();
        try {
            String params_string = stringer.object()
                    .key("instance_addr").value(program_manager_instance)
                    .endObject().toString();
            this.InvokeMethod(8, params_string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void PushBack(MctoPlayerMovieParams movie_params) throws ProgramsManagerInvalidException {
        JSONStringer stringer = new JSONStringer();
        try {
            String movie_string = this.MakeMctoPlayerMovieParamsJson(movie_params).toString();
            String params_string = stringer.object()
                    .key("movie_params").value(movie_string)
                    .key("instance_addr").value(program_manager_instance)
                    .endObject().toString();
            if(!params_string.isEmpty()) {
                this.InvokeMethod(2, params_string);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void PushFront(MctoPlayerMovieParams movie_params) throws ProgramsManagerInvalidException {
        JSONStringer stringer = new JSONStringer();
        try {
            String movie_string = this.MakeMctoPlayerMovieParamsJson(movie_params).toString();
            String params_string = stringer.object()
                    .key("movie_params").value(movie_string)
                    .key("instance_addr").value(program_manager_instance)
                    .endObject().toString();
            if(!params_string.isEmpty()) {
                this.InvokeMethod(3, params_string);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void ResumePreLoad() throws ProgramsManagerInvalidException {
        JSONStringer stringer = new JSONStringer();
        try {
            String params_string = stringer.object()
                    .key("instance_addr").value(program_manager_instance)
                    .endObject().toString();
            this.InvokeMethod(9, params_string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void SetMax(int max) throws ProgramsManagerInvalidException {
        JSONStringer stringer = new JSONStringer();
        try {
            String params_string = stringer.object()
                    .key("instance_addr").value(program_manager_instance)
                    .key("value").value(max)
                    .endObject().toString();
            this.InvokeMethod(7, params_string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero until the constructor stores the native address; every public instance method reads it,
     * and all of them are synchronized on this object, so calls on one manager run one at a time.
     */
    private long program_manager_instance = 0;
}
