package com.iqiyi.news;

import java.util.HashMap;
import java.util.Map;

import venus.guess.GuessBetResultCacheEntity;
import venus.guess.GuessInterface.IGuessBetStatus;

/**
 * Holds the guess game's local data: the bets recorded for the signed-in user.
 */
public class GuessDataManager {
    static GuessDataManager sInstance;

    final Recorder recorder = new Recorder();

    public static synchronized GuessDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new GuessDataManager();
        }
        return sInstance;
    }

    public Recorder getRecorder() {
        return recorder;
    }

    /**
     * The last bet seen for each guess (pid), with the user it was seen for.
     */
    public static class Recorder {
        final Map<String, GuessBetResultCacheEntity> bets = new HashMap<>();

        public synchronized void recordBet(int playMode, long onlineId, String userId, IGuessBetStatus betStatus, boolean isBetting) {
            GuessBetResultCacheEntity bet = new GuessBetResultCacheEntity();
            bet.pid = betStatus._getPid();
            bet.coin = betStatus.betCoins();
            bet.isbetting = isBetting;
            bet.ppuid = userId;
            bets.put(bet.pid, bet);
        }
    }
}
