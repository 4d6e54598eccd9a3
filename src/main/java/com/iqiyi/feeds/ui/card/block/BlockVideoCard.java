/*
 * Renders a feed card for a film or TV title: a poster with duration and view count, a header with
 * a heat or score badge, and either a single bottom row or a horizontal strip holding the main
 * feature plus its clips. onBindFeedsInfo fills the views and, when the card carries more than one
 * clip, builds a ClipAdapter whose list starts with the card's own feed and then adds one copied
 * feed per clip. Inline playback goes through the parent reference's bindItem. The CardPlayer
 * callbacks getData2 and onReady step through the strip by moving currentIndex and currentFeed,
 * which poster, item and bottom clicks also reset. updateItemStates highlights the entry at
 * currentIndex, and ClipVisibilityHelper reports entries scrolled into view so each entry sends
 * its show pingback once per adapter.
 */
package com.iqiyi.feeds.ui.card.block;

import com.iqiyi.feeds.ClickInfoBuilder;
import com.iqiyi.feeds.ClickInfo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.BaseBlock;
import com.iqiyi.feeds.CardConfig;
import com.iqiyi.feeds.CardPlayer;
import com.iqiyi.feeds.CardStyle;
import com.iqiyi.feeds.TagTextHelper;
import com.iqiyi.feeds.CardTrigger;
import com.iqiyi.feeds.CountFormatter;
import com.iqiyi.feeds.DurationFormatter;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.LoopingLottieView;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.R2;
import com.iqiyi.feeds.SystemScreenUtils;
import com.iqiyi.feeds.StartPaddingDecoration;
import com.iqiyi.feeds.VideoLauncher;
import com.iqiyi.feeds.video.data.VideoPageOption;
import com.iqiyi.feeds.video.ui.view.episodeview.CenterLayoutManager;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import venus.CardEntity;
import venus.ClipInfo;
import venus.FeedsInfo;
import venus.FilmTvCard;
import venus.card.entity.BlockEntity;
import venus.episode.Episode;
import venus.history.AlbumEntity;

public class BlockVideoCard extends BaseBlock implements CardPlayer, LoginParamProvider {
    @BindView(R2.id.subLayout)
    ViewGroup subLayout;
    @BindView(R2.id.subRecycler)
    RecyclerView subRecycler;
    @BindView(R2.id.bottomLayout)
    ViewGroup bottomLayout;
    @BindView(R2.id.bottomTitle)
    TextView bottomTitle;
    @BindView(R2.id.topLayout)
    ConstraintLayout topLayout;
    @BindView(R2.id.topHotIv)
    ImageView topHotIv;
    @BindView(R2.id.topHotText)
    TextView topHotText;
    @BindView(R2.id.topTitle)
    TextView topTitle;
    /**
     * While true, getNextFeed offers no next entry, so auto-advance stops.
     */
    boolean isBusy;
    /**
     * Feed now bound to the poster and its index in the strip, where 0 is the card's own feed;
     * binds, poster clicks, item clicks and playNext keep the two in step.
     */
    FeedsInfo currentFeed;
    int currentIndex;
    /**
     * Set by reset and cleared by show, so reset starts the loading animation only on the first
     * reset after a show.
     */
    boolean isHidden = false;
    int cardPosition;
    /**
     * Cached by getCe and getRpage; both fields are filled together from one ClickInfo.
     */
    private String ce;
    private String rpage;

    public BlockVideoCard(Context context, ViewGroup parent, int cardPosition) {
        super(context, parent, R.layout.layout_block_slave5);
        this.cardPosition = cardPosition;
        // The listeners are created once per block and reused on every bind; binding only decides
        // which views hold them.
        this.onPosterClickListener = v -> onPosterClick(v);
        this.onBottomClickListener = v -> onBottomClick(v);
    }

    @BindView(R2.id.mFeedTitle)
    TextView mFeedTitle;

    @BindView(R2.id.mFeedVideoInfo)
    ViewGroup mFeedVideoInfo;

    @BindView(R2.id.mLoadingIndicatorView)
    LoopingLottieView mLoadingIndicatorView;
    @BindView(R2.id.mInfoDivider)
    View mInfoDivider;
    @BindView(R2.id.mVideoDuration)
    TextView mVideoDuration;
    @BindView(R2.id.mWatchTimes)
    TextView mWatchTimes;
    @BindView(R2.id.mPlayIcon)
    ImageView mPlayIcon;
    @BindView(R2.id.mVideoPoster)
    SimpleDraweeView mVideoPoster;
    @BindView(R2.id.mVideoLayout)
    View mVideoLayout;

    CardStyle style;
    FilmTvCard filmTvCard;
    List<ClipInfo> clipInfos;
    /**
     * Kept so the next setupEpisodeList can remove this helper's scroll listener before attaching
     * a new one.
     */
    private ClipVisibilityHelper clipHelper;
    public View.OnClickListener onPosterClickListener;
    public View.OnClickListener onBottomClickListener;

    /**
     * elapsedRealtime of the last accepted click, shared by poster, bottom, header and strip
     * clicks.
     */
    long lastClickTime;

    @Override
    public void onBindFeedsInfo(FeedsInfo feedsInfo) {
        super.onBindFeedsInfo(feedsInfo);
        if (feedsInfo == null) {
            return;
        }

        // bindNameTag returns a style that is stored here and handed back on the next bind.
        style = TagTextHelper.bindNameTag(mFeedTitle, style, feedsInfo);
        if (FeedsInfoAccessor.getFilmTvCard(feedsInfo) != null && !TextUtils.isEmpty(FeedsInfoAccessor.getFilmTvCard(feedsInfo).albumCoverImage)) {
            mVideoPoster.setImageURI(FeedsInfoAccessor.getFilmTvCard(feedsInfo).albumCoverImage);
        }

        if (FeedsInfoAccessor.getVideo(feedsInfo) != null) {
            mVideoDuration.setText(DurationFormatter.format(FeedsInfoAccessor.getVideo(feedsInfo).duration));
            mVideoDuration.setVisibility(View.VISIBLE);
        } else {
            mVideoDuration.setVisibility(View.GONE);
        }

        // Only a canPlayVideo value of 1 gives the poster a click listener; any other value
        // removes it and turns clicking off.
        if (feedsInfo._getIntValue("canPlayVideo") == 1) {
            mVideoPoster.setOnClickListener(onPosterClickListener);
        } else {
            mVideoPoster.setOnClickListener(null);
            mVideoPoster.setClickable(false);
        }

        long displayViewCount = feedsInfo._getLongValue("displayViewCount");
        // Counts under 1000 hide the label: 999 hides it, while 1000 or more shows the formatted
        // count with its suffix.
        if (displayViewCount < 1000L) {
            mWatchTimes.setVisibility(View.GONE);
        } else {
            mWatchTimes.setVisibility(View.VISIBLE);
            mWatchTimes.setText(CountFormatter.formatCountWithSuffix(displayViewCount, "次观看"));
        }

        // The divider sits between duration and view count, so it shows only when both of them
        // show.
        if (mWatchTimes.getVisibility() == View.VISIBLE && mVideoDuration.getVisibility() == View.VISIBLE) {
            mInfoDivider.setVisibility(View.VISIBLE);
        } else {
            mInfoDivider.setVisibility(View.GONE);
        }

        filmTvCard = FeedsInfoAccessor.getFilmTvCard(feedsInfo);
        // Without a FilmTvCard the method stops here, before the header, the strip, currentFeed
        // and currentIndex are touched.
        if (filmTvCard == null) {
            return;
        }
        clipInfos = filmTvCard.clipInfoList;

        topTitle.setText(filmTvCard.cardTitle);
        // A heatOrScore of 1 shows hotScore as an integer with the flame icon, and 2 shows
        // snsScore with one decimal (7.86 shows as 7.9); any other value leaves both views as they
        // were.
        if (filmTvCard.heatOrScore == 1) {
            topHotText.setText(new StringBuilder(String.format("热度%d", filmTvCard.hotScore)));
            topHotIv.setImageResource(R.drawable.ic_flaming_u_logo_16);
        } else if (filmTvCard.heatOrScore == 2) {
            topHotText.setText(new StringBuilder(String.format("评分%.1f", filmTvCard.snsScore)));
            topHotIv.setImageResource(R.drawable.iv_rate_small_icon_16px);
        }

        // Two or more clips switch to the strip, which then holds one entry more than the clip
        // count (3 clips give 4 entries), and the hidden bottom row loses its listener. With a
        // null list, or 0 or 1 clip, the bottom row shows the card tag and runs onBottomClick.
        if (clipInfos != null && clipInfos.size() > 1) {
            switchLayout(false);
            setupEpisodeList(feedsInfo, clipInfos);
            bottomLayout.setOnClickListener(null);
        } else {
            switchLayout(true);
            bottomTitle.setText(filmTvCard.tag);
            bottomLayout.setOnClickListener(onBottomClickListener);
        }
        // The header runs onBottomClick in both layouts.
        topLayout.setOnClickListener(onBottomClickListener);
        // Each bind restarts at the card's own feed, index 0.
        currentFeed = feedsInfo;
        currentIndex = 0;

        hideLoading();

    }

    @Override
    public void fillPingbackParams(BlockEntity blk, @NonNull Map<String, String> params) {
        super.fillPingbackParams(blk, params);
        // episode_id is added only when the card's feed carries episode info.
        if (getCard2().feedsInfo != null && FeedsInfoAccessor.getEpisodeInfo(getCard2().feedsInfo) != null) {
            params.put("episode_id", "" + FeedsInfoAccessor.getEpisodeInfo(getCard2().feedsInfo).episodeId);
        }
    }

    /**
     * Progress and range updates from the player are not used by this block.
     */
    @Override
    public void setProgress(int position) {

    }

    @Override
    public void setRange(long duration, long length) {

    }

    @Override
    public void setData(Object o) {
        hideLoading();
    }

    @Override
    public void onReady() {
        // getData2 returns the entry at currentIndex + 1 and playNext moves currentIndex onto it,
        // so the feed bound here is the one getData2 last returned, as long as no click changed
        // currentIndex in between.
        playNext();
    }

    @Override
    public Object getData2() {
        return getNextFeed();
    }

    @Override
    public View getCardView() {
        // The poster is returned here and is also the view passed to bindItem.
        return mVideoPoster;
    }


    @Override
    public void onPingbackParams(Map<String, String> params) {
        // Sends an extra ip_central event whose contid copies the episode_id gathered by
        // fillTrackingParams, using the params without seat; the base block's pingback runs in
        // every case.
        if (!isPingbackBlocked() && getCard2().feedsInfo != null && FeedsInfoAccessor.getEpisodeInfo(getCard2().feedsInfo) != null) {
            ClickInfo pbCtx = new ClickInfo();
            ClickInfoBuilder.fillTrackingParams(mFeedTitle, null, this, null, null, pbCtx, null);

            Map seatlessParams = pbCtx.getParamsWithoutSeat();
            seatlessParams.put("contid", seatlessParams.get("episode_id"));
            CardConfig.getCallback().onSimpleEvent(pbCtx.rpage, "ip_central", seatlessParams);
        }
        super.onPingbackParams(params);
    }

    @Override
    public void setListener(CardTrigger cardTrigger) {

    }

    @Override
    public void resetState() {
        super.resetState();
    }

    @Override
    public View getItemView() {
        return this.itemView;
    }

    @Override
    public boolean isPlaying() {
        return true;
    }

    @Override
    public String getCe() {
        // Computed lazily from the item params; the same pass fills rpage, so whichever of getCe
        // and getRpage runs first fills both caches. An empty result is computed again on the next
        // call.
        if (TextUtils.isEmpty(ce)) {
            ClickInfo ctx = ClickInfoBuilder.fillItemParams(itemView, null, this, new ClickInfo());
            ce = ctx.getAllParams().get("ce");
            rpage = ctx.rpage;
        }

        return ce;
    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public String getRpage() {
        if (TextUtils.isEmpty(rpage)) {
            ClickInfo ctx = ClickInfoBuilder.fillItemParams(itemView, null, this, new ClickInfo());
            ce = ctx.getAllParams().get("ce");
            rpage = ctx.rpage;
        }

        return rpage;
    }

    @Override
    public void show() {
        // Undoes reset: clears isHidden, stops loading, shows title, info row and play icon again,
        // and makes the poster clickable.
        isHidden = false;
        hideLoading();

        mVideoPoster.setClickable(true);
        mFeedTitle.setVisibility(View.VISIBLE);
        mFeedVideoInfo.setVisibility(View.VISIBLE);
        mPlayIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {

    }

    @Override
    public Object getCurrent() {
        return getCurrentFeed();
    }

    @Override
    public void reset() {
        // Loading shows only on the first reset after a show and only when checkNetworkAsync
        // returns true; later resets just keep the overlays hidden.
        if (!isHidden) {
            if (NetworkMonitor.checkNetworkAsync()) {
                showLoading();
            }
        }
        isHidden = true;

        mFeedTitle.setVisibility(View.GONE);
        mFeedVideoInfo.setVisibility(View.GONE);
        mPlayIcon.setVisibility(View.GONE);
    }

    public FeedsInfo getCurrentFeed() {
        return currentFeed;
    }

    public void showLoading() {
        // The play icon and the loading animation are not shown together.
        if (mPlayIcon.getVisibility() != View.GONE) {
            mPlayIcon.setVisibility(View.GONE);
        }

        if (mLoadingIndicatorView != null) {
            mLoadingIndicatorView.setVisibility(View.VISIBLE);
            mLoadingIndicatorView.playAnimation();
        }
    }

    @Override
    public void onStart() {
        hideLoading();
    }

    public void hideLoading() {
        // Acts only while the indicator is visible, so repeated calls change nothing.
        if (mLoadingIndicatorView != null && mLoadingIndicatorView.getVisibility() == View.VISIBLE) {
            mLoadingIndicatorView.setVisibility(View.GONE);
            mLoadingIndicatorView.cancelAnimation();
        }
    }

    @Override
    public void onStop() {
        // Hides play icon and loading, then draws every laid-out strip entry as unselected.
        if (mPlayIcon.getVisibility() != View.GONE) {
            mPlayIcon.setVisibility(View.GONE);
        }

        hideLoading();

        updateItemStates(true);
    }

    //下一个可播放的item，没有则返回null
    public FeedsInfo getNextFeed() {
        // With 4 entries, currentIndex 2 returns entry 3 and currentIndex 3 returns null; the
        // bottom layout, the busy flag or a strip of fewer than two entries also give null.
        if (!isBusy && subLayout.getVisibility() == View.VISIBLE) {
            if (subRecycler != null && subRecycler.getAdapter() != null
                    && ((ClipAdapter) subRecycler.getAdapter()).feeds.size() >= 2
                    && currentIndex < ((ClipAdapter) subRecycler.getAdapter()).feeds.size() - 1) {
                return ((ClipAdapter) subRecycler.getAdapter()).feeds.get(currentIndex + 1);
            }
        }
        return null;
    }

    //自动播放列表中的下一个item
    private void playNext() {
        // The increment comes before the read, so the entry bound is the one at the old
        // currentIndex + 1, which getNextFeed checked exists.
        currentIndex++;
        currentFeed = ((ClipAdapter) subRecycler.getAdapter()).feeds.get(currentIndex);
        getCard2().getParentRef().bindItem(getCard2(), mVideoPoster, currentFeed);
        // Scrolls the new entry into view and highlights it.
        subRecycler.smoothScrollToPosition(currentIndex);
        updateItemStates(false);
    }

    private void openPlayer() {
        // Needs a positive episodeId from the card's own feed, not from currentFeed. A complete
        // Episode (positive ids and an album) is passed whole; otherwise only the episode id is
        // passed, as a Long.
        if (parseEpisode(feedsInfo) != null && parseEpisode(feedsInfo).episodeId > 0L) {
            VideoPageOption option = VideoLauncher.createHistoryOption(true, Long.valueOf(parseEpisode(feedsInfo).getAlbumId()));
            option.contId = FeedsInfoAccessor.getNewsId(feedsInfo);
            VideoLauncher.launchSimple(isValidEpisode(parseEpisode(feedsInfo)) ? parseEpisode(feedsInfo) : Long.valueOf(parseEpisode(feedsInfo).episodeId), (byte) 4, option);
        }
    }

    //500ms内的重复点击不响应
    private boolean isClickAllowed() {
        // lastClickTime moves only on accepted clicks: a click at 1000 ms passes, one at 1300 is
        // dropped (300 < 500), and one at 1600 passes (600).
        if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    private void setupEpisodeList(FeedsInfo feedsInfo, List<ClipInfo> clipInfoList) {
        // Entry 0 is the card's feed itself; feedsInfo must be a CardEntity, since its data is
        // read through that cast.
        List<FeedsInfo> feeds = new ArrayList<>();
        //第一个单独设置，数据直接用card的数据
        feeds.add(feedsInfo);
        // 其余的取 clipInfoList
        String extraJson = ((CardEntity) feedsInfo).data.toJSONString();
        for (int i = 0; i < clipInfoList.size(); i++) {
            CardEntity cardEntity = new CardEntity();
            cardEntity.data = JSONObject.parseObject(extraJson); //要重新创建一个对象，否则是同一个引用
            if (FeedsInfoAccessor.getVideo(cardEntity) != null) {
                FeedsInfoAccessor.getVideo(cardEntity).tvId = clipInfoList.get(i).id;
                FeedsInfoAccessor.getVideo(cardEntity).duration = clipInfoList.get(i).duration;
            }
            if (FeedsInfoAccessor.getBase(cardEntity) != null) {
                FeedsInfoAccessor.getBase(cardEntity).displayName = clipInfoList.get(i).title;
            }
            if (FeedsInfoAccessor.getCoverImage(cardEntity) != null) {
                // Only the first cover entry is rewritten, and the cover list is expected to hold
                // at least one.
                FeedsInfoAccessor.getCoverImage(cardEntity).get(0).url = clipInfoList.get(i).coverImage;
            }
            feeds.add(cardEntity);
        }
        ClipAdapter adapter = new ClipAdapter(feeds);
        // Padding is added only on the first setup, so rebinding does not stack decorations.
        if (subRecycler.getItemDecorationCount() == 0) {
            subRecycler.addItemDecoration(new StartPaddingDecoration(SystemScreenUtils.scaleDp(6)));
        }
        // Layout manager and adapter are replaced on every bind, and the new adapter starts with
        // an empty shown-set.
        subRecycler.setLayoutManager(new CenterLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        subRecycler.setAdapter(adapter);

        if (clipHelper != null) {
            // Removing the old listener first leaves one helper reporting visibility for the new
            // adapter.
            subRecycler.removeOnScrollListener(clipHelper.scrollListener);
        }
        ClipVisibilityHelper helper = new ClipVisibilityHelper();
        clipHelper = helper;
        helper.attachTo(subRecycler);
        helper.setCallback(new ClipVisibilityHelper.OnItemVisibilityListener() {
            @Override
            public void onItemShown(int position) {
                List<FeedsInfo> feeds = adapter.feeds;
                // shownFeeds.add returns false for a feed already reported, so each entry sends
                // its show pingback once per adapter; entry 0 goes to ip_raw and the others to
                // ip_clip with their position.
                if (position >= 0 && position < feeds.size() && adapter.shownFeeds.add(feeds.get(position))) {
                    Map<String, String> params = new HashMap<>();
                    // The copies keep the card's episodeInfo, so every entry reports the card's
                    // episode id here.
                    params.put("contid", String.valueOf(parseEpisode(feeds.get(position)).episodeId));
                    if (position > 0) {
                        params.put("position", String.valueOf(position));
                        new ShowPbParam(subRecycler)
                                .setBlock("ip_clip")
                                .setParams(params)
                                .send();
                    } else {
                        new ShowPbParam(subRecycler).setBlock("ip_raw").setParams(params).send();
                    }
                }
            }

            @Override
            public void onItemHidden(int position) {

            }
        });
    }

    private boolean isValidEpisode(Episode episode) {
        return episode != null && episode.episodeId > 0 && episode.getAlbumId() > 0 && episode.album != null;
    }

    private void onBottomClick(View v) {
        // parseEpisode never returns null, so a feed without episodeInfo gets an episode with type
        // 0 and id 0; that reaches openPlayer and stops at its id check.
        if (!isClickAllowed() || feedsInfo == null || parseEpisode(feedsInfo) == null) {
            return;
        }

        // Episode type 2 opens the H5 page and any other type opens the player; afterwards the
        // strip highlights are cleared and an ip_card click is sent.
        if (parseEpisode(feedsInfo).episodeType != 2) {
            openPlayer();
        } else {
            openH5Page(parseEpisode(feedsInfo));
        }

        updateItemStates(true);

        new ClickPbParam(mVideoPoster).setBlock("ip_card").setRseat("ip_card").setParam("contid", String.valueOf(parseEpisode(feedsInfo).episodeId)).send();

    }

    private void openH5Page(Episode episode) {
        if (episode == null || TextUtils.isEmpty(episode.h5Url)) {
            return;
        }

        PageLauncher.buildWebPostcard(episode.h5Url, episode.getTitle()).navigation();
    }

    private void onPosterClick(View v) {
        if (!isClickAllowed() || getCard2() == null || getCard2().getParentRef() == null) {
            return;
        }

        // Resets the strip to entry 0 before playing the card's own feed, so a later getData2
        // offers entry 1.
        currentFeed = feedsInfo;
        currentIndex = 0;
        handlePlay(feedsInfo);

        new ClickPbParam(mVideoPoster).setBlock("ip_central").setRseat("ip_central").setParam("contid", String.valueOf(parseEpisode(feedsInfo).episodeId)).send();
    }

    private void handlePlay(FeedsInfo cardData) {
        if (cardData != null && parseEpisode(cardData) != null) {
            // Type 0 plays inline through bindItem and keeps the highlights; type 1 opens the
            // player, any other type opens the H5 page, and both of those clear the highlights.
            if (parseEpisode(cardData).episodeType == 0) {
                getCard2().getParentRef().bindItem(getCard2(), mVideoPoster, cardData);

            } else {
                if (parseEpisode(cardData).episodeType == 1) {
                    openPlayer();
                } else {
                    openH5Page(parseEpisode(cardData));
                }
                updateItemStates(true);
            }
        }
    }

    private void switchLayout(boolean isBottom) {
        // Exactly one of bottom row and strip is visible; getNextFeed and updateItemStates read
        // the strip's visibility.
        if (isBottom) {
            bottomLayout.setVisibility(View.VISIBLE);
            subLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            subLayout.setVisibility(View.VISIBLE);
        }
    }

    private Episode parseEpisode(FeedsInfo item) {
        // Builds a fresh Episode on every call from the episodeInfo JSON and never returns null.
        // Missing keys leave fastjson's defaults (0, false or null), and album is set only when an
        // album object exists.
        Episode episode = new Episode();
        if (item == null || item._getFeedJSONObject() == null) {
            return episode;
        }
        JSONObject episodeObj = item._getFeedJSONObject().getJSONObject("episodeInfo");
        if (episodeObj == null) {
            return episode;
        }

        episode.episodeType = episodeObj.getIntValue("episodeType");
        episode.h5Url = episodeObj.getString("h5Url");
        episode.episodeId = episodeObj.getLongValue("episodeId");
        episode.type = episodeObj.getIntValue("type");
        episode.vip = episodeObj.getBooleanValue("vip");

        JSONObject albumObj = episodeObj.getJSONObject("album");
        if (albumObj != null) {
            AlbumEntity album = new AlbumEntity();

            album.albumId = albumObj.getLongValue("albumId");
            album.episodeInfoListCount = albumObj.getIntValue("episodeInfoListCount");
            album.playType = albumObj.getIntValue("playType");
            album.albumTitle = albumObj.getString("albumTitle");

            episode.album = album;
        }

        return episode;
    }

    //isBottom 为true时全部恢复为未选中，否则高亮 currentIndex 对应的item
    private void updateItemStates(boolean isBottom) {
        // Only holders laid out now are changed, because findViewHolderForAdapterPosition gives
        // null for the rest, and bindHolder draws those unselected. With isBottom false, only the
        // entry at currentIndex gets the highlight colour and the playing marker.
        if (subLayout.getVisibility() != View.VISIBLE || subRecycler == null || subRecycler.getAdapter() == null) {
            return;
        }

        for (int i = 0; i < ((ClipAdapter) subRecycler.getAdapter()).feeds.size(); i++) {
            BlockVideoCard.BlockVideoCardHolder holder = (BlockVideoCard.BlockVideoCardHolder) subRecycler.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                continue;
            }
            if (isBottom || currentIndex != i) {
                holder.desc.setTextColor(Color.parseColor("#222222"));
                holder.playingLayout.setVisibility(View.GONE);
            } else {
                holder.desc.setTextColor(Color.parseColor("#ff051a"));
                holder.playingLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Holds the entry list and the set of feeds whose show pingback was already sent.
     */
    class ClipAdapter extends RecyclerView.Adapter {

        List<FeedsInfo> feeds;
        Set<FeedsInfo> shownFeeds;

        public ClipAdapter(List<FeedsInfo> feeds) {
            this.feeds = feeds;
            shownFeeds = new HashSet<>();
        }

        private void onItemClick(final int position, View v) {
            // Entry 0 goes through handlePlay, so its episode type decides; other entries always
            // play inline and report the clip's tvId as contid. currentIndex moves to the clicked
            // entry even when entry 0 opens an outside page.
            if (!isClickAllowed() || getCard2() == null || getCard2().getParentRef() == null) {
                return;
            }

            currentFeed = feeds.get(position);
            currentIndex = position;

            if (currentIndex == 0) { //原卡片数据
                handlePlay(currentFeed);
                new ClickPbParam(mVideoPoster).setBlock("ip_raw").setRseat("ip_raw").setParam("contid", String.valueOf(parseEpisode(feeds.get(position)).episodeId)).send();
            } else {
                getCard2().getParentRef().bindItem(getCard2(), mVideoPoster, currentFeed);
                new ClickPbParam(mVideoPoster).setBlock("ip_clip").setRseat("ip_clip").setParam("contid", String.valueOf(FeedsInfoAccessor.getVideo(feeds.get(position)).tvId)).setParam("position", String.valueOf(position)).send();

            }

            subRecycler.smoothScrollToPosition(currentIndex);
        }

        @NonNull
        public BlockVideoCard.BlockVideoCardHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_block_slave5_item, parent, false);
            return new BlockVideoCard.BlockVideoCardHolder(itemView);
        }

        public void bindHolder(@NonNull BlockVideoCard.BlockVideoCardHolder holder, final int position) {
            List<FeedsInfo> list = feeds;
            // Entry 0 takes its cover from the FilmTvCard and the clips take the first cover image
            // written in setupEpisodeList; a missing cover sets an empty URI so a recycled holder
            // drops its old image.
            if (position < 0 || position >= list.size()) {
                return;
            }
            if (position > 0) {
                if (feeds.get(position) != null && FeedsInfoAccessor.getCoverImage(feeds.get(position)) != null && FeedsInfoAccessor.getCoverImage(feeds.get(position)).get(0) != null && !TextUtils.isEmpty(FeedsInfoAccessor.getCoverImage(feeds.get(position)).get(0).url)) {
                    holder.cover.setImageURI(FeedsInfoAccessor.getCoverImage(feeds.get(position)).get(0).url);
                } else {
                    holder.cover.setImageURI("");
                }
            } else {
                if (feeds.get(position) != null && FeedsInfoAccessor.getFilmTvCard(feeds.get(position)) != null && !TextUtils.isEmpty(FeedsInfoAccessor.getFilmTvCard(feeds.get(position)).coverImage)) {
                    holder.cover.setImageURI(FeedsInfoAccessor.getFilmTvCard(feeds.get(position)).coverImage);
                } else {
                    holder.cover.setImageURI("");
                }
            }

            if (feeds.get(position) != null && FeedsInfoAccessor.getBase(feeds.get(position)) != null && !TextUtils.isEmpty(FeedsInfoAccessor.getBase(feeds.get(position)).displayName)) {
                holder.desc.setText(FeedsInfoAccessor.getBase(feeds.get(position)).displayName);
            } else {
                holder.desc.setText("");
            }

            // Every bind draws the entry as unselected; the highlight comes only from
            // updateItemStates.
            holder.desc.setTextColor(Color.parseColor("#222222"));
            holder.playingLayout.setVisibility(View.GONE);

            // The tag background must be a GradientDrawable, since it is cast to one to change its
            // colour.
            if (position == 0) {
                holder.tag.setText("正片");
                ((GradientDrawable) holder.tag.getBackground()).setColor(Color.parseColor("#ff0617"));
            } else {
                holder.tag.setText("看点");
                ((GradientDrawable) holder.tag.getBackground()).setColor(Color.parseColor("#80000000"));
            }

            // INVISIBLE keeps the label's space when duration is 0 or missing.
            if (feeds.get(position) != null && FeedsInfoAccessor.getVideo(feeds.get(position)) != null && FeedsInfoAccessor.getVideo(feeds.get(position)).duration > 0) {
                holder.duration.setText(DurationFormatter.format(FeedsInfoAccessor.getVideo(feeds.get(position)).duration));
                holder.duration.setVisibility(View.VISIBLE);
            } else {
                holder.duration.setText("");
                holder.duration.setVisibility(View.INVISIBLE);
            }

            // The lambda captures the position of this bind; binding the holder again replaces it.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));

        }

        @Override
        public int getItemCount() {
            return feeds == null ? 0 : feeds.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((BlockVideoCard.BlockVideoCardHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * ButterKnife fills the five view fields when the holder is created.
     */
    class BlockVideoCardHolder extends RecyclerView.ViewHolder {

        public BlockVideoCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @BindView(R2.id.cover)
        SimpleDraweeView cover;
        @BindView(R2.id.duration)
        TextView duration;
        @BindView(R2.id.tag)
        TextView tag;
        @BindView(R2.id.desc)
        TextView desc;
        @BindView(R2.id.playingLayout)
        LinearLayout playingLayout;
    }

    /**
     * Tracks the inclusive range of visible positions and turns its changes into shown and hidden
     * callbacks; firstVisible of -1 means no range has been seen yet.
     */
    static class ClipVisibilityHelper {
        private OnItemVisibilityListener callback;

        private int firstVisible = -1, lastVisible;

        private void onVisibleRangeChanged(int start, int end) {
            // A range of one item (start equal to end) is ignored.
            if (end - start <= 0) {
                return;
            }

            // On the first range every position from start to end inclusive is reported shown:
            // 0..2 reports 0, 1 and 2.
            if (firstVisible == -1) {
                firstVisible = start;
                lastVisible = end;
                //第一次渲染，需初始化
                for (int i = firstVisible; i < lastVisible + 1; i++) {
                    if (callback != null) {
                        callback.onItemShown(i);
                    }
                }
            } else {
                //起始是否一致
                if (start != firstVisible) {
                    //start变大时前面的item移出可见区域，变小时前面有item进入可见区域
                    if (start > firstVisible) {
                        // Moving from 0..2 to 1..3 hides 0 here, and the end check below shows 3.
                        for (int i = firstVisible; i < start; i++) {
                            if (callback != null) {
                                callback.onItemHidden(i);
                            }
                        }
                    } else {
                        for (int i = start; i < firstVisible; i++) {
                            if (callback != null) {
                                callback.onItemShown(i);
                            }
                        }
                    }
                    firstVisible = start;
                }

                //同样的 结尾是否一致
                if (end != lastVisible) {
                    if (end > lastVisible) {
                        // Ends are inclusive, so the loop reports i + 1: an end moving from 2 to 4
                        // shows 3 and 4.
                        for (int i = lastVisible; i < end; i++) {
                            if (callback != null) {
                                callback.onItemShown(i + 1);
                            }
                        }

                    } else {
                        // An end shrinking from 4 to 2 hides 3 and 4.
                        for (int i = end; i < lastVisible; i++) {
                            if (callback != null) {
                                callback.onItemHidden(i + 1);
                            }
                        }
                    }

                    lastVisible = end;
                }
            }
        }

        public void attachTo(RecyclerView recyclerView) {
            // Only registers the listener; the reports come from onScrolled.
            recyclerView.addOnScrollListener(scrollListener);
        }

        private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm != null) {
                    int firstVisibleItem = lm.findFirstVisibleItemPosition();
                    int lastVisibleItem = lm.findLastVisibleItemPosition();
                    int size = 0;
                    // size stays 0 when the last visible position is 0 or equals the first, so
                    // single-item ranges never reach onVisibleRangeChanged.
                    if (lastVisibleItem != 0) {
                        size = lastVisibleItem - firstVisibleItem;
                    }

                    if (size != 0) {
                        onVisibleRangeChanged(firstVisibleItem, lastVisibleItem);
                    }
                }
            }
        };

        public interface OnItemVisibilityListener {
            void onItemShown(int position);

            void onItemHidden(int position);
        }

        public void setCallback(OnItemVisibilityListener adapter) {
            callback = adapter;
        }

    }
}
