/*
 * Drives the overlay shown over the player during an ad. createAdView inflates the layout and
 * binds its views through ButterKnife. After that, player callbacks show or hide the ad container,
 * keep the countdown text current and toggle a loading layout. Clicks on back and on the
 * screen-size icon go to an AdActionListener set by the caller, while mute goes straight to the
 * player core. createAdView (or bindView) must run before any ad or progress callback, because
 * those callbacks use the bound views without null checks.
 */
package com.iqiyi.feeds.video.ui.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.iqiyi.feeds.Player;
import com.iqiyi.feeds.PlayerOverlayBase;
import com.iqiyi.feeds.R;

import videoplayer.pumaplayer.contents.AdCallbackParams;

public class AdUiController extends PlayerOverlayBase {
    public static int screenModeSmall = 1;
    public static int screenModeFull = 2;
    /**
     * Holds the mode last applied or toggled; a click on the screen-size icon flips it only when a
     * listener is set, so it matches what the listener was told.
     */
    boolean isFullScreen = false;
    String tag5 = this.getClass().getSimpleName();
    @BindView(R.id.ad_container)
    ViewGroup adContainer;
    @BindView(R.id.iv_change_screen_size)
    ImageView ivChangeScreenSize;
    protected Unbinder unbinder;
    AdActionListener listener2;
    boolean muted = false;
    @BindView(R.id.tv_ad_countdown)
    TextView tvAdCountdown;
    @BindView(R.id.ad_loading_layout)
    ViewGroup loadingLayout;


    public AdUiController(Player player, Context context, int mode) {
        super(player, context);
        // At construction the views are not bound yet, so this call only sets isFullScreen; the
        // icon changes only on later calls.
        applyScreenMode(mode);
    }

    int getRemainingSeconds() {
        // Integer division truncates, so a remaining time of 15500 shows as 15, and a missing
        // player or core gives 0.
        return (player != null && player.getCore() != null ? player.getCore().getRemainingTime() : 0) / 1000;
    }

    public interface AdActionListener {
        void onExpand();

        void onShrink();

        void onAdClose();
    }

    public void applyScreenMode(int mode) {

        // Only the value of screenModeFull (2) counts as full screen; every other mode, including
        // 1, picks the small-screen icon.
        if (mode == 2) {
            isFullScreen = true;
            if (ivChangeScreenSize == null) {
                return;
            }
            ivChangeScreenSize.setImageResource(R.drawable.player_short_exit_fullscreen);
        } else {
            isFullScreen = false;
            if (ivChangeScreenSize == null) {
                return;
            }
            ivChangeScreenSize.setImageResource(R.drawable.player_short_fullscreen);
        }
    }

    @Override
    public void onAdShow(int position, AdCallbackParams params) {
        super.onAdShow(position, params);
        tvAdCountdown.setText("还有" + getRemainingSeconds() + "结束");
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindView(View root) {
        super.bindView(root);
        unbinder = ButterKnife.bind(this, root);
    }

    @OnClick(R.id.ad_container)
    public void onClickAdContainer() {

    }

    public void setListener(AdActionListener listener) {
        this.listener2 = listener;
    }

    @Override
    public boolean onInfo(Player mp, long arg) {
        // Only arg values 0 and 100 change the loading layout; any other value goes to the
        // superclass without touching the views.
        if (arg == 0L) {
            showLoading();
        } else if (arg == 100L) {
            hideLoading();
        }
        return super.onInfo(mp, arg);
    }

    @Override
    public boolean onProgress(Player mp, long current, long time) {
        // Every progress tick hides the loading layout and refreshes the countdown from the core's
        // remaining time.
        hideLoading();
        tvAdCountdown.setText("还有" + getRemainingSeconds() + "结束");
        return super.onProgress(mp, current, time);
    }

    @OnClick(R.id.iv_ad_back)
    public void onClickAdBack() {
        if (listener2 != null) {
            listener2.onAdClose();
        }
    }

    @Override
    public void onAdHide(int position, AdCallbackParams params) {
        super.onAdHide(position, params);
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onReset(Player mp) {
        super.onReset(mp);
    }

    @Override
    public void onVideoSizeChanged(Player mp, int width, int height) {
        super.onVideoSizeChanged(mp, width, height);
    }

    @OnClick(R.id.iv_change_screen_size)
    public void onClickChangeScreenSize() {
        if (listener2 != null) {
            if (isFullScreen) {
                listener2.onShrink();
                isFullScreen = false;
            } else {
                listener2.onExpand();
                isFullScreen = true;
            }
        }
    }

    @OnClick(R.id.iv_ad_mute)
    public void onClickMute() {
        // Asks the core to set mute to the opposite of the stored flag and keeps whatever the call
        // returns, so muted follows the core's answer rather than the request.
        muted = (boolean) getHost().getCore().invoke("SetMute", !muted);
    }

    public ViewGroup createAdView() {
        // The layout is inflated without a parent, so the caller attaches the returned root; the
        // container stays hidden until onAdShow.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.player_ad_layout, null);
        this.bindView(root);
        adContainer.setVisibility(View.GONE);
        return root;
    }

    public void showLoading() {
        // Both loading helpers check the current visibility first, so repeated calls leave the
        // view untouched.
        if (loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
