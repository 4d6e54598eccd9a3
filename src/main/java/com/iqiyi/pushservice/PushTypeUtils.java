/*
 * Singleton that maps push types to PushEntity descriptors and passes start and stop work to a
 * pluggable PushTypeImplement. setPtImplement must run first: it installs the implementation and
 * loads the static entity map read by getPushTypeEntity, the bitmask helpers and parseMessage.
 * Until then supportEntities is null, and a lookup throws NullPointerException. The bitmask
 * helpers turn each entity's bit index into a flag, and parseMessage picks the entity's
 * pass-through or notification parser.
 */
package com.iqiyi.pushservice;

import android.content.Context;

import com.iqiyi.commom.consts.DataConst;
import com.iqiyi.feeds.ImPushLog;
import com.iqiyi.feeds.PushEntity;
import com.iqiyi.feeds.PushMessageEntity;
import com.iqiyi.feeds.QiyiPrefUtils;

import java.util.HashMap;
import java.util.List;

public enum PushTypeUtils {

    INSTANCE;

    private static final String TAG = "PushTypeUtils";
    private static final int DATA_ERROR = -1;

    /**
     * Keyed by PushType.value(). The field is static but is filled by the instance method
     * setPtImplement.
     */
    private static HashMap<Integer, PushEntity> supportEntities;

    private PushTypeImplement ptImplement;

    public interface PushTypeImplement {

        HashMap<Integer, PushEntity> getSupportEntities();

        boolean isSupportedPushType(PushType pushType);

        void startWork(Context con, PushType pushType);

        void stopWork(Context con);
    }

    public static final int BIT_MI_PUSH = 1;
    public static final int BIT_HW_PUSH = 2;
    public static final int BIT_TIGASE_PUSH = 5;
    public static final int BIT_FLYME_PUSH = 7;
    public static final int BIT_OPPO_PUSH = 9;
    public static final int BIT_VIVO_PUSH = 11;

    public static final int CHANNEL_IM_PUSH = 2;
    public static final int CHANNEL_MI_PUSH = 4;
    public static final int CHANNEL_HW_PUSH = 5;
    public static final int CHANNEL_FLYME_PUSH = 7;
    public static final int CHANNEL_OPPO_PUSH = 8;
    public static final int CHANNEL_VIVO_PUSH = 9;

    public static int getAllTypesBinary(List<PushType> pushTypes) {
        int allTypes = 0;
        if (pushTypes == null || pushTypes.size() == 0) {
            return allTypes;
        }
        for (PushType type : pushTypes) {
            PushEntity entity = getPushTypeEntity(type);
            if (entity != null) {
                // Sets bit getBitIndex(). For example, bit indexes 1 and 5 give 2 | 32 = 34. Types
                // without an entity add nothing, and a duplicate type sets the same bit again with
                // no change.
                allTypes |= 1 << entity.getBitIndex();
            }
        }
        return allTypes;
    }

    public static PushEntity getPushTypeEntity(PushType type) {
        // Looks up by the type's integer code, so a null type throws NullPointerException.
        if (supportEntities.containsKey(type.value())) {
            return supportEntities.get(type.value());
        } else {
            return null;
        }
    }

    public static int getTypeBinary(PushType type) {
        PushEntity entry = getPushTypeEntity(type);
        if (entry != null) {
            return 1 << entry.getBitIndex();
        } else {
            // Returns -1 for a type without an entity. A valid result is always a single set bit,
            // so it never equals -1.
            return DATA_ERROR;
        }
    }

    public PushMessageEntity parseMessage(String content, PushType type, DataConst.MessageType messageType) {
        PushEntity entity = getPushTypeEntity(type);
        if (entity == null) {
            // Unknown types, like unrecognized message types below, yield an entity built from an
            // empty string rather than null.
            return new PushMessageEntity("");
        }
        if (messageType == DataConst.MessageType.MESSAGE_TYPE_PASS_THROUGH) {
            return entity.getPassThroughParser().createFromString(content);
        } else if (messageType == DataConst.MessageType.MESSAGE_TYPE_NOTIFICATION) {
            return entity.getNotificationParser().createFromString(content);
        } else {
            return new PushMessageEntity("");
        }
    }

    public void setPtImplement(PushTypeImplement ptImplement) {
        this.ptImplement = ptImplement;
        supportEntities = ptImplement.getSupportEntities();
    }

    public void startPushService(Context con, List<PushType> type) {
        if (type == null || type.size() == 0 || ptImplement == null) {
            ImPushLog.logWithTag(TAG, "gStartWork error type empty");
            return;
        }
        // Runs before any startWork call, so every per-type start sees this preference as false.
        QiyiPrefUtils.setAllowQiyiPushService(con, false);
        for (PushType t : type) {
            ptImplement.startWork(con, t);
        }
    }

    public void stopPushService(Context con) {
        if (ptImplement != null) {
            ptImplement.stopWork(con);
        }
    }

}
