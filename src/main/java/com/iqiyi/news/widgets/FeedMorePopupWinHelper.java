/*
 * Builds and positions the "more" popup for a feed card, which offers favorite, follow-editor,
 * follow-media and mask actions. The constructor inflates the content and wraps it in a popup
 * window. bindData then derives a card type from the feed's source type, sets each action's
 * visibility and text, and narrows the width when only favorite is visible. show works out offsets
 * from the anchor, picks above or below placement with a matching animation and background, opens
 * the popup and registers for favorite events until dismiss unregisters. Each action path sends a
 * log call keyed by mRpage and the card_more block.
 */
package com.iqiyi.news.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.DensityUtils;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.FavoriteEvent;
import com.iqiyi.news.AppInstallChecker;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.ClickTypeHelper;
import com.iqiyi.news.FollowActionListener;
import com.iqiyi.news.SubscribeHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.FeedsInfo;
import venus.wemedia.FollowInfo;

public class FeedMorePopupWinHelper {
    static final String TAG = "FeedMorePopupWinHelper";
    static final String CARD_MORE_BLOCK = "card_more";

    /**
     * Card kinds that bindData derives from the feed's source type: 8 maps to editor recommend, 4
     * or 6 to topic-or-subject, 5 to topic enter, and anything else to normal.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TOPIC_OR_SUBJECT = 1;
    public static final int TYPE_EDITOR_RECOMMEND = 2;
    public static final int TYPE_TOPIC_ENTER = 3;

    Activity mActivity;
    @BindView(R.id.feed_popup_favorite_text)
    TextView mFavoriteTv;
    @BindView(R.id.feed_popup_follow_editor_text)
    TextView mFollowEditorTv;
    @BindView(R.id.feed_popup_follow_media_text)
    TextView mFollowMediaTv;
    @BindView(R.id.feed_popup_mask_text)
    TextView mMaskTv;
    /**
     * Kept so showToast can cancel the previous toast before making a new one, which leaves at
     * most one on screen.
     */
    TextToast mTextToast;

    View mContentView;
    PopupWindow mPopupWindow;
    /**
     * Popup width in dp used only at construction; bindData replaces it with 90dp or 150dp.
     */
    static int WIDTH = 150;
    /**
     * Width in pixels, last set by bindData. It stays 0 until bindData runs and feeds the x offset
     * in getPopupOffsets, so bindData should come before show.
     */
    int mPopupWindowWidth;
    static int OUTSIDE_COLOR = 0;
    /**
     * Written by getPopupOffsets and read straight after in show to pick the animation and
     * background, so it describes only the latest show call.
     */
    boolean shouldShowBelow;
    SubscribeHelper mSubscribeHelper;

    FeedsInfo mNewsFeedInfo;
    String mRpage;
    /**
     * One of the TYPE_ constants, reset on every bindData call.
     */
    int mType;
    static int RIGHT_MARGIN = 14;
    /**
     * Media names longer than this many characters are cut to one fewer character plus an
     * ellipsis.
     */
    static int MAX_MEDIA_NAME_LENGTH = 6;

    /**
     * Caller-level switches: canMask false always hides the mask action and canFollow false always
     * hides the media follow action, whatever the feed says.
     */
    boolean canMask;
    boolean canFollow;

    ItemClickListener mItemClickListener;
    int mPosition;

    public interface ItemClickListener {
        void onMaskClick(FeedsInfo newsFeedInfo, int position);
    }

    public FeedMorePopupWinHelper(Activity activity) {
        this(activity, true);
    }

    public FeedMorePopupWinHelper(Activity activity, boolean canMask) {
        this(activity, canMask, true);
    }

    /**
     * Both shorter constructors end here, with any flag they don't take set to true.
     */
    public FeedMorePopupWinHelper(Activity activity, boolean canMask, boolean canFollow) {
        mActivity = activity;
        this.canMask = canMask;
        this.canFollow = canFollow;
        initView();
    }

    void initView() {
        // Inflated without a parent, so the content has no layout params until the popup attaches
        // it.
        mContentView = LayoutInflater.from(mActivity).inflate(2134049107, null);
        // Binding fills the four TextView fields and wires their clicks; every update method
        // depends on it having run.
        ButterKnife.bind(this, mContentView);
        mPopupWindow = new FeedMorePopupWindow(mContentView,
                DensityUtils.dp2px(mActivity, WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events, which Back dismissal needs along with the
        // background set below.
        mPopupWindow.setFocusable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(OUTSIDE_COLOR));
    }

    /**
     * Every way the popup closes (Back, outside touch, or code) goes through dismiss(), so
     * onDismiss always runs, paired with the EventBusHelper.register call in show.
     */
    class FeedMorePopupWindow extends PopupWindow {
        public FeedMorePopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            onDismiss();
        }
    }

    /**
     * Runs after every dismissal through FeedMorePopupWindow, so the subscription made in show
     * never outlives the visible popup.
     */
    public void onDismiss() {
        EventBusHelper.unregister(this);
    }

    /**
     * A null feed or activity leaves the previous binding untouched. Each call reclassifies the
     * type and refreshes all four actions before the width is chosen, so one helper can be rebound
     * for different cards.
     */
    public void bindData(BaseViewHolder holder, FeedsInfo newsFeedInfo, int position) {
        if (newsFeedInfo == null || mActivity == null) {
            return;
        }
        this.mPosition = position;
        mNewsFeedInfo = newsFeedInfo;
        mType = TYPE_NORMAL;
        if (8 == newsFeedInfo._getFeedSourceType()) {
            mType = TYPE_EDITOR_RECOMMEND;
        } else if (4 == newsFeedInfo._getFeedSourceType() || 6 == newsFeedInfo._getFeedSourceType()) {
            mType = TYPE_TOPIC_OR_SUBJECT;
        } else if (5 == newsFeedInfo._getFeedSourceType()) {
            mType = TYPE_TOPIC_ENTER;
        }
        boolean isFavoriteShow = updateFavoriteView();
        boolean isEditorShow = updateEditorFollowView();
        boolean isMediaShow = updateMediaFollowView();
        boolean isMaskShow = updateMaskView();

        // Only favorite visible gets the narrow 90dp width; for example, a normal card on a helper
        // built with canMask and canFollow false shows just favorite. Any other mix, including
        // nothing visible, gets 150dp.
        if (mPopupWindow != null && isFavoriteShow && !isEditorShow && !isMediaShow && !isMaskShow) {
            mPopupWindowWidth = DensityUtils.dp2px(App.get(), 90f);
        } else {
            mPopupWindowWidth = DensityUtils.dp2px(App.get(), 150f);
        }
        mPopupWindow.setWidth(mPopupWindowWidth);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setRPage(String rpage) {
        mRpage = rpage;
    }

    void showToast(String content) {
        if (mTextToast != null) {
            mTextToast.cancel();
            mTextToast = null;
        }
        mTextToast = TextToast.makeText(mActivity, content, Toast.LENGTH_SHORT);
        mTextToast.show();
    }

    /**
     * Hidden only for topic enter. If the feed has no local info, the text shows the
     * not-favorited state.
     */
    boolean updateFavoriteView() {
        boolean isShow = true;
        if (mType == TYPE_TOPIC_ENTER) {
            setViewVisibility(mFavoriteTv, View.GONE);
            isShow = false;
        } else {
            setViewVisibility(mFavoriteTv, View.VISIBLE);
            if (mNewsFeedInfo != null && mNewsFeedInfo.getmLocalInfo() != null) {
                if (mNewsFeedInfo.getmLocalInfo().isFavorite) {
                    mFavoriteTv.setText(mActivity.getString(R.string.c7));
                } else {
                    mFavoriteTv.setText(mActivity.getString(R.string.ec));
                }
            } else {
                mFavoriteTv.setText(mActivity.getString(R.string.ec));
            }
        }
        return isShow;
    }

    @OnClick(R.id.feed_popup_favorite_text)
    public void onFavoriteClick() {
        if (mNewsFeedInfo != null) {
            // Only requests the change and leaves the popup open; the resulting FavoriteEvent is
            // what triggers the log in onFavoriteEvent.
            App.getFavoriteManager().a(0, mNewsFeedInfo._getNewsId(), AppInstallChecker.h());
        }
    }

    /**
     * Delivered on the main thread only while registered, between show and dismiss. Events for
     * other news ids are ignored, so this helper logs only changes to its own bound feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteEvent(FavoriteEvent event) {
        if (mNewsFeedInfo == null || event.newsId != mNewsFeedInfo._getNewsId()) {
            return;
        }
        onFavoritePingback(event.favorite);
    }

    /**
     * Sends collect or cancel_collect with the contentid and c_rclktp parameters.
     */
    public void onFavoritePingback(boolean favorite) {
        Map<String, String> extra = getParamsWithCommentParam();
        if (favorite) {
            App.getActPingback().c("", mRpage, CARD_MORE_BLOCK, "collect", extra);

        } else {
            App.getActPingback().c("", mRpage, CARD_MORE_BLOCK, "cancel_collect", extra);
        }
    }

    /**
     * Shown only for editor-recommend and topic-enter cards, and a null feed counts as not
     * followed. Visibility is still set when mActivity is null; only the text is skipped.
     */
    boolean updateEditorFollowView() {
        boolean isShow = true;
        if (mType == TYPE_EDITOR_RECOMMEND || mType == TYPE_TOPIC_ENTER) {
            setViewVisibility(mFollowEditorTv, View.VISIBLE);
            if (mActivity != null) {
                boolean isAuthorFollowed = mNewsFeedInfo != null && mNewsFeedInfo._isAuthorFollowed();
                if (isAuthorFollowed) {
                    mFollowEditorTv.setText(mActivity.getString(R.string.c9));
                } else {
                    mFollowEditorTv.setText(mActivity.getString(R.string.fd));
                }
            }
        } else {
            isShow = false;
            setViewVisibility(mFollowEditorTv, View.GONE);
        }
        return isShow;
    }

    /**
     * Shared by both follow actions. It replaces any earlier SubscribeHelper, hands the new one
     * the follow target and a logging listener, then starts it with the current followed state.
     * The popup is dismissed afterwards even when mActivity is null and nothing was started.
     */
    void onFollowClick(final boolean isFollowed, final FollowInfo followInfo) {
        if (mActivity != null) {
            if (mSubscribeHelper != null) {
                mSubscribeHelper.b();
            }
            mSubscribeHelper = new SubscribeHelper(true);
            mSubscribeHelper.a(followInfo);
            // Both logging callbacks build a fresh parameter map and add pu2 and fencheng from
            // followInfo when it is present. isFollowed is captured at click time, so the logs
            // reflect the state before the action.
            mSubscribeHelper.a(new FollowActionListener() {
                @Override
                public void sendClick(int actionType) {
                    Map<String, String> extra = getParamsWithCommentParam();
                    if (followInfo != null) {
                        extra.put("pu2", followInfo.getEntityId() + "");
                        extra.put("fencheng", followInfo.getIsadshr() + "");
                    }
                    // A click log is sent only when following, never when unfollowing.
                    if (!isFollowed) {
                        App.getActPingback().c("", mRpage, CARD_MORE_BLOCK,
                                "follow_add_btn", extra);
                    }
                }

                @Override
                public void sendFollowRequest(int actionType) {
                    Map<String, String> extra = getParamsWithCommentParam();
                    if (followInfo != null) {
                        extra.put("pu2", followInfo.getEntityId() + "");
                        extra.put("fencheng", followInfo.getIsadshr() + "");
                    }
                    // The request log tells add from cancel by the state before the click.
                    if (!isFollowed) {
                        App.getActPingback().c("", mRpage, CARD_MORE_BLOCK,
                                "follow_add", extra);
                    } else {
                        App.getActPingback().c("", mRpage, CARD_MORE_BLOCK,
                                "follow_cancel", extra);
                    }
                }

                @Override
                public void onDialogDismiss() {
                }
            });
            mSubscribeHelper.a(mActivity, 0, isFollowed);
        }
        dismiss();
    }

    @OnClick(R.id.feed_popup_follow_editor_text)
    public void onFollowEditorClick() {
        if (mNewsFeedInfo != null) {
            // Editor follow uses the author's followed flag and author wemedia, while media follow
            // uses the feed's own wemedia and followed flag.
            onFollowClick(mNewsFeedInfo._isAuthorFollowed(), mNewsFeedInfo._getAuthorWemedia());
        }
    }

    /**
     * Hidden when following is disabled, when the card is topic enter, when the wemedia is marked
     * unfollowable, or when there is no wemedia. Otherwise the text is the status string followed
     * by the name.
     */
    boolean updateMediaFollowView() {
        boolean isShow = true;
        if (!canFollow
                || mType == TYPE_TOPIC_ENTER
                || (mNewsFeedInfo != null && mNewsFeedInfo._getWemedia() != null
                        && !mNewsFeedInfo._getWemedia().isFollowable())) {
            isShow = false;
            setViewVisibility(mFollowMediaTv, View.GONE);
            return isShow;
        }
        setViewVisibility(mFollowMediaTv, View.VISIBLE);
        String followStatus = "";
        String followName = "";
        if (mNewsFeedInfo != null && mNewsFeedInfo._getWemedia() != null && mActivity != null) {
            if (mActivity != null) {
                boolean isAuthorFollowed = mNewsFeedInfo._isFollowed();
                if (isAuthorFollowed) {
                    followStatus = mActivity.getString(R.string.c8);
                } else {
                    followStatus = mActivity.getString(R.string.fc);
                }
            }
            // Only normal and editor-recommend cards append the name; for topic-or-subject cards
            // followName stays empty and the text is the status alone.
            if (mType == TYPE_NORMAL || mType == TYPE_EDITOR_RECOMMEND) {
                followName = mNewsFeedInfo._getWemedia().getName();
                // Example: a 9-character name keeps its first 5 characters and gains "...", giving
                // 8 characters, while a 6-character name is left whole.
                if (followName != null && followName.length() > MAX_MEDIA_NAME_LENGTH) {
                    followName = followName.substring(0, MAX_MEDIA_NAME_LENGTH - 1) + "...";
                }
            }
            // Null only when getName returned null, which hides the action.
            if (followName == null) {
                isShow = false;
                setViewVisibility(mFollowMediaTv, View.GONE);
            } else {
                mFollowMediaTv.setText(followStatus + followName);
            }

        } else {
            isShow = false;
            setViewVisibility(mFollowMediaTv, View.GONE);
        }
        return isShow;
    }

    @OnClick(R.id.feed_popup_follow_media_text)
    public void onFollowMediaClick() {
        if (mNewsFeedInfo != null) {
            onFollowClick(mNewsFeedInfo._isFollowed(), mNewsFeedInfo._getWemedia());
        }
    }

    /**
     * Shown only when canMask is set, the card is neither topic enter nor topic-or-subject, and
     * the feed isn't sticky; a null feed or missing sticky info counts as not sticky.
     */
    boolean updateMaskView() {
        boolean isShow = true;
        if (canMask && (mType != TYPE_TOPIC_ENTER) && (mType != TYPE_TOPIC_OR_SUBJECT)
                && !(mNewsFeedInfo != null && mNewsFeedInfo._getSticky() != null && mNewsFeedInfo._getSticky().isSticky)) {
            setViewVisibility(mMaskTv, View.VISIBLE);
        } else {
            isShow = false;
            setViewVisibility(mMaskTv, View.GONE);
        }
        return isShow;
    }

    @OnClick(R.id.feed_popup_mask_text)
    public void onMaskClick() {
        // Dismiss runs first, but the bound feed and position survive it, so the listener and the
        // log still see them.
        dismiss();
        if (mItemClickListener != null) {
            mItemClickListener.onMaskClick(mNewsFeedInfo, mPosition);
        }
        Map<String, String> extra = getParamsWithCommentParam();
        App.getActPingback().c("", mRpage, CARD_MORE_BLOCK, "negative_feedback", extra);
    }

    /**
     * Goes through FeedMorePopupWindow.dismiss, so unregistering from events also happens here.
     */
    void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Null views are ignored, and a visibility that is already in place isn't applied again.
     */
    void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Returns a new map on every call so callers can add keys freely, and an unbound helper yields
     * an empty map. Topic-enter cards (source type 5) always send c_rclktp 100; all others take it
     * from ClickTypeHelper.
     */
    Map<String, String> getParamsWithCommentParam() {
        Map<String, String> param = new HashMap<>();
        if(mNewsFeedInfo != null){
            param.put("contentid", mNewsFeedInfo._getNewsId() + "");
            String rclktype = 5 == mNewsFeedInfo._getFeedSourceType() ? "100" : ClickTypeHelper.get_c_rclktp_ype(mNewsFeedInfo);
            param.put("c_rclktp", rclktype);
        }
        return param;
    }

    /**
     * Offsets must be computed before the animation and background are chosen, because that step
     * sets shouldShowBelow. Registration follows showAtLocation and is undone on any dismissal,
     * and the final log call passes mPosition as a string.
     */
    public void show(View anchorView) {
        if (mPopupWindow == null || anchorView == null) {
            return;
        }
        int[] offsets = new int[2];
        getPopupOffsets(anchorView, offsets);
        if (shouldShowBelow) {
            mPopupWindow.setAnimationStyle(R.style.kl);
            mContentView.setBackgroundResource(R.drawable.ru);
        } else {
            mPopupWindow.setAnimationStyle(R.style.kk);
            mContentView.setBackgroundResource(R.drawable.rt);
        }

        mPopupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, offsets[0], offsets[1]);
        EventBusHelper.register(this);
        App.getActPingback().d("", mRpage,
                CARD_MORE_BLOCK, mPosition + "", getParamsWithCommentParam());
    }

    /**
     * Does nothing unless it is given a two-element array. measure(0, 0) passes an unspecified
     * size spec, so the measured height is the content's natural height.
     */
    void getPopupOffsets(View onView, int[] offsets) {
        if (offsets == null || offsets.length != 2) {
            return;
        }
        int[] anchorLocation = new int[2];
        int popWidth = mPopupWindowWidth;
        if (mContentView != null) {
            mContentView.measure(0, 0);
        }
        int popHeight = mContentView != null ? mContentView.getMeasuredHeight() : 0;
        onView.getLocationInWindow(anchorLocation);
        shouldShowBelow = shouldShowBelowAnchor(anchorLocation[1], popHeight);

        // Puts the popup's right edge RIGHT_MARGIN dp past the anchor's horizontal center. Example
        // at density 3: anchor x 900, anchor width 60 and popup 450px give 900 - 450 + 30 + 42 =
        // 522, so the right edge is at 972, which is 42px right of the center at 930.
        offsets[0] = anchorLocation[0] - popWidth + onView.getWidth() / 2
                + DensityUtils.dp2px(mActivity, RIGHT_MARGIN);
        if (shouldShowBelow) {
            // When below, the top starts at the anchor's vertical middle plus 6dp; when above, the
            // popup's bottom sits 4dp over the anchor's top.
            offsets[1] = anchorLocation[1] + onView.getHeight() / 2 + DensityUtils.dp2px(mActivity, 6f);
        } else {
            offsets[1] = anchorLocation[1] - popHeight - DensityUtils.dp2px(mActivity, 4f);
        }
    }

    /**
     * Tests the fit using the anchor's top, not its bottom, against the display height less a 60dp
     * margin. Example at density 3 on a 1920px display: the limit is 1740, and an anchor top of
     * 1500 with a 300px popup gives 1800, so the popup shows above.
     */
    boolean shouldShowBelowAnchor(int anchorTopY, int popHeight) {
        boolean shouldShowBelowAnchor = true;
        DisplayMetrics dm = new DisplayMetrics();
        if (mActivity != null) {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int shouldShowHeight = anchorTopY + popHeight;
        int bottom = dm.heightPixels - DensityUtils.dp2px(mActivity, 60f);

        if (shouldShowHeight > bottom) {
            shouldShowBelowAnchor = false;
        }
        return shouldShowBelowAnchor;
    }
}
