/*
 * Shows a vertical, paged list of video feeds where the host activity's play presenter plays one
 * item at a time. onCreate reads the arguments and builds the feed list, whose listener turns
 * inserts and removals into adapter notifications and, when a load finishes, schedules autoplay
 * and preload checks. onViewCreated sets up the recycler, takes the presenter from the host, and
 * calls initFeed. initFeed either uses a feed set beforehand or requests one, and onPushNewsEvent
 * seeds the list once the feed arrives. Item callbacks from the adapter go to the presenter,
 * popups and pingbacks. Actions that need a login save pending state and resume through request
 * codes in onActivityResult.
 */
package com.iqiyi.news.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.AppInstallChecker;
import com.iqiyi.news.BaseFragment;
import com.iqiyi.news.CommentApi;
import com.iqiyi.news.CommentChangeEvent;
import com.iqiyi.news.CommentListResult;
import com.iqiyi.news.CoverListener;
import com.iqiyi.news.CustomPopWindow;
import com.iqiyi.news.DataList;
import com.iqiyi.news.DataListListener;
import com.iqiyi.feeds.DebugLog;
import com.iqiyi.news.DensityUtil;
import com.iqiyi.news.DoubleClickEndEvent;
import com.iqiyi.news.ErrorPageHelper;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.FavoriteEvent;
import com.iqiyi.news.FeedApi;
import com.iqiyi.news.FeedItemFactory;
import com.iqiyi.news.FeedPreloader;
import com.iqiyi.news.FeedbackApi;
import com.iqiyi.news.FollowStatusResult;
import com.iqiyi.news.HistoryRecorder;
import com.iqiyi.news.HotCommentLikeEvent;
import com.iqiyi.news.InterestJumpLauncher;
import com.iqiyi.news.LaunchIntentHelper;
import com.iqiyi.news.LikeResultListener;
import com.iqiyi.news.LikeStateEvent;
import com.iqiyi.news.LoadMoreEvent;
import com.iqiyi.news.LoadMoreParams;
import com.iqiyi.news.LoginCheckCallback;
import com.iqiyi.news.LoginChecker;
import com.iqiyi.news.MovieZoneLauncher;
import com.iqiyi.news.MusicLauncher;
import com.iqiyi.news.NetChangeEvent;
import com.iqiyi.news.NextVideoEvent;
import com.iqiyi.news.NotifyAdapterEvent;
import com.iqiyi.news.OnPopDismissListener;
import com.iqiyi.news.OnPopShowListener;
import com.iqiyi.news.PingbackParamsBuilder;
import com.iqiyi.feeds.PlaySettings;
import com.iqiyi.news.PlayerManager;
import com.iqiyi.news.PopWindowShow;
import com.iqiyi.news.PushNewsResult;
import com.iqiyi.news.ReportDialogHelper;
import com.iqiyi.news.ReportDialogListener;
import com.iqiyi.news.RetrofitFactory;
import com.iqiyi.news.ScreenInfo;
import com.iqiyi.news.ScrollStateHolder;
import com.iqiyi.news.ShareDialog;
import com.iqiyi.news.ShareRequest;
import com.iqiyi.news.SourceKeyHelper;
import com.iqiyi.news.StarDetailIntents;
import com.iqiyi.news.StatusBarHelper;
import com.iqiyi.feeds.StatusBarUtil;
import com.iqiyi.news.SubscribeStatusEvent;
import com.iqiyi.news.SubscribeTaskFilter;
import com.iqiyi.news.TagEntity;
import com.iqiyi.feeds.ToastHelper;
import com.iqiyi.news.VideoFeedList;
import com.iqiyi.news.VideoItemHolder;
import com.iqiyi.news.VideoListAdapter;
import com.iqiyi.news.VideoListHostActivity;
import com.iqiyi.news.VideoListItemListener;
import com.iqiyi.news.VideoPingback;
import com.iqiyi.news.VideoPlayListener;
import com.iqiyi.news.VideoPlayPresenter;
import com.iqiyi.news.VideoSizeUtil;
import com.iqiyi.news.VideoSmoothScroller;
import com.iqiyi.news.ViewDisplayUtils;
import com.iqiyi.news.VoteUpdateEvent;
import com.iqiyi.news.WeMediaLauncher;
import com.iqiyi.news.app.AppConfig;
import com.iqiyi.news.ui.video.VideoListRootLayout;
import com.iqiyi.news.widgets.FilterPopWindowBuilder;
import com.iqiyi.news.widgets.TextToast;
import com.iqiyi.news.widgets.drawable.VideoPlayerLoadingDrawable;
import com.iqiyi.news.widgets.fullscreenrecyclerview.FullScreenRecyclerView;
import com.iqiyi.passportsdkagent.Passport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import log.Log;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.FeedsInfo;
import venus.FollowInfoBean;
import venus.SingleFeedBean;
import venus.channel.ChannelInfo;
import venus.comment.CommentDataEntity;
import venus.like.LikeDetail;
import venus.wemedia.FollowInfoDataEntity;
import venus.wemedia.WeMediaEntity;

public class VideoListFragmentV2 extends BaseFragment implements VideoListItemListener{

    /**
     * Static, so it is shared by every instance; this class only ever clears it, in onDestroy.
     */
    public static boolean isActive;
    @BindView(R.id.video_rv_list)
    public FullScreenRecyclerView recyclerView;
    @BindView(R.id.rootLayout)
    public VideoListRootLayout rootLayout;
    @BindView(R.id.vs_err_hint)
    public ViewStub errorHintStub;
    @BindView(R.id.iv_loading)
    public ImageView loadingIcon;
    @BindView(R.id.video_list_cover)
    public FrameLayout coverLayout;
    /**
     * Taken from the host activity in onViewCreated and null before then, which is why most
     * callbacks check it first.
     */
    VideoPlayPresenter videoPresenter;
    FrameLayout rootFrame;
    View errorHintView;
    /**
     * Set in onCreate by casting the host, so the fragment can only be attached to a
     * VideoListHostActivity.
     */
    VideoListHostActivity activity;
    /**
     * The same list object is handed to the adapter in onCreateView, so changes here are what the
     * adapter shows; onDestroy releases it and nulls it.
     */
    DataList<FeedsInfo> feedList;
    @Nullable
    String tvId;
    /**
     * -1 means no id was passed; initFeed then finishes the activity unless a feed was set through
     * setFeedInfo.
     */
    long newsId = -1l;
    long lastInteractTime = 0l;
    VideoListFragmentV2.MyLinearLayoutManagerV2 layoutManager;
    VideoListAdapter adapter;
    /**
     * Position whose detail page was last opened; onActivityResult request code 1 seeks this
     * position with the returned progress.
     */
    int playingIndex = -1;
    /**
     * Replaced by a dimension resource in onCreateView; onScrolled only recomputes the exact
     * at-top state while scrollY is within this value plus one.
     */
    float topThreshold = 39;
    /**
     * Set by each loadFeed call; onPushNewsEvent reports a failed response to the user only when
     * the last request asked for a hint.
     */
    boolean showErrorHint = true;
    /**
     * When false, addFeedToList never asks the list for more items.
     */
    boolean addEnabled = true;
    /**
     * When true, onResume does not resume playback, onFeedReady keeps a list that already has
     * items, and restoreScrollPosition may jump to targetPosition.
     */
    boolean suppressPlay = false;
    /**
     * -1 means no target; restoreScrollPosition only scrolls when this is set and play is
     * suppressed.
     */
    int targetPosition = -1;
    String rpage = "";
    String block = "";
    String rseat = "";
    /**
     * Created with the looper of the thread that builds the fragment; all delayed play, preload
     * and resume work is posted here so that dragging, onPause and onDestroy can cancel it in one
     * call.
     */
    Handler handler = new Handler();
    /**
     * Stays true until the first insert is reported by the list listener, and blocks the near-end
     * load-more path in scrolling and removal until then.
     */
    boolean initialLoad = true;
    String channelId = "";
    /**
     * Set from outside through setFeedInfo or after the first feed response; initFeed uses it to
     * pick the start mode and scrollForTallVideo reads its video size.
     */
    @Nullable
    FeedsInfo feedInfo;
    /**
     * Makes the pre-draw listener apply the tall-video scroll only on the first frame.
     */
    boolean needsInitialScroll = true;
    /**
     * Copied from each NextVideoEvent; when true, scrollToItem scrolls a full screen instead of
     * computing a neighbor offset.
     */
    boolean autoPlayNext;
    String sectionId;
    protected CustomPopWindow morePopup;
    protected PopWindowShow filterPopWindow;
    String sourceKey;
    boolean playRightAway;
    public VideoPlayListener videoListener;
    /**
     * The pending fields keep the target of a like action across a login round trip so request
     * code 203 can reopen the mood popup with the same values.
     */
    int pendingPosition;
    /**
     * Last share, mood or more-menu request; the favorite path after login (code 208) reuses it,
     * and onDestroyView clears it.
     */
    ShareRequest popupRequest;
    boolean favorited;
    long pendingId;
    View pendingView;
    long pendingExtraId;
    String pendingAction;
    /**
     * False while onFeedReady resets the list and true afterwards; later feed responses then
     * update the adapter instead of reseeding.
     */
    boolean dataReady;
    /**
     * Blocks repeated head clicks until the next onResume.
     */
    boolean headClicked;
    /**
     * Set on confirm before the filter popup is dismissed so the dismiss listener skips the cancel
     * pingback, and reset on every dismiss.
     */
    boolean feedbackSubmitted;
    boolean smoothVideo;
    /**
     * Runs scrollForTallVideo once, before the first frame is drawn; returning true lets that
     * frame proceed. onDestroyView removes the listener.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (needsInitialScroll) {
                scrollForTallVideo();
                needsInitialScroll = false;
            }
            return true;
        }
    };

    /**
     * Returns whether the network is up, showing a short toast only when offline and hint is true.
     */
    static boolean checkNetworkAvailable(boolean hint) {
        if (!AppInstallChecker.isNetworkAvailable()) {
            if (hint) {
                TextToast.makeText(App.get(), App.get().getResources().getString(R.string.sb), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Maps tag types 2, 3, 4 and 6 to a seat name and sends a click pingback with the content and
     * video ids. Any other type returns an empty string and sends nothing. Only one branch can
     * match because tagType holds a single value.
     */
    private String reportTagClick(FeedsInfo feedsInfo, TagEntity tagEntity) {
        String tag = "";
        if (feedsInfo != null && tagEntity != null) {
            Map<String, String> params = new HashMap<>();
            params.put("contentid", "" + feedsInfo._getNewsId());
            if (feedsInfo._getVideo() != null)
                params.put("r_tvid", "" + feedsInfo._getVideo().tvId);
            String rseat = "";
            if (feedsInfo._getVideo() != null)
                params.put("r_tvid", "" + feedsInfo._getVideo().tvId);
            if (tagEntity.tagType == 2) {
                rseat = "IPtag";
                tag = "IPtag";
            } if (tagEntity.tagType == 3) {
                rseat = "startag";
                tag = "startag";
            } if (tagEntity.tagType == 4) {
                rseat = "musictag";
                tag = "musictag";
            } if (tagEntity.tagType == 6) {
                rseat = "tag";
                tag = "tag";
            }
            if (!TextUtils.isEmpty(tag)) {
                App.getActPingback().sendClickPingback("", "continuous_play", tag, rseat, params);
            }
        }
        return tag;
    }

    /**
     * When not logged in, shows the login hint with request code 217 and resets the player; after
     * a successful login onActivityResult 217 calls this method again. When logged in, opens the
     * report dialog for the presenter's current feed and keeps the presenter's popup flag in step
     * with the dialog.
     */
    public void showReportDialog() {
        if (morePopup != null) {
            morePopup.dismiss();
        }
        if (!Passport.isLogin()) {
            LoginHintDialogFragment.showDialog(getActivity(), 5, "continuous_play", "", "", 0l, ownerHash, 217);
            resetPlayer();
        } else {
            if (videoPresenter != null) {
                Bundle args = new Bundle();
                final int taskId = getTaskId();
                args.putInt("key_taskid", taskId);
                args.putSerializable("key_info", videoPresenter.getCurrentFeed());
                args.putString("rpage", "continuous_play");
                args.putString("block", "card_more");
                args.putString("c_rclktp", "2");
                ReportDialogHelper.show(getActivity(), args, "ReportDialogFragment").setListener(new ReportDialogListener() {
                    @Override
                    public void onShow() {
                        if (videoPresenter != null) {
                            videoPresenter.setPopupShowing(true);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (videoPresenter != null) {
                            videoPresenter.setPopupShowing(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true when there is no layout manager yet. Otherwise the first visible position must
     * be 0 and the first child's Y must equal exactly half the status bar height plus 39dp.
     * Example: status bar 72 px at density 3 gives 36 + 117, so Y must be 153.
     */
    public boolean isAtTop() {
        boolean atTop = true;
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return atTop;
        }
        int firstId = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        atTop = recyclerView.getChildAt(0) != null
                && recyclerView.getChildAt(0).getY() == StatusBarUtil.getHeight(App.get()) / 2 + DensityUtil.dp2px(39)
                && firstId == 0;
        return atTop;
    }

    /**
     * Posted 50 ms later and rechecks both references, since the view or presenter may be gone by
     * then; it then jumps to targetPosition and plays the current item.
     */
    public void restoreScrollPosition() {
        if (recyclerView != null) {
            if (suppressPlay && targetPosition != -1) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoPresenter != null && recyclerView != null) {
                            recyclerView.scrollToPosition(targetPosition);
                            videoPresenter.playCurrent();
                        }
                    }
                }, 50);
            }
        }
    }

    /**
     * Refreshes the like view of the playing holder only when the playing position is inside the
     * adapter range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDoubleClickEndEvent(final DoubleClickEndEvent event) {
        if (adapter == null || videoPresenter == null ||
                videoPresenter.getPlayingPosition() < 0 ||
                videoPresenter.getPlayingPosition() >= adapter.getItemCount()) {
            return;
        }
        VideoItemHolder holder = adapter.getHolder(videoPresenter.getPlayingPosition());
        if (holder != null) {
            holder.refreshLikeView();
        }
    }

    @Override
    public void onItemSelected(int position) {
        if (videoPresenter != null) {
            videoPresenter.selectItem(position);
        }
    }

    @Override
    public void onInteractClick(final int position, long feedId, long commentId, long collectionId, String rseat, boolean useTrigger, boolean fromPush, final FeedsInfo feedsInfo) {
        if (videoPresenter != null) {
            playingIndex = position;
            videoPresenter.openDetail(position, useTrigger, fromPush, feedsInfo);
            if (rseat.equals("comment")) {
                VideoPingback.commentClick("" + feedId, "" + commentId, position, feedsInfo);
            } else if (rseat.equals("interact_account")) {
                VideoPingback.interactClick("" + feedId, "" + commentId, position, feedsInfo);
            } else if (rseat.equals("comment_box")) {
                App.getActPingback().sendSimpleClickPingback("", "continuous_play", "play_card", "comment_box");
            } else if (rseat.equals("blank")) {
                Map<String, String> p = new HashMap<>();
                if (feedsInfo != null) {
                    p.put("pu2", feedsInfo._getWemedia() != null ? "" + feedsInfo._getWemedia().getEntityId() : "");
                }
                App.getActPingback().sendClickPingback("", "continuous_play", "play_card", "blank", p);
            }
        }
    }

    @Override
    public void onPlayCardLike(int position, long feedId, long commentId, View anchor, FeedsInfo feedsInfo) {
        if (videoPresenter != null) {
            videoPresenter.hideControls();
        }
        pendingPosition = position;
        pendingId = feedId;
        pendingView = anchor;
        pendingExtraId = commentId;
        pendingAction = "play_card";
        LoginChecker.checkLogin(super.getActivity(), rpage, block, rseat, feedId, ownerHash, 209, new LoginCheckCallback() {
            @Override
            public void onCancel() {
                resetPlayer();
            }

            @Override
            public void onSuccess() {
                showMoodPopup(position, feedId, anchor, commentId, "play_card");
                if (videoPresenter != null) {
                    videoPresenter.setPopupShowing(true);
                }
            }
        });
        VideoPingback.playCardLikeClick("" + feedId, "" + commentId, position, feedsInfo);
    }

    @Override
    public void onMoodClick(final int position, final long feedId, final long commentId, final View anchor, FeedsInfo feedsInfo, final boolean isAdd) {
        boolean isValid = AppConfig.isLikeWithoutLoginEnabled();
        VideoPingback.moodIconClick("" + feedId, "" + commentId, position, feedsInfo);
        pendingPosition = position;
        pendingId = feedId;
        pendingView = anchor;
        pendingExtraId = commentId;
        pendingAction = "mood_icon";
        int cookie = isAdd ? 216 : 203;
        if (!isValid && !Passport.isLogin()) {
            LoginHintDialogFragment.showDialog(activity, 0, "continuous_play", "" + feedId, "like", feedId, ownerHash, cookie);
            resetPlayer();
        } else if (!Passport.isLogin()) {
            LoginHintDialogFragment.showDialog(activity, 0, "continuous_play", "" + feedId, "like", feedId, ownerHash, cookie);
            resetPlayer();
        } else {
            showMoodPopup(position, feedId, anchor, commentId, "mood_icon");
            if (videoPresenter != null) {
                videoPresenter.setPopupShowing(true);
            }
        }
    }

    @Override
    public void onShareClick(int position, long feedId, long commentId, String title, String pic, String shareUrl, String seatId, FeedsInfo feedsInfo) {
        if (videoPresenter != null) {
            videoPresenter.hideControls();
        }
        ShareRequest config = new ShareRequest(1, feedsInfo, true, false, "continuous_play", getTaskId());
        config.entrance = 2;
        popupRequest = config;
        if (activity != null) {
            activity.showShareDialog(config);
        }
        VideoPingback.shareClick("" + feedId, "" + commentId, position, feedsInfo);
        VideoPingback.shareBlockShow("" + feedId, feedsInfo);
    }

    @Override
    public void onVideoClick(final int position, final long feedId, final long extra, final FeedsInfo feedsInfo) {
        if (videoPresenter != null && adapter != null) {
            if (adapter.isAnimating()) {
                return;
            }
            if (videoPresenter.isPlaying() && videoPresenter.getPlayingPosition() == position) {
                if (!videoPresenter.isFullScreen()) {
                    videoPresenter.sendFullScreenPingback("continuous_play", "play_card", "play_area");
                    videoPresenter.setFullScreen(true);
                    VideoPingback.fullScreenClick("" + feedId, "" + extra, position, feedsInfo);
                } else {
                    if (!videoPresenter.isSwitching())
                        getActivity().onBackPressed();
                }
            } else {
                scrollToPlay(position, extra, false, true);
            }
        }
    }

    void showMoodPopup(final int position, final long feedId, View feedView, long commentId, String rseat) {
        // The request and the like detail come from the adapter feed at position, so the adapter
        // and list must hold that position. The like result resets the holder's like view, shows
        // the liked state or a refresh, and then refreshes the presenter.
        if (activity != null) {
            popupRequest = new ShareRequest(1, adapter.getFeed(position), true, false, "continuous_play", getTaskId());
            ShareDialog dialog = activity.createMoodDialog(popupRequest);
            dialog.setLikeListener(new LikeResultListener() {
                @Override
                public void onLikeResult(FeedsInfo feedsInfo, boolean isAdd, int adapterIndex) {
                    if (adapter != null) {
                        VideoItemHolder holder = adapter.getHolder(position);
                        if (holder != null) {
                            holder.resetLikeView();
                            if (isAdd)
                                holder.showLiked();
                            else
                                holder.refreshLikeView();
                            videoPresenter.refreshLikeState();
                        }
                    }
                }
            });
            dialog.setPingback("continuous_play", rseat, "" + feedId, "2", "" + commentId);
            dialog.setFromList(true);
            dialog.setFeed(feedList.get(position));
            dialog.show(feedId, adapter.getFeed(position)._getLikeDetail(), feedView);
        }
    }

    @Override
    public void scrollToPlay(final int position, long feedId, boolean isAdd, boolean isClick) {
        if (position < 0 || position > feedList.size() - 2) {
            return;
        }
        try {
            RecyclerView.ViewHolder h = recyclerView.findViewHolderForAdapterPosition(position);
            if (position == videoPresenter.getSelectedPosition() && videoPresenter.isSwitching()) {
                return;
            }
            if (isClick) {
                if (scrollToItem(position) == 0 && recyclerView != null) {
                    recyclerView.smoothScrollToPosition(position);
                }
            } else {
                if (recyclerView.findViewHolderForAdapterPosition(position) == null) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }

            // A non-add request always plays. An added request (from NextVideoEvent) plays only
            // with network, the autoplay setting on and a laid-out VideoItemHolder.
            if (!isAdd ||
                    isAdd &&
                            AppInstallChecker.isNetworkAvailable() &&
                            PlaySettings.isAutoPlayEnabled() && (h != null && h instanceof VideoItemHolder)) {
                videoPresenter.setAutoPlay(true);
                videoPresenter.play((VideoItemHolder) h, position, isAdd, true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCommentIconClick(int position, boolean firstShowPop, FeedsInfo feedsInfo) {
        if (videoPresenter != null) {
            playingIndex = position;
            videoPresenter.openDetail(position, true, firstShowPop, feedsInfo);
        }
    }

    void loadFeed(final long feedId, final boolean hint) {
        // When offline it shows the error view only if hint is set. Otherwise it shows the loading
        // icon for a hinted load and sends the request with this fragment's task id;
        // onPushNewsEvent handles results tagged with that id.
        if (!checkNetworkAvailable(false)) {
            if (hint) {
                showErrorHintView();
            }
            return;
        }
        if (hint)
            loadingIcon.setVisibility(View.VISIBLE);
        showErrorHint = hint;
        boolean useFilter = getActivity() != null ? LaunchIntentHelper.shouldFilter(getActivity().getIntent()) : false;
        FeedApi.requestFeed(super.getTaskId(), feedId, useFilter);
    }

    @Override
    public void onMoreClick(View anchor, final int position, final FeedsInfo feedsInfo) {
        if (activity == null || anchor == null || feedsInfo == null || feedsInfo.getmLocalInfo() == null || feedsInfo._getVideo() == null) {
            return;
        }
        if (videoPresenter != null)
            videoPresenter.hideControls();
        popupRequest = new ShareRequest(9, feedsInfo, true, false, "continuous_play", getTaskId());
        popupRequest.entrance = 2;

        int popWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(80) - DensityUtil.dp2px(3);
        View popupContent = LayoutInflater.from(activity).inflate(R.layout.xq, null);
        TextView favoriteText = (TextView) popupContent.findViewById(R.id.video_item_pop_more_tv_favorite);
        TextView reportText = (TextView) popupContent.findViewById(R.id.video_item_pop_more_tv_report);
        favorited = App.getFavoriteManager().isFavorite(feedsInfo._getNewsId());

        if (favorited) {
            favoriteText.setText(activity.getResources().getString(R.string.c7));
        } else {
            favoriteText.setText(activity.getResources().getString(R.string.ec));
        }
        favoriteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (morePopup != null) {
                    morePopup.dismiss();
                    toggleFavorite(popupRequest);
                }
            }
        });
        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportDialog();
            }
        });
        morePopup =
                new CustomPopWindow(activity)
                        .setContentView(popupContent)
                        .setFocusable(true)
                        .setBackgroundColor(activity.getResources().getColor(R.color.gn))
                        .setOutsideTouchable(true)
                        .setAnchorView(anchor)
                        .setGravity(1)
                        .setSize(popWidth, 9)
                        .setShowArrow(true)
                        .setAnimationEnabled(false)
                        .setDismissOnTouch(true)
                        .setArrowColor(activity.getResources().getColor(R.color.dv))
                        .show();
        // Set after show(), so the show pingback only fires if the popup reports showing after
        // this point.
        morePopup.setOnShowListener(new OnPopShowListener() {
            @Override
            public void onShow() {
                Map exSt = new HashMap();
                exSt.put("contentid", "" + feedsInfo._getNewsId());
                exSt.put("r_tvid", "" + feedsInfo._getVideo().tvId);
                App.getActPingback().sendShowPingback("", "continuous_play", "card_more", "" + position, exSt);
            }
        });
    }

    @Override
    public void onNegativeFeedbackClick(View anchor, final FeedsInfo feedsInfo, final int position) {
        Map<String, String> exSt = PingbackParamsBuilder.build(feedsInfo, position, "");
        if (exSt == null) {
            exSt = new HashMap<>();
        }
        exSt.put("contentid", "" + feedsInfo._getNewsId());
        App.getActPingback().sendClickPingback("", "continuous_play", "play_card", "negative_feedback", exSt);
        filterPopWindow = new FilterPopWindowBuilder(getActivity())
                .setFeedInfo(feedsInfo)
                .setPosition(position)
                .setConfirmListener(new FilterPopWindowBuilder.ConfirmListener() {
                    @Override
                    public void confirmClick(View v, FeedsInfo feedsInfo, int position, String ex) {
                        feedbackSubmitted = true;
                        videoPresenter.stop();
                        feedList.remove(feedsInfo);
                        filterPopWindow.dismiss();
                        Map<String, String> exSt = PingbackParamsBuilder.build(feedsInfo, position, "");
                        if (!TextUtils.isEmpty(ex))
                            exSt.put("r_ext", ex);
                        reportUninterested(feedsInfo, position, exSt);
                        TextToast.makeText(getActivity(), getResources().getString(R.string.s_), Toast.LENGTH_SHORT).show();
                    }
                }).build();
        if (videoPresenter != null) {
            videoPresenter.setPopupShowing(true);
            videoPresenter.hideControls();
        }
        filterPopWindow.show(anchor);
        filterPopWindow.setOnDismissListener(new OnPopDismissListener() {
            @Override
            public void onDismiss() {
                videoPresenter.setPopupShowing(false);
                if (!feedbackSubmitted) {
                    Map<String, String> exSt = PingbackParamsBuilder.build(feedsInfo, position, "");
                    if (exSt == null) {
                        exSt = new HashMap<>();
                    }
                    exSt.put("contentid", "" + feedsInfo._getNewsId());
                    App.getActPingback().sendClickPingback("", "continuous_play", "negative_feedback_panel", "feedback_cancel", exSt);
                }
                feedbackSubmitted = false;
            }
        });
    }

    /**
     * Only reaches the presenter if set before onViewCreated, which is when it is forwarded.
     */
    public void setVideoListener(@NonNull VideoPlayListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    protected void onLoginCancel(int requestCode) {
        if (videoPresenter != null) {
            videoPresenter.setPopupShowing(false);
        }
    }

    @Override
    protected void onLoginFail(int requestCode) {
        if (videoPresenter != null) {
            videoPresenter.setPopupShowing(false);
        }
    }

    @Override
    protected void onLoginDismiss(int requestCode) {
        if (videoPresenter != null) {
            videoPresenter.setPopupShowing(false);
        }
    }

    @Override
    protected void onLoginSuccess(int requestCode) {
        switch (requestCode) {
            case 208: {
                toggleFavorite(popupRequest);
                break;
            }

        }
        onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
        if (videoPresenter != null) {
            videoPresenter.setPopupShowing(false);
        }
    }


    /**
     * Asks the list for more items seeded by the given feed, but only online and while adding is
     * enabled.
     */
    void addFeedToList(FeedsInfo feedsInfo) {
        if (!checkNetworkAvailable(false) || !addEnabled) {
            return;
        }
        feedList.loadMore(feedsInfo);
    }

    /**
     * Sends collect or cancel_collect under the card_more block with the content and video ids.
     */
    void reportCollect(boolean isFavorite, String contentId, String tvid) {
        String rseat = isFavorite ? "collect" : "cancel_collect";
        Map<String, String> exSt = new HashMap<>();
        exSt.put("contentid", contentId);
        exSt.put("r_tvid", tvid);
        App.getActPingback().sendClickPingback("", "continuous_play", "card_more", rseat, exSt);
    }

    // offset for moving to the item just above the playing one
    int computeScrollOffsetPrevious(int position, int previous) {
        // Used when the target is the item above the playing one; previous is the playing
        // position. leftBelow is how far the playing video's center sits below the middle of the
        // screen. The sum covers the target header, half the target's display height, the playing
        // footer and half the playing height, less leftBelow and 5dp, and is negated to scroll up.
        // Example: top 600, height 600, screen 1920 gives leftBelow -60; header 150, display 600,
        // footer 60, 5dp 15 gives -855.
        RecyclerView.ViewHolder previousVH = recyclerView.findViewHolderForAdapterPosition(previous);
        RecyclerView.ViewHolder currentVH = recyclerView.findViewHolderForAdapterPosition(position);
        int ret = 0;
        if (previousVH == null || previous == position || !(previousVH instanceof VideoItemHolder)) {
            return ret;
        }
        if (currentVH == null) {
            return 0;
        }
        int prevHeight = ((VideoItemHolder) previousVH).videoContainer.getHeight();
        int[] prevLoc = new int[2];
        ((VideoItemHolder) previousVH).videoContainer.getLocationInWindow(prevLoc);
        int leftBelow = prevLoc[1] + prevHeight / 2;
        int screenHeight = ViewDisplayUtils.getScreenHeight(App.get()) / 2;
        leftBelow -= screenHeight;

        int currentHeaderHeight = ((VideoItemHolder) currentVH).headerView.getHeight();
        int currentItemInterval = ((VideoItemHolder) previousVH).footerView.getHeight();
        FeedsInfo feedsInfo = feedList.get(position);

        if (feedsInfo == null || feedsInfo._getVideo() == null) {
            return 0;
        }

        int targetVideoWidth = feedsInfo._getVideo().width;
        int targetVideoHeight = feedsInfo._getVideo().height;
        int realHeight = VideoSizeUtil.getDisplayHeight(targetVideoWidth, targetVideoHeight);
        ret = currentHeaderHeight + realHeight / 2 + currentItemInterval - leftBelow + prevHeight / 2 - DensityUtil.dp2px(5);
        return -ret;
    }

    // offset for moving two items below the playing one
    int computeScrollOffsetBelow(int position, int next) {
        // Used when the target is two below the playing item; next is the playing position and
        // next + 1 the item between. Every holder must be a laid-out VideoItemHolder or it returns
        // 0. The result adds the playing item's header and footer, half the target display height,
        // leftBelow, half the playing height and the full height of the item between, less 10dp,
        // and stays positive to scroll down.
        RecyclerView.ViewHolder nextVH = recyclerView.findViewHolderForAdapterPosition(next);
        RecyclerView.ViewHolder nextBelowVH = recyclerView.findViewHolderForAdapterPosition(next + 1);
        RecyclerView.ViewHolder currentVH = recyclerView.findViewHolderForAdapterPosition(position);
        int ret = 0;
        if (nextVH == null ||
                nextBelowVH == null ||
                currentVH == null ||
                !(nextVH instanceof VideoItemHolder) ||
                !(nextBelowVH instanceof VideoItemHolder) ||
                !(currentVH instanceof VideoItemHolder)) {
            return ret;
        }

        if (nextBelowVH.itemView == null) {
            return 0;
        }

        int nextHeight = ((VideoItemHolder) nextVH).videoContainer.getHeight();
        int[] prevLoc = new int[2];
        ((VideoItemHolder) nextVH).videoContainer.getLocationInWindow(prevLoc);
        int leftBelow = prevLoc[1] + nextHeight / 2;
        int screenHeight = ViewDisplayUtils.getScreenHeight(App.get()) / 2;
        leftBelow -= screenHeight;

        int currentHeaderHeight = ((VideoItemHolder) nextVH).headerView.getHeight();
        int currentItemInterval = ((VideoItemHolder) nextVH).footerView.getHeight();
        FeedsInfo feedsInfo = feedList.get(position);

        if (feedsInfo == null || feedsInfo._getVideo() == null) {
            return 0;
        }

        int targetVideoWidth = feedsInfo._getVideo().width;
        int targetVideoHeight = feedsInfo._getVideo().height;
        int realHeight = VideoSizeUtil.getDisplayHeight(targetVideoWidth, targetVideoHeight);
        ret = currentHeaderHeight + realHeight / 2 + currentItemInterval + leftBelow + nextHeight / 2 + nextBelowVH.itemView.getHeight() - DensityUtil.dp2px(5) - DensityUtil.dp2px(5);
        return ret;
    }


    // offset for moving to the item just below the playing one
    int computeScrollOffsetAbove(int position, int above) {
        // Used when the target is the item just below the playing one; above is the playing
        // position. The playing item's header and footer stand in for the target's. On screens at
        // least 2200 px tall it adds 75 percent of the playing container height, else half: a 600
        // px container gives 450 on a 2340 px screen and 300 on a 1920 px one.
        RecyclerView.ViewHolder aboveVH = recyclerView.findViewHolderForAdapterPosition(above);
        int ret = 0;
        if (aboveVH == null || above == position || !(aboveVH instanceof VideoItemHolder)) {
            return ret;
        }

        int prevHeight = ((VideoItemHolder) aboveVH).videoContainer.getHeight();
        int[] prevLoc = new int[2];
        ((VideoItemHolder) aboveVH).videoContainer.getLocationInWindow(prevLoc);
        int leftBelow = prevLoc[1] + prevHeight / 2;
        int screenHeight = ViewDisplayUtils.getScreenHeight(App.get()) / 2;
        leftBelow -= screenHeight;

        int currentHeaderHeight = ((VideoItemHolder) aboveVH).headerView.getHeight();
        int currentItemInterval = ((VideoItemHolder) aboveVH).footerView.getHeight();
        FeedsInfo feedsInfo = feedList.get(position);

        if (feedsInfo == null || feedsInfo._getVideo() == null) {
            return 0;
        }

        int targetVideoWidth = feedsInfo._getVideo().width;
        int targetVideoHeight = feedsInfo._getVideo().height;
        int realHeight = VideoSizeUtil.getDisplayHeight(targetVideoWidth, targetVideoHeight);

        int offset = 0;

        if (ScreenInfo.getScreenHeight() >= 2200) {
            offset = prevHeight * 75 / 100;
        } else {
            offset = prevHeight / 2;
        }

        ret = currentHeaderHeight + realHeight / 2 + currentItemInterval + leftBelow - DensityUtil.dp2px(5) + offset;
        return ret;
    }

    public void dismissMorePopup(boolean b) {
        // Closes the more popup if one was created.
        if(morePopup != null) {
            morePopup.dismiss();
        }
    }

    int scrollToItem(int position) {
        // Returns the scroll distance it started, and 0 when it did nothing. In autoplay mode it
        // scrolls one whole screen height in portrait and one screen width in landscape. Otherwise
        // only targets one above, one below or two below the playing item get a computed offset;
        // any other distance returns 0 so scrollToPlay falls back to smoothScrollToPosition.
        if (feedList == null || videoPresenter == null) {
            return 0;
        }
        if (position < 0 || position > feedList.size() - 2 ||
                feedList.get(position) == null) {
            return 0;
        }
        int offset = 0;

        if (autoPlayNext) {
            if (getActivity() != null) {
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    offset = ViewDisplayUtils.getScreenHeight(App.get());
                    if (recyclerView != null)
                        recyclerView.smoothScrollBy(0, offset);
                } else {
                    offset = ViewDisplayUtils.getScreenWidth(App.get());
                    if (recyclerView != null)
                        recyclerView.smoothScrollBy(0, offset);
                }
            }
        } else {
            int current = videoPresenter.getPlayingPosition();
            if (current < 0 || current > feedList.size() - 2) {
                return 0;
            }
            if (position == current + 1) {
                offset = computeScrollOffsetAbove(position, current);
            } else if (position + 1 == current) {
                offset = computeScrollOffsetPrevious(position, current);
            } else if (position == current + 2) {
                offset = computeScrollOffsetBelow(position, current);
            } else {
                offset = 0;
            }

            if (recyclerView != null && offset != 0) {
                recyclerView.smoothScrollBy(0, offset);
            }
        }
        return offset;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        DebugLog.d("VideoListFragmentV2", "VideoListFragment onViewCreated hash is " + this.hashCode());
        // Looks up a view in the host activity's layout, not in this fragment's view.
        rootFrame = (FrameLayout) activity.findViewById(R.id.root_layout);
        layoutManager = new MyLinearLayoutManagerV2(view.getContext());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.setIsNeedAdjustY(false);
        recyclerView.setTriggerOffset(1f);
        recyclerView.setFlingFactor(1.0f);
        recyclerView.setInertia(false);


        // Registered before the first draw so scrollForTallVideo can apply before the list is
        // shown.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag cancels all pending handler posts, so a queued autoplay, preload or
                // resume cannot fire during user scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadMoreIfNeeded();
                    if (!initialLoad && !feedList.isLoading()) {
                        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2 &&
                                feedList.hasMore()) {
                            addFeedToList(feedInfo);
                        }
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only near the top is the exact isAtTop check run; further down the swipe-back
                // layout is told it is not at the top.
                if (recyclerView.getScrollY() <= topThreshold + 1) {
                    activity.getSwipeBackLayout().setAtTopFlag(isAtTop());
                } else
                    activity.getSwipeBackLayout().setAtTopFlag(false);
            }
        });

        // On Lollipop and later, adds half the status bar height to the top padding, the same half
        // that isAtTop expects in the first child's Y.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int paddingTop = recyclerView.getPaddingTop();
            int paddingStatusBar = StatusBarHelper.getStatusBarHeight(getContext());
            paddingTop += paddingStatusBar / 2;
            recyclerView.setPadding(0, paddingTop, 0, 0);
        }
        // Sends a slide pingback only when a drag in full screen ends on a different position.
        recyclerView.setIsDragToPos(new FullScreenRecyclerView.IsFullScreenDragToPos() {
            @Override
            public void isDragToPos(boolean isDragToPos, int currentPosition, int pos) {
                if (currentPosition != pos && videoPresenter != null) {
                    Map<String, String> exSt = new HashMap<>();
                    exSt.put("contentid", videoPresenter.getContentId());
                    exSt.put("r_tvid", videoPresenter.getTvId());
                    App.getActPingback().appendFeedParams(exSt, videoPresenter.getCurrentFeed());
                    App.getActPingback().sendClickPingback("", "fullscreen_play", "play_area", "slide_updown", exSt);
                }
            }
        });

        // The presenter must be taken before initFeed, because initFeed may call setTvId on it.
        videoPresenter = activity.getPresenter();
        initFeed();

        if (videoListener != null) {
            videoPresenter.setPlayListener(videoListener);
        }
        // These presenter settings and the recycler attachment come after initFeed; the player
        // manager is then prepared and started.
        videoPresenter.setPlayRightAway(playRightAway);
        videoPresenter.setPingbackInfo(rpage, block);
        videoPresenter.attachRecyclerView(recyclerView);
        PlayerManager.getInstance().prepare();
        PlayerManager.getInstance().start();
    }

    void loadMoreIfNeeded() {
        // Within the last two positions, and only if the host allows it, posts a load-more event
        // on the event bus and shows the loading footer.
        if (layoutManager != null && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
            if (activity != null && activity.canLoadMore()) {
                EventBusHelper.post(new LoadMoreEvent(LoadMoreParams.create()));
                if (adapter != null)
                    adapter.showLoadingFooter();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the list is built so channelId and sourceKey are ready. A list
        // set earlier through setFeeds is kept and only given the channel id.
        activity = (VideoListHostActivity) super.getActivity();
        readArguments();
        if (feedList == null) {
            feedList = new VideoFeedList(getTaskId(), 1, 1, channelId, sourceKey);
        }
        ((VideoFeedList) feedList).setChannelId(channelId);
        feedList.setListener(new DataListListener<FeedsInfo>() {
            @Override
            public void onLoadStart() {
                if (adapter != null) {
                    adapter.showLoadingFooter();
                }
            }

            // act 0: items inserted at tag, act 1: item removed at tag
            @Override
            public void onDataChanged(DataList<FeedsInfo> source, byte act, Object tag) {
                // index is the list size after the change. Example: 5 items added at tag 2 to a
                // list of 2 gives size 7 and inserts range (2, 5). A removal rebinds every item
                // from tag to the end so positions shown in the items stay right.
                if (tag instanceof Integer) {
                    int index = source.size();
                    int position = (int) tag;
                    if (act == 0) {
                        adapter.notifyItemRangeInserted(position, index - position);
                        adapter.onItemsInserted();
                        initialLoad = false;
                    } else if (act == 1) {
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, index - position);
                        videoPresenter.onItemRemoved();
                        if (!initialLoad && !feedList.isLoading()) {
                            if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2 &&
                                    feedList.hasMore()) {
                                addFeedToList(feedInfo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoadFinished(boolean isMore) {
                if (isMore) {
                    adapter.setHasMore(true);
                    adapter.showLoadingFooter();
                } else {
                    adapter.setHasMore(false);
                    adapter.showNoMoreFooter();
                }
                postPlayRunnables(200);
            }
        });
    }

    void postPlayRunnables(int initialDelay) {
        // Example: a delay of 200 runs checkAutoPlay at 200 ms and checkPreload at 3200 ms. Both
        // sit on the shared handler, so a drag, onPause or onDestroy cancels them.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoPresenter != null) {
                        videoPresenter.checkAutoPlay();
                    }
                }
            }, initialDelay);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoPresenter != null) {
                        videoPresenter.checkPreload();
                    }
                }
            }, initialDelay + 3000);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dimension read here replaces the default of 39 before any scrolling can use it.
        topThreshold = super.getResources().getDimension(R.dimen.hx);
        View view = inflater.inflate(R.layout.mr, container, false);
        ButterKnife.bind(this, view);
        DebugLog.d("VideoListFragmentV2", "VideoListFragment onCreateView hash is " + this.hashCode());
        // Built from feedList, so onCreate must have created the list first.
        adapter = new VideoListAdapter(activity, feedList, super.getTaskId());
        adapter.setListener(this);
        adapter.setCoverListener(new CoverListener() {
            @Override
            public void hideCover() {
                if (coverLayout != null) {
                    coverLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void showCover(int margin) {
                if (coverLayout != null) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    lp.topMargin = margin;
                    coverLayout.setLayoutParams(lp);
                    coverLayout.setBackground(new VideoPlayerLoadingDrawable());
                    coverLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume waits 100 ms and is skipped while play is suppressed; onPause cancels it if the
        // pause comes first.
        if (videoPresenter != null && !suppressPlay && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoPresenter != null) {
                        videoPresenter.setResumed(true);
                        videoPresenter.resume();
                    }
                }
            }, 100);

        }

        DebugLog.d("VideoListFragmentV2", "onresume");
        // Allows head clicks again after returning from the page a head click opened.
        headClicked = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending post, including a resume still waiting from onResume, before the
        // filter popup is closed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }


        if (filterPopWindow != null && filterPopWindow.isShowing()) {
            filterPopWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Detaches the fragment from the adapter, then releases the list and clears the shared
        // scroll-state holder.
        if (adapter != null) {
            adapter.setListener((VideoListItemListener) null);
            adapter = null;
        }

        if (feedList != null) {
            feedList.release();
            feedList = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ScrollStateHolder.getInstance().clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pre-draw listener and unbinds the views, and drops the saved popup request,
        // which refers to a feed.
        if (recyclerView != null && preDrawListener != null) {
            recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        popupRequest = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFollowStatus(FollowStatusResult result) {
        if (result.taskId == getTaskId()) {
            try {
                if ("A00000".equals(((FollowInfoBean) result.data).code)) {
                    FollowInfoDataEntity data = ((FollowInfoBean) result.data).data;
                    boolean followed = data.weMedias.get(0)._isFollowed();
                    adapter.setFollowed(followed);
                }
            } catch (Exception e) {
                Log.d("VideoListFragmentV2", "onGetFollowStatus:error " + e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSubscribeStatusEvent(SubscribeStatusEvent event) {
        // Type 0 marks the uploader as subscribed and 1 as unsubscribed; any other type is
        // ignored.
        if (event != null && event.taskKey != null && SubscribeTaskFilter.isMatch(event.taskKey)) {
            if (adapter == null) {
                return;
            }
            if (event.type == 0) {
                adapter.setSubscribed(event.uid, true);
            } else if (event.type == 1) {
                adapter.setSubscribed(event.uid, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetChangeEvent netEvent) {
        if (videoPresenter != null) {
            videoPresenter.onNetChanged(netEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeStateChanged(LikeStateEvent event) {
        if (event.taskId != super.getTaskId()) {
            return;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextVideo(NextVideoEvent event) {
        // Position 0 is ignored. The event only acts while the list is idle, so it never fights a
        // user scroll. It goes in as an added click, which plays only under the autoplay
        // conditions in scrollToPlay.
        if (event.position == 0) {
            return;
        }
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            autoPlayNext = event.autoPlay;
            scrollToPlay(event.position, event.newsId, true, true);
            if(morePopup != null) {
                morePopup.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteEvent(FavoriteEvent event) {
        // Handles only events for this task: it stores the state, sends the collect pingback with
        // the adapter's video id, and shows a toast for each direction.
        if (getTaskId() != event.taskId) {
            return;
        }
        this.favorited = event.isFavorite;
        long tvid = adapter.getTvIdByNewsId(event.newsId);
        reportCollect(event.isFavorite, "" + event.newsId, "" + tvid);
        if (event.isFavorite) {
            ToastHelper.show(R.string.eg);
        } else {
            ToastHelper.show(R.string.c7);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyAdapterEvent(NotifyAdapterEvent event) {
        if (adapter != null) {
            adapter.notifyItemChanged(event.position);
        }
    }

    void readArguments() {
        // getArguments must be non-null. Play-right-away defaults to true, and a channel id is
        // kept only when positive, so channelId otherwise stays empty.
        Bundle b = getArguments();
        playRightAway = b.getBoolean("KEY_PLAY_RIGHT_AWAY", true);
        newsId = b.getLong("KEY_NEWS_ID", -1);
        rpage = b.getString("KEY_RPAGE");
        smoothVideo = b.getBoolean("KEY_VIDEO_SMOOTH", false);
        sectionId = b.getString("KEY_SECTION_ID");
        block = b.getString("KEY_BLOCK");
        rseat = b.getString("KEY_RSEAT");
        sourceKey = SourceKeyHelper.fromArguments(b);
        long channel = b.getLong("KEY_CHANNEL_ID", -1);
        if (channel > 0) {
            channelId = String.valueOf(channel);
        }
    }

    void initFeed() {
        // Without a preset feed it needs newsId and loads with a visible hint. With a preset feed
        // it shows that feed at once and reloads it silently. Either way feed detail is requested
        // for newsId.
        if (feedInfo == null) {
            if (newsId == -1) {
                TextToast.makeText(activity, R.string.lg, Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            loadFeed(newsId, true);
        } else if (feedInfo != null) {
            newsId = feedInfo._getNewsId();
            if (feedInfo._getVideo() != null) {
                tvId = "" + feedInfo._getVideo().tvId;
            }
            videoPresenter.setTvId(tvId);
            onFeedReady(feedInfo, "1");
            loadFeed(newsId, false);
        }
        RetrofitFactory.getInstance().requestFeedDetail(super.getTaskId(), newsId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushNewsEvent(PushNewsResult data) {
        if (data.taskId != super.getTaskId()) {
            return;
        }
        loadingIcon.setVisibility(View.GONE);
        if (data.data == null || ((SingleFeedBean) data.data).data == null ||
                !TextUtils.equals(((SingleFeedBean) data.data).code, "A00000") ||
                ((SingleFeedBean) data.data).data.feed == null) {
            if (showErrorHint) {

                if (data.isSuccess()) {
                    ErrorPageHelper.showDeletedHint(activity);
                    activity.finish();
                } else
                    showErrorHintView();
            }
            return;
        }
        FeedsInfo feedsInfo = FeedItemFactory.getInstance().create(((SingleFeedBean) data.data).data.feed);

        // The first feed seeds the list. When the feed was preset, onFeedReady already set
        // dataReady, so the silent reload only updates that item.
        if (!dataReady) {
            setFeedInfo(feedsInfo);
            onFeedReady(feedsInfo, "2");
            HistoryRecorder.record(getTaskId(), feedsInfo, rpage);

            if (videoPresenter != null) {
                videoPresenter.setFirstFeedLoaded(true);
            }
        } else {
            adapter.updateFeed(feedsInfo);
        }
        // The first channel contributes its string id and later ones their numeric id, joined with
        // commas; with no channels the value stays null.
        String channelStr = null;
        if (feedsInfo._getChannel() != null) {
            boolean first = true;
            for (ChannelInfo channel : feedsInfo._getChannel()) {
                if (first) {
                    channelStr = channel._getStrID();
                    first = false;
                } else {
                    channelStr = channelStr + "," + channel.id;
                }
            }
        }

        // Requests the first page of 20 comments for the feed. The count from the reply is stored
        // by getCommentListResult.
        CommentApi.requestComments(
                getTaskId(),
                feedsInfo._getQitan() != null ? feedsInfo._getQitan().qitanId : 0L,
                1,
                20,
                false,
                0,
                feedsInfo._getNewsId(),
                feedsInfo._isPKFeed() ? 1 : 0,
                channelStr
        );

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCommentListResult(CommentListResult data) {
        // On success stores the reply's comment count for newsId in the news cache; a missing
        // field is caught and printed.
        if (data.getRxTaskID() != getTaskId()) {
            return;
        }
        if (data.isSuccess()) {
            CommentDataEntity entity = data.data;
            try {
                int count = entity.data.count;
                App.getInstance().getNewsCacheManager().updateCommentCount(getTaskId(), newsId, count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFeedHotCommentLikeCountEvent(HotCommentLikeEvent result) {
        long feedId = result.newsId;
        for (int i = 0; i < feedList.size(); i++) {
            FeedsInfo feedsInfo = feedList.get(i);
            if (feedsInfo == null || feedsInfo._getNewsId() != feedId)
                continue;

            if (feedsInfo._getCommentlist() == null)
                continue;

            String contentId = result.contentId;
            for (int j = 0; j < feedsInfo._getCommentlist().size(); j++) {
                if (feedsInfo._getCommentlist().get(j).contentId.equals(contentId)) {
                    feedsInfo._getCommentlist().get(j).counterList.likes = (int) result.likeCount;
                    if (feedList != null && adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSingleFeedEvent(VoteUpdateEvent event) {
        if (adapter != null && event != null && event.data != null && adapter.getData() != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i) != null && adapter.getData().get(i)._getNewsId() == event.getNewsId()) {
                    event.applyTo(adapter.getData().get(i));
                    adapter.refreshItem(adapter.getData().get(i));
                }
            }
        }
        if (videoPresenter != null) {
            videoPresenter.refreshFeed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(CommentChangeEvent result) {
        // Needs the adapter to be alive; events arriving after onDestroy would reach a null
        // adapter.
        if (result != null && result.data != null) {
            adapter.updateComment(result.data.getNewsId(), result.data.getComment());
        }
    }

    void onFeedReady(@NonNull FeedsInfo feedsInfo, String from) {
        // Unless play is suppressed over a list that already has items, the list becomes exactly
        // [feed, null]. The null tail is why scroll bounds stop at size - 2.
        dataReady = false;

        if (feedList != null && (!suppressPlay || feedList.isEmpty())) {
            feedList.clear();
            feedList.add(feedsInfo);
            feedList.add((FeedsInfo) null);
        }

        if (adapter == null && feedList != null) {
            adapter = new VideoListAdapter(activity, feedList, super.getTaskId());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Set before addFeedToList so a later feed response only updates the item, and the
        // load-more is seeded by this feed.
        dataReady = true;
        addFeedToList(feedsInfo);
        requestFollowStatus(feedsInfo, from);
        // A missing like detail is replaced with an empty one so the count checks below and the
        // mood popup can read it.
        if (feedsInfo._getLikeDetail() == null) {
            feedsInfo._setLikeDetail(new LikeDetail());
        }

        // Likes show both the mood and interact blocks; with no likes, comments alone show only
        // the interact block.
        if (feedsInfo._getLikeDetail().totalCount > 0) {
            VideoPingback.blockShow("mood_icon", feedsInfo);
            VideoPingback.blockShow("interact_account", feedsInfo);
        } else if (feedsInfo._getCommentCount() > 0) {
            VideoPingback.blockShow("interact_account", feedsInfo);
        }
        VideoPingback.pageShow(suppressPlay, feedsInfo, 0);
        if (FeedPreloader.shouldPreload(feedsInfo)) {
            FeedPreloader.getInstance().preload(feedsInfo, 1046, "detail_continuous_play");
        }
    }

    public void scrollForTallVideo() {
        // Scrolls past the top padding plus 48dp when the video is taller, relative to its width,
        // than the screen less 15 px. Example: 720x1600 gives 2.22 against 2325/1080 = 2.15, so it
        // scrolls; 1080x1920 gives 1.78 and does not. Zero sizes return early.
        int wPixels = ViewDisplayUtils.getScreenWidth(activity);
        int hPixels = ViewDisplayUtils.getScreenHeight(activity) - 15; // usable screen height in pixels
        if (feedInfo != null && feedInfo._getVideo() != null) {
            if (feedInfo._getVideo().width == 0 || feedInfo._getVideo().height == 0) {
                return;
            }
            float ratio = (float) feedInfo._getVideo().height / feedInfo._getVideo().width;
            float ratioPixel = (float) hPixels / wPixels;
            if (ratio > ratioPixel && recyclerView != null) {
                recyclerView.scrollBy(0, recyclerView.getPaddingTop() + DensityUtil.dp2px(48));
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Code 1 seeks playingIndex to the returned progress when a tv
        // id came back. Code 216 refreshes the playing feed, 203 reopens the mood popup from the
        // pending fields and then marks pendingId as -1, and 217 reopens the report dialog.
        if (resultCode != Activity.RESULT_OK)return;
        switch (requestCode) {
            case 1: {
                if(videoPresenter != null) {
                    int progress = data.getIntExtra("KEY_PROGRESS", -1);
                    String newTvId = data.getStringExtra("KEY_TV_ID");
                    if (videoPresenter != null && !TextUtils.isEmpty(newTvId)) {
                        videoPresenter.seekTo(playingIndex, progress);
                    }
                }
                break;
            }

            case 216: {
                if (adapter != null && videoPresenter != null) {
                    onFeedChanged(videoPresenter.getCurrentFeed(), videoPresenter.getPlayingPosition());
                }
                break;
            }
            case 203: {
                showMoodPopup(pendingPosition, pendingId, pendingView, pendingExtraId, pendingAction);
                pendingId = -1l;
                break;
            }

            case 217:{
                showReportDialog();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
    }


    void requestFollowStatus(FeedsInfo feedsInfo, String from) {
        // Needs the feed's account and a network. When the nickname is empty it also asks for the
        // account data. The source tag ends with from, which is "1" for a preset feed and "2" for
        // a loaded one.
        if (feedsInfo == null || feedsInfo._getWemedia() == null) {
            return;
        } else if (!checkNetworkAvailable(false)) {
            return;
        }

        String uid = "" + feedsInfo._getWemedia().uploaderId;
        if (TextUtils.isEmpty(feedsInfo._getWemedia().nickName)) {
            RetrofitFactory.requestFollowInfo(super.getTaskId(), uid, "isFollowed,weMedia", "fullscreen_play_" + from);
        } else {
            RetrofitFactory.requestFollowInfo(super.getTaskId(), uid, "isFollowed", "fullscreen_play_" + from);
        }
    }

    @Override
    public void onTagClick(FeedsInfo feedsInfo, String from, TagEntity tagEntity) {
        if (feedsInfo != null && tagEntity != null) {
            String tagSeat = reportTagClick(feedsInfo, tagEntity);
            if (TextUtils.isEmpty(tagSeat)) {
                tagSeat = "IPtag";
            }
            if (tagEntity != null && tagEntity.isJumpable() && tagEntity.targetId != 0L) {
                if (tagEntity.jumpType == 2) {
                    MovieZoneLauncher.launch(getActivity(), tagEntity.targetId, "continuous_play", tagSeat, tagSeat);
                } else if (tagEntity.jumpType == 3) {
                    getActivity().startActivity(StarDetailIntents.create(getActivity(), tagEntity.targetId, tagEntity.tagName, "continuous_play", tagSeat, tagSeat));
                } else if (tagEntity.jumpType == 4) {
                    MusicLauncher.launch(getActivity(), tagEntity.targetId, 0, "continuous_play", tagSeat, tagSeat);
                }
            } else {
                InterestJumpLauncher.launch(getActivity(), tagEntity.tagName, 0L, "continuous_play", tagSeat, tagSeat, "");
            }
        }
    }

    @Override
    public void onHeadClick(WeMediaEntity result, FeedsInfo feedsInfo, final String from, View headIcon, View subscribeView) {
        if (headClicked || feedsInfo == null) {
            return;
        }
        headClicked = true;
        WeMediaLauncher.launch(activity, "continuous_play", "head", "img_click", false, false, result, from, headIcon, subscribeView);
        VideoPingback.click("continuous_play", "head", "img_click", "" + result.getEntityId(), feedsInfo == null ? "" : "" + feedsInfo._getNewsId(), feedsInfo);
    }

    @Override
    public void onRootTouch() {
        rootLayout.setNeedDispatch(true);
    }

    /**
     * Delegates to the host activity, which does nothing when the fragment is detached.
     */
    public void toggleFavorite(ShareRequest config) {
        if (activity != null) {
            activity.toggleFavorite(config);
        }
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    /**
     * May be called before onCreate, which then keeps this list and sets its channel id. The list
     * is cleared first, so a null argument leaves it empty.
     */
    public void setFeeds(List<FeedsInfo> temp) {
        if (feedList == null) {
            feedList = new VideoFeedList(getTaskId(), 1, 1, channelId, sourceKey);
        }
        feedList.clear();
        if (temp != null)
            feedList.addAll(temp);
    }

    /**
     * Must be called before onViewCreated to make initFeed use the preset start.
     */
    public void setFeedInfo(FeedsInfo i) {
        feedInfo = i;
    }

    @Override
    public void onFeedChanged(FeedsInfo info, int position) {
        if (videoPresenter != null && videoPresenter.getPlayingPosition() == position) {
            videoPresenter.updateFeed(info);
        }
    }

    @Override
    public void onAlbumClick(FeedsInfo info, int position) {
        if (videoPresenter != null) {
            playingIndex = position;
            videoPresenter.openDetail(position, false, false, info);
            if (videoPresenter.getPlayerView() != null) {
                videoPresenter.getPlayerView().setIsAutoExpendAlbumBar(true);
                videoPresenter.getPlayerView().setAlbumType(true);
                videoPresenter.getPlayerView().showAlbumBar();
            }
            Map<String, String> exSt = new HashMap<>();
            if (info != null) {
                exSt.put("contentid", "" + info._getNewsId());
                if (info._getVideo() != null)
                    exSt.put("r_tvid", "" + info._getVideo().tvId);
            }
            App.getActPingback().sendClickPingback("", "continuous_play", "album_card_btn", "album_card_btn", exSt);
        }
    }

    @Override
    public void onItemTouched(FeedsInfo info, int position) {
        if (videoPresenter != null) {
            videoPresenter.hideControls();
        }
    }

    /**
     * Merges the built parameters, adds the tag and content id, and sends the pingback. The page,
     * block and seat keys are added after the pingback, so only the API request carries them.
     * Entries whose value is null or the text "null" (what string concatenation of a null gives)
     * are removed before sending.
     */
    protected void reportUninterested(FeedsInfo feedsInfo, int position, Map<String, String> exSt) {
        exSt.putAll(PingbackParamsBuilder.build(feedsInfo, position, ""));
        if (exSt == null) {
            exSt = new HashMap<>();
        }
        exSt.put("r_tag", feedsInfo.obtainCategoryAndTag());
        exSt.put("contentid", "" + feedsInfo._getNewsId());
        App.getActPingback().sendClickPingback(null, "continuous_play", "negative_feedback_panel", "uninterested", exSt);
        exSt.put("rpage", "continuous_play");
        exSt.put("block", "negative_feedback_panel");
        exSt.put("rseat", "uninterested");
        for (Iterator<Map.Entry<String, String>> it = exSt.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            if ("null".equals(entry.getValue()) || entry.getValue() == null) {
                it.remove();
            }
        }
        FeedbackApi.sendUninterested(getTaskId(), exSt);
    }

    /**
     * Read by onResume, onFeedReady and restoreScrollPosition, so it must be set before those run.
     */
    public void setSuppressPlay(boolean suppress) {
        this.suppressPlay = suppress;
    }

    public void setAddEnabled(boolean enabled) {
        this.addEnabled = enabled;
    }

    /**
     * Clears the popup flag, then resets the presenter; used when a login prompt takes the place
     * of an action.
     */
    public void resetPlayer() {
        if (videoPresenter != null) {
            videoPresenter.setPopupShowing(false);
            videoPresenter.reset();
        }
    }

    public void showErrorHintView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and only shown on
        // later calls.
        if (errorHintView == null) {
            errorHintView = errorHintStub.inflate();
        }
        errorHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Lets scrolling be turned off through canScrollVertically, and routes every
     * smoothScrollToPosition through VideoSmoothScroller. The class is not static, so each
     * instance is tied to this fragment.
     */
    public class MyLinearLayoutManagerV2 extends LinearLayoutManager {

        boolean scrollEnabled = true;

        public MyLinearLayoutManagerV2(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLinearLayoutManagerV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public MyLinearLayoutManagerV2(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.scrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            // While scrolling is disabled, the recycler gets no vertical scroll from drags or
            // programmatic scrolls that check this method.
            if (!scrollEnabled)
                return false;
            return super.canScrollVertically();
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A new scroller is made for each call, aimed at the requested position and started on
            // this manager.
            RecyclerView.SmoothScroller smoothScroller = new VideoSmoothScroller(this, recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

}
