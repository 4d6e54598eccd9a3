/*
 * Overlay that shows a playback error, an offline tip or a mobile-data warning over a video, and
 * reacts to network changes and retry taps. Each show method makes the error panel visible, and
 * most also dim the whole view with a mask colour. Network events go through onNetworkChanged to
 * the offline, Wi-Fi or mobile handler. A retry tap runs from the bound click listener to onClick,
 * through ViewClickAspect and the closure, and ends in handleRetryClick and checkRetry. checkRetry
 * and notifyItemRetry share errorShowing and the CardTrigger from setItemListener; without a
 * trigger, no card is notified or queried.
 */
package com.iqiyi.feeds.video.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.App;
import com.iqiyi.feeds.CardTrigger;
import com.iqiyi.feeds.ErrorTipsClickClosure;
import com.iqiyi.feeds.NetworkStatusEvent;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.score.R;
import com.norvabex.player.mctoplayer.MctoPlayerError;

import org.teldetix.newslib.NetworkStatus;

public class ErrorTipsView extends RelativeLayout {

    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MESSAGE_REMOVE == msg.what) {
                // Drops any other queued MESSAGE_REMOVE messages, so a burst of them collapses
                // into this one.
                removeMessages(msg.what);
            }
        }
    }

    protected static final int MESSAGE_REMOVE = 10001;
    protected static final int HIDE_DELAY_MS = 5000;
    private static JoinPoint.StaticPart clickStaticPart = null;
    protected MessageHandler messageHandler = null;
    CardTrigger itemListener;
    /**
     * Set by showError, showContinuePlay and notifyItemRetry; only checkRetry clears it.
     */
    boolean errorShowing = false;
    /**
     * Set only by the three-argument constructor; onMobileConnected reads it to choose between the
     * data warning and hiding the panel.
     */
    boolean mobileNetworkTip = false;

    @BindView(R.id.iv_play_close)
    ImageView mIvPlayClose;

    @BindView(R.id.tv_play_tip)
    TextView mTvPlayTip;

    @BindView(R.id.tv_retry_play)
    TextView mTvRetryPlay;

    @BindView(R.id.rl_player_error)
    RelativeLayout mRLPlayerError;

    static {
        initJoinPointStaticPart();
    }

    public ErrorTipsView(@NonNull Context context) {
        super(context);
        initLayout(context);
    }

    public ErrorTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ErrorTipsView(@NonNull Context context, boolean showMobileTip) {
        super(context);
        mobileNetworkTip = showMobileTip;
        initLayout(context);
    }

    /**
     * Static target of the click closure; a click from any view other than the retry button is
     * ignored.
     */
    public static final void handleRetryClick(ErrorTipsView errorTipsView, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.tv_retry_play) {
            errorTipsView.checkRetry();
        }
    }

    /**
     * Acts only while a tip is showing and a trigger is set. An enabled trigger clears the flag; a
     * disabled one leaves it set, so a later network change checks again.
     */
    private void checkRetry() {
        if (errorShowing && itemListener != null) {
            errorShowing = !itemListener.isEnabled();
        }
    }

    // Describes the onClick execution for the click aspect.
    private static void initJoinPointStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("ErrorTipsView.java", ErrorTipsView.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.view.ErrorTipsView", "android.view.View", "v", "",
                        "void"), 172);
    }

    public void showError() {
        errorShowing = true;
        mTvRetryPlay.setText(getContext().getString(R.string.player_retry_play));
        mRLPlayerError.setVisibility(VISIBLE);
    }

    void initLayout(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_video_error, this, true);

        ButterKnife.bind(this);
    }

    public void onNetworkChanged(NetworkStatusEvent event) {

        // OFF shows the offline tip only if shouldShowOffline allows it, WIFI hides the panel, and
        // any other status is treated as mobile data.
        if (event.status == NetworkStatus.OFF) {
            if (shouldShowOffline()) {
                showNetworkOff();
            }
        } else if (event.status == NetworkStatus.WIFI) {
            onWifiConnected();
        } else {
            onMobileConnected();
        }
    }

    public void showPlayerError(Object errorMessage) {
        showError();
        setMaskBackground();
        if (errorMessage instanceof MctoPlayerError) {
            String errorTip = getContext().getString(R.string.player_error_play);
            MctoPlayerError playerError = (MctoPlayerError) errorMessage;
            // Appends the error's fields in brackets; business 1, type 2 and details "x" make the
            // tip end in "[1,2,x]".
            errorTip = errorTip + "[" + playerError.business + "," + playerError.type + "," + playerError.details + "]";
            mTvPlayTip.setText(errorTip);
        } else {
            mTvPlayTip.setText(R.string.player_error_play);
        }
    }

    public void showContinuePlay() {
        errorShowing = true;
        // The button text comes from a hard-coded literal, not a string resource, and no mask is
        // applied here.
        mTvRetryPlay.setText("继续播放");
        mRLPlayerError.setVisibility(VISIBLE);
    }

    public void showMobileDataWarning() {
        // Reuses showContinuePlay for the flag, panel and button text, then adds the mask and a
        // fixed tip literal.
        showContinuePlay();
        setMaskBackground();
        mTvPlayTip.setText("正在使用非WIFI网络，播放将产生流量费用");
    }

    protected boolean shouldShowOffline() {
        return true;
    }

    protected void showNetworkOff() {
        // Sets errorShowing and fires the card's trigger before the panel is shown.
        notifyItemRetry();
        mRLPlayerError.setVisibility(VISIBLE);
        setMaskBackground();
        mTvPlayTip.setText(R.string.player_error_no_network);
    }

    public void resetBackground() {
        setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    public void setMaskBackground() {
        setBackgroundColor(getResources().getColor(R.color.black30));
    }

    protected void onWifiConnected() {
        mRLPlayerError.setVisibility(GONE);
        // The panel is always hidden on Wi-Fi, but the retry check runs only while App.isAppShow()
        // is true.
        if (App.isAppShow()) checkRetry();
    }

    protected void onMobileConnected() {
        if (mobileNetworkTip) {
            showMobileDataWarning();
        } else {
            // Without the mobile tip, mobile data is handled like Wi-Fi, except that there is no
            // app-visibility check.
            mRLPlayerError.setVisibility(GONE);
            checkRetry();
        }

    }

    protected void notifyItemRetry() {
        errorShowing = true;
        if (itemListener != null) {
            itemListener.onTrigger();
        }
    }

    // The click is routed through ViewClickAspect, which runs handleRetryClick via the closure.
    @OnClick(R.id.tv_retry_play)
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickStaticPart, this, this, v);
        // Packs this view, the clicked view and the join point into the closure; the aspect
        // decides whether handleRetryClick runs.
        ViewClickAspect.aspectOf().aroundViewClick(new ErrorTipsClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Passing null detaches the trigger, which turns checkRetry into a no-op and stops
     * notifyItemRetry from calling onTrigger.
     */
    public void setItemListener(CardTrigger itemTrigger) {
        this.itemListener = itemTrigger;
    }
}
