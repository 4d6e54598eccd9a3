/*
 * Binds one feed item into a big-video card: title, poster, duration and view count always, then a
 * display-mode branch (1 shows media, comments, episode button and likes; 4 hides media and
 * actions; 12 sizes a fixed-width video box). As a CardPlayer it switches between a playing look
 * (reset: title and info hidden, follow button and loading indicator shown) and the idle look
 * (show), and reacts to playback through setRange. The constructor gives each click listener a
 * reference to this block. Like and follow taps pass through LoginAspect and end in the static
 * handleLikeClick and handleFollowClick, which change the feed's state and send tracking events.
 */
package com.iqiyi.feeds.ui.card.block;

import com.iqiyi.feeds.ClickInfoBuilder;
import com.iqiyi.feeds.ClickInfo;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.AnimationCache;
import com.iqiyi.feeds.AvatarView;
import com.iqiyi.feeds.BaseBlock;
import com.iqiyi.feeds.BigVideoFollowLoginTask;
import com.iqiyi.feeds.BigVideoLikeLoginTask;
import com.iqiyi.feeds.BlockViewHolder;
import com.iqiyi.feeds.CardConfig;
import com.iqiyi.feeds.CardPlayer;
import com.iqiyi.feeds.CardStyle;
import com.iqiyi.feeds.TagTextHelper;
import com.iqiyi.feeds.CardTrigger;
import com.iqiyi.feeds.CountFormatter;
import com.iqiyi.feeds.DraweeViewUtils;
import com.iqiyi.feeds.DurationFormatter;
import com.iqiyi.feeds.FeedImageLoader;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LikeManager;
import com.iqiyi.feeds.LongVideoLayerController;
import com.iqiyi.feeds.LoopingLottieView;
import com.iqiyi.feeds.LottieManager;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.WeMediaFollowHelper;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.List;
import java.util.Map;

import org.teldetix.android.widgets.TextToast;

import venus.FeedsInfo;
import venus.VideoEntity;
import venus.card.entity.BlockEntity;
import venus.episode.Episode;
import venus.like.LikeDetail;
import venus.wemedia.FollowBase;
import venus.wemedia.WeMediaEntity;

public class BlockBigVideo extends BaseBlock implements CardPlayer, LoginParamProvider {

  /**
   * Implemented by other block holders of the same card; setRange calls onProgress on them only
   * when mDisplayMode is not 1 and only on the first setRange after a resetState.
   */
  public interface PlaybackProgressListener {
    void onProgress(long progress, long duration);
  }

  static {
    // joinPointFollow and joinPointLike are declared further down with no initializer, so the
    // values assigned here during class initialization are kept and ready before onClickLike or
    // onClickFollow run.
    initJoinPoints();
  }

  /**
   * Its image is switched to the feed's share icon on the first progress report in mode 1, and
   * back to the default icon by resetState.
   */
  @BindView(R.id.share_wechat)
  SimpleDraweeView mShareInfo;

  @BindView(R.id.follow_play)
  ImageView mPlayIcon;

  @BindView(R.id.video_loading_view)
  LoopingLottieView mLoadingIndicatorView;

  @BindView(R.id.feed_title)
  TextView mFeedTitle;

  @BindView(R.id.media_avater)
  AvatarView mMediaAvater;

  @BindView(R.id.media_name)
  TextView mMediaName;

  @BindView(R.id.follow_btn)
  TextView mFollowBtn;

  @BindView(R.id.info_divider)
  View mInfoDivider;

  @BindView(R.id.watch_time)
  TextView mWatchTimes;

  @BindView(R.id.video_duration)
  TextView mVideoDuration;

  @BindView(R.id.feeds_video_layout)
  ViewGroup mFeedVideoInfo;

  @BindView(R.id.feeds_video_poster)
  SimpleDraweeView mVideoPoster;

  @BindView(R.id.feeds_video_info)
  View mVideoLayout;

  @BindView(R.id.feature_button)
  TextView mPlayFeature;

  @BindView(R.id.action_bar)
  ViewGroup mActionBar;

  @BindView(R.id.comment_info)
  TextView mCommentInfo;

  @BindView(R.id.like_layout)
  View like_layout;

  @BindView(R.id.like_lottie_view)
  AnimationCache mLikeLottieView;

  @BindView(R.id.like_info)
  TextView mLikeInfo;

  @BindView(R.id.like_icon)
  ImageView mLikeIcon;

  /**
   * Chooses the branch in onBindFeedsInfo (1, 4 or 12; any other value binds only the common
   * views) and also changes setRange and show.
   */
  int mDisplayMode;

  /**
   * Passed into and returned from TagTextHelper.bindNameTag on every bind, so whatever style it
   * produced is kept across items.
   */
  CardStyle titleStyle;

  /**
   * Created on the first bind in mode 1 that has episode info, then reused with its feedsInfo
   * replaced; null until then, hence the null checks in setRange, resetState and onStart.
   */
  LongVideoLayerController playController;

  /**
   * True after reset() and false after show(). reset reads it so the loading indicator starts only
   * on entering this mode, and bindMediaAndEpisode reads it to show either the follow button or
   * the avatar.
   */
  boolean mFollowMode = false;
  /**
   * Created once in the constructor but attached to the poster only in onBindFeedsInfo, and only
   * for items whose canPlayVideo is 1.
   */
  public View.OnClickListener mPosterClickListener;

  /**
   * Makes the first-progress work in setRange run once per item; resetState clears it.
   */
  boolean progressReported;
  /**
   * mCe and mRpage are filled together by either getCe or getRpage and kept while non-empty.
   */
  private String mCe;
  private String mRpage;

  public BlockBigVideo(Context context, ViewGroup parent, int displayMode) {
    super(context, parent, R.layout.feed_card_feeds_video);
    mDisplayMode = displayMode;

    mShareInfo.setOnClickListener(new BigVideoShareClickListener(this));

    mPosterClickListener = new BigVideoPosterClickListener(this);
    mFollowBtn.setOnClickListener(new BigVideoFollowClickListener(this));

    mCommentInfo.setOnClickListener(new BigVideoCommentClickListener(this));

    like_layout.setOnClickListener(new BigVideoLikeClickListener(this));

    BigVideoUserInfoClickListener userInfoClickListener = new BigVideoUserInfoClickListener(this);
    mMediaAvater.setOnClickListener(userInfoClickListener);
    mMediaName.setOnClickListener(userInfoClickListener);
  }

  // Static parts of the join points woven around the login-checked click handlers.
  private static void initJoinPoints() {
    JoinPointFactory factory = new JoinPointFactory("BlockBigVideo.java", BlockBigVideo.class);
    joinPointFollow = factory.makeStaticPart("method-execution",
        factory.makeSignature("1", "onClickFollow", "com.iqiyi.feeds.ui.card.block.BlockBigVideo", "", "", "", "void"), 374);
    joinPointLike = factory.makeStaticPart("method-execution",
        factory.makeSignature("1", "onClickLike", "com.iqiyi.feeds.ui.card.block.BlockBigVideo", "", "", "", "void"), 396);
  }

  /**
   * A null detail or currentUserEmo of -1 shows the plain like icon; any other emo shows the liked
   * state, either as a Lottie animation restarted from progress 0 (the running one is cancelled
   * and its cache invalidated first) or as a static liked icon. The count text is empty for a null
   * detail or a zero total, else CountFormatter's output with an empty suffix.
   */
  private void updateLikeState(LikeDetail likeDetail, boolean withAnim) {
    if (likeDetail == null || likeDetail.currentUserEmo == -1) {
      mLikeIcon.setImageResource(R.drawable.ic_feeds_like);
      mLikeIcon.setVisibility(View.VISIBLE);
      mLikeLottieView.setVisibility(View.GONE);
    } else {
      if (withAnim) {
        mLikeLottieView.setVisibility(View.VISIBLE);
        mLikeIcon.setVisibility(View.GONE);
        LottieManager.getInstance().cancelIfAnimating(mLikeLottieView);
        LottieManager.getInstance().invalidateCache(mLikeLottieView, "json/video_page_like.json");
        LottieManager.getInstance().playAt(false, 0f, mLikeLottieView);
      } else {
        mLikeLottieView.setVisibility(View.GONE);
        mLikeIcon.setVisibility(View.VISIBLE);
        mLikeIcon.setImageResource(R.drawable.ic_feeds_liked);
      }
    }

    if (likeDetail == null || likeDetail.totalCount == 0)
      mLikeInfo.setText("");
    else
      mLikeInfo.setText(CountFormatter.formatCountWithSuffix(likeDetail.totalCount, ""));
  }

  private static JoinPoint.StaticPart joinPointLike;

  /**
   * The tap goes to LoginAspect.handleNeedLogin with a task holding this block and a join point
   * built from joinPointLike; handleLikeClick takes the same pair.
   */
  @NeedLogin(strTitle = "登录后可喜欢")
  public void onClickLike() {
    LoginAspect.aspectOf().handleNeedLogin(new BigVideoLikeLoginTask(new Object[]{
        this, JoinPointFactory.makeJoinPoint(joinPointLike, this, this)
    }).linkClosureAndJoinPoint(69648));
  }

  /**
   * Returns early with no feed, or with a toast when the network check fails. Otherwise it
   * toggles: a liked feed (rseat "cancel_like") has its total lowered by one and emo set to -1, an
   * unliked one (rseat "like") is raised by one with emo 1. For example, a total of 5 while liked
   * becomes 4. Count and emo change locally right after the LikeManager call, then the icon
   * updates with animation and the event is reported from like_layout.
   */
  public static final void handleLikeClick(BlockBigVideo _this, JoinPoint joinPoint) {
    if(_this.feedsInfo == null)
      return;
    if (!NetworkMonitor.checkNetworkAsync()) {
      TextToast.showShortToast(_this.itemView.getContext(),
              _this.itemView.getContext().getResources().getString(R.string.feed_pulling_fail));
      return;
    }
    String rseat;
    LikeDetail likeDetail = FeedsInfoAccessor.getLikeDetail(_this.feedsInfo);
    if (FeedsJsonUtils.hasUserEmo(_this.feedsInfo)) {
      rseat = "cancel_like";
      LikeManager.dislikeFeed(_this.getPosition(), FeedsInfoAccessor.getNewsId(_this.feedsInfo));
      if (likeDetail != null) {
        likeDetail.totalCount--;
        FeedsInfoAccessor.setLikeDetail(_this.feedsInfo, likeDetail);
      }
      FeedsJsonUtils.setCurrentUserEmo(_this.feedsInfo, -1);
    } else {
      rseat = "like";
      LikeManager.likeFeed(_this.getPosition(), FeedsInfoAccessor.getNewsId(_this.feedsInfo), 1);
      if (likeDetail != null) {
        likeDetail.totalCount++;
        FeedsInfoAccessor.setLikeDetail(_this.feedsInfo, likeDetail);
      }
      FeedsJsonUtils.setCurrentUserEmo(_this.feedsInfo, 1);
    }
    _this.updateLikeState(likeDetail, true);
    ClickInfo params = _this.buildTrackParams(_this.like_layout);
    CardConfig.getCallback().onEvent(params.rpage, params.block, rseat, params.getAllParams());
  }

  /**
   * Needs both a card and its parent ref. The "play" event is sent from the poster before the
   * parent ref binds this card, poster and feed.
   */
  @Override
  public void onClickDefault() {
    if(getCard2() == null || getCard2().getParentRef() == null) {
      return;
    }
    ClickInfo params = buildTrackParams(mVideoPoster);
    CardConfig.getCallback().onEvent(params.rpage, params.block, "play", params.getAllParams());

    getCard2().getParentRef().bindItem(getCard2(), mVideoPoster, feedsInfo);
  }

  /**
   * The follow button is restyled only when FollowBase.isIQiyiMediaUser accepts the media:
   * followed gives an icon with no text or padding, not followed gives the "关注" text with 5dp icon
   * padding.
   */
  private void bindMediaAndEpisode(FeedsInfo feedsInfo) {
    WeMediaEntity weMedia = FeedsInfoAccessor.getWeMedia(feedsInfo);
    if (weMedia != null) {
      mMediaAvater.setImageURI(weMedia.getHeadImage());
      mMediaAvater.setLevelIcon(weMedia);
      mMediaName.setText(weMedia.getName());
      boolean hasFollowed = FeedsInfoAccessor.isFollowed(feedsInfo);
      if(FollowBase.isIQiyiMediaUser(weMedia)) {
        if (hasFollowed) {
          mFollowBtn.setText("");
          mFollowBtn.setCompoundDrawablePadding(0);
          mFollowBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_followed_small, 0, 0, 0);
        } else {
          mFollowBtn.setText("关注");
          mFollowBtn.setCompoundDrawablePadding(SizeUtils.dp2px(5));
          mFollowBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_small, 0, 0, 0);
        }

        if (mFollowMode) {
          mFollowBtn.setVisibility(View.VISIBLE);
          mMediaAvater.setVisibility(View.GONE);
        } else {
          mFollowBtn.setVisibility(View.GONE);
          mMediaAvater.setVisibility(View.VISIBLE);
        }
      }
    }

    // A zero count leaves the comment text empty instead of showing 0.
    int commentCount = FeedsInfoAccessor.getCommentCount(feedsInfo);
    if (commentCount == 0)
      mCommentInfo.setText("");
    else
      mCommentInfo.setText(CountFormatter.formatCountWithSuffix(commentCount, ""));

    Episode episode = FeedsInfoAccessor.getEpisodeInfo(feedsInfo);
    if (episode != null) {
      if (playController == null) {
        playController = new LongVideoLayerController(this, mActionBar, null, mPlayFeature, feedsInfo);
      } else {
        playController.feedsInfo = feedsInfo;
      }
      if (episode.buttonText == null || TextUtils.isEmpty(episode.buttonText)) {
        mPlayFeature.setText(mPlayFeature.getResources().getText(R.string.feature_intro));
      } else {
        mPlayFeature.setText(episode.buttonText);
      }

      // Starts from the resource color; a text color Color.parseColor cannot read, e.g. "red-ish",
      // throws, is caught, and the default color stays.
      int color = mPlayFeature.getResources().getColor(R.color.feeds_video_feature_text);
      try {
        color = (episode.textColor == null || TextUtils.isEmpty(episode.textColor)) ? color : Color.parseColor(episode.textColor);
      } catch (Throwable t) {
      }
      mPlayFeature.setTextColor(color);

      mPlayFeature.setVisibility(View.VISIBLE);
    } else {
      mPlayFeature.setVisibility(View.GONE);
    }
  //点赞
    updateLikeState(FeedsInfoAccessor.getLikeDetail(this.feedsInfo), false);
  }

  /**
   * Used for display mode 4; the feed argument is not read.
   */
  private void hideMediaAndActions(FeedsInfo feedsInfo) {
    mMediaAvater.setVisibility(View.GONE);
    mActionBar.setVisibility(View.GONE);
  }

  /**
   * Used for display mode 12. w is the width/height ratio and the box is fixed at 225dp wide; a
   * 1280x720 video gives w = 1.777…, so at 3px per dp 675px wide becomes (int)(675 / 1.777…) =
   * 379px high. The poster gets the same aspect ratio.
   */
  private void bindVideoLayout(FeedsInfo feedsInfo) {
    mMediaAvater.setVisibility(View.GONE);
    mActionBar.setVisibility(View.GONE);
    VideoEntity videoEntity = FeedsInfoAccessor.getVideo(feedsInfo);
    if (videoEntity != null) {
      float w = videoEntity.width * 1f / videoEntity.height * 1f;
      ViewGroup.LayoutParams lp = mVideoLayout.getLayoutParams();
      lp.width = SizeUtils.dp2px(225);
      lp.height = (int) (lp.width / w);
      mVideoLayout.setLayoutParams(lp);
      mVideoPoster.setAspectRatio(w);
    }

    // Only the left padding changes: 15dp for types FeedsJsonUtils supports, 0 otherwise, so a
    // recycled view does not keep the old inset.
    int padding = 0;
    if (FeedsJsonUtils.isSupportedType(feedsInfo)) {
      padding = SizeUtils.dp2px(15);
    }
    itemView.setPadding(padding, itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
  }

  public FeedsInfo findFeedInfo() {
    return null;
  }

  @Override
  public void setProgress(int progress) {

  }

  /**
   * The first call after a resetState either loads the share icon (mode 1) or forwards the
   * progress to sibling PlaybackProgressListener holders. Independently, once currentPosition /
   * 1000 reaches 10 (integer division: 9999 gives 9, 10000 gives 10) and the episode button is
   * visible, the episode layer is shown if it is neither showing nor enabled.
   */
  @Override
  public void setRange(long currentPosition, long duration) {
    if (!progressReported) {
      progressReported = true;
      if (mDisplayMode == 1) {
        DraweeViewUtils.setPlaceholder(getContext(), mShareInfo, R.drawable.ic_feeds_share_placeholder);
        mShareInfo.setImageURI(FeedsInfoAccessor.getShareWechatIcon(this.feedsInfo));
      } else {
        if (mDisplayMode != 1) {
          for (BlockViewHolder block : getCard2().getBlockHolders()) {
            if (block instanceof PlaybackProgressListener) {
              ((PlaybackProgressListener) block).onProgress(currentPosition, duration);
            }
          }
        }
      }
    }
    if (mPlayFeature.getVisibility() == View.VISIBLE && currentPosition / 1000 >= 10) {
      if (playController != null && !playController.showing && !playController.isLayerEnabled()) {
        playController.show();
      }
    }
  }

  @Override
  public void setListener(CardTrigger cardTriggerCallback) {

  }

  @NeedLogin(strTitle = "登录后可关注")
  public void onClickFollow() {
    LoginAspect.aspectOf().handleNeedLogin(new BigVideoFollowLoginTask(new Object[]{
       this, JoinPointFactory.makeJoinPoint(joinPointFollow, this, this)
    }).linkClosureAndJoinPoint(69648));
  }
  private static JoinPoint.StaticPart joinPointFollow;

  /**
   * Needs a feed and its media. The pingback ("unfollow" or "follow", with the media's entity id
   * as upid) is sent before WeMediaFollowHelper is asked to change the follow state, so it
   * reflects the state before the tap.
   */
  public static final void handleFollowClick(BlockBigVideo _this, JoinPoint joinPoint) {
    if (_this.feedsInfo == null || FeedsInfoAccessor.getWeMedia(_this.feedsInfo) == null) {
      return;
    }

    ClickInfo params = ClickInfoBuilder.buildItemParams(_this.mFollowBtn, null, _this);
    WeMediaEntity weMedia = FeedsInfoAccessor.getWeMedia(_this.feedsInfo);
    if (FeedsInfoAccessor.isFollowed(_this.feedsInfo)) {
      new ClickPbParam(params.rpage)
          .setParams(params.getAllParams())
          .setBlock(params.block)
          .setRseat("unfollow")
          .setParam("upid", weMedia == null ? "" : String.valueOf(weMedia.getEntityId()))
          .send();
      WeMediaFollowHelper.unfollowByFeed(_this.getPosition(), _this.feedsInfo);
    } else {
      new ClickPbParam(params.rpage)
          .setParams(params.getAllParams())
          .setBlock(params.block)
          .setRseat("follow")
          .setParam("upid", weMedia == null ? "" : String.valueOf(weMedia.getEntityId()))
          .send();
      WeMediaFollowHelper.followByFeed(_this.getPosition(), _this.feedsInfo);
    }

  }


  @Override
  public void onBindFeedsInfo(FeedsInfo feedsInfo) {
    // super runs before the null check, so even a null feed goes through the base binding.
    super.onBindFeedsInfo(feedsInfo);
    if(feedsInfo == null) {
      return;
    }

    titleStyle = TagTextHelper.bindNameTag(mFeedTitle, titleStyle, this.feedsInfo);
    FeedImageLoader.setFeedImage(feedsInfo, mVideoPoster);
    if (FeedsInfoAccessor.getVideo(feedsInfo) != null) {
      mVideoDuration.setText(DurationFormatter.format(FeedsInfoAccessor.getVideo(feedsInfo).duration));
      mVideoDuration.setVisibility(View.VISIBLE);
    } else {
      mVideoDuration.setVisibility(View.GONE);
    }
    // setOnClickListener makes an Android view clickable, so setClickable(false) has to come after
    // clearing the listener to really turn off clicks.
    if (this.feedsInfo._getIntValue("canPlayVideo") == 1) {
      mVideoPoster.setOnClickListener(mPosterClickListener);
    } else {
      mVideoPoster.setOnClickListener(null);
      mVideoPoster.setClickable(false);
    }
    long displayViewCount = feedsInfo._getLongValue("displayViewCount");
    // Counts below 1000 hide the label: 999 hides it, 1000 shows the formatted count with the
    // "次观看" suffix.
    if (displayViewCount < 1000) {
      mWatchTimes.setVisibility(View.GONE);
    } else {
      mWatchTimes.setVisibility(View.VISIBLE);
      mWatchTimes.setText(CountFormatter.formatCountWithSuffix(displayViewCount, "次观看"));
    }

    // The divider stands between view count and duration, so it shows only when both are visible.
    if(mWatchTimes.getVisibility() == View.VISIBLE && mVideoDuration.getVisibility() == View.VISIBLE) {
      mInfoDivider.setVisibility(View.VISIBLE);
    } else {
      mInfoDivider.setVisibility(View.GONE);
    }

    if (mDisplayMode == 1) {
      bindMediaAndEpisode(feedsInfo);
    } else if (mDisplayMode == 4) {
      hideMediaAndActions(feedsInfo);
    } else if (mDisplayMode == 12) {
      bindVideoLayout(feedsInfo);
    }
    // Ends every non-null bind with the loading indicator hidden, whatever the display mode.
    hideLoadingIndicator();
  }

  @Override
  public void addBlockPingbacks(BlockEntity cards, @NonNull Map<String, String> params) {
    super.addBlockPingbacks(cards, params);
    // Reads the card's feed, not this block's field; episode_id and album_id are added only for a
    // non-VIP episode, turned to strings by concatenation.
    if(getCard2().feedsInfo != null && FeedsInfoAccessor.getEpisodeInfo(getCard2().feedsInfo) != null && !FeedsInfoAccessor.getEpisodeInfo(getCard2().feedsInfo).vip) {
      params.put("episode_id", "" + FeedsInfoAccessor.getEpisodeInfo(getCard2().feedsInfo).episodeId);
      params.put("album_id", "" + FeedsInfoAccessor.getEpisodeInfo(getCard2().feedsInfo).getAlbumId());
    }
  }

  @Override
  public void setData(Object o) {
    hideLoadingIndicator();
  }

  @Override
  public void onReady() {

  }

  @Override
  public Object getData2() {
    return findFeedInfo();
  }

  @Override
  public View getCardView() {
    return mVideoPoster;
  }

  @Override
  public void onPingbackParams(Map<String, String> map) {
    // The "feed_long" event is built from the episode button and sent only while the block's
    // pingback is unsent and the card's episode is non-VIP; super runs in every case.
    if (!isPingbackSent() && getCard2().feedsInfo != null && FeedsInfoAccessor.getEpisodeInfo(getCard2().feedsInfo) != null
            && !FeedsInfoAccessor.getEpisodeInfo(getCard2().feedsInfo).vip) {
      ClickInfo params = new ClickInfo();
      ClickInfoBuilder.fillTrackingParams(mPlayFeature, null, this, null, null, params, null);
      CardConfig.getCallback().onSimpleEvent(params.rpage, "feed_long", params.getParamsWithoutSeat());
    }
    super.onPingbackParams(map);
  }

  @Override
  public void resetState() {
    // Clearing progressReported lets the next item's first setRange redo the share icon or sibling
    // notification, and the share icon goes back to its default image.
    super.resetState();
    progressReported = false;
    mShareInfo.setImageResource(R.drawable.ic_feeds_share_wechat);
    if (playController != null) {
      playController.reset();
    }
  }

  @Override
  public View getItemView() {
    return itemView;
  }

  @Override
  public boolean isPlaying() {
    return true;
  }

  @Override
  public String getCe() {
    // getCe and getRpage fill both caches from one item ClickInfo; if "ce" comes back empty it is
    // rebuilt on every call.
    if (TextUtils.isEmpty(mCe)) {
      ClickInfo context = ClickInfoBuilder.fillItemParams(itemView, null, this, new ClickInfo());
      mCe = context.getAllParams().get("ce");
      mRpage = context.rpage;
    }
    return mCe;
  }

  @Override
  public Context getContext() {
    return itemView.getContext();
  }

  @Override
  public String getRpage() {
    if (TextUtils.isEmpty(mRpage)) {
      ClickInfo context = ClickInfoBuilder.fillItemParams(itemView, null, this, new ClickInfo());
      mCe = context.getAllParams().get("ce");
      mRpage = context.rpage;
    }
    return mRpage;
  }

  @Override
  public Object getCurrent() {
    return getFeedInfo();
  }

  @Override
  public void show() {
    // Leaves follow mode and restores title, info box, play icon and poster clicks; the avatar
    // comes back only in mode 1, the only mode that shows it.
    mFollowMode = false;
    hideLoadingIndicator();
    mVideoPoster.setClickable(true);
    mFeedTitle.setVisibility(View.VISIBLE);
    mFeedVideoInfo.setVisibility(View.VISIBLE);
    mPlayIcon.setVisibility(View.VISIBLE);
    mFollowBtn.setVisibility(View.GONE);
    if (mDisplayMode == 1) {
      mMediaAvater.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hide() {

  }

  @Override
  public void reset() {
    // The loading indicator starts only when moving into follow mode and the network check passes,
    // so repeated reset calls do not restart it.
    if (!mFollowMode && NetworkMonitor.checkNetworkAsync()) {
      showLoadingIndicator();
    }
    mFollowMode = true;
    mMediaAvater.setVisibility(View.GONE);
    mFeedTitle.setVisibility(View.GONE);
    mFeedVideoInfo.setVisibility(View.GONE);
    mPlayIcon.setVisibility(View.GONE);
    mFollowBtn.setVisibility(View.VISIBLE);
  }

  public FeedsInfo getFeedInfo() {
    return this.feedsInfo;
  }

  @Override
  public void onStart() {
    this.hideLoadingIndicator();
    // Hides a showing episode layer and disables it, which also clears the isLayerEnabled
    // condition setRange checks before showing it again.
    if (playController != null && playController.showing) {
      playController.hide();
    }
    if (playController != null) {
      playController.setLayerEnabled(false);
    }
  }

  public void showLoadingIndicator() {
    // Play icon and loading indicator share the spot, so the icon is hidden before the animation
    // starts; a null indicator just leaves the icon hidden.
    if (mPlayIcon.getVisibility() != View.GONE) {
      mPlayIcon.setVisibility(View.GONE);
    }
    if (mLoadingIndicatorView != null) {
      mLoadingIndicatorView.setVisibility(View.VISIBLE);
      mLoadingIndicatorView.playAnimation();
    }
  }

  public void hideLoadingIndicator() {
    // Does nothing unless the indicator is visible, so the many callers can call it freely.
    if (mLoadingIndicatorView != null && mLoadingIndicatorView.getVisibility() == View.VISIBLE) {
      mLoadingIndicatorView.setVisibility(View.GONE);
      mLoadingIndicatorView.cancelAnimation();
    }
  }

  @Override
  public void onStop() {
    // Stop leaves neither the play icon nor the loading animation on screen.
    if (mPlayIcon.getVisibility() != View.GONE) {
      mPlayIcon.setVisibility(View.GONE);
    }
    this.hideLoadingIndicator();
  }
}
