/*
 * Renders the uploader row and the comment, like and share buttons under a detail video, and turns
 * taps on them into follow, like and share actions that each send a click pingback. bindData
 * stores the FeedsInfo and redraws the avatar, name, follow button, like icon and comment count
 * from it. The follow and like paths later read and change that same object, so a bind must come
 * before they do anything. Follow and like taps go through LoginAspect with a join point built
 * from static parts made at class load, and the static performFollow and performLike take the view
 * as an explicit argument. While attached, the view listens on EventBus for like results and
 * merges matching ones into the bound feed.
 */
package com.iqiyi.feeds.video.ui.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.comment.R;
import com.iqiyi.feeds.AvatarView;
import com.iqiyi.feeds.CountFormatter;
import com.iqiyi.feeds.DetailVideoInfoTask;
import com.iqiyi.feeds.DetailVideoInfoViewTask;
import com.iqiyi.feeds.DraweeViewUtils;
import com.iqiyi.feeds.EventBus;
import com.iqiyi.feeds.FeedsIds;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LikeFeedChangeEvent;
import com.iqiyi.feeds.LikeManager;
import com.iqiyi.feeds.LoginRequestParams;
import com.iqiyi.feeds.NetworkUtil;
import com.iqiyi.feeds.WeMediaFollowHelper;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;

import venus.FeedsInfo;
import venus.like.LikeDetail;
import venus.like.LikeFeedResultDataEntity;
import venus.wemedia.FollowBase;
import venus.wemedia.WeMediaEntity;

public class DetailVideoInfoView extends ConstraintLayout implements LoginParamProvider {

    /**
     * Static parts for onClickFollow and onClickLike, filled once by initJoinPoints from the
     * static initializer; every join point built on a click refers to one of them.
     */
    private static JoinPoint.StaticPart followJoinPoint = null;
    private static JoinPoint.StaticPart likeJoinPoint = null;

    @BindView(R.id.avatar)
    AvatarView vVideoDetailInfoAvatar;
    @BindView(R.id.btn_follow)
    TextView btnVideoDetailInfoFollow;
    @BindView(R.id.tv_name)
    TextView tvVideoDetailInfoName;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.comment_count)
    TextView mCommentCount;
    @BindView(R.id.btn_comment)
    ViewGroup mBtnComment;
    @BindView(R.id.like_icon)
    ImageView mLikeIcon;
    @BindView(R.id.like_count)
    TextView mLikeCount;
    @BindView(R.id.btn_like)
    ViewGroup mBtnLike;
    @BindView(R.id.share_icon)
    SimpleDraweeView mShareIcon;
    @BindView(R.id.btn_share)
    ViewGroup mBtnShare;

    /**
     * contId is the news id as a string and is sent as contid in every pingback. uploaderId is
     * only overwritten when the uploader id is positive, so a bind without a valid id keeps the
     * previous value.
     */
    String contId, uploaderId;

    FeedsInfo feedsInfo;

    /**
     * True once loadShareIcon has put the remote share icon into mShareIcon; bindData clears it
     * and restores the default selector so the next feed loads its own icon.
     */
    private boolean shareIconLoaded = false;

    /**
     * Set through setVideoParamProvider. While it is null, follow, like and comment taps do
     * nothing and getCe and getRpage return "".
     */
    LoginRequestParams videoParamProvider;

    static {
        initJoinPoints();
    }

    public DetailVideoInfoView(Context context) {
        super(context);
        initView(context);
    }

    public DetailVideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating into this view must come before ButterKnife.bind, which looks the children up
        // by id; the listeners below are attached to those bound fields.
        LayoutInflater.from(context).inflate(R.layout.player_info_fragment_detail, this);
        ButterKnife.bind(this);

        // The row itself and the follow, like, share and comment areas each get their own
        // listener, and each listener keeps this view to read its feed and params.
        setOnClickListener(new DetailVideoUploaderClickListener(this));
        btnVideoDetailInfoFollow.setOnClickListener(new DetailVideoFollowClickListener(this));
        mBtnLike.setOnClickListener(new DetailVideoLikeClickListener(this));
        mBtnShare.setOnClickListener(new DetailVideoShareClickListener(this));
        mBtnComment.setOnClickListener(new DetailVideoCommentClickListener(this));
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("DetailVideoInfoView.java", DetailVideoInfoView.class);
        // The signature arguments describe public, no-argument void methods named onClickFollow
        // and onClickLike on this class.
        followJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickFollow", "com.iqiyi.feeds.video.ui.view.DetailVideoInfoView", "", "", "", "void"),
                240);
        likeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickLike", "com.iqiyi.feeds.video.ui.view.DetailVideoInfoView", "", "", "", "void"),
                276);
    }

    // 交由登录切面检查登录后再执行 performFollow
    @NeedLogin(strTitle = "登录后可关注")
    public void onClickFollow() {
        // The args array holds this view and the join point in the same order as performFollow's
        // parameters. The follow is not called here but left to the task handed to
        // handleNeedLogin.
        JoinPoint joinPoint = JoinPointFactory.makeJP(followJoinPoint, this, this);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.handleNeedLogin(new DetailVideoInfoTask(args).linkClosureAndJoinPoint(69648));
    }

    public static final void performFollow(DetailVideoInfoView view, JoinPoint joinPoint) {
        // Without a bound feed or a param provider there is no task id for the request, so the tap
        // is dropped; a feed without uploader info is dropped the same way.
        if (view.feedsInfo == null || view.videoParamProvider == null) {
            return;
        }
        if (FeedsInfoAccessor.getWeMedia(view.feedsInfo) == null) {
            return;
        }
        WeMediaEntity weMedia = FeedsInfoAccessor.getWeMedia(view.feedsInfo);
        // The current state picks the action: followed leads to unfollow (resultState 0), anything
        // else to follow (resultState 1). For example, isFollowed false sends followByFeed and a
        // pingback with rseat "follow". The button is not redrawn here.
        boolean isFollowed = FeedsInfoAccessor.isFollowed(view.feedsInfo);
        int resultState;
        if (isFollowed) {
            resultState = 0;
            WeMediaFollowHelper.unfollowByFeed(view.videoParamProvider.getRxTaskID(), view.feedsInfo);
        } else {
            WeMediaFollowHelper.followByFeed(view.videoParamProvider.getRxTaskID(), view.feedsInfo);
            resultState = 1;
        }

        String button = resultState == 1 ? "follow" : "unfollow";
        if (!TextUtils.isEmpty(button)) {
            // Follow pingback: contid is contId from the last bind, r_tvid comes from the feed and
            // upid is the uploader's entity id.
            new ClickPbParam("video_detail").setBlock("video_info").setRseat(button)
                    .setCe(view.getCe()).setContid(view.contId)
                    .setParam("r_tvid", FeedsIds.getTvIdString(view.feedsInfo, true))
                    .setParam("upid", weMedia == null ? "" : String.valueOf(weMedia.getEntityId())).send();
        }
    }

    /**
     * Re-reads the follow state from feedsInfo and redraws the button, since performFollow leaves
     * the button untouched. It returns early when there is no feed or no uploader.
     */
    public void updateFollowButton() {
        if (feedsInfo == null) {
            return;
        }
        WeMediaEntity weMedia = FeedsInfoAccessor.getWeMedia(feedsInfo);
        if (weMedia == null) {
            return;
        }

        boolean isFollowed = FeedsInfoAccessor.isFollowed(this.feedsInfo);

        // Only uploaders accepted by FollowBase.isIQiyiMediaUser get styled; for others the button
        // keeps whatever it showed before. Followed shows the _do icon alone with no text or
        // padding, and unfollowed shows the btn_follow text beside the icon with 5dp of padding.
        if (FollowBase.isIQiyiMediaUser(weMedia)) {
            if (isFollowed) {
                btnVideoDetailInfoFollow.setText("");
                btnVideoDetailInfoFollow.setCompoundDrawablePadding(0);
                btnVideoDetailInfoFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qiyihao_follow_item_button_do, 0, 0, 0);
            } else {
                btnVideoDetailInfoFollow.setText(R.string.btn_follow);
                btnVideoDetailInfoFollow.setCompoundDrawablePadding(SizeUtils.dp2px(5.0F));
                btnVideoDetailInfoFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qiyihao_follow_item_button, 0, 0, 0);
            }
        }
    }

    /**
     * The share icon reset runs before the null check, so even binding null restores the default
     * icon. With null, the other views, contId and uploaderId keep their old content.
     */
    public void bindData(FeedsInfo feeds) {
        feedsInfo = feeds;
        // 恢复默认分享图标
        if (shareIconLoaded) {
            shareIconLoaded = false;
            mShareIcon.setImageResource(R.drawable.selector_share_item);
        }

        if (feeds == null) {
            return;
        }

        this.contId = String.valueOf(FeedsInfoAccessor.getNewsId(feeds));
        WeMediaEntity wemedia = FeedsInfoAccessor.getWeMedia(this.feedsInfo);
        if (wemedia != null) {
            vVideoDetailInfoAvatar.setImageURI(wemedia.getHeadImage());
            vVideoDetailInfoAvatar.setLevelIcon(wemedia);

            String nickname = wemedia.nickName;
            if (wemedia.uploaderId > 0L) {
                uploaderId = String.valueOf(wemedia.uploaderId);
            }
            tvVideoDetailInfoName.setText(nickname);

            boolean isFollowed = FeedsInfoAccessor.isFollowed(this.feedsInfo);
            // Same styling rules as updateFollowButton; a change to one must be copied to the
            // other.
            if (FollowBase.isIQiyiMediaUser(wemedia)) {
                if (isFollowed) {
                    btnVideoDetailInfoFollow.setText("");
                    btnVideoDetailInfoFollow.setCompoundDrawablePadding(0);
                    btnVideoDetailInfoFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qiyihao_follow_item_button_do, 0, 0, 0);
                } else {
                    btnVideoDetailInfoFollow.setText(R.string.btn_follow);
                    btnVideoDetailInfoFollow.setCompoundDrawablePadding(SizeUtils.dp2px(5.0F));
                    btnVideoDetailInfoFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qiyihao_follow_item_button, 0, 0, 0);
                }
            }
        }

        LikeDetail detail = FeedsInfoAccessor.getLikeDetail(feedsInfo);
        // animate is false, so a liked feed shows the filled icon here rather than hiding it.
        updateLikeIcon(detail, false);
        int cmtCount = FeedsInfoAccessor.getCommentCount(feedsInfo);
        setCommentCount(cmtCount);
    }

    public void setDividerVisible(boolean visible) {
        ViewUtil.setVisibility(mDivider, visible ? View.VISIBLE : View.GONE);
    }

    public void setCommentCount(int count) {
        // Zero or negative counts hide the label instead of showing 0, so setCommentCount(0)
        // leaves it GONE. A positive count is formatted by CountFormatter with an empty suffix.
        if (count > 0) {
            mCommentCount.setVisibility(View.VISIBLE);
            mCommentCount.setText(CountFormatter.formatCountWithSuffix((long) count, ""));
        } else {
            mCommentCount.setVisibility(View.GONE);
        }
    }

    public void setVideoParamProvider(LoginRequestParams params) {
        this.videoParamProvider = params;
    }

    /**
     * A currentUserEmo of -1, or no like detail at all, counts as not liked and shows the empty
     * icon. When liked, animate true hides the icon and false shows the filled one; every call in
     * this class passes false.
     */
    private void updateLikeIcon(LikeDetail likeDetail, boolean animate) {
        if (likeDetail == null || likeDetail.currentUserEmo == -1) {
            mLikeIcon.setImageResource(R.drawable.ic_like_item_no);
            mLikeIcon.setVisibility(VISIBLE);
        } else if (animate) {
            mLikeIcon.setVisibility(GONE);
        } else {
            mLikeIcon.setVisibility(VISIBLE);
            mLikeIcon.setImageResource(R.drawable.ic_like_item_yes);
        }
    }

    /**
     * Loads the share icon at most once per bound feed. The placeholder is set before the URI, and
     * the flag blocks reloads until bindData resets it.
     */
    public void loadShareIcon() {
        if (!shareIconLoaded) {
            DraweeViewUtils.setPlaceholder(getContext(), mShareIcon, R.drawable.ic_share_item_black);
            mShareIcon.setImageURI(FeedsInfoAccessor.getShareWechatIcon(feedsInfo));
            shareIconLoaded = true;
        }
    }

    @Override
    public String getCe() {
        // getCe supplies the ce of every click pingback sent by this view and by the share
        // listener; getRpage is what the share listener passes to the share dialog.
        return videoParamProvider != null ? videoParamProvider.getCe() : "";
    }

    @Override
    public String getRpage() {
        return videoParamProvider != null ? videoParamProvider.getRpage() : "";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment and undone in onDetachedFromWindow, so
        // onLikeFeedChangeEvent only arrives while the view is attached.
        EventBus.register(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    // 交由登录切面检查登录后再执行 performLike
    @NeedLogin(strTitle = "登录后可喜欢")
    public void onClickLike() {
        // Mirrors onClickFollow: the args array matches performLike's parameters, and a
        // DetailVideoInfoViewTask carries them to LoginAspect.
        JoinPoint joinPoint = JoinPointFactory.makeJP(likeJoinPoint, this, this);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.handleNeedLogin(new DetailVideoInfoViewTask(args).linkClosureAndJoinPoint(69648));
    }

    public static final void performLike(DetailVideoInfoView view, JoinPoint joinPoint) {
        if (view.feedsInfo == null || view.videoParamProvider == null) {
            return;
        }

        // Without network a toast is shown and nothing changes, so the local count never moves for
        // a request that is not sent.
        if (!NetworkUtil.checkNetworkAsync()) {
            TextToast.showShortToast(view.getContext(), view.getContext().getResources().getString(R.string.legofeeds_pp_no_network));
            return;
        }

        LikeDetail likeDetail = FeedsInfoAccessor.getLikeDetail(view.feedsInfo);
        String rseat;
        // The change is applied locally before any reply. An existing emotion means unlike;
        // otherwise the feed is liked with type 1. totalCount moves by one each way: with 10
        // likes, a tap by a user who already liked gives 9 and currentUserEmo -1.
        if (FeedsJsonUtils.hasUserEmo(view.feedsInfo)) {
            LikeManager.dislikeFeed(view.videoParamProvider.getRxTaskID(), FeedsInfoAccessor.getNewsId(view.feedsInfo));
            if (likeDetail != null) {
                likeDetail.totalCount--;
                FeedsInfoAccessor.setLikeDetail(view.feedsInfo, likeDetail);
            }
            FeedsJsonUtils.setCurrentUserEmo(view.feedsInfo, -1);
            rseat = "unlike";
        } else {
            LikeManager.likeFeed(view.videoParamProvider.getRxTaskID(), FeedsInfoAccessor.getNewsId(view.feedsInfo), 1);
            if (likeDetail != null) {
                likeDetail.totalCount++;
                FeedsInfoAccessor.setLikeDetail(view.feedsInfo, likeDetail);
            }
            FeedsJsonUtils.setCurrentUserEmo(view.feedsInfo, 1);
            rseat = "like";
        }
        // Unlike the follow pingback, this one carries no upid.
        new ClickPbParam("video_detail").setBlock("video_info").setRseat(rseat)
                .setCe(view.getCe()).setContid(view.contId)
                .setParam("r_tvid", FeedsIds.getTvIdString(view.feedsInfo, true)).send();

        // Redraws the icon right away from the locally edited detail, without waiting for
        // onLikeFeedChangeEvent.
        view.updateLikeIcon(likeDetail, false);

    }

    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeFeedChangeEvent(LikeFeedChangeEvent event) {
        if (feedsInfo == null) {
            return;
        }

        // Only a successful event with a data payload whose code equals "A00000" is applied, and
        // only when its newsId matches the bound feed, so results for other feeds are ignored.
        if (event.isSuccess() && event.data != null && event.data.data != null
                && event.data.code.equals("A00000")) {
            LikeFeedResultDataEntity entity = event.data.data;
            if (entity.newsId == FeedsInfoAccessor.getNewsId(feedsInfo)) {
                // The server's like detail replaces the local one only when present.
                // currentUserEmo is set to event.likeType either way, overwriting the value
                // performLike wrote.
                if (entity.likeDetail != null) {
                    FeedsInfoAccessor.setLikeDetail(feedsInfo, entity.likeDetail);
                    updateLikeIcon(entity.likeDetail, false);
                }
                FeedsJsonUtils.setCurrentUserEmo(feedsInfo, event.likeType);
            }
        }
    }

}
