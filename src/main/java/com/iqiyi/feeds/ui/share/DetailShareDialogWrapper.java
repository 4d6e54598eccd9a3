/*
 * Drives a share panel shown as a dialog and passes the chosen share target on to ShareHelper. The
 * outer wrapper holds the content to share, such as title, description, URLs, ids and tracking
 * page. It also holds flags that pick the layout, the sharing path and whether the panel animates.
 * The inner ShareDialog lays out and animates the buttons on show, handles their clicks, and
 * handles touches outside the panel. A click goes through onClick to onShareClick, which calls
 * share when canShare holds and otherwise calls handleShareClickNeedLogin; share picks one of
 * three ShareHelper calls and then closes the panel with dismissShareDialog, and listeners learn
 * of the end through onShareDismiss.
 */
package com.iqiyi.feeds.ui.share;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.App;
import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.feeds.ShareHelper;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.OrientationCompatUtils;
import com.iqiyi.libraries.utils.BarUtils;
import com.iqiyi.libraries.utils.NetworkUtils;
import com.iqiyi.libraries.utils.ScreenUtils;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.passportsdkagent.aspect.LoginParamProviderWithShowHide;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.spkit.SPKit;

import org.teldetix.android.widgets.TextToast;

public class DetailShareDialogWrapper implements LoginParamProviderWithShowHide {

    public DetailShareDialogWrapper() {
    }

    /**
     * Receives the code passed to onShareDismiss: 2 from dismissShareDialog and 1 from
     * dismissListener.
     */
    public interface DismissListener {
        void onResult(int result);
    }

    /**
     * Receives the touches that ShareDialog.onTouchEvent consumes outside the panel and status bar
     * when noAnimation is set.
     */
    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    protected String title;
    protected String desc;
    protected String shareUrl;
    protected String pictureUrl;
    protected String miniProgramPath;
    protected long contentId;
    protected String shareExtra;
    protected String rpage;

    /**
     * Owner of the dialog; it must be set before a ShareDialog is built, because that constructor
     * passes this field to Dialog.
     */
    Activity activity;
    protected ShareDialog dialog;
    DismissListener listener;
    String sourceName;
    int taskId;
    boolean isHidden = false;
    /**
     * When true, buttons appear without animation, share leaves the dialog open, and onTouchEvent
     * forwards outside touches to touchListener.
     */
    boolean noAnimation = false;
    boolean isSharePanel;

    TextToast toast;
    TouchListener touchListener;

    boolean isInvite;
    /**
     * isQuickShare and isDirectShare pick the path in share; quick share is checked first, so it
     * wins when both are set.
     */
    boolean isQuickShare = false;
    boolean isDirectShare = false;
    boolean isCancelled = false;
    int requestCode;
    String inviteExtra = "";
    String inviteSource = "";

    /**
     * Reports result 1 when used as the dialog's dismiss callback, while dismissShareDialog
     * reports 2.
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onShareDismiss(1);//通知结束
        }
    };


    /**
     * Sharing needs no login when the app config reports login-free mode.
     */
    public static boolean canShare() {
        return AppConfig.isLoginFree() || PassportUtil.isLogin();
    }

    /**
     * The body only forwards rseat to share as the share type, the same call onShareClick makes
     * when canShare holds.
     */
    @NeedLogin(2131689629)
    public void handleShareClickNeedLogin(String page, String rseat, int requestCode) {
        share(rseat);
    }

    /**
     * 结束分享的标记
     * @param mShareResult 结束类型，传给监听者
     */
    public void onShareDismiss(int mShareResult) {
        // Unregisters this wrapper from EventBusUtils before notifying, so it is detached
        // whichever result code ends the share.
        EventBusUtils.unregister(this);
        if (listener != null) {
            listener.onResult(mShareResult);//send a dismiss result
        }
    }

    boolean isCompactLayout = false;
    boolean isThreeShareLayout = false;

    public void share(String type) {
        // Computed once, so whichever path runs reports the same page; see getSharePage.
        String realSharePage = getSharePage();
        // Quick share sets sourceName and taskId on ShareHelper just around the shareLink call,
        // and resets the extra afterwards so it does not carry over to later shares.
        if (isQuickShare) {
            //设置来源extra
            ShareHelper.setShareExtra(sourceName);
            //设置task id
            ShareHelper.setTaskId(taskId);
            ShareHelper.shareLink(App.get(), type, pictureUrl, rpage, realSharePage, contentId, 0L, 0L);
            ShareHelper.setShareExtra("");//reset the share extra
        } else if (isDirectShare) {

            ShareHelper.shareImage(App.get(), type, pictureUrl, rpage, realSharePage, contentId, 0L, 0L);
        } else {
            // The full share path first applies OrientationCompatUtils to the activity. It then
            // reads the mini-program switch from default preferences, which is false when the key
            // is absent, and passes it as byte 1 or 0.
            OrientationCompatUtils.apply(activity);

            boolean isOpenMiniProgram = SPKit.getInstance().getDefaultSP().
                    getBoolean("shareMiniProgramEnable", false);
            int isOpenMiniProgramInt = 0;
            if (isOpenMiniProgram) {
                isOpenMiniProgramInt = 1;
            }

            ShareHelper.shareWithTrackingAndCover(App.get(), rpage, realSharePage, type, title, desc, shareUrl, pictureUrl, miniProgramPath, shareExtra, contentId, 0L, sourceName, isTouchBlocked(), isInvite, (byte) isOpenMiniProgramInt);
        }
        // With noAnimation set, the dialog stays open after a share.
        if (!noAnimation)
            dismissShareDialog();
    }

    public void onShareClick(String page, String rseat, int requestCode) {
        // Stored before the login check so it is kept whichever branch runs.
        this.requestCode = requestCode;
        if (canShare()) {
            share(rseat);
        } else {
            handleShareClickNeedLogin(page, rseat, requestCode);
        }
    }

    @Override
    public void onDialogShow() {

    }

    @Override
    public void onDialogHide() {

    }

    @Override
    public String getRpage() {
        return rpage;
    }

    @Override
    public String getCe() {
        return "";
    }

    @Override
    public Context getContext() {
        // Needs dialog to be non-null; before a dialog exists this throws NullPointerException.
        return dialog.getContext();
    }

    public void showToast(String msg) {
        // Cancels any earlier toast so only the newest message is shown.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = TextToast.makeText(App.get(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Passed to ShareHelper in the full share path; it returns false here and subclasses may
     * override it.
     */
    public boolean isTouchBlocked() {
        return false;
    }

    public class ShareDialog extends Dialog {
        @BindView(R.id.feed_rl_share_circle)
        RelativeLayout rlShareCircle;
        @BindView(R.id.feed_rl_share_qq)
        RelativeLayout rlShareQQ;
        @BindView(R.id.feed_rl_share_qzone)
        RelativeLayout rlShareQZone;
        @BindView(R.id.feed_rl_share_face2face)
        RelativeLayout rlShareFace2face;
        @BindView(R.id.feed_rl_share_square)
        RelativeLayout rlShareSquare;
        @BindView(R.id.feed_rl_share_wechat)
        RelativeLayout rlShareWechat;
        @BindView(R.id.feed_rl_share_weibo)
        RelativeLayout rlShareWeibo;
        @BindView(R.id.feed_rl_share_short_msg)
        RelativeLayout rlShareShortMsg;

        @BindView(R.id.feed_rl_invite)
        ViewGroup rl_invite;
        @BindView(R.id.feed_rl_invite_container)
        ViewGroup rlInviteContainer;
        @BindView(R.id.feed_tv_invite_title)
        TextView tv_invite_title;
        @BindView(R.id.feed_tv_invite_des)
        TextView tv_invite_des;
        @BindView(R.id.feed_tv_share_title)
        TextView tvShareTitle;
        @BindView(R.id.feed_tv_invite_code)
        TextView tvInviteCode;


        /**
         * setupLayout rebuilds animators and shareButtons on each show; showButtons and dismiss
         * loop by animators.length, so only that many buttons are animated or hidden.
         */
        AnimatorSet[] animators;
        RelativeLayout[] shareButtons;
        @BindView(R.id.feed_container_layout)
        ViewGroup mContainerLayout;
        @BindView(R.id.feed_share_shadow)
        View mShareShadow;
        @BindView(R.id.feed_share_layout_5bd)
        View mShareLayout;

        int screenHeight;
        Handler handler;

        protected ShareDialog() {
            // Uses the outer activity as the dialog's context.
            super(activity);
        }

        /**
         * Picks which share buttons stay visible for the layout flags, checking compact first,
         * then three-share, then the normal layout, and fills shareButtons in animation order. The
         * container is centered in every case, but only when its params are FrameLayout params.
         * For example, compact hides rlShareSquare, rlShareQQ, rlShareQZone and rlShareFace2face
         * and animates WeChat, circle and Weibo; slot 3 stays null and is never reached, because
         * animators has length 3.
         */
        void setupLayout() {

            ViewGroup.LayoutParams layoutParams = mContainerLayout.getLayoutParams();
            FrameLayout.LayoutParams lp = null;
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                lp = (FrameLayout.LayoutParams) layoutParams;
            }
            //紧凑布局
            if (isCompactLayout) {
                ViewUtil.setVisibility(rlShareSquare, View.GONE);
                ViewUtil.setVisibility(rlShareQQ, View.GONE);
                ViewUtil.setVisibility(rlShareQZone, View.GONE);

                if (lp != null) {
                    lp.gravity = Gravity.CENTER;
                }
                shareButtons = new RelativeLayout[4];
                shareButtons[0] = rlShareWechat;
                shareButtons[1] = rlShareCircle;
                animators = new AnimatorSet[3];
                ViewUtil.setVisibility(rlShareFace2face, View.GONE);
                shareButtons[2] = rlShareWeibo;
                shareButtons[3] = null;
            } else if (isThreeShareLayout) { //三方分享
                ViewUtil.setVisibility(rlShareSquare, View.GONE);
                ViewUtil.setVisibility(rlShareCircle, View.GONE);
                ViewUtil.setVisibility(rlShareQZone, View.GONE);
                ViewUtil.setVisibility(rlShareWeibo, View.GONE);
                ViewUtil.setVisibility(rlShareFace2face, View.GONE);

                if (lp != null) {
                    lp.gravity = Gravity.CENTER;
                }
                animators = new AnimatorSet[3];
                shareButtons = new RelativeLayout[3];
                shareButtons[0] = rlShareWechat;
                shareButtons[1] = rlShareQQ;
                shareButtons[2] = rlShareShortMsg;
            } else { //普通弹窗
                ViewUtil.setVisibility(rlShareSquare, View.GONE);
                ViewUtil.setVisibility(rlShareFace2face, View.GONE);
                ViewUtil.setVisibility(rlShareWeibo, View.GONE);

                if (lp != null) {
                    lp.gravity = Gravity.CENTER;
                }

                shareButtons = new RelativeLayout[4];
                shareButtons[0] = rlShareWechat;
                shareButtons[1] = rlShareCircle;
                shareButtons[2] = rlShareQQ;
                shareButtons[3] = rlShareQZone;
                animators = new AnimatorSet[4];
            }
            if (lp != null) {
                mContainerLayout.setLayoutParams(lp);
            }

        }

        void showButtons(boolean startAnim) {
            // A fresh handler for each show holds the delayed animation starts, so dismiss can
            // remove them all at once.
            handler = new Handler();
            for (int i = 0; i < animators.length; i++) {
                final int index = i;
                if (!startAnim) {
                    shareButtons[i].setVisibility(View.VISIBLE);
                } else {
                    // Without animation the buttons become visible at once. With animation, each
                    // button becomes visible when its animator starts, staggered by 350 + i * 50
                    // ms, which gives 350, 400, 450 and 500 ms for four buttons.
                    animators[i] = (AnimatorSet) AnimatorInflater
                            .loadAnimator(getContext(), 2130837505);
                    animators[i].setTarget(shareButtons[i]);
                    animators[i].addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            shareButtons[index].setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animators[index].start();
                        }
                    }, 350 + i * 50);
                }
            }
        }


        @Override
        public void dismiss() {
            // Removing pending callbacks stops queued animator starts from running after the
            // dialog is gone. Listeners are then removed and buttons hidden, so the next show
            // starts them from invisible.
            if (handler != null)
                handler.removeCallbacksAndMessages(null);

            handler = null;

            for (int i = 0; i < animators.length; i++) {
                if (animators[i] != null) {
                    animators[i].removeAllListeners();
                }
                if (shareButtons[i] != null) {
                    shareButtons[i].setVisibility(View.INVISIBLE);
                }
            }
            super.dismiss();
        }

        @OnClick({R.id.feed_id_5c7, R.id.feed_id_5c5, R.id.feed_id_5c6, R.id.feed_id_5c0, R.id.feed_id_5c1})

        public void onClick(final View v) {
            // Without a network connection only a toast is shown and nothing is shared.
            if (!NetworkUtils.isConnected()) {
                showToast(App.get().getString(R.string.share_no_network));
                return;
            }
            String rseat = "";
            int requestCode = 0;
            // Maps the clicked view id to a request code, for example feed_id_5c0 gives 213 and
            // feed_id_5c7 gives 207; rseat is empty in every case, and an unmatched id leaves the
            // code at 0.
            switch (v.getId()) {
                case R.id.feed_id_5c0:
                    rseat = "";
                    requestCode = 213;
                    break;
                case R.id.feed_id_5c1:
                    rseat = "";
                    requestCode = 214;

                    break;
                case R.id.feed_id_5c5:
                    rseat = "";
                    requestCode = 206;

                    break;
                case R.id.feed_id_5c6:
                    rseat = "";
                    requestCode = 205;

                    break;
                case R.id.feed_id_5c7:
                    rseat = "";
                    requestCode = 207;

                    break;
            }
            onShareClick(getSharePage(), rseat, requestCode);
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // With animation enabled, the dialog handles touches in the default way.
            if (!noAnimation) {
                return super.onTouchEvent(event);
            }

            // The screen height is read once and cached.
            if (screenHeight <= 0)
                screenHeight = ScreenUtils.getScreenHeight();
            float eventY = event.getRawY();//Y的值包括了状态栏的高度
            // Raw Y is in screen coordinates, so the panel is the bottom band as tall as
            // mShareLayout. For example, with a screen height of 1920 and a panel height of 600,
            // any Y above 1320 goes to default handling.
            if (eventY > screenHeight - mShareLayout.getHeight() || eventY <= BarUtils.getStatusBarHeight()) {

                return super.onTouchEvent(event);//落在分享面板或状态栏内时走默认处理
            }


            // Other touches go to touchListener if one is set, and are consumed either way.
            if (touchListener != null)
                touchListener.onTouch(event);

            return true;//消耗事件
        }

        @Override
        public void show() {
            // Layout and buttons are set up only after super.show; setupLayout must run before
            // showButtons, which reads the arrays it builds.
            super.show();
            setupLayout();
            showButtons(!noAnimation);
        }
    }

    public void dismissShareDialog() {
        // Result 2 is reported even when no dialog exists.
        if (dialog != null) {
            dialog.dismiss();
        }
        onShareDismiss(2);//通知结束
    }

    protected String getSharePage() {
        // The three-share layout takes precedence and returns inviteSource; otherwise invite beats
        // share panel, and detail_more is the fallback.
        if (isThreeShareLayout)
            return inviteSource;
        return isInvite ? "invite_share_panel" : isSharePanel ? "share_panel" : "detail_more";
    }

}
