package com.iqiyi.feeds;

import com.norvabex.player.programsmanager.ProgramsManager;
import com.norvabex.player.programsmanager.ProgramsManagerHandlerBridge;
import com.norvabex.player.programsmanager.ProgramsManagerInvalidException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host set-up (robolectric.properties, every run): the player engine's native preload (programs)
 * manager behind ProgramsManager's natives, which have no library on the JVM. A manager, named by
 * its handle, keeps a queue of programs (one a tvid, front first) and holds at most its max
 * (SetMax): a push beyond it drops the program at the back, which the handler is told was deleted,
 * or, when that is the pushed one itself, that the push failed. Each push and delete is answered to
 * the handler (result 1 done, 0 not); the status lists the queued programs. It fetches nothing, so
 * no program has a buffer. A call on a handle that was destroyed throws
 * ProgramsManagerInvalidException; the engine's other calls (pause, resume, login) are not stood in.
 */
@Implements(ProgramsManager.class)
public class ShadowProgramsManager {
    private static final int PUSH_BACK = 2, PUSH_FRONT = 3, DELETE = 4, GET_STATUS = 6, SET_MAX = 7;
    /** The managers by handle; a new process has none (NewProcessPlugin). */
    static final Map<Long, Manager> MANAGERS = new ConcurrentHashMap<>();
    private static long lastHandle;

    static final class Manager {
        final ProgramsManagerHandlerBridge handler;
        final LinkedList<JSONObject> programs = new LinkedList<>();
        int max = Integer.MAX_VALUE;

        Manager(ProgramsManagerHandlerBridge handler) {
            this.handler = handler;
        }
    }

    @Implementation
    protected static synchronized long native_CreateMctoProgramsManager(ProgramsManagerHandlerBridge handler_bridge) {
        MANAGERS.put(++lastHandle, new Manager(handler_bridge));
        return lastHandle;
    }

    @Implementation
    protected static synchronized void native_DestoryMctoProgramsManager(long instance_addr) {
        MANAGERS.remove(instance_addr);
    }

    /** The handler hears of a push or delete once the queue has changed, on the calling thread. */
    @Implementation
    protected static String native_InvokeNativeMethod(long type, String params) throws JSONException, ProgramsManagerInvalidException {
        JSONObject call = new JSONObject(params);
        JSONObject pushed = null;
        int pushResult = 1;
        List<JSONObject> deleted = new ArrayList<>();
        Manager manager;
        synchronized (ShadowProgramsManager.class) {
            manager = MANAGERS.get(call.getLong("instance_addr"));
            if (manager == null) {
                throw new ProgramsManagerInvalidException("no programs manager " + call.getLong("instance_addr"));
            }
            if (type == GET_STATUS) {
                JSONArray status = new JSONArray();
                for (JSONObject program : manager.programs) {
                    status.put(answer(program, "status", 0).put("buffer_timespan", 0));
                }
                return status.toString();
            } else if (type == SET_MAX) {
                manager.max = call.getInt("value");
            } else if (type == PUSH_BACK || type == PUSH_FRONT) {
                pushed = new JSONObject(call.getString("movie_params"));
                remove(manager, pushed.getString("tvid"));
                if (type == PUSH_FRONT) manager.programs.addFirst(pushed);
                else manager.programs.addLast(pushed);
            } else if (type == DELETE) {
                JSONObject program = new JSONObject(call.getString("movie_params"));
                deleted.add(answer(program, "result", remove(manager, program.getString("tvid")) ? 1 : 0));
            } else {
                throw new UnsupportedOperationException("programs manager function " + type);
            }
            while (!manager.programs.isEmpty() && manager.programs.size() > manager.max) {
                JSONObject dropped = manager.programs.removeLast();
                if (dropped == pushed) {
                    pushResult = 0;
                } else {
                    deleted.add(answer(dropped, "result", 1));
                }
            }
        }
        if (pushed != null) {
            manager.handler.OnProgramPushed(new JSONArray().put(answer(pushed, "result", pushResult)).toString());
        }
        for (JSONObject program : deleted) {
            manager.handler.OnProgramDeleted(program.toString());
        }
        return "";
    }

    private static boolean remove(Manager manager, String tvid) {
        return manager.programs.removeIf(program -> tvid.equals(program.optString("tvid")));
    }

    /** A program as the engine names it in its answers, with one value of the answer. */
    private static JSONObject answer(JSONObject program, String key, int value) throws JSONException {
        return new JSONObject().put("tvid", program.getString("tvid")).put("bitstream", program.optInt("bitstream"))
                .put("audio_lang", program.optInt("lang")).put("audio_type", program.optInt("lang_type"))
                .put("audio_channel_type", program.optInt("channel_type")).put(key, value);
    }
}
