/*
 * Snapshot of a feed item's changing state (comment, play, like and share counts, like detail,
 * vote detail, interest labels, local info and the current user's guess bet) that can be copied
 * back onto a feed item later. Each of the two constructors reads one of the two feed shapes:
 * FeedsInfo through its accessor methods, NewsFeedInfo through its public fields. The matching
 * applyToNewsFeedInfo overloads write the snapshot back. Bet state is stored with the user id from
 * PassportUtil at capture time. It is written back only while that same user is logged in and the
 * guess pid still matches.
 */
package venus.feed;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.List;

import venus.FeedsInfo;
import venus.guess.GuessBetResultCacheEntity;
import venus.interest.InterestLabelEntity;
import venus.vote.VoteDetail;

@Keep
public class NewsFeedInfoStateEntity {
    /**
     * Id of the captured feed; applyToNewsFeedInfo(FeedsInfo) also compares it with the hudong
     * feed id to decide where the like detail goes.
     */
    public long newsId;

    public long displayPlayCount;
    public int commentCount;
    public int shareCount;
    public int likeCount;

    public LikeDetail likeDetail;
    public VoteDetail votePKDetail;
    public List<InterestLabelEntity> interest_flag;
    public GuessBetResultCacheEntity betStatsInfo;

    /**
     * Starts as a new LocalInfoEntity, so it is non-null unless a caller assigns null;
     * constructors replace it only when the source's local info is non-null.
     */
    public LocalInfoEntity localInfo = new LocalInfoEntity();

    public NewsFeedInfoStateEntity() {
    }

    /**
     * Blank state for an id: counts stay zero, likeDetail is a fresh LikeDetail, and vote,
     * interest and bet data stay null, so applying it leaves the target's vote and interest data
     * untouched.
     */
    public NewsFeedInfoStateEntity(long newsId) {
        this.newsId = newsId;
        this.likeDetail = new LikeDetail();
        this.votePKDetail = null;
    }

    /**
     * A null source leaves every field at its default, so applying such a snapshot zeroes the
     * target's counts.
     */
    public NewsFeedInfoStateEntity(FeedsInfo newsFeedInfo) {
        if (newsFeedInfo != null) {
            this.newsId = newsFeedInfo._getNewsId();
            this.commentCount = newsFeedInfo._getCommentCount();
            this.displayPlayCount = newsFeedInfo._getDisplayPlayCount();
            this.likeCount = newsFeedInfo._getLikeCount();
            this.shareCount = newsFeedInfo._getShareCount();
            this.likeDetail = newsFeedInfo._getLikeDetail();
            if(newsFeedInfo.getmLocalInfo() != null)
            this.localInfo = newsFeedInfo.getmLocalInfo();
            this.votePKDetail = newsFeedInfo._getVotePKDetail();
            this.interest_flag = newsFeedInfo._getInterestInfo();
            // Bet state is captured only when the feed carries guess bet info; the user id stored
            // here is what apply checks against later.
            if(newsFeedInfo._getGuessFeedBetInfo() != null) {
                if (this.betStatsInfo == null) {
                    this.betStatsInfo = new GuessBetResultCacheEntity();
                }
                this.betStatsInfo.ppuid = PassportUtil.getUserId();
                this.betStatsInfo.pid = newsFeedInfo._getGuessFeedBetInfo()._getPid();
                this.betStatsInfo.isbetting = newsFeedInfo._getGuessFeedBetInfo()._getBetStatus();
                this.betStatsInfo.coin =newsFeedInfo._getGuessFeedBetInfo().betCoins();
            }
        }
    }

    public NewsFeedInfoStateEntity(NewsFeedInfo newsFeedInfo) {
        if (newsFeedInfo != null) {
            this.newsId = newsFeedInfo.newsId;
            this.commentCount = newsFeedInfo.commentCount;
            this.displayPlayCount = newsFeedInfo.displayPlayCount;
            this.likeCount = newsFeedInfo.likeCount;
            this.shareCount = newsFeedInfo.shareCount;
            this.likeDetail = newsFeedInfo.likeDetail;
            if(newsFeedInfo.getmLocalInfo() != null)
                this.localInfo = newsFeedInfo.getmLocalInfo();
            this.votePKDetail = newsFeedInfo.votePKDetail;
            this.interest_flag = newsFeedInfo.interest_flag;
            if(newsFeedInfo.guessInfo != null) {
                if (this.betStatsInfo == null) {
                    this.betStatsInfo = new GuessBetResultCacheEntity();
                }
                this.betStatsInfo.ppuid = PassportUtil.getUserId();
                this.betStatsInfo.pid = newsFeedInfo.guessInfo._getPid();
                this.betStatsInfo.isbetting = newsFeedInfo.guessInfo._getBetStatus();
                this.betStatsInfo.coin =newsFeedInfo.guessInfo.betCoins();
            }
        }
    }

    /**
     * Counts are always overwritten. Null snapshot fields mean "keep the target's value" for local
     * info, vote detail and interest labels. Returns false only for a null target, and true even
     * when the bet part is skipped.
     */
    public boolean applyToNewsFeedInfo(FeedsInfo newsFeedInfo) {
        if (newsFeedInfo == null) {
            return false;
        }
        newsFeedInfo._setCommentCount(commentCount);
        newsFeedInfo._setDisplayPlayCount(displayPlayCount);
        newsFeedInfo._setLikeCount(likeCount);
        newsFeedInfo._setShareCount(shareCount);
        // When the feed wraps a hudong feed whose id equals newsId, the like detail goes onto that
        // inner feed instead of the outer one.
        if (newsFeedInfo.getHudongFeed() != null && newsFeedInfo.getHudongFeed()._getHudongId() == newsId) {
            newsFeedInfo.getHudongFeed().likeDetail = likeDetail;
        } else {
            newsFeedInfo._setLikeDetail(likeDetail);
        }
        if(localInfo != null)
            newsFeedInfo.setmLocalInfo(localInfo);
        if(votePKDetail != null)
            newsFeedInfo._setVoteDetail(votePKDetail);
        if(interest_flag != null)
            newsFeedInfo._setInterestInfo(interest_flag);
        // Restores the bet only if all of these hold: the snapshot has bet info, the target has
        // guess info with a betting object, the pids are equal, a user is logged in, and that user
        // id equals the captured one. Example: state captured while user A was logged in and
        // applied after user B logged in leaves B's betting untouched.
        if (betStatsInfo != null&& newsFeedInfo._getGuessFeedBetInfo() != null &&betStatsInfo.pid.equals(newsFeedInfo._getGuessFeedBetInfo()._getPid()) && newsFeedInfo._getGuessFeedBetInfo().betting != null &&
                !TextUtils.isEmpty(PassportUtil.getUserId()) && PassportUtil.getUserId().equals(betStatsInfo.ppuid)) {
            newsFeedInfo._getGuessFeedBetInfo().betting.hasBet = betStatsInfo.isbetting;
            newsFeedInfo._getGuessFeedBetInfo().betting.coins = betStatsInfo.coin;
            // The guess info is mutated in place above and then passed back through the setter.
            newsFeedInfo._setGuessFeedBetInfo(newsFeedInfo._getGuessFeedBetInfo());
        }
        return true;
    }

    /**
     * Field-based twin of the method above. Here likeDetail is assigned even when it is null, and
     * there is no hudong branch.
     */
    public boolean applyToNewsFeedInfo(NewsFeedInfo newsFeedInfo) {
        if (newsFeedInfo == null) {
            return false;
        }
        newsFeedInfo.commentCount = commentCount;
        newsFeedInfo.displayPlayCount = displayPlayCount;
        newsFeedInfo.likeCount = likeCount;
        newsFeedInfo.shareCount = shareCount;
        newsFeedInfo.likeDetail = likeDetail;
        if(localInfo != null)
            newsFeedInfo.setmLocalInfo(localInfo);
        if(votePKDetail != null)
            newsFeedInfo.votePKDetail = votePKDetail;
        if(interest_flag != null)
            newsFeedInfo.interest_flag = interest_flag;
        // Same bet conditions as the FeedsInfo overload; the logged-in check appears twice.
        if (betStatsInfo != null &&newsFeedInfo.guessInfo != null && newsFeedInfo.guessInfo.betting != null &&
                !TextUtils.isEmpty(PassportUtil.getUserId())&& betStatsInfo.pid.equals(newsFeedInfo.guessInfo._getPid())
                && !TextUtils.isEmpty(PassportUtil.getUserId()) && PassportUtil.getUserId().equals(betStatsInfo.ppuid)) {
            newsFeedInfo.guessInfo.betting.hasBet = betStatsInfo.isbetting;
            newsFeedInfo.guessInfo.betting.coins = betStatsInfo.coin;
        }
        return true;
    }
}
