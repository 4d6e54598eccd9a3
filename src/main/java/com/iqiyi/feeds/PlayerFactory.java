/*
 * Creates playback backends from a pluggable PlayerCreator held in static fields. init installs a
 * custom creator, or installs the default one only if none is installed yet. createPlayer falls
 * back to init with the default creator when nothing was installed, then builds a backend from the
 * source's playerType. release forwards to the creator only when one exists and the player is not
 * null.
 */
package com.iqiyi.feeds;

import android.content.Context;

import videoplayer.interfaces.PlayerType;
import videoplayer.model.DataSourceDesc;

public class PlayerFactory {
    public interface PlayerCreator {
        PlayerBackend createPlayer(int type, PlayerBackendListener listener);
        void release(PlayerBackend player);
    }

    /**
     * Set by init to the application context rather than the caller's context, so backends created
     * later do not hold on to an activity.
     */
    static Context appContext;

    public static int getPlayerType(DataSourceDesc source) {
        return source.playerType;
    }

    public static PlayerBackend createPlayer(Context context, DataSourceDesc source, PlayerBackendListener listener) {
        if (factory == null) {
            init(context, null);
        }
        // source must not be null; its playerType alone chooses the backend.
        return factory.createPlayer(source.playerType, listener);
    }

    static class DefaultPlayerCreator implements PlayerCreator {

        public DefaultPlayerCreator(Context context) {

        }

        @Override
        public PlayerBackend createPlayer(int type, PlayerBackendListener listener) {
            // The system and Puma player types get a real backend with the listener attached. Any
            // other type gets a NullPlayer that receives no callbacks.
            if (type == PlayerType.PLAYERTYPE_SYSTEM.ordinal()) {
                SystemMediaPlayer playerBase =  new SystemMediaPlayer(appContext);
                playerBase.setListener(listener);
                return playerBase;
            } else if (type == PlayerType.PLAYERTYPE_PUMA.ordinal()) {
                PumaPlayerController pumaPlayer = new PumaPlayerController(appContext);
                pumaPlayer.setListener(listener);
                return pumaPlayer;
            }else
                return new NullPlayer();
        }

        @Override
        public void release(PlayerBackend player) {
        }
    }

    static PlayerCreator factory;

    public static synchronized void init(Context context, PlayerCreator creator) {
        appContext = context.getApplicationContext();
        // A null creator never replaces an installed one, so a later init(context, null) keeps a
        // custom creator. A non-null creator always replaces whatever is installed.
        if (creator == null) {
            if (factory != null) {
                return;
            }
            creator = new DefaultPlayerCreator(context);
        }
        factory = creator;
    }

    public static void release(PlayerBackend player) {
        if (factory == null) {
            return;
        }
        if (player == null) {
            return;
        }
        factory.release(player);
    }
}
