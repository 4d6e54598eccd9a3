/*
 * Builds the push-channel table and starts or stops the matching vendor push client for each
 * channel type. The table is filled once when the class loads, and every instance shares it, so
 * all callers see the same entries. startWork acts only on the single type it is given. stopWork
 * instead walks each type that KPush.INSTANCE reports, so one call stops every active channel.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.commom.KPush;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;

import java.util.HashMap;

public class ChannelPushManager implements PushTypeUtils.PushTypeImplement {
    /**
     * Keyed by PushType.value() and holding six entries: Tigase plus five vendor channels. PEC has
     * no entry, so a get with its value returns null.
     */
    private static HashMap<Integer, PushEntity> gSupportEntities = new HashMap<>();

    static {
        // One TigasePushHandler instance fills both of the last two PushEntity slots for Tigase.
        TigasePushHandler parser = new TigasePushHandler();
        gSupportEntities.put(PushType.TIGASE_PUSH.value(), new PushEntity(PushType.TIGASE_PUSH, 2, 5, parser, parser));

        // All five vendor channels share this one PushMessageFactory. Only HW_PUSH puts
        // FirstObjectJsonParser in the last slot instead of the factory.
        PushMessageFactory factory = new PushMessageFactory();
        FirstObjectJsonParser messageParser = new FirstObjectJsonParser();
        gSupportEntities.put(PushType.MI_PUSH.value(), new PushEntity(PushType.MI_PUSH, 4, 1, factory, factory));
        gSupportEntities.put(PushType.HW_PUSH.value(), new PushEntity(PushType.HW_PUSH, 5, 2, factory, messageParser));
        gSupportEntities.put(PushType.FLYME_PUSH.value(), new PushEntity(PushType.FLYME_PUSH, 7, 7, factory, factory));
        gSupportEntities.put(PushType.OP_PUSH.value(), new PushEntity(PushType.OP_PUSH, 8, 9, factory, factory));
        gSupportEntities.put(PushType.VIVO_PUSH.value(), new PushEntity(PushType.VIVO_PUSH, 9, 11, factory, factory));
    }

    @Override
    public HashMap<Integer, PushEntity> getSupportEntities() {
        // Returns the static map itself, not a copy, so any change a caller makes is seen by every
        // instance.
        return gSupportEntities;
    }

    @Override
    public boolean isSupportedPushType(PushType type) {
        // Accepts exactly the seven types that startWork handles by name, PEC included.
        switch (type) {
            case TIGASE_PUSH:
            case PEC:
            case MI_PUSH:
            case HW_PUSH:
            case FLYME_PUSH:
            case OP_PUSH:
            case VIVO_PUSH:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void startWork(Context context, PushType type) {
        switch (type) {
            case TIGASE_PUSH: {
                // The preference acts as a guard. The IM service starts on a new thread only while
                // the flag is false, and the flag is set before that thread starts, so later calls
                // skip the start.
                if (!QiyiPrefUtils.getAllowQiyiPushService(context)) {
                    QiyiPrefUtils.setAllowQiyiPushService(context, true);
                    // ImPushManager.startWork runs off the caller's thread, on a thread named
                    // push-start-im.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ImPushManager.startWork(false);
                        }
                    }, "push-start-im").start();
                }
                break;
            }
            // Same path and same flag as TIGASE_PUSH. Whichever of the two runs first starts the
            // IM service, and the other then finds the flag set and does nothing.
            case PEC:
                if (!QiyiPrefUtils.getAllowQiyiPushService(context)) {
                    QiyiPrefUtils.setAllowQiyiPushService(context, true);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ImPushManager.startWork(false);
                        }
                    }, "push-start-im").start();
                }
                break;
            case MI_PUSH:
                MiPushManager.startWork(context);
                break;
            case HW_PUSH:
                HwPushServiceManager.start(context);
                break;
            // FLYME_PUSH has no start action here.
            case FLYME_PUSH:
                break;
            case OP_PUSH:
                OPushManager.start(context);
                break;
            case VIVO_PUSH:
                VivoPushManager.startWork(context);
                break;
            // Only types outside the seven named cases reach this point, and they are just logged.
            default:
                ImPushLog.logWithTag("ChannelPushManager", "gStartWork error type = " + type);
                break;
        }
    }

    @Override
    public void stopWork(Context context) {
        // TIGASE_PUSH and PEC both map to ImPushManager.stopWork, so a list holding both calls it
        // twice.
        for (PushType type : KPush.INSTANCE.getPushType()) {
            switch (type) {
                case TIGASE_PUSH:
                    ImPushManager.stopWork();
                    break;
                case PEC:
                    ImPushManager.stopWork();
                    break;
                case MI_PUSH:
                    MiPushManager.stopWork(context);
                    break;
                case HW_PUSH:
                    HwPushServiceManager.stop(context);
                    break;
                case FLYME_PUSH:
                    break;
                case OP_PUSH:
                    OPushManager.stop();
                    break;
                case VIVO_PUSH:
                    VivoPushManager.stopWork(context);
                    break;
                default:
                    ImPushLog.logWithTag("ChannelPushManager", "gStop error type = " + type);
                    break;
            }
        }
    }
}
