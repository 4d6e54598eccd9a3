/*
 * Binds a row of like, favorite, WeChat and WeChat Moments buttons inside a supplied root view to
 * actions on one FeedsInfo. initView finds the rows and attaches the four click listeners, which
 * call back into onClickLike, onFavorite and shareTo. Sharing and favoriting both check login
 * first. A share that waits for login is kept in mRequestCode and finished by the
 * LoginSuccessEvent subscriber, while a favorite that waits for login resumes through the 208
 * login callback. Between onCreate and onDestroy, EventBus subscribers keep the favorite and like
 * buttons in step with FavoriteEvent and VoteUpdateEvent for the current feed.
 */
package com.iqiyi.news.widgets;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.FavoriteEvent;
import com.iqiyi.news.VoteUpdateEvent;
import com.iqiyi.news.LoginCallbackAdapter;
import com.iqiyi.news.app.AppConfig;
import com.iqiyi.news.app.passport.LoginEventCallback;
import com.iqiyi.news.ShareHelper;
import com.iqiyi.news.ToastUtils;
import com.iqiyi.news.LikeAnimationHelper;
import com.iqiyi.news.ResourceReleaser;
import com.iqiyi.news.AppInstallChecker;
import com.iqiyi.news.WechatLoginHelper;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.ui.fragment.LoginHintDialogFragment;
import com.iqiyi.news.widgets.swipeback.Utils;
import com.iqiyi.passportsdkagent.Passport;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.FeedsInfo;
import venus.feed.LikeDetail;

public class CollectionShareViewHelper {

    final String TAG = "CollectionShareViewHelper";
    Activity mActivity;
    int rxTaskId;
    String m_c_rclktp;
    // pingBack parameter
    String rPage;
    FeedsInfo info;
    ImageView mFavoriteImg;
    TextView mFavoriteTV;
    ImageView imgLike;
    TextView tvLike;
    View mLikeAnimatorView;
    ViewStub viewStub;

    View llyLike;
    View llyCollection;
    View llyWeChat;
    View llyWeChatFriend;

    long newsId;
    View view;

    String shareBlock = "text";
    /**
     * Request code of a share click that waits for login: 205 for WeChat Moments, 206 for WeChat,
     * and 0 otherwise. It is kept so onLoginSuccess can finish the share after login.
     */
    int mRequestCode;

    /**
     * Sharing needs no account when AppConfig.isDisabledFlag() is true; otherwise the user must be
     * logged in through Passport. onFavorite does not use this check and always asks for a real
     * login.
     */
    public static boolean isAllowAnonymousOrLogin(){
        return AppConfig.isDisabledFlag() || Passport.isLogin();
    }

    /**
     * Creates a helper with no views bound, so the buttons do nothing until setRootView runs
     * initView.
     */
    public CollectionShareViewHelper(Activity activity, int rxTaskId, String m_c_rclktp, String rpage) {
        this.mActivity = activity;
        this.rxTaskId = rxTaskId;
        this.m_c_rclktp = m_c_rclktp;
        this.rPage = rpage;
    }

    /**
     * Same as the first constructor, but binds the buttons at once through initView.
     */
    public CollectionShareViewHelper(Activity activity, View rootView, int rxTaskId, String m_c_rclktp, String rpage) {
        view = rootView;
        this.mActivity = activity;
        this.rxTaskId = rxTaskId;
        this.m_c_rclktp = m_c_rclktp;
        this.rPage = rpage;
        initView();
    }

    /**
     * Does nothing if no root view has been bound yet.
     */
    public void disableFavorite(){
        if(llyCollection != null){
            llyCollection.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a bound root view, because llyLike stays null until initView finds it.
     */
    public int getLikeHeight(){
        return llyLike.getHeight();
    }
    @Nullable
    public View getRootView() {
        return view;
    }

    public void onCreate(){
        EventBusHelper.register(this);
    }

    public void onDestroy(){
        EventBusHelper.unregister(this);
        ResourceReleaser.getInstance().release();
    }

    /**
     * Sets the btn_cls value that every later share passes to ShareHelper; it defaults to "text".
     */
    public void setShareBlock(String btn_position){
        shareBlock = btn_position;
    }

    /**
     * Rebinds all views and listeners from the new root. A null root leaves the earlier view
     * fields in place.
     */
    public void setRootView(View view) {
        this.view = view;
        initView();
    }

    /**
     * Login dialog callback for favorites. Request code 208 is the code onFavorite passes to
     * LoginHintDialogFragment, so a successful login retries onFavorite; other codes are ignored.
     */
    LoginEventCallback mLoginCallback = new LoginCallbackAdapter(){
        @Override
        public void onLoginSuccess(int requestCode) {
            switch (requestCode){
                case 208:
                    onFavorite();
                    break;
            }
        }
    };

    /**
     * Builds the share payload from the current feed and hands it to ShareHelper, but only when
     * the feed, its base and its video are all present. infoPageType names the target, such as
     * Wechat or WechatMoments.
     */
    public void sendShare(String infoPageType, String btn_cls) {
        if(info == null || info._getBase() == null || info._getVideo() == null){
            return;
        }
        String imgUrl = info._getSecondCardImageUrl();
        // h5Type becomes 1 only when the video style is 0 and the share type is 1, and for those
        // feeds a non-blank share image URL replaces the second card image. Example: style 0,
        // share type 1 and share image "a.jpg" give h5Type 1 and imgUrl "a.jpg"; style 1 keeps
        // h5Type 0 and the card image.
        byte h5Type = 0;
        if (info != null && info._getFeedVideoStyle() == 0 && info._getShareType() == 1) {
            h5Type = 1;
            if (!TextUtils.isEmpty(info._getShareImageUrl().trim())) {
                // 分享图片
                imgUrl = info._getShareImageUrl();
            }
        }
        Utils.convertActivityFromTranslucent(mActivity);
        ShareHelper.share(App.get(), rPage, btn_cls,
                infoPageType,
                info._getBase().obtainTitle(),
                info._getBase().summary,
                info._getH5PageUrl(),
                imgUrl,
                m_c_rclktp, info._getNewsId(), info._getVideo().tvId, "",
                info._isActivityVote(),
                false, h5Type);
    }

    /**
     * Shows the R.string.kv toast and stops when AppInstallChecker reports that sharing is
     * unavailable.
     */
    void shareTo(View v) {
        if (!AppInstallChecker.isAvailable()) {
            ToastUtils.show(App.get().getString(R.string.kv), Toast.LENGTH_SHORT);
            return;
        }
        processExternalCall(v);
    }

    /**
     * Maps the clicked view to a share target and a request code: share_wechat_timeline gives
     * WechatMoments and 205, share_wechat gives Wechat and 206, and any other id gives an empty
     * target and 0.
     */
    void processExternalCall(View v) {
        String infoPageType = "";
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.share_wechat_timeline: {
                infoPageType = "WechatMoments";
                requestCode = 205;
                break;
            }
            case R.id.share_wechat: {
                infoPageType = "Wechat";
                requestCode = 206;
                break;
            }
        }
        // The code is stored first so that a logged-out click can be finished later by
        // onLoginSuccess. It is cleared again at once when the share can go out now.
        mRequestCode = requestCode;
        if (isAllowAnonymousOrLogin()) {
            mRequestCode = 0;
            sendShare(infoPageType, shareBlock);
        } else if (mActivity != null) {
            String btn_cls = "";
            switch (requestCode) {
                case 205:
                    btn_cls = "login_wechat";
                    WechatLoginHelper.getInstance().login(mActivity, false);
                    break;
                case 206:
                    btn_cls = "login_wechat";
                    WechatLoginHelper.getInstance().login(mActivity, false);
                    break;
            }
            onClickPingback("detail_more", btn_cls);
        }
    }

    /**
     * Sends a click pingback for rPage with the given block and rseat, plus the source parameters
     * that LoginHintDialogFragment adds to the map.
     */
    void onClickPingback(String block, String rseat) {
        Map<String, String> pingbackParams = new HashMap<>();
        LoginHintDialogFragment.addSourcePingback(pingbackParams, rPage, block, "");
        App.getActPingback().sendClick("", rPage, block, rseat, pingbackParams);
    }

    /**
     * Finishes a share that waited for login. The code is read and reset before sharing, so a
     * second login event does not repeat it. Example: mRequestCode 206 leads to
     * sendShare("Wechat", shareBlock) and leaves it at 0; a code of 0 shares nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        if (event == null) {
            return;
        }
        int requestCode = mRequestCode;
        mRequestCode = 0;
        switch (requestCode) {
            case 205:
                sendShare("WechatMoments", shareBlock);
                break;
            case 206:
                sendShare("Wechat", shareBlock);
                break;
        }
    }

    public void setFeedInfo(FeedsInfo info) {
        this.info = info;
    }

    /**
     * Does nothing without a feed. When logged in, it notifies the OnClickCollection listener if
     * one is set, then sends the favorite request for this news id. When logged out, it opens the
     * login hint dialog with code 208, which mLoginCallback turns back into this call.
     */
    public void onFavorite() {
        if (info == null) {
            return;
        }
        if (Passport.isLogin()) {
            if(onClickCollection != null){
                onClickCollection.onClickCollection();
            }
            App.getFavoriteManager().requestFavorite(rxTaskId, info._getNewsId(), AppInstallChecker.isAvailable());
        } else {
            LoginHintDialogFragment.showDialog(mActivity, 11, "detail_video", "", "favorite",
                    info._getNewsId(),
                    mLoginCallback,
                    208);
        }
    }

    /**
     * Stores the flag in isFavorite only when the activity and both favorite views exist;
     * otherwise it returns before changing anything.
     */
    public void updateFavoriteStatus(boolean isFavorite){
        if(mActivity == null || mFavoriteTV == null || mFavoriteImg == null){
            return;
        }
        this.isFavorite = isFavorite;
        if (isFavorite) {
            mFavoriteImg.setBackground(mActivity.getResources().getDrawable(R.drawable.vl));
            mFavoriteTV.setText("已收藏");
            mFavoriteTV.setTextColor(mActivity.getResources().getColor(R.color.ew));
        } else {
            mFavoriteImg.setBackground(mActivity.getResources().getDrawable(R.drawable.vq));
            mFavoriteTV.setText("收藏");
            mFavoriteTV.setTextColor(mActivity.getResources().getColor(R.color.d2));
        }
    }

    /**
     * Last favorite state applied by updateFavoriteStatus or read in onFavoriteEvent.
     */
    boolean isFavorite;
    /**
     * Reacts only to events for the current feed's news id, and reads the state from the favorite
     * manager rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteEvent(FavoriteEvent event) {
        if(info != null && info._getNewsId() == event.newsId){
            isFavorite = App.getFavoriteManager().isFavorite(info._getNewsId());
            updateFavoriteStatus(isFavorite);
        }
    }


    /**
     * Passes the img_like view found inside the clicked row to the OnClickCollection listener.
     * Nothing happens when no listener is set, the view is null, or the row has no img_like child.
     */
    public void onClickLike(View v) {
        if (onClickCollection == null || v == null) {
            return;
        }
        View likeImg = v.findViewById(R.id.img_like);
        if(likeImg != null){
            onClickCollection.onClickLike(likeImg);
        }
    }


    OnClickCollection onClickCollection;

    public void setOnClickCollection(OnClickCollection onClickCollection) {
        this.onClickCollection = onClickCollection;
    }

    /**
     * A currentUserEmo other than -1 marks the feed as reacted to by the current user and gives
     * icon wj, text color ei and scale 1. Otherwise, including a null feed or a missing like
     * detail, the button gets icon vd, color d2 and scale 0.85. The label is set to R.string.s9 in
     * both cases.
     */
    public void updateLikeBtnStatus(FeedsInfo info){
        int iconId = R.drawable.vd;
        LikeDetail likeDetail = null;
        if(info != null){
            if(info._getLikeDetail() != null){
                likeDetail = info._getLikeDetail();
                if(likeDetail.currentUserEmo != -1){
                    iconId = R.drawable.wj;
                }
            }
        }
        if(tvLike != null && mActivity != null){
            tvLike.setText(R.string.s9);
            if(likeDetail != null && likeDetail.currentUserEmo != -1){
                tvLike.setTextColor(mActivity.getResources().getColor(R.color.ei));
            } else {
                tvLike.setTextColor(mActivity.getResources().getColor(R.color.d2));
            }
        }
        if(imgLike != null){
            if(likeDetail != null && likeDetail.currentUserEmo != -1){
                imgLike.setScaleX(1);
                imgLike.setScaleY(1);
            } else {
                imgLike.setScaleX(0.85f);
                imgLike.setScaleY(0.85f);
            }
            imgLike.setBackgroundResource(iconId);
        }
    }


    /**
     * Applies a successful vote update and refreshes the like button when the event's news id
     * matches the current feed or no feed has been set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSingleFeed(VoteUpdateEvent event) {
        if(event != null && event.isSuccess && ( info == null ||info._getNewsId() == event.getNewsId())){
            event.applyTo(info);
            updateLikeBtnStatus(info);
        }
    }

    /**
     * The four rows get listeners without null checks, so the layout is expected to contain
     * like_rl, favorite_rl, share_wechat and share_wechat_timeline. Each listener holds this
     * helper and routes its click to onClickLike, onFavorite or shareTo.
     */
    void initView(){
        if(view != null){
            llyLike = view.findViewById(R.id.like_rl);
            imgLike = (ImageView) view.findViewById(R.id.img_like);
            tvLike = (TextView) view.findViewById(R.id.tv_like);
            llyCollection = view.findViewById(R.id.favorite_rl);
            llyWeChat = view.findViewById(R.id.share_wechat);
            llyWeChatFriend = view.findViewById(R.id.share_wechat_timeline);
            viewStub = (ViewStub) view.findViewById(R.id.like_hint_view_stub);

            mFavoriteImg = (ImageView) view.findViewById(R.id.img_collection);
            mFavoriteTV = (TextView) view.findViewById(R.id.tv_collection);

            llyLike.setOnClickListener(new LikeClickListener(CollectionShareViewHelper.this));
            llyCollection.setOnClickListener(new FavoriteClickListener(CollectionShareViewHelper.this));
            llyWeChat.setOnClickListener(new WeChatClickListener(CollectionShareViewHelper.this));
            llyWeChatFriend.setOnClickListener(new WeChatFriendClickListener(CollectionShareViewHelper.this));
        }
    }

    /**
     * Inflates the like hint stub on first use and reuses the inflated view afterwards, then plays
     * the like animation on it with the like icon and text.
     */
    public void showLikeAnimator() {
        if(mLikeAnimatorView == null && viewStub != null){
            mLikeAnimatorView = viewStub.inflate();
        }
        if(mLikeAnimatorView != null){
            LikeAnimationHelper.play(mLikeAnimatorView,"", 0L, "", "", imgLike, tvLike);
        }
    }

    /**
     * Implemented by the host. It is told about favorite clicks before the request is sent, and
     * about like clicks with the img_like view.
     */
    public interface OnClickCollection {
        void onClickCollection();
        public void onClickLike(View v);
    }
}
