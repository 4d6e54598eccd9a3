/*
 * Runs a bottom share panel as a routed activity. It lets the user share a feed or supplied
 * content to a social channel or copy its link, and can like, favorite, follow the author of,
 * report or mark as not interesting the feed. Launchers place the feed in CurrentFeedHolder and
 * pass hide flags and share fields as extras. onCreate reads these, takes and clears the held
 * feed, binds share fields, sizes the panel, sets each row's visibility and then plays the expand
 * animation. Clicks pass through a view-click aspect into onClickBody, which runs the action and
 * sends a click pingback. Like, favorite, follow and report first pass through a login aspect, and
 * event bus subscribers keep the buttons in step with results that arrive later.
 */
package com.iqiyi.feeds.ui.share;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.App;
import com.iqiyi.feeds.AppRouter;
import com.iqiyi.feeds.FavoriteFeedEvent;
import com.iqiyi.feeds.FeedDislikeEvent;
import com.iqiyi.feeds.LikeFeedChangeEvent;
import com.iqiyi.feeds.FollowDataEvent;
import com.iqiyi.feeds.FavoriteManager;
import com.iqiyi.feeds.FeedBackSubmitter;
import com.iqiyi.feeds.LikeManager;
import com.iqiyi.feeds.WeMediaFollowHelper;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.ShareChannelNames;
import com.iqiyi.feeds.ShareDialogViewJoinPoint;
import com.iqiyi.feeds.ShareDialogPairJoinPoint;
import com.iqiyi.feeds.ShareDialogStateJoinPoint;
import com.iqiyi.feeds.ShareDialogResetJoinPoint;
import com.iqiyi.feeds.ShareDialogDismissJoinPoint;
import com.iqiyi.feeds.ShareHelper;
import com.iqiyi.feeds.FollowManager;
import com.iqiyi.feeds.ClipboardUtils;
import com.iqiyi.feeds.HeightAnimatorHelper;
import com.iqiyi.feeds.CurrentFeedHolder;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.BaseFeedsActivity;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ui.fragment.ReportDialogFragment;
import com.iqiyi.feeds.ui.view.FilterPopWindowHelper;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.client.login.LogoutEvent;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;

import venus.FeedsInfo;
import venus.ImageEntity;
import venus.ShareInfoEntity;
import venus.card.cardUtils.CardPingbackConst;
import venus.like.LikeDetail;
import venus.like.LikeFeedResultDataEntity;
import venus.subscribe.SubscribeEntity;
import venus.wemedia.WeMediaEntity;

/**
 * The route path must match the string the static launchers build with. getContext and getRpage
 * satisfy LoginParamProvider.
 */
@Route(path = "/app/101003")
public class DetailShareDialogWrapper2 extends BaseFeedsActivity implements LoginParamProvider {

    /**
     * Each static part describes one intercepted method and is filled once by initStaticParts. The
     * click methods pass these to JoinPointFactory.makeJP so the aspects receive a description of
     * the call.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart onClickAttentionStaticPart;
    private static JoinPoint.StaticPart onClickLikeStaticPart;
    private static JoinPoint.StaticPart onClickFavoriteStaticPart;
    private static JoinPoint.StaticPart onReportStaticPart;

    /**
     * Panel container. setupUserControls and bindShareInfo set its height, layoutAnimator animates
     * it, and the collapse listener hides it.
     */
    @BindView(R.id.layout_share_wrapper)
    protected View layoutShareWrapper;
    @BindView(R.id.rl_share_weibo)
    protected RelativeLayout rl_share_weibo;
    @BindView(R.id.rl_share_wechat)
    protected RelativeLayout rl_share_wechat;
    @BindView(R.id.rl_share_circle)
    protected RelativeLayout rl_share_circle;
    @BindView(R.id.rl_share_qq)
    protected RelativeLayout rl_share_qq;
    @BindView(R.id.rl_share_qzone)
    protected RelativeLayout rl_share_qzone;
    @BindView(R.id.sv_share_wechat)
    SimpleDraweeView svShareWechat;
    @BindView(R.id.sv_share_wechat_timeline)
    SimpleDraweeView svShareWechatTimeline;
    @BindView(R.id.tv_share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.tv_redPacket_title)
    TextView tvRedPacketTitle;
    @BindView(R.id.tv_share_circle)
    TextView tvShareCircle;
    /**
     * Second row of feed actions (like, favorite, follow, report, not interested). Whether it is
     * visible decides which of two panel heights setupUserControls applies.
     */
    @BindView(R.id.sv_user_control)
    protected HorizontalScrollView svUserControl;
    @BindView(R.id.rl_copy)
    View rlCopy;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.iv_favorite)
    ImageView mFavoriteImg;
    @BindView(R.id.tv_favorite)
    TextView mFavoriteTV;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(com.iqiyi.card.R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.v_attention_rl)
    protected View vAttentionRl;
    @BindView(R.id.v_no_interest_rl)
    protected View vNoInterestRl;
    @BindView(R.id.v_like_rl)
    protected View vLikeRl;
    @BindView(R.id.v_favorite_rl)
    protected View vFavoriteRl;
    @BindView(R.id.v_report_rl)
    View vReportRl;
    @BindView(R.id.v_share_detail_divider)
    View vShareDetailDivider;

    /**
     * Module hide flags, filled from intent extras in readIntentExtras. true hides the module and
     * false shows it; a missing extra reads as false.
     */
    boolean hideInterest = false;
    boolean hideLike = false;
    boolean hideFavorite = false;
    boolean hideAttention = false;
    boolean hideReport = false;

    /**
     * Channel row hide flags, read from the intent and applied in updateVisibility. The weibo row
     * has no flag here and is hidden only by updateShareButtons.
     */
    boolean hideWechat = false;
    boolean hideCircle = false;
    boolean hideQq = false;
    boolean hideQzone = false;
    boolean hideUnused = false;

    /**
     * Panel type names. detailMoreType is the block value handed to the report dialog in
     * buildReportArgs.
     */
    public final static String invitePanelType = "invite_share_panel";
    public final static String sharePanelType = "share_panel";
    public final static String detailMoreType = "detail_more";

    /**
     * Extra keys written by launchShareWithContent and read back in readIntentExtras to fill the
     * share fields.
     */
    public final static String keyTitle = "key_title";
    public final static String keyContent = "key_content";
    public final static String keyUrl = "key_url";
    public final static String keyImagePath = "key_image_path";
    public final static String keyShareType = "share_type";

    /**
     * Boolean extra keys for hiding feed action modules. launchShareWithOptions and
     * launchShareForFeedWithInvite set them, and readIntentExtras reads each with a default of
     * false.
     */
    public static String noLikeIconKey = "INTENT_KEY_NO_LIKE_ICON";
    public static String noFavoriteIconKey = "INTENT_KEY_NO_FAVORITE_ICON";
    public static String noFollowIconKey = "INTENT_KEY_NO_FOLLOW_ICON";
    public static String noReportIconKey = "INTENT_KEY_NO_REPORT_ICON";
    public static String noInterestIconKey = "INTENT_KEY_NO_INTEREST_ICON";

    /**
     * Boolean extra keys for hiding share channel rows. The qq, qzone, wechat and moments keys are
     * read into the matching hide flags.
     */
    public static String noQqShareIconKey = "INTENT_KEY_NO_QQSHARE_ICON";
    public static String noQzoneShareIconKey = "INTENT_KEY_NO_QZONESHARE_ICON";
    public static String noWechatShareKey = "INTENT_KEY_NO_WCHATESHARE";
    public static String noWechatMomentsShareKey = "INTENT_KEY_NO_WXMOMENTSHARE";
    public static String noWeiboShareKey = "INTENT_KEY_NO_WEIBO";

    static {
        // Runs once when the class loads, so the static parts exist before any click or
        // login-guarded method builds a join point.
        initStaticParts();
    }

    /**
     * Set from the feed's news id in bindFeedInfo. It stays 0 when the panel opens without a feed,
     * and 0 is then sent as contid.
     */
    protected long contentId; //当前feedsinfo的id
    /**
     * The share fields come first from intent extras. When a feed is present, bindFeedInfo
     * overwrites them from the feed: title and summary only if the feed has a base, the url
     * always, and the image only if a cover is found.
     */
    protected String shareTitle;
    protected String shareContent;
    protected String shareUrl;
    protected String shareImagePath;
    /**
     * The value "4" or "2" trims the channel rows in updateShareButtons. Any other value,
     * including null, leaves them as set.
     */
    protected String shareType;

    String sourceTag;


    boolean shareFlag;
    boolean unusedFlag;

    protected String s2Value;
    /**
     * Block name for click and show pingbacks and for shareWithTracking. It starts as the share
     * panel constant.
     */
    String block = ShareChannelNames.sharePanel;

    /**
     * Created on the first not-interested click with that click's feed, then reused for later
     * clicks.
     */
    FilterPopWindowHelper filterPopWindowHelper;

    /**
     * Rebuilt each time the panel height changes, so expand and collapse target the final height.
     * It is null until setupUserControls runs, and while null dismiss does nothing.
     */
    protected HeightAnimatorHelper layoutAnimator;

    /**
     * The feed being acted on, taken from CurrentFeedHolder. It is null for content-only launches.
     * Like, favorite and follow change this object in place.
     */
    public FeedsInfo feedsInfo;

    /**
     * Written just before a channel share. A platform id other than 0 tells onResume that the user
     * left to share, so the panel closes when they return.
     */
    String shareChannel = "";
    int sharePlatformId = 0;

    /**
     * Content-only launch. The share fields travel as string extras and no feed is placed in
     * CurrentFeedHolder. The panel reads whatever the holder contains, which readIntentExtras
     * clears after each read.
     */
    public static void launchShareWithContent(String from, String block, String title,
                                              String content, String url, String imagePath, String shareType) {
        AppRouter.getInstance().build("/app/101003")
                .withString("s2", from)
                .withString("s4", block)
                .withString(keyTitle, title)
                .withString(keyContent, content)
                .withString(keyUrl, url)
                .withString(keyShareType, shareType)
                .withString(keyImagePath, imagePath)
                .navigation();
    }

    /**
     * Same as the invite variant with the not-interested module shown.
     */
    public static void launchShareForFeed(String from, FeedsInfo feedsInfo) {
        launchShareForFeedWithInvite(from, feedsInfo, false);
    }

    /**
     * A null feed opens nothing. The feed goes through the static holder rather than the intent,
     * so the panel works on the caller's own object.
     */
    public static void launchShareForFeedWithInvite(String from, FeedsInfo feedsInfo, boolean noInterestIcon) {
        if (feedsInfo == null) {
            return;
        }
        // Must be set before navigation: readIntentExtras reads it during onCreate and then sets
        // it back to null.
        CurrentFeedHolder.currentFeed = feedsInfo;
        AppRouter.getInstance().build("/app/101003")
                .withBoolean(noInterestIconKey, noInterestIcon)
                .withString("s2", from)
                .navigation();

    }

    /**
     * Lets the caller hide any of the five feed action modules. The channel rows stay visible
     * unless other extras hide them.
     */
    public static void launchShareWithOptions(String from, FeedsInfo feedsInfo, boolean noLikeIcon,
                                              boolean noFavoriteIcon, boolean noInterestIcon,
                                              boolean noFollowIcon, boolean noReportIcon) {
        if (feedsInfo == null) {
            return;
        }
        CurrentFeedHolder.currentFeed = feedsInfo;
        AppRouter.getInstance().build("/app/101003")
                .withBoolean(noLikeIconKey, noLikeIcon)
                .withBoolean(noFavoriteIconKey, noFavoriteIcon)
                .withBoolean(noInterestIconKey, noInterestIcon)
                .withBoolean(noFollowIconKey, noFollowIcon)
                .withBoolean(noReportIconKey, noReportIcon)
                .withString("s2", from)
                .navigation();

    }

    /**
     * Each static part records a method-execution join point. It names the method, the declaring
     * class, the parameter types and names, and the return type, so the aspects can tell which
     * guarded method is running.
     */
    private static void initStaticParts() {
        JoinPointFactory factory = new JoinPointFactory("DetailShareDialogWrapper2.java", DetailShareDialogWrapper2.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2", "android.view.View", "v",
                        "", "void"), 454);
        onClickAttentionStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "onClickAttention", "com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2", "", "", "",
                        "void"), 626);
        onClickLikeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "onClickLike", "com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2", "", "", "", "void"),
                669);
        onClickFavoriteStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickFavorite", "com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2", "", "", "", "void"),
                766);
        onReportStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "onReport", "com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2", "", "", "", "void"), 805);
    }

    /**
     * bottom_view and rl_cancel close the panel. Every other id runs a feed action or a channel
     * share in onClickBody.
     */
    @OnClick({R.id.feed_id_5c7, R.id.sv_share_wechat, R.id.sv_share_wechat_timeline, R.id.v_favorite_rl, R.id.feed_id_5c0,
            R.id.feed_id_5c1, R.id.v_no_interest_rl, R.id.v_like_rl, R.id.v_report_rl, R.id.rl_cancel,
            R.id.rl_copy, R.id.v_attention_rl, R.id.bottom_view})
    public void onClick(View v) {
        // 点击经由点击切面处理，切面再执行onClickBody
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.aspectOf();
        // The target, the clicked view and the join point are packed together so the closure
        // handed to the aspect can carry them to onClickBody.
        Object[] args = {this, v, joinPoint};
        aspect.aroundViewClick(new ShareDialogViewJoinPoint(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static body of the click handler, reached through the aspect. Each case runs its action and
     * builds a ClickPbParam with its own rseat. It also reads the video's tvId, which stays 0 when
     * the feed has no video. The single send after the switch attaches r, so the cancel case and
     * unknown ids return before any pingback is sent.
     */
    public static final void onClickBody(DetailShareDialogWrapper2 wrapper, View view, JoinPoint joinPoint) {
        int id = view.getId();
        long tvId = 0L;
        ClickPbParam param;
        switch (id) {
            // The attention pingback also carries upid, the author entity id, or an empty string
            // when the feed has no author.
            case R.id.v_attention_rl: {
                wrapper.onClickAttention();
                WeMediaEntity entity = FeedsInfoAccessor.getWeMedia(wrapper.feedsInfo);
                param = new ClickPbParam(wrapper.getRpage()).setBlock(wrapper.block).setRseat(ShareChannelNames.shareAuthor)
                        .setCe(wrapper.getCe()).setContid(String.valueOf(wrapper.contentId))
                        .setParam("upid", entity == null ? "" : String.valueOf(entity.getEntityId()))
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(wrapper.feedsInfo));
                // With no video the case breaks with tvId still 0, so the pingback is sent with r
                // "0". The cases below follow the same pattern.
                if (FeedsInfoAccessor.getVideo(wrapper.feedsInfo) == null) {
                    break;
                }
                tvId = FeedsInfoAccessor.getVideo(wrapper.feedsInfo).tvId;
                break;
            }
            case R.id.v_favorite_rl:
                wrapper.onClickFavorite();
                param = new ClickPbParam(wrapper.getRpage()).setBlock(wrapper.block).setRseat(ShareChannelNames.shareCollect)
                        .setCe(wrapper.getCe()).setContid(String.valueOf(wrapper.contentId))
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(wrapper.feedsInfo));
                if (FeedsInfoAccessor.getVideo(wrapper.feedsInfo) == null) {
                    break;
                }
                tvId = FeedsInfoAccessor.getVideo(wrapper.feedsInfo).tvId;
                break;
            // Closes and finishes without a pingback.
            case R.id.bottom_view:
            case R.id.rl_cancel:
                wrapper.dismiss(true);
                return;
            case R.id.v_like_rl:
                wrapper.onClickLike();
                param = new ClickPbParam(wrapper.getRpage()).setBlock(wrapper.block).setRseat(ShareChannelNames.shareLike)
                        .setCe(wrapper.getCe()).setContid(String.valueOf(wrapper.contentId))
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(wrapper.feedsInfo));
                if (FeedsInfoAccessor.getVideo(wrapper.feedsInfo) == null) {
                    break;
                }
                tvId = FeedsInfoAccessor.getVideo(wrapper.feedsInfo).tvId;
                break;
            case R.id.v_no_interest_rl:
                // Opens the filter popup. showFilterPopup collapses the panel but does not finish
                // the activity.
                wrapper.showFilterPopup(view, wrapper.feedsInfo);
                param = new ClickPbParam(wrapper.getRpage()).setBlock(wrapper.block).setRseat(ShareChannelNames.shareNotInterested)
                        .setCe(wrapper.getCe()).setContid(String.valueOf(wrapper.contentId))
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(wrapper.feedsInfo));
                if (FeedsInfoAccessor.getVideo(wrapper.feedsInfo) == null) {
                    break;
                }
                tvId = FeedsInfoAccessor.getVideo(wrapper.feedsInfo).tvId;
                break;
            case R.id.v_report_rl:
                wrapper.onReport();
                param = new ClickPbParam(wrapper.getRpage()).setBlock(wrapper.block).setRseat(ShareChannelNames.shareReport)
                        .setCe(wrapper.getCe()).setContid(String.valueOf(wrapper.contentId))
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(wrapper.feedsInfo));
                if (FeedsInfoAccessor.getVideo(wrapper.feedsInfo) == null) {
                    break;
                }
                tvId = FeedsInfoAccessor.getVideo(wrapper.feedsInfo).tvId;
                break;
            case R.id.rl_copy:
                // Copies the share url, then collapses and finishes. The activity only finishes at
                // the end of the animation, so the pingback built below still reads live fields.
                ClipboardUtils.copyToClipboard(wrapper, wrapper.shareUrl, true);
                wrapper.dismiss(true);
                param = new ClickPbParam(wrapper.getRpage()).setBlock(wrapper.block).setRseat(ShareChannelNames.shareCopy)
                        .setCe(wrapper.getCe()).setContid(String.valueOf(wrapper.contentId))
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(wrapper.feedsInfo));
                if (FeedsInfoAccessor.getVideo(wrapper.feedsInfo) == null) {
                    break;
                }
                tvId = FeedsInfoAccessor.getVideo(wrapper.feedsInfo).tvId;
                break;
            case R.id.feed_id_5c0:
                // Each channel case stores its channel string and platform id before sharing. For
                // example, this case stores "QQ" and 213. Because the id is then non-zero,
                // onResume closes the panel when the user comes back.
                wrapper.shareChannel = "QQ";
                wrapper.sharePlatformId = 213;
                wrapper.shareToChannel(wrapper.shareChannel, wrapper.sharePlatformId);
                param = new ClickPbParam(wrapper.getRpage()).setBlock(wrapper.block).setRseat(ShareChannelNames.shareQq)
                        .setCe(wrapper.getCe()).setContid(String.valueOf(wrapper.contentId))
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(wrapper.feedsInfo));
                if (FeedsInfoAccessor.getVideo(wrapper.feedsInfo) == null) {
                    break;
                }
                tvId = FeedsInfoAccessor.getVideo(wrapper.feedsInfo).tvId;
                break;
            case R.id.feed_id_5c1:
                wrapper.shareChannel = "QZone";
                wrapper.sharePlatformId = 214;
                wrapper.shareToChannel(wrapper.shareChannel, wrapper.sharePlatformId);
                param = new ClickPbParam(wrapper.getRpage()).setBlock(wrapper.block).setRseat(ShareChannelNames.shareQzone)
                        .setCe(wrapper.getCe()).setContid(String.valueOf(wrapper.contentId))
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(wrapper.feedsInfo));
                if (FeedsInfoAccessor.getVideo(wrapper.feedsInfo) == null) {
                    break;
                }
                tvId = FeedsInfoAccessor.getVideo(wrapper.feedsInfo).tvId;
                break;
            case R.id.sv_share_wechat:
                wrapper.shareChannel = "Wechat";
                wrapper.sharePlatformId = 206;
                wrapper.shareToChannel(wrapper.shareChannel, wrapper.sharePlatformId);
                param = new ClickPbParam(wrapper.getRpage()).setBlock(wrapper.block).setRseat(ShareChannelNames.shareWechatFriend)
                        .setCe(wrapper.getCe()).setContid(String.valueOf(wrapper.contentId))
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(wrapper.feedsInfo));
                if (FeedsInfoAccessor.getVideo(wrapper.feedsInfo) == null) {
                    break;
                }
                tvId = FeedsInfoAccessor.getVideo(wrapper.feedsInfo).tvId;
                break;
            case R.id.sv_share_wechat_timeline:
                wrapper.shareChannel = "WechatMoments";
                wrapper.sharePlatformId = 205;
                wrapper.shareToChannel(wrapper.shareChannel, wrapper.sharePlatformId);
                param = new ClickPbParam(wrapper.getRpage()).setBlock(wrapper.block).setRseat(ShareChannelNames.shareWechatCircle)
                        .setCe(wrapper.getCe()).setContid(String.valueOf(wrapper.contentId))
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(wrapper.feedsInfo));
                if (FeedsInfoAccessor.getVideo(wrapper.feedsInfo) == null) {
                    break;
                }
                tvId = FeedsInfoAccessor.getVideo(wrapper.feedsInfo).tvId;
                break;
            case R.id.feed_id_5c7:
                wrapper.shareChannel = "SinaWeibo";
                wrapper.sharePlatformId = 207;
                wrapper.shareToChannel(wrapper.shareChannel, wrapper.sharePlatformId);
                param = new ClickPbParam(wrapper.getRpage()).setBlock(wrapper.block).setRseat(ShareChannelNames.shareWeibo)
                        .setCe(wrapper.getCe()).setContid(String.valueOf(wrapper.contentId))
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(wrapper.feedsInfo));
                if (FeedsInfoAccessor.getVideo(wrapper.feedsInfo) == null) {
                    break;
                }
                tvId = FeedsInfoAccessor.getVideo(wrapper.feedsInfo).tvId;
                break;
            // Unlisted ids return, so no pingback is sent.
            default:
                return;
        }
        // r is the video's tvId as text, for example "0" when the feed has no video.
        param.setR(String.valueOf(tvId)).send();
    }

    /**
     * 更新UI
     */
    protected void updateVisibility() {


        // Order matters. setupUserControls sets the base height, and bindShareInfo adds the slogan
        // height on top of it. Running them the other way round would drop the slogan extra.
        setupUserControls();
        bindShareInfo();


        /**
         *  各模块的显示配置：hide*为false时显示，为true时隐藏。
         */

        //Interest Module
        if (!hideInterest) vNoInterestRl.setVisibility(View.VISIBLE);
        else vNoInterestRl.setVisibility(View.GONE);

        //Like Module
        if (!hideLike) {
            vLikeRl.setVisibility(View.VISIBLE);
            // The count is 0 when the feed has no like detail, so the label then shows without a
            // number.
            updateLikeButton(FeedsJsonUtils.hasUserEmo(feedsInfo), FeedsInfoAccessor.getLikeDetail(feedsInfo) == null ? 0 : FeedsInfoAccessor.getLikeDetail(feedsInfo).totalCount);
        } else vLikeRl.setVisibility(View.GONE);

        //Favorite Module
        if (!hideFavorite) {
            vFavoriteRl.setVisibility(View.VISIBLE);
            // Initial favorite state comes from the feed's stored flag.
            updateFavoriteButton(FeedsInfoAccessor.isStored(feedsInfo));
        } else vFavoriteRl.setVisibility(View.GONE);

        //Attention Module
        if (!hideAttention) {
            vAttentionRl.setVisibility(View.VISIBLE);
            // Initial follow state comes from the feed's followed flag.
            updateFollowButton(FeedsInfoAccessor.isFollowed(feedsInfo));
        } else vAttentionRl.setVisibility(View.GONE);

        //Report Module
        if (!hideReport) vReportRl.setVisibility(View.VISIBLE);
        else vReportRl.setVisibility(View.GONE);

        //Wechat Module
        if (!hideWechat) {
            // Channel rows are shown or hidden by their flags. updateShareButtons, which runs
            // after this method, can hide more rows by share type.
            rl_share_wechat.setVisibility(View.VISIBLE);
        } else {
            rl_share_wechat.setVisibility(View.GONE);
        }

        //Circle Module
        if (!hideCircle) {
            rl_share_circle.setVisibility(View.VISIBLE);
        } else {
            rl_share_circle.setVisibility(View.GONE);
        }

        //Qq Module
        if (!hideQq) {
            rl_share_qq.setVisibility(View.VISIBLE);
        } else {
            rl_share_qq.setVisibility(View.GONE);
        }

        //Qzone Module
        if (!hideQzone) {
            rl_share_qzone.setVisibility(View.VISIBLE);
        } else {
            rl_share_qzone.setVisibility(View.GONE);
        }
    }


    /**
     * A null feed or no network shows a toast and leaves the panel open. Otherwise it shows the
     * popup and collapses the panel with dismiss(false), so the activity stays alive under the
     * popup.
     */
    public void showFilterPopup(View view, FeedsInfo info) {
        if (info == null) {
            TextToast.showShortToast(this, "数据为空");
            return;
        }
        if (!NetworkMonitor.checkNetworkAsync()) {
            TextToast.showShortToast(this, App.get().getString(R.string.share_no_network));
            return;
        }
        // The helper and its listener are built only once. Later calls reuse the feed given on the
        // first call.
        if (filterPopWindowHelper == null) {

            filterPopWindowHelper = new FilterPopWindowHelper(this, info);
            filterPopWindowHelper.setConfirmListener(new FilterPopWindowHelper.OnConfirmListener() {
                @Override
                public void onConfirm(View view, FeedsInfo info, int position, List<FilterPopWindowHelper.FilterItem> filterItems) {
                    reduceSimilarRecommend(view, info, position, filterItems);
                }

            });
        }
        filterPopWindowHelper.showDialog();
        dismiss(false);
    }

    /**
     * Posts a feedback shield event for the feed and shows a toast. It keeps the pingback objects
     * of the selected items that have one, sends them as a JSON array with the negative feedback,
     * and closes the popup. With no items selected the array is "[]", which is not empty, so r_ext
     * is still added.
     */
    public void reduceSimilarRecommend(View view, FeedsInfo info, int position, List<FilterPopWindowHelper.FilterItem> filterItems) {
        if (info == null) return;
        TextToast.makeText(this, "将减少该类推荐", Toast.LENGTH_SHORT).show();

        EventBusUtils.post(new FeedDislikeEvent(getRxTaskID(), FeedDislikeEvent.TYPE_FEEDBACK_SHIELD, FeedsInfoAccessor.getNewsId(info)));

        List<Object> cardPingbackBeans = new ArrayList<>();
        for (int i = 0; i < filterItems.size(); i++) {
            if (filterItems.get(i).isSelected()) {
                if (filterItems.get(i).getPingback() != null) {
                    cardPingbackBeans.add(filterItems.get(i).getPingback());
                }
            }
        }
        // For example, two selected items with pingbacks give a two-element JSON array, and zero
        // give "[]".
        String r_extr = JSONArray.toJSONString(cardPingbackBeans);
        sendNegativeFeedback(info, position, r_extr);
        if (filterPopWindowHelper != null) {
            filterPopWindowHelper.dismissDialog();
        }
    }

    /**
     * The channel string arrives as the entity id. It is sent with the current share fields,
     * contentId, sourceTag and shareFlag, and the remaining arguments are fixed literals.
     */
    public void shareToPlatform(String smallEntityId) {
        ShareHelper.shareWithTracking(App.get(), getS2(), block, smallEntityId, shareTitle, shareContent, shareUrl,
                shareImagePath, "", contentId, 0L, sourceTag, false, shareFlag, (byte) 0);
    }


    /**
     * 社交渠道点击事件
     *
     * @param platform 平台名称
     */
    public void shareToChannel(String platform, int shareType) {
        // Without network it shows a toast and shares nothing. The shareType argument is not
        // passed on.
        if (!NetworkMonitor.checkNetworkAsync()) {
            TextToast.showShortToast(this, App.get().getString(R.string.share_no_network));
            return;
        }
        shareToPlatform(platform);
    }

    /**
     * With a null feed only the field is cleared and the intent share fields stay. Otherwise
     * title, summary, url and image are taken from the feed.
     */
    public void bindFeedInfo(FeedsInfo feedsInfo) {
        this.feedsInfo = feedsInfo;
        if (feedsInfo != null) {
            contentId = FeedsInfoAccessor.getNewsId(feedsInfo);
            if (FeedsInfoAccessor.getBase(feedsInfo) != null) {
                shareTitle = FeedsInfoAccessor.getBase(feedsInfo).displayName;
                shareContent = FeedsInfoAccessor.getBase(feedsInfo).summary;
            }

            // The url is always replaced when a feed is present. It tries liteH5PageUrl first,
            // then h5PageUrl when that is empty.
            this.shareUrl = feedsInfo._getValue("liteH5PageUrl", String.class);
            if (TextUtils.isEmpty(shareUrl)) {
                this.shareUrl = feedsInfo._getValue("h5PageUrl", String.class);
            }
            ImageEntity imgEntity;
            // The image is the first cover image, or else the cover_1_1 entry. When neither exists
            // the method returns and shareImagePath keeps its intent value.
            if (!CollectionUtils.isNullOrEmpty(FeedsInfoAccessor.getCoverImage(feedsInfo))) {
                imgEntity = FeedsInfoAccessor.getCoverImage(feedsInfo).get(0);
            } else if (feedsInfo._getValue("cover_1_1", ImageEntity.class) != null) {
                imgEntity = feedsInfo._getValue("cover_1_1", ImageEntity.class);
            } else {
                return;
            }

            this.shareImagePath = imgEntity.urlHq;
        }
    }

    /**
     * Arguments for the report dialog: task id, the serialized feed, rpage from s2, block
     * detailMoreType and an empty c_rclktp.
     */
    protected Bundle buildReportArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_taskid", getRxTaskID());
        bundle.putSerializable("key_info", feedsInfo);
        bundle.putString("rpage", getS2());
        bundle.putString("block", detailMoreType);
        bundle.putString("c_rclktp", "");
        return bundle;
    }

    /**
     * Builds one parameter map, submits it as negative feedback and sends it as a click pingback.
     * contid is taken from the activity's own feed, not from the feedsInfo argument.
     */
    protected void sendNegativeFeedback(FeedsInfo feedsInfo, int position, String r_extr) {
        Map pb = CardPingbackConst.make_feed_pingback_customPrams(feedsInfo);
        if (!TextUtils.isEmpty(r_extr)) {
            // r_ext is URL-encoded, so "[]" is sent as "%5B%5D".
            pb.put("r_ext", URLEncoder.encode(r_extr));
        }
        pb.put("contid", "" + FeedsInfoAccessor.getNewsId(this.feedsInfo));
        pb.put("rpage", getS2());
        pb.put("block", "negative_feedback_panel");
        pb.put("rseat", "uninterested");
        FeedBackSubmitter.submitFeedBack(getRxTaskID(), pb);
        new ClickPbParam(getS2()).setBlock("negative_feedback_panel").setRseat("uninterested").setCe(getCe())
                .setContid(String.valueOf(contentId)).setParams(pb).send();

    }

    /**
     * 更新喜欢按钮状态
     *
     * @param emoFlag   是否已喜欢
     * @param likeCount 喜欢数
     */
    public void updateLikeButton(boolean emoFlag, int likeCount) {
        // emoFlag picks the liked or unliked icon.
        ivLike.setImageDrawable(emoFlag ? getResources().getDrawable(R.drawable.feed_ic_liked_7f080162) : getResources().getDrawable(R.drawable.feed_ic_like_7f08014f));
        // A positive count is appended, for example 12 gives "喜欢 12". A count of 0 or less gives
        // just "喜欢".
        tvLike.setText(likeCount > 0 ? "喜欢 " + String.valueOf(likeCount) : "喜欢");
    }

    public void updateFavoriteButton(boolean isFavorite) {
        mFavoriteImg.setImageDrawable(isFavorite ? getResources().getDrawable(R.drawable.feed_ic_favorite_p_7f080154) : getResources().getDrawable(R.drawable.feed_ic_favorite_n_7f080155));
        // Stored feeds show the filled icon and "已收藏". Other feeds show the outline icon and "收藏".
        mFavoriteTV.setText(isFavorite ? "已收藏" : "收藏");
    }

    /**
     * Followed feeds show the followed icon with the unfollow label. Other feeds show the follow
     * label and icon.
     */
    public void updateFollowButton(boolean isFollowed) {
        if (isFollowed) {
            ivAttention.setImageDrawable(getResources().getDrawable(R.drawable.feed_ic_attended_7f080159));
            tvAttention.setText("取消关注");
        } else {
            tvAttention.setText("关注作者");
            ivAttention.setImageDrawable(getResources().getDrawable(R.drawable.feed_ic_attention_7f080135));
        }
    }

    /**
     * Sent on every onResume, including returns from a share, and skipped when there is no feed. r
     * is the video tvId, or 0 without a video.
     */
    void sendShowPingback() {
        if (feedsInfo == null) {
            return;
        }
        new ShowPbParam(getS2()).setBlock(block)
                .setR(String.valueOf(FeedsInfoAccessor.getVideo(feedsInfo) == null ? 0L : FeedsInfoAccessor.getVideo(feedsInfo).tvId))
                .setCe(getCe()).setS2(getS2()).setS4(getS4())
                .setContid(String.valueOf(FeedsInfoAccessor.getNewsId(feedsInfo)))
                .setParams(CardPingbackConst.make_feed_pingback_customPrams(feedsInfo)).send();

    }

    /**
     * The flag is passed on as finishActivity. true finishes the activity when the collapse ends,
     * and false only hides the panel so a popup or dialog shown over it stays.
     */
    public void dismiss(boolean immediate) {
        dismissWithAnimation(immediate);


    }

    void setTransparentStatusBar() {
        setStatusBarStyle(false, com.iqiyi.comment.R.color.transparent, false);
    }

    /**
     * Reads the hide flags and the share fields, then takes the held feed and clears the holder so
     * a later launch without a feed does not pick up this one. bindFeedInfo then overwrites the
     * share fields from the feed.
     */
    void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            hideInterest = intent.getBooleanExtra(noInterestIconKey, false);
            hideLike = intent.getBooleanExtra(noLikeIconKey, false);
            hideFavorite = intent.getBooleanExtra(noFavoriteIconKey, false);
            hideAttention = intent.getBooleanExtra(noFollowIconKey, false);
            hideReport = intent.getBooleanExtra(noReportIconKey, false);

            hideQq = intent.getBooleanExtra(noQqShareIconKey, false);
            hideQzone = intent.getBooleanExtra(noQzoneShareIconKey, false);
            hideWechat = intent.getBooleanExtra(noWechatShareKey, false);
            hideCircle = intent.getBooleanExtra(noWechatMomentsShareKey, false);

            shareTitle = intent.getStringExtra(keyTitle);
            shareContent = intent.getStringExtra(keyContent);
            shareUrl = intent.getStringExtra(keyUrl);
            shareImagePath = intent.getStringExtra(keyImagePath);
            shareType = intent.getStringExtra(keyShareType);
        }

        this.feedsInfo = CurrentFeedHolder.currentFeed;
        CurrentFeedHolder.currentFeed = null;
        bindFeedInfo(this.feedsInfo);
    }

    /**
     * String comparison, so an unset share type is never "4".
     */
    public boolean isShareTypeFour() {
        return (shareType != null) && shareType.equals("4");
    }

    /**
     * As above, for "2".
     */
    public boolean isShareTypeTwo() {
        return (shareType != null) && shareType.equals("2");
    }

    /**
     * Returns this activity as the context the login provider contract asks for.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The rpage value is the s2 source.
     */
    @Override
    public String getRpage() {
        return getS2();
    }

    void setupUserControls() {
        //全部隐藏的情况，分享框不显示
        if (feedsInfo == null || (FeedsInfoAccessor.getWeMedia(feedsInfo) == null)) //如果是分享其它需显示的信息
        {
            // For content without a feed or author, the action row, copy button and divider are
            // hidden only when both title and url are set. Otherwise they keep their layout state.
            if (shareTitle != null && shareUrl != null) {
                svUserControl.setVisibility(View.GONE);
                rlCopy.setVisibility(View.GONE);
                vShareDetailDivider.setVisibility(View.GONE);
            }
        } else {
            //判断是否隐藏第二排：自己发布的内容不显示
            boolean isValid = !String.valueOf(FeedsInfoAccessor.getWeMedia(feedsInfo).uploaderId).equals(PassportUtil.getUserId())
                    && (!hideReport || !hideLike || !hideFavorite || !hideInterest || !hideAttention);
            // Example: when uploaderId 123 matches the signed-in user id "123", the row and
            // divider are hidden even if every module flag is false.
            svUserControl.setVisibility(isValid ? View.VISIBLE : View.GONE);
            vShareDetailDivider.setVisibility(isValid ? View.VISIBLE : View.GONE);
        }

        ViewGroup.LayoutParams layoutParams = layoutShareWrapper.getLayoutParams();
        // The height is one of two dimensions, chosen by whether the action row ended up visible.
        layoutParams.height = svUserControl.getVisibility() == View.VISIBLE ? (int) getResources().getDimension(R.dimen.feed_dimen_7f07018d)
                : (int) getResources().getDimension(R.dimen.feed_dimen_7f07018e);
        layoutShareWrapper.setLayoutParams(layoutParams);
        // The animator is rebuilt with the new height, so the expand animation in onCreate uses
        // it.
        layoutAnimator = new HeightAnimatorHelper(layoutShareWrapper, layoutParams.height);
    }

    void bindShareInfo() {
        // Share info is optional. Without it, the slogan, channel icons and texts keep their
        // layout defaults.
        final ShareInfoEntity _entity = FeedsInfoAccessor.getShareInfo(feedsInfo);
        if (_entity != null) {
            if (!TextUtils.isEmpty(_entity.shareSlogan)) {
                //来源Slogan
                ViewGroup.LayoutParams layoutParams = layoutShareWrapper.getLayoutParams();
                // A slogan adds its own dimension to the height already set by setupUserControls,
                // and the animator is rebuilt for the sum.
                layoutParams.height += (int) getResources().getDimension(R.dimen.feed_dimen_7f07018f);
                layoutShareWrapper.setLayoutParams(layoutParams);
                layoutAnimator = new HeightAnimatorHelper(layoutShareWrapper, layoutParams.height);
                //没有值的时候不显示标题
                tvRedPacketTitle.setVisibility(View.VISIBLE);
                tvRedPacketTitle.setText(_entity.shareSlogan);
            }
            // Icons are always set from the entity, while the texts change only when the entity
            // has non-empty text.
            svShareWechatTimeline.setImageURI(_entity.shareMoments);
            if (!TextUtils.isEmpty(_entity.shareMomentsText)) {
                tvShareCircle.setText(_entity.shareMomentsText);
            }
            svShareWechat.setImageURI(_entity.shareWechatIcon);
            if (!TextUtils.isEmpty(_entity.shareWechatText)) {
                tvShareWechat.setText(_entity.shareWechatText);
            }
        }
    }

    //region Anim

    private void dismissWithAnimation(boolean finishActivity) {
        // Nothing happens when no animator exists, so the panel is neither hidden nor finished.
        if (layoutAnimator != null) {
            layoutAnimator.play(2);
            // Removing earlier listeners keeps repeated dismiss calls from stacking up several
            // finish or hide callbacks.
            layoutAnimator.collapseAnimator.removeAllListeners();
            layoutAnimator.collapseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a finishing dismiss ends the activity. The panel is hidden in both
                    // cases.
                    if (finishActivity) {
                        finish();
                    }
                    layoutShareWrapper.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }

    }

    private void showWithAnimation() {
        if (layoutAnimator != null) {
            // Expands to the height recorded when the animator was last rebuilt.
            layoutAnimator.play(1);
        }
        layoutShareWrapper.setVisibility(View.VISIBLE);
    }
//endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters. The layout must exist before views are used, and extras and the feed are
        // read before visibility is computed. Share type trimming runs after updateVisibility so
        // it can override it, and the expand animation comes last, once heights are final.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_detail_share_dialog_wrapper2);
        setTransparentStatusBar();
        readIntentExtras();
        updateVisibility();
        updateShareButtons(shareType);
        showWithAnimation();
        // Dims the window behind the panel by half.
        getWindow().setDimAmount(0.5f);
    }


    /**
     * Reads the shareType field. Type "4" hides qq, qzone, weibo and copy, type "2" hides weibo,
     * and both hide the action row. Any other type returns and changes nothing.
     */
    private void updateShareButtons(String type) {
        if (isShareTypeFour()) {
            rl_share_qq.setVisibility(View.GONE);
            rl_share_qzone.setVisibility(View.GONE);
            rl_share_weibo.setVisibility(View.GONE);
            rlCopy.setVisibility(View.GONE);
        } else if (isShareTypeTwo()) {
            rl_share_weibo.setVisibility(View.GONE);
        } else {
            return;
        }

        svUserControl.setVisibility(View.GONE);
    }

    // 以下点击方法经由登录切面处理，登录后执行对应的*Body方法
    @NeedLogin(strTitle = "登录后可关注")
    void onClickAttention() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickAttentionStaticPart, this, this);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.handleNeedLogin(new ShareDialogPairJoinPoint(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Needs network, a feed and an author; without an author or feed the panel closes. It toggles
     * follow on the server, flips the local flag at once, shows a toast, refreshes the button and
     * closes the panel. onFollowDataEvent later sets the flag from the server result.
     */
    public static final void onClickAttentionBody(DetailShareDialogWrapper2 wrapper, JoinPoint joinPoint) {

        if (!NetworkMonitor.checkNetworkAsync()) {
            TextToast.showShortToast(wrapper, App.get().getString(R.string.share_no_network));
            return;
        }

        FeedsInfo feedsInfo = wrapper.feedsInfo;
        if (feedsInfo == null || FeedsInfoAccessor.getWeMedia(feedsInfo) == null) {
            wrapper.dismiss(true);
            return;
        }

        String label = null;
        if (FeedsInfoAccessor.isFollowed(wrapper.feedsInfo)) {
            WeMediaFollowHelper.unfollowByFeed(wrapper.getRxTaskID(), wrapper.feedsInfo);
            FeedsInfoAccessor.setFollowed(wrapper.feedsInfo, false);
            label = "已取消关注";
        } else {
            WeMediaFollowHelper.followByFeed(wrapper.getRxTaskID(), wrapper.feedsInfo);
            FeedsInfoAccessor.setFollowed(wrapper.feedsInfo, true);
            // The follow toast starts with the author's nickname.
            label = FeedsInfoAccessor.getWeMedia(wrapper.feedsInfo).nickName + "：感谢关注";

        }
        TextToast.showShortToast(wrapper, label);
        wrapper.updateFollowButton(FeedsInfoAccessor.isFollowed(wrapper.feedsInfo));
        wrapper.dismiss(true);

    }

    @NeedLogin(strTitle = "登录后可喜欢")
    void onClickLike() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickLikeStaticPart, this, this);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.handleNeedLogin(new ShareDialogStateJoinPoint(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Toggles the like on the server and updates the feed locally at once. The count changes by
     * one only when a like detail exists; for example, a liked count of 5 becomes 4 after unliking
     * and shows "喜欢 4". The user emotion is set to -1 or 1 to match.
     */
    public static final void onClickLikeBody(DetailShareDialogWrapper2 wrapper, JoinPoint joinPoint) {
        if (!NetworkMonitor.checkNetworkAsync()) {
            TextToast.showShortToast(wrapper, App.get().getString(R.string.share_no_network));
            return;
        }
        FeedsInfo feedsInfo = wrapper.feedsInfo;
        if (feedsInfo == null) {
            return;
        }
        LikeDetail likeDetail = FeedsInfoAccessor.getLikeDetail(feedsInfo);
        if (FeedsJsonUtils.hasUserEmo(wrapper.feedsInfo)) {
            LikeManager.dislikeFeed(wrapper.getRxTaskID(), FeedsInfoAccessor.getNewsId(wrapper.feedsInfo));
            if (likeDetail != null) {
                likeDetail.totalCount -= 1;
                FeedsInfoAccessor.setLikeDetail(wrapper.feedsInfo, likeDetail);
            }
            FeedsJsonUtils.setCurrentUserEmo(wrapper.feedsInfo, -1);
        } else {
            LikeManager.likeFeed(wrapper.getRxTaskID(), FeedsInfoAccessor.getNewsId(wrapper.feedsInfo), 1);
            if (likeDetail != null) {
                likeDetail.totalCount += 1;
                FeedsInfoAccessor.setLikeDetail(wrapper.feedsInfo, likeDetail);
            }
            FeedsJsonUtils.setCurrentUserEmo(wrapper.feedsInfo, 1);
        }

        // The button reads the emotion just written, so it shows the new state.
        wrapper.updateLikeButton(FeedsJsonUtils.hasUserEmo(wrapper.feedsInfo), likeDetail == null ? 0 : likeDetail.totalCount);
    }

    @NeedLogin(strTitle = "登录后收藏，为您云端同步")
    public void onClickFavorite() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickFavoriteStaticPart, this, this);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.handleNeedLogin(new ShareDialogResetJoinPoint(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Calls addFavoriteFeed with true to add and false to remove, stamped with the current time.
     * The button and stored flag switch at once, and onFavoriteFeedEvent applies the server result
     * later.
     */
    public static final void onClickFavoriteBody(DetailShareDialogWrapper2 wrapper, JoinPoint joinPoint) {
        if (!NetworkMonitor.checkNetworkAsync()) {
            TextToast.showShortToast(wrapper, App.get().getString(R.string.share_no_network));
            return;
        }
        FeedsInfo feedsInfo = wrapper.feedsInfo;
        if (feedsInfo == null) {
            return;
        }
        boolean isFavorite = false;
        if (!FeedsInfoAccessor.isStored(feedsInfo)) {
            FavoriteManager.addFavoriteFeed(wrapper.getRxTaskID(), FeedsInfoAccessor.getNewsId(wrapper.feedsInfo), System.currentTimeMillis(),
                    true);
            isFavorite = true;
        } else {
            FavoriteManager.addFavoriteFeed(wrapper.getRxTaskID(), FeedsInfoAccessor.getNewsId(wrapper.feedsInfo), System.currentTimeMillis(),
                    false);
            isFavorite = false;
        }

        wrapper.updateFavoriteButton(isFavorite);
        FeedsInfoAccessor.setStored(wrapper.feedsInfo, isFavorite);
    }

    @NeedLogin(strTitle = "登录后可举报")
    void onReport() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onReportStaticPart, this, this);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.handleNeedLogin(new ShareDialogDismissJoinPoint(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Needs network. It opens the report dialog with buildReportArgs and collapses the panel
     * without finishing, so the dialog keeps its activity.
     */
    public static final void onReportBody(DetailShareDialogWrapper2 wrapper, JoinPoint joinPoint) {
        if (!NetworkMonitor.checkNetworkAsync()) {
            TextToast.showShortToast(wrapper, App.get().getString(R.string.share_no_network));
            return;
        }
        ReportDialogFragment.newInstance(wrapper, wrapper.buildReportArgs(), "ReportDialogFragment");

        wrapper.dismiss(false);
    }


    /**
     * Applies a follow result only when the event succeeded, carries data, and has code "A00000".
     * Create sets followed, destroy clears it, and anything else keeps the flag before the button
     * is refreshed. The event is not matched against this feed's author.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowDataEvent(FollowDataEvent followDataEvent) {
        if (feedsInfo == null) {
            return;
        }
        if (followDataEvent.isSuccess() && followDataEvent.data != null
                && followDataEvent.data.data != null && followDataEvent.data.code.equals("A00000")) {
            SubscribeEntity data = followDataEvent.data.data;
            if (data.create != null && data.create.result) {
                FeedsInfoAccessor.setFollowed(feedsInfo, true);
            } else if (data.destroy != null && data.destroy.result) {
                FeedsInfoAccessor.setFollowed(feedsInfo, false);
            }
            updateFollowButton(FeedsInfoAccessor.isFollowed(feedsInfo));
        }
    }

    /**
     * Applies the result only when the event's id list contains this feed's news id. Each match
     * sets the stored flag and the button, so a duplicate id just repeats the update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteFeedEvent(FavoriteFeedEvent favoriteFeedEvent) {
        if (feedsInfo == null) {
            return;
        }
        if (favoriteFeedEvent.isSuccess() && !CollectionUtils.isNullOrEmpty(favoriteFeedEvent.ids)) {
            List<Long> ids = favoriteFeedEvent.ids;
            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i).longValue() == FeedsInfoAccessor.getNewsId(feedsInfo)) {
                    FeedsInfoAccessor.setStored(feedsInfo, favoriteFeedEvent.isFavorite);
                    updateFavoriteButton(favoriteFeedEvent.isFavorite);
                }
            }
        }
    }

    /**
     * Acts only on a successful "A00000" result for this feed's news id. The count comes from the
     * server, or 0 without a like detail. A like detail is stored only when present, and the user
     * emotion is set to the event's like type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeFeedChangeEvent(LikeFeedChangeEvent likeFeedChangeEvent) {
        if (feedsInfo == null) {
            return;
        }
        if (likeFeedChangeEvent.isSuccess() && likeFeedChangeEvent.data != null && likeFeedChangeEvent.data != null && likeFeedChangeEvent.data.data != null && likeFeedChangeEvent.data.code.equals("A00000")
        ) {
            LikeFeedResultDataEntity data = likeFeedChangeEvent.data.data;
            if (data.newsId == FeedsInfoAccessor.getNewsId(feedsInfo)) {
                updateLikeButton(likeFeedChangeEvent.isLiked, data.likeDetail == null ? 0 : data.likeDetail.totalCount);
                if (data.likeDetail != null) {
                    FeedsInfoAccessor.setLikeDetail(feedsInfo, data.likeDetail);
                }
                FeedsJsonUtils.setCurrentUserEmo(feedsInfo, likeFeedChangeEvent.likeType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(LogoutEvent logoutEvent) {
        // Closes and finishes the panel whenever the user logs out.
        dismiss(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the show pingback on every resume, not only the first.
        sendShowPingback();
        // sharePlatformId is 0 until a channel is tapped. For example, after tapping QQ it is 213,
        // so coming back from the share closes the panel.
        if (sharePlatformId != 0) {
            dismiss(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the panel collapses before the activity finishes, instead of the
        // default immediate finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
