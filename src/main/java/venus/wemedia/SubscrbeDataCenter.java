/*
 * Keeps the paging state and cached lists for a subscription screen: subscribed accounts, their
 * feed updates, recommended accounts with descriptions, a backup pool of recommendations and
 * per-uploader update counts. The get* methods only issue requests through UploadCanceller or
 * VotePingbackLogger, tagged with taskId, and return nothing. Nothing here reads a reply; the
 * save* methods take the results as arguments. Saving a page increments the matching page number
 * so the next get fetches the following page, while a get with refresh first resets it to 1. clear
 * drops cached data but leaves page numbers, mRecomStart and isUpdateAllLoaded untouched.
 */
package venus.wemedia;

import android.text.TextUtils;

import com.iqiyi.news.VotePingbackLogger;
import com.iqiyi.news.UploadCanceller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import venus.discover.DailyAndRankingEntity;
import venus.feed.NewsFeedInfo;
import venus.vote.VoteBulletScreenEntity;

public class SubscrbeDataCenter implements Serializable {
    /**
     * Page sizes are static, so changing one affects every instance.
     */
    public static int mSubscibeListPageSize = 50;
    public static int mFeedInfoListPageSize = 20;
    public static int mRecomSubListPageSize = 20;
    public ArrayList<Followable> mSubscibeList = new ArrayList<Followable>();
    public ArrayList<NewsFeedInfo> mFeedInfoList = new ArrayList<NewsFeedInfo>();
    public ArrayList<WeMediasEntity> mRecommedSubList = new ArrayList<WeMediasEntity>();
    public ArrayList<DescribeEntity> mRecomDescribeList = new ArrayList<DescribeEntity>();
    public ArrayList<WeMediasEntity> mBackupSubscribeList = new ArrayList<WeMediasEntity>();
    public HashMap<Long, Integer> mUpdateNewsCount = new HashMap<Long, Integer>();
    public int mSubscibeListPageNum = 1;
    public int mFeedInfoListPageNum = 1;
    public int mRecomSubListPageNum = 1;
    public int mRecomStart = 1;
    public int mSubscibeMediaerCount = 0;
    public VoteBulletScreenEntity mBulletEntity;
    public NewsFeedInfo mBulletFeedInfo;
    public DailyAndRankingEntity mDailyAndRankingEntity;
    /**
     * Created lazily by getSubscribeInfo and refilled on each call.
     */
    SubscribeListInfo info;
    public String recommReason;
    /**
     * Sent with every request via getRxTaskID; appTaskId goes only with the latest-vote request.
     */
    int taskId;
    int appTaskId;

    /**
     * Set by saveFeedList once the feed list reaches the total or a page comes back null or empty.
     */
    public boolean isUpdateAllLoaded = false;

    public SubscrbeDataCenter(int _taskId, int _appTaskId) {
        taskId = _taskId;
        appTaskId = _appTaskId;
    }

    public void checkoutBackUpdata() {
        // Tops up the backup pool when it holds fewer than 8 entries, using a non-refresh backup
        // request so the current page and start are kept.
        if (mBackupSubscribeList.size() < 8) {
            getRecomSubList(false, true);
        }
    }

    public void clear() {
        mSubscibeList.clear();
        mFeedInfoList.clear();
        mRecommedSubList.clear();
        mRecomDescribeList.clear();
        mBackupSubscribeList.clear();
        mUpdateNewsCount.clear();
        mSubscibeMediaerCount = 0;
        mBulletEntity = null;
        mBulletFeedInfo = null;
        mDailyAndRankingEntity = null;
    }

    public void getBullet(long voteId) {
        VotePingbackLogger.requestBullet(getRxTaskID(), voteId, -1l);
    }

    public void getFeedInfoList(boolean refresh) {
        if (refresh) {
            mFeedInfoListPageNum = 1;
        }
        UploadCanceller.requestFeedInfoList(getRxTaskID(), mFeedInfoListPageNum, mFeedInfoListPageSize);
    }

    public void getLatestVote() {
        // Passes fixed arguments and none of the stored paging fields.
        VotePingbackLogger.requestLatestVotes(getRxTaskID(), 1, 20, true, appTaskId);
    }

    public void getLoopVideo() {
    }

    public void getMediaUpdateCount(List<NewsFeedInfo> mItems) {
        // comma-separated uploader ids
        StringBuilder data = new StringBuilder();
        // Ids 5, 9 and 12 become "5,9,12": a comma goes before every id but the first, so an empty
        // list sends an empty string; each item needs a non-null weMedia.
        for (int i = 0; i < mItems.size(); i++) {
            if (!TextUtils.isEmpty(data)) {
                data.append(",");
            }
            data.append(mItems.get(i).weMedia.uploaderId);
        }
        UploadCanceller.requestMediaUpdateCount(getRxTaskID(), data.toString());
    }

    public void getRecomSubList(boolean isRefresh, boolean isBak) {
        // Refresh restarts both the page number and the start offset at 1.
        if (isRefresh) {
            mRecomSubListPageNum = 1;
            mRecomStart = 1;
        }
        // isBak is forwarded as given; the last argument is always false.
        UploadCanceller.requestRecommendSubList(getRxTaskID(), mRecomSubListPageNum, mRecomSubListPageSize, mRecomStart, isBak, false);
    }

    public void getRecommendSubList(boolean refresh) {
        getRecomSubList(refresh, false);
    }

    int getRxTaskID() {
        return taskId;
    }

    public void getSubscibeList(boolean refresh) {
        if (refresh) {
            mSubscibeListPageNum = 1;
        }
        UploadCanceller.requestSubscribeList(getRxTaskID(), mSubscibeListPageNum, mSubscibeListPageSize);
    }

    public int getSubscribeCount() {
        return mSubscibeMediaerCount;
    }

    /**
     * Reuses one SubscribeListInfo and points it at the live mSubscibeList, not a copy, so later
     * saves show through, while the count is copied and goes stale until the next call.
     */
    public SubscribeListInfo getSubscribeInfo() {
        if (info == null) {
            info = new SubscribeListInfo();
        }
        info.mlist = mSubscibeList;
        info.mSubscibeMediaerCount = mSubscibeMediaerCount;
        return info;
    }

    public void getWeMediaDetail(long uploaderId) {
        UploadCanceller.requestWeMediaDetail(getRxTaskID(), uploaderId + "", "weMedia", "subscribeDataCenter");
    }

    public void saveFeedList(List<NewsFeedInfo> NewsFeeds, int totalCount, boolean isRefresh) {
        // Refresh empties the list before appending; the page number rises whenever a list
        // arrives, even an empty one.
        if (isRefresh) {
            mFeedInfoList.clear();
        }
        if (NewsFeeds != null) {
            mFeedInfoList.addAll(NewsFeeds);
            mFeedInfoListPageNum++;
        }
        // With totalCount 45, pages of 20, 20 and 5 reach size 45 and mark everything loaded; a
        // null or empty page also ends loading.
        isUpdateAllLoaded = (NewsFeeds == null || NewsFeeds.size() == 0 || mFeedInfoList.size() == totalCount);
        // Recommendations are dropped whenever feeds are saved.
        mRecommedSubList.clear();
    }

    public void saveRecomBackupList(List<WeMediasEntity> mWeMediasInfo) {
        // mWeMediasInfo must not be null; no page number changes, and only a refresh in
        // saveRecommendList empties this pool.
        mBackupSubscribeList.addAll(mWeMediasInfo);
    }

    public void saveRecommendList(List<WeMediasEntity> recomList, List<DescribeEntity> recomDesc, int start, boolean isRefresh) {
        // Refresh also empties the backup pool, not just the visible recommendations.
        if (isRefresh) {
            mRecommedSubList.clear();
            mRecomDescribeList.clear();
            mBackupSubscribeList.clear();
        }
        if (recomDesc != null) {
            mRecomDescribeList.addAll(recomDesc);
        }
        if (recomList != null) {
            mRecommedSubList.addAll(recomList);
        }
        // The given start replaces the stored offset for the next request, and the page number
        // rises even if both lists are null.
        mRecomStart = start;
        mRecomSubListPageNum++;
    }

    public void saveSubscibeList(List<FollowInfo> mWeMediasInfo, boolean isRefresh) {
        if (isRefresh) {
            mSubscibeList.clear();
        }
        if (mWeMediasInfo != null) {
            mSubscibeList.addAll(mWeMediasInfo);
        }
        // The page number rises on every call, including one with a null list.
        mSubscibeListPageNum++;
    }

    public void saveSubscribeCount(int subscibeCount) {
        mSubscibeMediaerCount = subscibeCount;
    }

    public void saveUploadNewcount(HashMap<Long, Integer> uploadNewCount) {
        // Merges rather than replaces: an uploader already present gets its count overwritten,
        // others are kept.
        mUpdateNewsCount.putAll(uploadNewCount);
    }

    /**
     * Pairs the subscribed list with the total count for getSubscribeInfo.
     */
    public static class SubscribeListInfo implements Serializable{
        public List<Followable> mlist;
        public int mSubscibeMediaerCount;
    }

}
