/*
 * Caches guess chance and bet statuses in static LRU maps keyed by id, and keeps the user's
 * leftZeroTime count. Results come in through collectBetStatus and collectChanceStatus, and a new
 * or changed entry replaces the cached one. Bets are also recorded through GuessDataManager's
 * recorder. Changed bets, and new or changed chances when forceRefresh is set, are posted on the
 * event bus. getChanceStatus and getBetStatus read entries back and return null when they are
 * absent. All data is static, so clearData resets it and getInstance matters only for capturing
 * the subscription id.
 */
package venus.guess.GuessInterface;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.iqiyi.news.GuessDataManager;
import com.iqiyi.news.RetrofitFactory;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import venus.dynamic.DyDataEntity;

public class GuessSyncCenter {
    /**
     * Created on the first getInstance call.
     */
    static GuessSyncCenter mInstance;
    /**
     * -1 marks an unknown count; collectionUserInfo skips a left-zero count of -1.
     */
    public static final int UNKNOWN_NUMB = -1;
    public static int leftZeroTime = 0;
    public static int subscribtionId;
    public static DyDataEntity.BettingText bettingText;


    /**
     * Holds up to 10 entries, since LruCache counts entries by default, and drops the least
     * recently used.
     */
    public static LruCache<String, IGuessChanceStatus> mChanceCache = new LruCache<String, IGuessChanceStatus>(10);
    public static LruCache<String, IGuessBetStatus> mBetStatusCache = new LruCache<String, IGuessBetStatus>(500);


    public static void initWemdiaCenter() {
        if (mInstance == null) {
            mInstance = new GuessSyncCenter();
        }
    }

    public static synchronized GuessSyncCenter getInstance() {
        initWemdiaCenter();
        return mInstance;
    }

    GuessSyncCenter() {
        subscribtionId = RetrofitFactory.getSubscriptionId();
    }


    /**
     * Leaves subscribtionId and bettingText as they were.
     */
    public static void clearData() {
        mChanceCache.evictAll();
        mBetStatusCache.evictAll();
        leftZeroTime = 0;
    }

    public static void collectionUserInfo(IGuessUserStatus guessUserStatus) {

        if (guessUserStatus != null && guessUserStatus.getLeftZeroTimes() != -1) {
            leftZeroTime = guessUserStatus.getLeftZeroTimes();
        }
    }


    public static void collectBetStatus(int playMode, long onlineId, IGuessBetStatus betStatus) {

        if (betStatus == null || TextUtils.isEmpty(betStatus._getPid())) {
            return;
        }

        IGuessBetStatus localStatus = mBetStatusCache.get(betStatus._getPid());

        // For example, the first status for a pid is stored and recorded with no event. A later
        // one with the flipped flag is stored, posted and recorded. One with the same flag is
        // ignored even if betCoins differs.
        if (localStatus == null) {
            mBetStatusCache.put(betStatus._getPid(), betStatus);
            GuessDataManager.getInstance().getRecorder().recordBet(playMode, onlineId, PassportUtil.getUserId(), betStatus, false);
        } else if (localStatus._getBetStatus() != betStatus._getBetStatus()) {
            mBetStatusCache.put(betStatus._getPid(), betStatus);
            updateBetContentStatus(betStatus);
            GuessDataManager.getInstance().getRecorder().recordBet(playMode, onlineId, PassportUtil.getUserId(), betStatus, false);
        }

    }

    public static void collectChanceStatus(IGuessChanceStatus chanceStatus, boolean forceRefresh) {

        if (chanceStatus == null || TextUtils.isEmpty(chanceStatus._getChanceId())) {
            return;
        }

        IGuessChanceStatus localStatus = mChanceCache.get(chanceStatus._getChanceId());
        // With forceRefresh false a change is still cached, so a later forced call with that same
        // status posts nothing.
        if (localStatus == null || chanceStatus._getChanceStatus() != localStatus._getChanceStatus()) {
            if (forceRefresh) {
                updateChanceStatus(chanceStatus);
            }
            mChanceCache.put(chanceStatus._getChanceId(), chanceStatus);
        }

    }


    public static IGuessChanceStatus getChanceStatus(String chanceId) {
        if (TextUtils.isEmpty(chanceId)) {
            return null;
        }

        return mChanceCache.get(chanceId);
    }


    public static IGuessBetStatus getBetStatus(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }

        return mBetStatusCache.get(pid);
    }


    /**
     * 刷新夺宝状态
     */

    public static void updateBetContentStatus(IGuessBetStatus betStatus) {
        EventBusHelper.post(betStatus);
    }

    public static void updateChanceStatus(IGuessChanceStatus mChanceStatus) {
        EventBusHelper.post(mChanceStatus);
    }

}
