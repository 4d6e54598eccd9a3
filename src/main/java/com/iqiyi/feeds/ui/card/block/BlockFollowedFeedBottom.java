/*
 * Drives the bottom action bar of a followed feed card: a like icon with its count, a comment icon
 * with its count, and a share icon. All three clicks enter onItemClick, which passes through
 * ViewClickAspect and then onItemClickBody to pick the action by view id. The like click goes on
 * through LoginAspect before onClickLikeBody toggles the like. That toggle updates feedsInfo
 * locally, sends the like request and a like event, and registers the holder on the event bus.
 * onLikeFeedChangeEvent then applies the server's like data. The holder registers on attach,
 * unregisters on detach and reset, and swaps the share icon to a loaded image while video progress
 * is reported.
 */
package com.iqiyi.feeds.ui.card.block;

import com.iqiyi.feeds.ClickInfo;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.BlockFollowedFeedBottomClickTask;
import com.iqiyi.feeds.BlockFollowedFeedBottomTask;
import com.iqiyi.feeds.CardConfig;
import com.iqiyi.feeds.CardEventListener;
import com.iqiyi.feeds.CountFormatter;
import com.iqiyi.feeds.DraweeViewUtils;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LikeFeedChangeEvent;
import com.iqiyi.feeds.LikeManager;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.VideoFeedNavHolder;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.FeedsInfo;
import venus.like.LikeDetail;
import venus.like.LikeFeedResultDataEntity;

public class BlockFollowedFeedBottom extends VideoFeedNavHolder implements BlockBigVideo.PlaybackProgressListener, LoginParamProvider {
    /**
     * Built once by the static initializer and reused to make a join point on every click.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart = null;
    private static JoinPoint.StaticPart onClickLikeStaticPart = null;

    @BindView(R.id.feed_container_87)
    View mContainer;
    @BindView(R.id.feed_like_iv)
    ImageView mLikeIv;
    @BindView(R.id.feed_like_count_tv)
    TextView mLikeCountTv;
    @BindView(R.id.feed_comment_icon)
    View mCommentIcon;
    @BindView(R.id.feed_comment_count)
    TextView mCommentCount;
    @BindView(R.id.feed_share_info)
    SimpleDraweeView mShareInfo;

    /**
     * Last like total shown by updateLikeState, or 0 when feedsInfo has no like detail.
     */
    int likeCount = 0;

    static {
        initJoinPoints();
    }

    public BlockFollowedFeedBottom(Context context, ViewGroup root) {
        super(context, root, R.layout.feed_block_followed_feed_bottom);
    }

    // Body of onItemClick, run through the view click aspect.
    public static final void onItemClickBody(BlockFollowedFeedBottom bottom, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id != R.id.feed_comment_icon) {
            if (id != R.id.feed_like_iv) {
                if (id == R.id.feed_share_info) {
                    bottom.onShareClick();
                }
            } else {
                bottom.onClickLike();
            }
        } else {
            bottom.openCommentOrLike(false, bottom.mCommentIcon);
        }
    }

    // Body of onClickLike, run through the login aspect.
    public static final void onClickLikeBody(BlockFollowedFeedBottom bottom, JoinPoint joinPoint) {
        // Registers here too, so the change event for the request started below is received by
        // this holder.
        EventBusUtils.register(bottom);
        // Toggle by the current user's reaction: a liked feed is disliked, its total drops by one
        // and its reaction is set to -1. Otherwise it is liked, the total rises by one and the
        // reaction is set to 1. Example: liked with total 10 shows 9.
        boolean isLike = FeedsJsonUtils.hasUserEmo(bottom.feedsInfo);

        LikeDetail likeDetail = FeedsInfoAccessor.getLikeDetail(bottom.feedsInfo);

        ClickInfo pingbackContext = bottom.buildTrackParams(bottom.mLikeIv);
        CardEventListener callback = CardConfig.getCallback();
        if (isLike) {
            // getCachedValue is sent with the request; onLikeFeedChangeEvent compares it with the
            // event's task id to decide whether to animate.
            LikeManager.dislikeFeed(bottom.getCachedValue(), FeedsInfoAccessor.getNewsId(bottom.feedsInfo));
            if (likeDetail != null) {
                likeDetail.totalCount--;
                FeedsInfoAccessor.setLikeDetail(bottom.feedsInfo, likeDetail);
            }
            FeedsJsonUtils.setCurrentUserEmo(bottom.feedsInfo, -1);
            callback.onEvent(pingbackContext.rpage, pingbackContext.block, "unlike", pingbackContext.getAllParams());
        } else {
            LikeManager.likeFeed(bottom.getCachedValue(), FeedsInfoAccessor.getNewsId(bottom.feedsInfo), 1);
            if (likeDetail != null) {
                likeDetail.totalCount++;
                FeedsInfoAccessor.setLikeDetail(bottom.feedsInfo, likeDetail);
            }
            FeedsJsonUtils.setCurrentUserEmo(bottom.feedsInfo, 1);
            callback.onEvent(pingbackContext.rpage, pingbackContext.block, "like", pingbackContext.getAllParams());
        }
        // Re-reads the reaction from feedsInfo so the icon and count reflect the local change
        // right away.
        bottom.updateLikeState(FeedsJsonUtils.hasUserEmo(bottom.feedsInfo), true);
    }

    private static void initJoinPoints() {
        // Records the signatures of onItemClick and onClickLike, which these join points describe
        // to the aspects.
        JoinPointFactory factory = new JoinPointFactory("BlockFollowedFeedBottom.java", BlockFollowedFeedBottom.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.iqiyi.feeds.ui.card.block.BlockFollowedFeedBottom", "android.view.View",
                "v", "", "void"), 96);
        onClickLikeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickLike", "com.iqiyi.feeds.ui.card.block.BlockFollowedFeedBottom", "", "", "", "void"),
                153);
    }

    @Override
    public void onProgress(long current, long duration) {
        // On every progress callback, the placeholder is set and the share icon image is loaded
        // from feedsInfo; resetState puts back the local drawable.
        DraweeViewUtils.setPlaceholder(getContext(), mShareInfo, R.drawable.feed_ic_share_placeholder_7f08015d);
        mShareInfo.setImageURI(FeedsInfoAccessor.getShareWechatIcon(feedsInfo));
    }

    void setCountText(TextView view, String text) {
        if (view == null) {
            return;
        }
        // Only the right padding changes: 25dp when the text is empty, 18dp otherwise, with the
        // other three sides kept; a null view is ignored.
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight;
        if (TextUtils.isEmpty(text)) {
            paddingRight = SizeUtils.dp2px(25.0F);
        } else {
            paddingRight = SizeUtils.dp2px(18.0F);
        }
        int paddingBottom = view.getPaddingBottom();
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        view.setText(text);
    }

    @Override
    public void onBindFeedsInfo(FeedsInfo item) {
        super.onBindFeedsInfo(item);

        int comment_count = FeedsInfoAccessor.getCommentCount(item);
        String str = "";
        // A count of 0 shows no text, which widens the right padding to 25dp; other counts are
        // formatted by CountFormatter.
        if (comment_count != 0) {
            str = CountFormatter.formatCountWithSuffix((long) comment_count, "");
        }
        setCountText(mCommentCount, str);
        // Like icon and count are taken from feedsInfo on each bind.
        updateLikeState(FeedsJsonUtils.hasUserEmo(feedsInfo), true);
    }

    /**
     * The annotation marks the login requirement; the body runs only through
     * LoginAspect.handleNeedLogin, with this holder and the join point packed into the task.
     */
    @NeedLogin(strTitle = "登录后可喜欢")
    public void onClickLike() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickLikeStaticPart, this, this);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.handleNeedLogin(new BlockFollowedFeedBottomTask(args).linkClosureAndJoinPoint(69648));
    }

    @OnClick({R.id.feed_like_iv, R.id.feed_comment_icon, R.id.feed_share_info})
    public void onItemClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onItemClickStaticPart, this, this, view);
        ViewClickAspect clickAspect = ViewClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        clickAspect.aroundClick(new BlockFollowedFeedBottomClickTask(args).linkClosureAndJoinPoint(69648));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeFeedChangeEvent(LikeFeedChangeEvent event) {
        // Ignores failed events, events without data or an inner payload, and responses whose code
        // is not "A00000".
        if (!event.isSuccess()) {
            return;
        } else if (event.data == null) {
            return;
        } else if (event.data == null) {
            return;
        } else if (event.data.data == null) {
            return;
        } else if (!event.data.code.equals("A00000")) {
            return;
        }
        LikeFeedResultDataEntity entity = event.data.data;
        // Events for other news ids are ignored, so each holder only updates its own feed.
        if (entity.newsId != FeedsInfoAccessor.getNewsId(feedsInfo)) {
            return;
        }
        // The like detail is replaced only when the event carries one; the reaction always becomes
        // the event's likeType.
        if (entity.likeDetail != null) {
            FeedsInfoAccessor.setLikeDetail(feedsInfo, entity.likeDetail);
        }
        FeedsJsonUtils.setCurrentUserEmo(feedsInfo, event.likeType);
        boolean anim = false;
        boolean liked = event.isLiked;
        // Animates only when the holder is initialized and the event's task id matches this
        // holder's cached value.
        if (isInitialized() && getCachedValue() == event.getRxTaskID()) {
            anim = true;
        }
        updateLikeState(liked, anim);
    }

    public void openCommentOrLike(boolean isContent, View view) {
        Map<String, String> moreParams = new HashMap<>();
        // The first argument to openFeedDetail is true only when the feed has at least one
        // comment; the last label is "content" or "comment".
        moreParams.put("contid", String.valueOf(FeedsInfoAccessor.getNewsId(feedsInfo)));
        openFeedDetail(FeedsInfoAccessor.getCommentCount(feedsInfo) > 0, false, view, getRpage(), getBlockName(), isContent ? "content" : "comment", moreParams);
    }

    void updateLikeState(boolean isLike, boolean anim) {
        if (isLike) {
            mLikeIv.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.feed_ic_liked_7f080167));
        } else {
            mLikeIv.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.feed_ic_like_7f080163));
        }
        LikeDetail likeDetail = FeedsInfoAccessor.getLikeDetail(feedsInfo);
        // A missing like detail counts as 0, which shows no text.
        likeCount = likeDetail == null ? 0 : likeDetail.totalCount;

        String str = "";
        if (likeCount != 0) {
            str = CountFormatter.formatCountWithSuffix((long) likeCount, "");
        }
        setCountText(mLikeCountTv, str);
    }

    @Override
    public void resetState() {
        super.resetState();
        // Unregisters so a recycled holder stops taking like events, and puts back the default
        // share icon.
        EventBusUtils.unregister(this);

        mShareInfo.setImageResource(R.drawable.feed_ic_share_wechat_7f080176);
    }

    @Override
    public String getCe() {
        return super.getCe();
    }

    @Override
    public Context getContext() {
        // Null when there is no itemView yet.
        if (itemView != null) {
            return itemView.getContext();
        }
        return null;
    }

    @Override
    public String getRpage() {
        return "homepage_followed";
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        // Pairs with the unregister calls in onDetachView and resetState.
        EventBusUtils.register(this);
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        EventBusUtils.unregister(this);
    }

    String getBlockName() {
        return "feed_card";
    }

    public void onShareClick() {
        // Opens sharing under "homepage_followed" and then sends a click pingback with rseat
        // "share" and the news id as contid.
        DetailShareDialogWrapper2.launchShareForFeedWithInvite("homepage_followed", feedsInfo, true);
        new ClickPbParam(getRpage())
                .setCe(getCe())
                .setBlock(getBlockName())
                .setRseat("share")
                .setContid(String.valueOf(FeedsInfoAccessor.getNewsId(feedsInfo)))
                .send();
    }
}
