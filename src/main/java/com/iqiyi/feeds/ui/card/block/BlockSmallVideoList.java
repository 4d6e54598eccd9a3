/*
 * Renders one item of a small-video list: a poster sized from the video's aspect ratio, a title
 * with a name tag, a combined play/comment count line and a more button. onBindFeedsInfo passes
 * the feed to bindFeedsInfo, which stores it and refreshes poster, title and counts. A click on
 * the more button goes through SmallVideoListMoreClickListener, which calls reportItemShow and
 * opens sharing for the stored feedsInfo. collectParams adds video-page options to the base click
 * parameters.
 */
package com.iqiyi.feeds.ui.card.block;

import com.iqiyi.feeds.ClickInfoBuilder;
import com.iqiyi.feeds.ClickInfo;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;
import com.iqiyi.feeds.BaseBlock;
import com.iqiyi.feeds.CardStyle;
import com.iqiyi.feeds.CardConfig;
import com.iqiyi.feeds.TagTextHelper;
import com.iqiyi.feeds.CardViewProvider;
import com.iqiyi.feeds.CountFormatter;
import com.iqiyi.feeds.CurrentFeedHolder;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.alibaba.fastjson.JSON;
import com.iqiyi.feeds.PingbackTarget;
import com.iqiyi.feeds.video.data.VideoPageOption;
import com.iqiyi.libraries.utils.ScreenUtils;

import java.util.HashMap;

import venus.FeedsInfo;
import venus.VideoEntity;

/** 小视频 */
public class BlockSmallVideoList extends BaseBlock implements CardViewProvider {

  @BindView(R.id.dv_poster) SimpleDraweeView dvPoster;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.iv_more_control) ImageView ivMoreControl;
  @BindView(R.id.tv_display_count_and_comment_count) TextView tvDisplayCountAndCommentCount;

  /**
   * Name-tag state returned by TagTextHelper.bindNameTag and passed back into the next call, so it
   * carries over across rebinds of this block.
   */
  CardStyle cardContext;

  String tag = getClass().getSimpleName();

  /**
   * Single ClickInfo reused by every reportItemShow call and refilled each time.
   */
  ClickInfo trackingParams = new ClickInfo();


  public BlockSmallVideoList(Context context, ViewGroup parent) {
    super(
        context,
        parent,
        R.layout.card_block_small_video
    );
    // Must follow super so itemView exists, and must precede the listener setup because
    // ivMoreControl stays null until bound.
    ButterKnife.bind(this, itemView);

    itemView.setPadding(0,0,0,0);

    ivMoreControl.setOnClickListener(new SmallVideoListMoreClickListener(this));
  }


  @Override
  public HashMap<String, String> collectParams(PingbackTarget pingbackTarget, String action) {
    // Starts from the base class map and adds a VideoPageOption serialized to JSON under
    // VIDEO_PLAY_EXT_DATA_STRING. Its index is the owning card's adapter position, flagged as
    // zero-based.
    HashMap<String, String> inputParams = super.collectParams(pingbackTarget, action);

    VideoPageOption videoPageOption = new VideoPageOption();
    videoPageOption.index = getCard2().getAdapterPosition();
    videoPageOption.indexAs0 = true;
    videoPageOption.combinationPageTaskId = getPageTaskId();

    videoPageOption.dataMode = 3;
    inputParams.put("VIDEO_PLAY_EXT_DATA_STRING", JSON.toJSONString(videoPageOption));


    // Checks that the action entry exists and that its viewType string is present before reading
    // it as an int. Only a viewType of 1002 publishes the parent's feed list to the static
    // CurrentFeedHolder.feedsList, which is shared beyond this block.
    if (actions.get(action)!=null && actions.get(action).getString("viewType")!=null && actions.get(action).getIntValue("viewType")== 1002) {
      CurrentFeedHolder.feedsList = getCard2().getParentRef().getFeeds();
    }


    return inputParams;
  }

  @Override
  public void onBindFeedsInfo(FeedsInfo feedsInfo) {
    super.onBindFeedsInfo(feedsInfo);

    // The base class still receives a null feed; only this block's own binding is skipped, so the
    // previous views stay as they were.
    if (feedsInfo==null) {
      return;
    }

    this.feedsInfo = feedsInfo;
    bindFeedsInfo(this.feedsInfo);
  }

  @Override
  public View getCardView() {
    return dvPoster;
  }

  /**
   * Unlike onBindFeedsInfo, this stores the argument even when it is null, before returning early.
   */
  public void bindFeedsInfo(FeedsInfo feedsInfo) {
    this.feedsInfo = feedsInfo;

    if (feedsInfo==null) {
      return;
    }

    updatePosterLayout();

    //video title
    if (FeedsInfoAccessor.getBase(feedsInfo) !=null) {
      // When the feed has no base part, the title and the name tag keep whatever an earlier bind
      // set.
      tvTitle.setText(FeedsInfoAccessor.getBase(feedsInfo).displayName);
      cardContext = TagTextHelper.bindNameTag(tvTitle, cardContext, feedsInfo);
    }

    updateCountText();

  }

  void reportItemShow() {

    // Fills trackingParams in place from itemView and this block. Two events are then sent through
    // the CardConfig callback: one with rseat and all parameters, and a simple one without the
    // seat.
    ClickInfoBuilder.fillTrackingParams(itemView, null, this, null, null,  trackingParams, null);

    CardConfig.getCallback().onEvent(trackingParams.rpage, trackingParams.block, trackingParams.rseat, trackingParams.getAllParams());
    CardConfig.getCallback().onSimpleEvent(trackingParams.rpage, trackingParams.block, trackingParams.getParamsWithoutSeat());

  }


  /**
   * Builds the line as play part, then "·", then comment part. The play part appears only above
   * 1000, the comment part only above 0. Example: 1500 plays and 0 comments gives the formatted
   * play text with a trailing "·". 800 plays and 5 comments gives only the comment text. If both
   * parts are empty, the view is hidden.
   */
  void updateCountText() {


    int displayPlayCount = feedsInfo._getIntValue("displayViewCount");
    String displayPlayCountAndCommentCountText = "";

    if (displayPlayCount>1000) {
      displayPlayCountAndCommentCountText += CountFormatter.formatCountWithSuffix(displayPlayCount, "次播放") + "·";
    }

    int commentCount = feedsInfo._getIntValue("commentCount");
    if (commentCount>0) {
      displayPlayCountAndCommentCountText += CountFormatter.formatCountWithSuffix(commentCount, "评论");
    }

    if (TextUtils.isEmpty(displayPlayCountAndCommentCountText)) {
      tvDisplayCountAndCommentCount.setVisibility(View.GONE);
    }
    else {
      tvDisplayCountAndCommentCount.setVisibility(View.VISIBLE);
      tvDisplayCountAndCommentCount.setText(displayPlayCountAndCommentCountText);
    }

  }

  void updatePosterLayout() {
    VideoEntity video = FeedsInfoAccessor.getVideo(feedsInfo);
    ViewGroup.LayoutParams layoutParams = dvPoster.getLayoutParams();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    if (video!=null) {
      // Height is half the screen width divided by the width/height ratio. Example: a width of
      // 1080 and whratio 0.75 give 540 / 0.75 = 720. Without a video entity, the height keeps its
      // previous value.
      layoutParams.height = (int) (ScreenUtils.getScreenWidth() / 2 / video.whratio);
    }
    dvPoster.setLayoutParams(layoutParams);
    // The poster always loads the first high-quality image URL of the feed, whether or not a video
    // entity exists.
    dvPoster.setImageURI(Uri.parse(FeedsJsonUtils.getFirstHqImageUrl(feedsInfo)));
  }
}
