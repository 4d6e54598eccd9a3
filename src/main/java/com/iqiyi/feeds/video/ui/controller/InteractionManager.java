/*
 * Holds the feed currently on screen together with the page's Setting values, and performs user
 * actions on that feed: opening comment dialogs, navigating to a user page, sharing, and liking or
 * unliking. Each action reads the shared feedsInfo, which bindFeedsSource or setFeedsInfo must
 * supply first. Without a feed, the comment, toggle and double-tap paths return early. Like
 * changes update the feed's like detail and user-emotion flag in place, and several actions then
 * send a click pingback built from the Setting fields and the feed's ids. bindDoubleClickLike
 * attaches a DoubleClickLikeManager that calls back into tryDoubleTapLike and the listener
 * registered there.
 */
package com.iqiyi.feeds.video.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.iqiyi.feeds.CardPlayer;
import com.iqiyi.feeds.CommentUtils;
import com.iqiyi.feeds.DoubleClickLikeHelper;
import com.iqiyi.feeds.FeedsIds;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.InteractionManagerTask;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LikeManager;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.feeds.video.data.Setting;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import venus.FeedsInfo;
import venus.card.cardUtils.CardPingbackConst;
import venus.like.LikeDetail;

public class InteractionManager implements LoginParamProvider {
    /**
     * Created lazily by getDispatcher, so it exists only after the first bind call or
     * getDispatcher call.
     */
    private DoubleClickLikeHelper eventDispatcher;

    private Context context;

    private Setting setting;

    private LikeStateListener listener;
    private FeedsInfo feedsInfo;

    public FeedsInfo getFeedsInfo() {
        return feedsInfo;
    }

    public InteractionManager(Context context, Setting setting) {
        this.context = context;
        this.setting = setting;
    }

    public void bindDoubleClickLike(Context context, ViewGroup container, LikeStateListener listener) {
        // Each call builds a new DoubleClickLikeManager that points back to this instance and
        // replaces the listener that tryDoubleTapLike notifies.
        getDispatcher().setLikeManager(new DoubleClickLikeManager(context, container, this));
        this.listener = listener;
    }

    public void bindFeedsSource(CardPlayer<FeedsInfo> player) {
        // feedsInfo keeps the item that is current at this call; in this class it changes only
        // through another bind or through setFeedsInfo.
        this.feedsInfo = player.getCurrent();
        getDispatcher().bindFeed(player);
    }

    /**
     * block and r_seat feed the click pingback; the no-arg constructor leaves both null.
     */
    @Keep
    public static class Param {
        public String block;
        public String r_seat;

        public Param() {

        }

        public Param(String block, String r_seat) {
            this.block = block;
            this.r_seat = r_seat;
        }
    }

    private static JoinPoint.StaticPart commentInputJoinPoint = null;

    static {
        JoinPointFactory factory = new JoinPointFactory("InteractionManager.java", InteractionManager.class);
        // Describes showCommentInputDialog with its single Param argument; it is built once before
        // any call.
        commentInputJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showCommentInputDialog",
                "com.iqiyi.feeds.video.ui.controller.InteractionManager", "com.iqiyi.feeds.video.ui.controller.InteractionManager$Param",
                "param", "", "void"), 81);
    }

    @NeedLogin(strTitle = "登录后可评论")
    public void showCommentInputDialog(Param param) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(commentInputJoinPoint, this, this, param);
        // Follows the same login-gated pattern as the double-tap like: the task carries this
        // manager, the param and the join point, which are the arguments handleShowCommentInput
        // takes.
        LoginAspect.aspectOf().handleNeedLogin(new InteractionManagerTask(new Object[]{this, param, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleShowCommentInput(InteractionManager manager, Param param, JoinPoint joinPoint) {
        FeedsInfo feedsInfo = manager.feedsInfo;
        if (feedsInfo == null) {
            return;
        }

        // A null param becomes an empty Param, so the pingback goes out with null block and r_seat
        // instead of failing.
        if (param == null) {
            param = new Param();
        }
        // This path differs from openCommentPanel only in the three boolean flags and in reading
        // fields through the passed manager; the tvId falls back to 0 when the feed has no video.
        Bundle bundle = PageLauncher.buildCommentBundle(
                FeedsInfoAccessor.getQitan(feedsInfo).qitanId,
                FeedsInfoAccessor.getNewsId(feedsInfo),
                false, true, false,
                manager.setting.mRPage,
                "comment_content_panel",
                param.r_seat,
                manager.getContId(),
                FeedsInfoAccessor.getVideo(feedsInfo) != null ? FeedsInfoAccessor.getVideo(feedsInfo).tvId : 0,
                CommentUtils.joinChannelIds(feedsInfo));
        bundle.putSerializable("INTENT_KEY_FEEDINFO", feedsInfo);
        CommentUtils.showCommentDialog(manager.context, bundle, null);
        manager.sendClickPingback(param);
    }

    public void openCommentPanel(Param param) {
        if (feedsInfo == null) {
            return;
        }
        if (param == null) {
            param = new Param();
        }

        // Unlike handleShowCommentInput, this method is not gated by the login aspect and passes
        // the flags true, false, false.
        Bundle bundle = PageLauncher.buildCommentBundle(
                FeedsInfoAccessor.getQitan(feedsInfo).qitanId,
                FeedsInfoAccessor.getNewsId(feedsInfo),
                true, false, false,
                setting.mRPage,
                "comment_content_panel",
                param.r_seat,
                getContId(),
                FeedsInfoAccessor.getVideo(feedsInfo) != null ? FeedsInfoAccessor.getVideo(feedsInfo).tvId : 0,
                CommentUtils.joinChannelIds(feedsInfo));
        bundle.putSerializable("INTENT_KEY_FEEDINFO", feedsInfo);
        CommentUtils.showCommentDialog(context, bundle, null);
        sendClickPingback(param);
    }

    public void navigateWithParam(String pid, int type, Param param) {
        // Unlike the comment methods, this method uses param directly, so callers must pass a
        // non-null one.
        PageLauncher.buildUserPostcard(pid, type, getRpage(), param.block, param.r_seat).navigation();
        sendClickPingback(param);
    }

    public void setFeedsInfo(FeedsInfo feedsInfo) {
        this.feedsInfo = feedsInfo;
    }

    private void sendClickPingback(Param param) {
        // r and r_tvid both carry the same tvId string, and ce and contid come from Setting and
        // the feed ids.
        new ClickPbParam(getRpage())
                .setBlock(param.block).setRseat(param.r_seat)
                .setCe(getCe()).setContid(getContId())
                .setR(String.valueOf(getTvId()))
                .setParam("r_tvid", String.valueOf(getTvId()))
                .setParams(CardPingbackConst.make_feed_pingback_customPrams(feedsInfo))
                .send();
    }

    public static class LikeState {
        // 是否点赞
        public boolean liked;
        // 点赞数量
        public int likeCount;

        public long feedId;
    }

    public interface LikeStateListener {
        void onLikeStateChanged(LikeState state);
    }

    /**
     * The feed's current user-emotion flag decides the branch: a feed already liked is unliked,
     * otherwise it is liked. Without a feed the method returns null.
     */
    public LikeState toggleLike() {
        if (feedsInfo == null) {
            return null;
        }
        LikeState state;

        if (FeedsJsonUtils.hasUserEmo(feedsInfo)) {
            state = doUnlike();
        } else {
            state = doLike();
        }
        return state;
    }

    private LikeState doLike() {
        LikeState state = new LikeState();
        LikeDetail detail = FeedsInfoAccessor.getLikeDetail(feedsInfo);
        // Example: with totalCount 9, the request is sent, the count becomes 10 and the emotion
        // flag is set to 1, so the state reports liked with count 10.
        LikeManager.likeFeed(setting.mTaskId, FeedsInfoAccessor.getNewsId(feedsInfo), 1);
        if (detail != null) {
            detail.totalCount++;
            FeedsInfoAccessor.setLikeDetail(feedsInfo, detail);
        }
        FeedsJsonUtils.setCurrentUserEmo(feedsInfo, 1);

        // liked is read back from the feed after the update rather than assumed, and likeCount is
        // 0 when the feed has no like detail.
        state.liked = FeedsJsonUtils.hasUserEmo(feedsInfo);
        state.likeCount = detail == null ? 0 : detail.totalCount;
        state.feedId = FeedsInfoAccessor.getNewsId(feedsInfo);
        return state;
    }

    private LikeState doUnlike() {
        LikeState state = new LikeState();
        LikeDetail detail = FeedsInfoAccessor.getLikeDetail(feedsInfo);
        // Mirrors doLike: the count drops by one, from 10 to 9 for example, and the emotion flag
        // is set to -1.
        LikeManager.dislikeFeed(setting.mTaskId, FeedsInfoAccessor.getNewsId(feedsInfo));

        if (detail != null) {
            detail.totalCount--;
            FeedsInfoAccessor.setLikeDetail(feedsInfo, detail);
        }
        FeedsJsonUtils.setCurrentUserEmo(feedsInfo, -1);

        state.liked = FeedsJsonUtils.hasUserEmo(feedsInfo);
        state.likeCount = detail == null ? 0 : detail.totalCount;
        state.feedId = FeedsInfoAccessor.getNewsId(feedsInfo);
        return state;
    }

    boolean tryDoubleTapLike() {
        boolean liked = false;
        // A like is recorded only when there is a feed that the user has not yet liked; otherwise
        // the method returns false and nothing is sent.
        if (feedsInfo != null && !(FeedsJsonUtils.hasUserEmo(feedsInfo))) {
            LikeState state = doLike();
            if (listener != null) {
                listener.onLikeStateChanged(state);
            }
            // Double-tap likes are reported with the Setting block and the fixed r_seat
            // "video_like_shuangji".
            sendClickPingback(new Param(setting.mBlock, "video_like_shuangji"));
            liked = true;
        }
        return liked;
    }

    public void showShareDialog() {
        DetailShareDialogWrapper2.launchShareForFeed(getRpage(), feedsInfo);
    }

    public String getContId() {
        return FeedsIds.getAlbumIdString(feedsInfo, true);
    }

    public String getTvId() {
        return FeedsIds.getTvIdString(feedsInfo, true);
    }

    public String getBlock() {
        // Each Setting getter returns an empty string when no Setting was supplied.
        return setting == null ? "" : setting.mBlock;
    }

    @Override
    public String getCe() {
        return setting == null ? "" : setting.mCe;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getRpage() {
        return setting == null ? "" : setting.mRPage;
    }

    public DoubleClickLikeHelper getDispatcher() {
        if (eventDispatcher == null) {
            eventDispatcher = new DoubleClickLikeHelper();
        }
        return eventDispatcher;
    }

    public String getS2() {
        return setting == null ? "" : setting.mS2;
    }

    public String getS3() {
        return setting == null ? "" : setting.mS3;
    }

    public String getS4() {
        return setting == null ? "" : setting.mS4;
    }
}
