/*
 * This activity shows a tiny-video page for a feed list, with a toolbar and a bottom bar of
 * comment, like and share controls. bindData seeds the data source with the received FeedsInfo,
 * then parseIntent builds a TinyVideoView inside mContent and wires its scroll, swipe-state and
 * playback callbacks. onPageReady then sets up double-tap like, the delayed count display and the
 * swipe-controller listeners. onPostLoad may run an enter transition from clickLocation. Counts
 * and like state are refreshed when an item is selected and from EventBus events, each filtered
 * against the current feed's news id. In combination mode, finish posts the active position as a
 * PageInfo event.
 */
package com.iqiyi.feeds.video.ui.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.comment.R;
import com.iqiyi.comment.R2;
import com.iqiyi.feeds.CommentCountEvent;
import com.iqiyi.feeds.CommentDeleteEvent;
import com.iqiyi.feeds.CountFormatter;
import com.iqiyi.feeds.CoverLayout;
import com.iqiyi.feeds.BaseFeedsList;
import com.iqiyi.feeds.ChannelFeedFragment;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedDislikeEvent;
import com.iqiyi.feeds.FeedTransitionController;
import com.iqiyi.feeds.FeedsIds;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.FeedsPageList;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LikeFeedChangeEvent;
import com.iqiyi.feeds.ListUtils;
import com.iqiyi.feeds.NetworkStatusEvent;
import com.iqiyi.feeds.OrientationCompatUtils;
import com.iqiyi.feeds.OverlayContainer;
import com.iqiyi.feeds.PageInfo;
import com.iqiyi.feeds.SwipeController;
import com.iqiyi.feeds.SwipeZoomLayout;
import com.iqiyi.feeds.TinyVideoTask;
import com.iqiyi.feeds.TinyVideoView;
import com.iqiyi.feeds.TransitionUtils;
import com.iqiyi.feeds.ViewVisibilityUtils;
import com.iqiyi.feeds.VideoPlayerListener;
import com.iqiyi.feeds.video.ui.controller.InteractionManager;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.FeedsInfo;
import venus.like.LikeDetail;
import venus.like.LikeFeedResultDataEntity;

/**
 * ARouter maps the path "/app/1002" to this activity, and the generated Autowired injector fills
 * contId2.
 */
@Route(path = "/app/1002")
public class TinyVideoActivity extends BaseVideoPageActivity implements VideoPlayerListener {

    /**
     * This is the page name returned by getRpage.
     */
    public static final String rpage = "small_video_detail";

    private static final String TAG = TinyVideoActivity.class.getSimpleName();

    @BindView(R2.id.tv_bar_bottom_comment) TextView tv_bar_bottom_comment;
    @BindView(R2.id.iv_bar_bottom_share) SimpleDraweeView ivBarBottomShare;
    @BindView(R2.id.btn_bar_bottom_comment_count) RelativeLayout btn_bar_bottom_comment_count;
    @BindView(R2.id.btn_like) ImageView mLikeIcon;

    @BindView(R2.id.btn_bar_header_more) View imgMoreBtn;
    @BindView(R2.id.layout_content) FrameLayout mContent;
    @BindView(R2.id.picture_bottom_like_count)   TextView mLikeCount;
    @BindView(R2.id.picture_bottom_comment_count) TextView mCommentCount;
    @BindView(R2.id.toolbar_container) View mToolbarContainer;
    @BindView(R2.id.layout_bottom_bar) View mBottomBar;
    @BindView(R2.id.header) View mToolbar;

    @BindView(R2.id.btn_like_red_dynamic) LottieAnimationView mLikeAnimView;

    LinearLayoutManager layoutManager;

    TinyVideoView videoView;
    /**
     * The injector sets this from the "contId" long extra. It stays -1 when the extra is absent,
     * and it is passed to resetCoverFor when the exit transition starts.
     */
    @Autowired(name="contId") protected long contId2 = -1;
    /**
     * When this is false, loadFeedsInfo skips preloading.
     */
    boolean canAutoLoad = true;
    /**
     * It starts false. While it is false, dispatchTouchEvent goes straight to super, and
     * onPageReady picks edge-tracking mode 5 instead of 1.
     */
    boolean useEdgeTracking = false;
    /**
     * This holds the ids of feeds shielded through feedback for this task, with no duplicates. In
     * combination mode, finish attaches it to the PageInfo event.
     */
    List<Long> feedbackShieldedIds = new LinkedList<>();

    /**
     * When comments cannot be displayed, both the comment input bar and the count button are
     * hidden. When only writing is disallowed, just the input bar is hidden. Nothing here sets
     * them back to VISIBLE, so an earlier hide persists. The share icon is set in every case.
     */
    private void updateBottomBar(){
        if(!FeedsInfoAccessor.isCanDisplay(getCurrentFeed())){
            tv_bar_bottom_comment.setVisibility(View.GONE);
            btn_bar_bottom_comment_count.setVisibility(View.GONE);
        } else if(!FeedsInfoAccessor.isCanWrite(getCurrentFeed())){
            tv_bar_bottom_comment.setVisibility(View.GONE);
        }
        ivBarBottomShare.setImageURI(FeedsInfoAccessor.getShareIcon(getCurrentFeed()));
    }


    @OnClick({R2.id.btn_bar_header_more, R2.id.btn_bar_header_back, R2.id.tv_bar_bottom_comment,
            R2.id.btn_bar_bottom_comment_count, R2.id.btn_bar_bottom_like, R2.id.btn_bar_bottom_share})
    public void onClick(final View view){
        // The header "more" button and the bottom share button take the same path and send the
        // same share_click pingback.
        if(view.getId() == R.id.btn_bar_header_more || view.getId() == R.id.btn_bar_bottom_share){
            resetInteraction();
            sendPingback("play_player","share_click");
        } else if(view.getId() == R.id.btn_bar_header_back){
            onBackPressed();
            sendBlockPingback("back");
        } else if (view.getId() == R.id.tv_bar_bottom_comment){
            InteractionManager.Param param = new InteractionManager.Param("play_player","commentbar");
            getInteractionManager().showCommentInputDialog(param);
        } else if (view.getId() == R.id.btn_bar_bottom_comment_count){
            InteractionManager.Param param = new InteractionManager.Param("play_player","comment");
            getInteractionManager().openCommentPanel(param);
        } else if (view.getId() == R.id.btn_bar_bottom_like){
            doLike();
        }
    }

    @NeedLogin(R.string.loginui_login_notice_login_msg_tips_like)
    public void doLike() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(likeJoinPoint, this, this);
        LoginAspect.aspectOf().handleNeedLogin(new TinyVideoTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * This static descriptor of doLike's execution is built once in the static block below, and
     * doLike uses it for every join point it makes.
     */
    private static JoinPoint.StaticPart likeJoinPoint = null;

    static {
        // The factory records this class and its source file. makeSJP then describes the
        // method-execution of the no-argument, void doLike.
        JoinPointFactory factory = new JoinPointFactory("TinyVideoActivity.java", TinyVideoActivity.class);
        likeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doLike",
                "com.iqiyi.feeds.video.ui.page.TinyVideoActivity", "", "", "", "void"), 145);
    }

    /**
     * This toggles the like through the interaction manager. A null state leaves the view
     * untouched and sends no pingback. Otherwise the view is updated with animation, and
     * video_like or video_cancel_like is sent to match the new state.
     */
    public static final void handleLikeAdvice(TinyVideoActivity activity, JoinPoint joinPoint) {
        InteractionManager.LikeState state = activity.getInteractionManager().toggleLike();
        if(state != null){
            activity.updateLikeView(state.liked, state.likeCount, true);
            activity.sendPingback("play_player", state.liked? "video_like" : "video_cancel_like");
        }
    }
    /**
     * The count text is always updated. An animated like shows the Lottie view, hides the static
     * heart and returns. An unlike, or a non-animated update, falls through to the static heart. A
     * non-animated "liked" update that arrives while the animation is still playing returns early,
     * so a server refresh changes only the number and does not cut the animation short.
     */
    private void updateLikeView(boolean liked, int likeCount,boolean animate) {
        mLikeCount.setText(CountFormatter.formatCount(likeCount));
        if(animate){
            if(liked){
                ViewUtil.setVisibility(mLikeAnimView, View.VISIBLE);
                mLikeAnimView.playAnimation();

                ViewUtil.setVisibility(mLikeIcon, View.GONE);
                return;
            }
        } else if(liked && mLikeAnimView.isAnimating()) {
            return;
        }
        ViewUtil.setVisibility(mLikeAnimView, View.GONE);
        ViewUtil.setVisibility(mLikeIcon, View.VISIBLE);
        mLikeIcon.setImageResource(liked? R.drawable.red_heart_selected_v2 : R.drawable.red_heart_unselected_v2);
    }

    /**
     * A null feed clears the comment count and shows an unliked heart with 0. A feed without a
     * like detail also shows 0 likes, but its liked flag still comes from hasUserEmo.
     */
    private void updateCounts(FeedsInfo info) {
        if(info == null){
            mCommentCount.setText("");
            updateLikeView(false, 0, false);
        } else {
            mCommentCount.setText(CountFormatter.formatCount(FeedsInfoAccessor.getCommentCount(info)));
            LikeDetail like = FeedsInfoAccessor.getLikeDetail(info);
            updateLikeView(FeedsJsonUtils.hasUserEmo(info), like == null? 0 : like.totalCount, false);
        }
    }

    /**
     * Each call creates a new TinyVideoView that fills mContent. bindData calls this after every
     * successful bind.
     */
    void parseIntent() {
        videoView = new TinyVideoView(this);
        mContent.addView(videoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Keep the toolbar and the bottom bar above the video view
        mToolbarContainer.bringToFront();
        mBottomBar.bringToFront();

        videoView.setFtype(fType);

        // The combination page task id is set on the page list before bind, and only when the data
        // source is a FeedsPageList.
        if(feedDataSource instanceof FeedsPageList){
            ((FeedsPageList) feedDataSource).setRequestId(setting.mCombinationPageTaskId);
        }
        videoView.bind(this, feedDataSource);
        // With indexAs0 the list starts at position 0 instead of feedIndex. In combination mode,
        // finish adds feedIndex back when it reports the position.
        if(pageOption != null && pageOption.indexAs0){
            videoView.scrollToPosition(0);
        } else {
            videoView.scrollToPosition(feedIndex);
        }

        videoView.addScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more checks run only once scrolling settles, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onRecyclerScrolled(recyclerView);
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The full isAtTop test runs only while the list's own scrollY is at most 1;
                // beyond that the at-top flag is cleared immediately.
                if(recyclerView.getScrollY() <= 1){
                    getSwipeController().setAtTopFlag(isAtTop(recyclerView));
                } else {
                    getSwipeController().setAtTopFlag(false);
                }
            }
        });


        videoView.setVideoPlayCallback(this);
        videoView.setFocusableInTouchMode(true);
        videoView.setFocusable(true);
        // Entering from a location is enabled only when a click location was passed in; otherwise
        // the view opens without it.
        if (clickLocation != null) {
            videoView.setStartLocation(clickLocation);
            videoView.setLocationEnterEnabled(true);
        } else {
            videoView.setLocationEnterEnabled(false);
        }
        videoView.setExtraModeEnabled(false);
        videoView.setOnStateChangedListener(new SwipeZoomLayout.StateChangeListener() {

            @Override
            public void onStateChanged(SwipeZoomLayout view, int currentState) {

            }

            @Override
            public void onStateTransition(SwipeZoomLayout view, int preState, int dstState) {
                // Entering state 1 from state 3 or 4 hides both bars, clears the background, hides
                // the tiny video and asks for landscape. Entering state 1 from any other state
                // does nothing.
                if (dstState == 1) {
                    if (preState == 3 || preState == 4){
                        mToolbar.setVisibility(View.GONE);
                        mBottomBar.setVisibility(View.GONE);
                        mContent.setBackgroundColor(Color.TRANSPARENT);
                        videoView.hideTinyVideo();

                        OrientationCompatUtils.requestLandscape(TinyVideoActivity.this);
                    }
                } else if (dstState == 4){

                    mToolbar.setVisibility(View.VISIBLE);
                    mBottomBar.setVisibility(View.VISIBLE);
                    mContent.setBackgroundColor(getResources().getColor(R.color.white));
                    videoView.showTinyVideo();

                } else if (dstState == 2){
                    finish();
                    overridePendingTransition(0, 0);
                } else if (dstState == 3){
                    videoView.stopAll();
                }
            }
        });
        videoView.setInteractionManager(interactionManager);
        // The video view is registered as the player helper only after all of its listeners are
        // attached.
        this.playerHelper = videoView;
    }

    @Override
    protected void showErrorState(int errorCode) {
        super.showErrorState(errorCode);
        // The bottom bar is hidden as well, so its controls are not shown over an error state.
        mBottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdate(Object data, long position, long duration, long bufTime, int percentage) {
    }

    @Override
    public void onStatusChanged(String status, int data) {

    }

    protected void loadFeedsInfo(@NonNull FeedsInfo info) {
        // load data
        if(feedDataSource != null && feedDataSource.isEmpty()){
            feedDataSource.clearItems();
            feedDataSource.appendItem(info);
        }
        // Preloading also requires auto-load to be on, the page not to be in combination mode, and
        // data mode not to be 1.
        if (canAutoLoad && !setting.mIsCombinationMode && setting.mDataMode != 1) {
            preloadFeed(info);
        }
    }
    /**
     * Returns true when the list or its layout manager is null. Otherwise the first visible
     * position must be 0 and the first child must sit exactly at y 0. The layout manager is
     * assumed to be a LinearLayoutManager.
     */
    public boolean isAtTop(RecyclerView listView) {
        return listView == null || listView.getLayoutManager() == null
                || (((LinearLayoutManager) listView.getLayoutManager())
                .findFirstVisibleItemPosition() == 0
                && listView.getChildAt(0) != null && listView.getChildAt(0).getY() == 0);
    }


    @Override public boolean canHandle(Object data) {
        // Only a FeedsInfo is handled, and the answer comes from
        // ChannelFeedFragment.getShareDialog. Any other object, or null, gives false.
        if(data != null && data instanceof FeedsInfo){
            return ChannelFeedFragment.getShareDialog((FeedsInfo)data);
        }
        return false;
    }

    @Override
    protected boolean bindData(Object data, boolean isNewData) {
        // Data that is not a FeedsInfo returns false before any view is built. Otherwise the feed
        // is loaded, the video view is built and the bottom bar is updated, in that order.
        if(data instanceof FeedsInfo) {
            loadFeedsInfo((FeedsInfo) data);
        } else return false;
        parseIntent();
        updateBottomBar();
        return true;
    }

    @Override
    protected void initViewComponents() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tinyvideo;
    }

    @Override
    public void onBackPressed() {
        // While isLoaded is true, back presses are swallowed. The cover transition's onStart sets
        // the flag and its onEnd clears it.
        if(isLoaded) return;
        super.onBackPressed();
    }

    @Override
    protected void onPageReady() {
        setting.mBlock = "play_player";
        // A double-tap like reports its new state here and is always drawn with the animation.
        interactionManager.bindDoubleClickLike(this, videoView, new InteractionManager.LikeStateListener() {
            @Override
            public void onLikeStateChanged(InteractionManager.LikeState state) {
                updateLikeView(state.liked, state.likeCount, true);
            }
        });

        mLikeAnimView.setAnimation("json/video_page_like.json");

        // Update the counts shortly after the first layout of the count view.
        mCommentCount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mCommentCount.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mCommentCount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isDestroyed() && !isFinishing()) {
                            updateCounts(feedInfo);
                        }
                    }
                }, 100);
            }

        });


        // Mode 1 is used only when there is a click location and edge tracking is on. Otherwise
        // mode 5 is used and the at-top flag starts true.
        if(clickLocation != null && useEdgeTracking){
            getSwipeController().setEdgeTrackingEnabled(1);
        } else {
            getSwipeController().setEdgeTrackingEnabled(5);
            getSwipeController().setAtTopFlag(true);
        }

        getSwipeController().addListener(new SwipeController.SwipeListener() {
            @Override
            public void onDragStart() {

            }

            @Override
            public void onDragStateChanged(int state) {

            }

            @Override
            public void onDragProgress(int i, float v) {
                // The at-top flag is recomputed from the list only when the drag has a real scroll
                // axis.
                if(videoView != null && i != View.SCROLL_AXIS_NONE){
                    getSwipeController().setAtTopFlag(ViewVisibilityUtils.isListAtTop(videoView.getRecyclerView()));
                }
            }

            @Override
            public void onDragEnd(int targetState, boolean willFinish) {

            }

            @Override
            public void onSwipeFinished() {
                if(videoView != null) {
                    getSwipeController().setAtTopFlag(ViewVisibilityUtils.isListAtTop(videoView.getRecyclerView()));
                }
            }

            @Override
            public void onEdgeFlagsChanged(int edgeFlags) {
                if((edgeFlags & 4) != 0){
                    // already touch top, force
                    getSwipeController().setAtTopFlag(true);
                }
            }

            @Override
            public void onSwipeCancelled() {

            }
        });
        mContent.setBackgroundColor(bgColor);
    }

    void onRecyclerScrolled(RecyclerView recyclerView) {
        // Data mode 1 never loads more items.
        if(setting.mDataMode == 1){
            return;
        }
        // Without braces, the inner instanceof test belongs to this if. The cached manager is
        // replaced only when the list's manager is a LinearLayoutManager; otherwise the old one is
        // kept.
        if (layoutManager == null || layoutManager != recyclerView.getLayoutManager())
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            }
        if (layoutManager != null) {
            // More items are requested when the last visible item is within the final two. For
            // example, with 10 items this triggers once position 8 or 9 is visible.
            if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                // In combination mode or data mode 3, the page list fetches the next page itself.
                // Other modes preload from entityFeed.
                if(setting.mIsCombinationMode || setting.mDataMode == 3) {
                    if (feedDataSource instanceof FeedsPageList) {
                        ((FeedsPageList) feedDataSource).requestFeeds();
                    }
                } else {
                   preloadFeed(entityFeed);
                }
            }
        }
    }

    @Override
    public void onItemSelected(Object item) {
        // Only a FeedsInfo becomes the current feedInfo, and its counts are shown right away; any
        // other item is ignored.
        if(item != null && item instanceof FeedsInfo){
            feedInfo = (FeedsInfo)item;
            updateCounts(feedInfo);
        }
    }

    void preloadFeed(FeedsInfo info){
        // Preloading runs only if checkNetwork(false) passes, the page is enabled and a data
        // source exists.
        if(checkNetwork(false) && isEnabled && feedDataSource != null){
            feedDataSource.shouldIntercept(info);
        }
    }


    @Override
    protected BaseFeedsList<FeedsInfo> createDataSource() {
        // Because the source is a FeedsPageList tied to this page's rx task id, the FeedsPageList
        // branches in parseIntent and onRecyclerScrolled apply.
        return new FeedsPageList(getRxTaskID());
    }

    @Override
    public void onCommand(int command, Object data) {

    }

    @Override
    protected void onCreateFailed() {
    }

    @Override
    protected void onDataLoaded() {
        mContent.setBackgroundColor(bgColor);
    }

    /**
     * This is decided on ACTION_DOWN and reused for every later event of the same gesture.
     */
    boolean touchStartedAtTop = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(!useEdgeTracking){
            return super.dispatchTouchEvent(ev);
        }
        if(videoView != null) {
            // The action is masked so that pointer-index bits cannot hide an ACTION_DOWN.
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                touchStartedAtTop = isAtTop(videoView.getRecyclerView());
            }
            // A gesture that began at the top is offered to the video view first. If the view
            // consumes it, normal dispatch is skipped.
            if (touchStartedAtTop && videoView.handleTouch(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getRpage() {
        return rpage;
    }

    @Override
    public void finish() {
        if(videoView != null){
            int seletctPos = videoView.getActivePos();
            // The PageInfo is posted before the early-return check below, so it is sent even when
            // the page stays open. With indexAs0 the position is shifted back: active position 2
            // with feedIndex 5 is reported as 7.
            if(setting.mIsCombinationMode ) {
                if(pageOption != null && pageOption.indexAs0){
                    seletctPos += feedIndex;
                }
                PageInfo pi = new PageInfo(setting.mCombinationPageTaskId, seletctPos);
                pi.timestamp = FeedsIds.getAlbumId(getCurrentFeed());
                if(!ListUtils.isEmpty(feedbackShieldedIds)){
                    pi.ids = feedbackShieldedIds;
                }
                EventBusUtils.post(pi);
            }
            // When the original item is active and the view is still at the click location,
            // super.finish is skipped and the page stays open.
            if(seletctPos == feedIndex){
                if(videoView.isAtLocation(clickLocation)){
                    return;
                }
            }
        }
        super.finish();
    }

    @Override
    public OverlayContainer onCreateErrorOverlay(Context context) {
        return super.onCreateErrorOverlay(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDelete(CommentDeleteEvent event) {
        if(mCommentCount != null && getCurrentFeed() != null){
            // Only deletions for the current feed's news id change the displayed count.
            if(event.timestamp != FeedsInfoAccessor.getNewsId(getCurrentFeed())){
                return ;
            }
            try{
                // Text containing 万 and empty text are left alone, so only plain digits reach
                // parseLong.
                if(mCommentCount.getText().toString().contains("万")){
                    return;
                }if(mCommentCount.getText().toString() == null
                        || mCommentCount.getText().toString().equals("")){
                    return ;
                }
                // The shown number is decremented in place. For example, "12" becomes "11", and
                // "1" hides the view instead of showing 0. A parse failure is printed and
                // otherwise ignored.
                long tmp = Long.parseLong(mCommentCount.getText().toString());
                tmp -= 1;
                if(tmp == 0){
                    mCommentCount.setVisibility(View.GONE);
                }else
                    mCommentCount.setText(tmp+"");
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChanged(CommentCountEvent commentEvent){
        if(mCommentCount != null && getCurrentFeed() != null && commentEvent.data != null){
            if(commentEvent.data.getNewsId() != FeedsInfoAccessor.getNewsId(getCurrentFeed())){
                return ;
            }
            // The formatted count replaces the text, and the view is made visible again, which
            // undoes a hide caused by a deletion reaching 0.
            mCommentCount.setText(CountFormatter.formatCount(commentEvent.data.getCount()));
            mCommentCount.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedbackShieldFeed(FeedDislikeEvent event) {
        if(event == null) return;
        // Only feedback-shield events from this page's task are recorded, and an id is never added
        // twice.
        if(event.taskId == getRxTaskID() &&  event.type == FeedDislikeEvent.TYPE_FEEDBACK_SHIELD
                && !feedbackShieldedIds.contains(event.feedId)){
            feedbackShieldedIds.add(event.feedId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeFeedChangeEvent(LikeFeedChangeEvent event) {
        // Only a successful event with data and the code "A00000" is applied.
        if(event.isSuccess() && event.data != null
                && event.data.data != null
                && event.data.code.equals("A00000")){
            LikeFeedResultDataEntity data = event.data.data;
            FeedsInfo info = getCurrentFeed();
            // The update is ignored unless it targets the current feed.
            if(info != null && data.newsId == FeedsInfoAccessor.getNewsId(info)){
                if(data.likeDetail != null){
                    // The new like detail is stored on the feed and drawn without animation. The
                    // user's emotion type is stored even when no like detail came back.
                    FeedsInfoAccessor.setLikeDetail(info, data.likeDetail);
                    updateLikeView(event.isLiked, data.likeDetail.totalCount, false);
                }
                FeedsJsonUtils.setCurrentUserEmo(info, event.likeType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetworkStatusEvent networkEvent) {
        if(networkEvent == null){
            return;
        }
        if(videoView != null){
            // The network event is forwarded to the video view, if one exists.
            videoView.setItemListener(networkEvent);
        }
    }

    @Override
    protected void onPostLoad() {
        // If no video view exists yet, nothing is shown or animated.
        if(videoView == null){
            return;
        }
        // Without both a click location and an entity feed, the list is shown at once with the
        // page background.
        if (clickLocation != null && entityFeed != null) {
            dataHolder = new FeedTransitionController(this, mContent, -1,
                    (byte) 1, entityFeed);

            dataHolder.parseIntent(getIntent());
            // If the animation is disabled, the controller is dropped, the page is shown at once
            // and the animated setup below is skipped.
            if(!dataHolder.isAnimEnabled()){
                dataHolder = null;
                mContent.setBackgroundColor(bgColor);
                videoView.setRecyclerVisible(true);
                return;
            }
            // The click position is shifted by the status bar height when the two status-bar
            // settings disagree: downward when isNavBarColored is true, upward otherwise. For
            // example, a height of 60 moves top 300 to 360 or to 240.
            if(clickLocation.isTransparentStatusBar != isNavBarColored){
                if(isNavBarColored){
                    clickLocation.top += TransitionUtils.getStatusBarHeight(this);
                } else {
                    clickLocation.top -= TransitionUtils.getStatusBarHeight(this);
                }
            }
            dataHolder.setCallback(new CoverLayout.CoverListener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onUpdate(ValueAnimator animation) {
                }

                @Override
                public void onStart(boolean to) {
                    if(videoView != null) {
                        videoView.setActive(to);
                    }
                    mContent.setBackgroundColor(Color.TRANSPARENT);
                    if(!to && videoView != null){
                        videoView.resetCoverFor(contId2);
                    }

                    mToolbar.setVisibility(View.GONE);
                    mBottomBar.setVisibility(View.GONE);
                    isLoaded = true;
                }

                @Override
                public void onEnd(boolean to) {
                    if(videoView != null) {
                        videoView.setLoading(to);
                    }
                    if(!to){
                        finish();
                        overridePendingTransition(0, 0);
                    } else {
                        mToolbar.setVisibility(View.VISIBLE);
                        mBottomBar.setVisibility(View.VISIBLE);
                        mContent.setBackgroundColor(bgColor);
                    }
                    isLoaded = false;
                }
            });
        } else {
            mContent.setBackgroundColor(bgColor);
            videoView.setRecyclerVisible(true);
        }
    }

}
