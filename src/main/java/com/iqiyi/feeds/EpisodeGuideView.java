/*
 * Shows a slide-up guide card for the latest long-video history episode. show checks three stored
 * flags, inflates the stub, fills in the cover and title, records that this pop has been shown,
 * animates the card in and sends a show pingback. Once the enter animation ends, the card hides
 * itself after five seconds unless it is closed, swiped down or tapped first. A tap sends a click
 * pingback and opens the browse history page. The shared handler holds the auto-hide timer, and
 * hide clears it.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.ui.activity.BrowseHistoryActivityV2;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;
import com.iqiyi.spkit.SPKit;

import java.util.HashMap;

import venus.episode.Episode;

public class EpisodeGuideView {

    ViewStub viewStub;
    View rootView;
    SimpleDraweeView coverImageView;
    TextView titleView;
    Episode episode;

    Handler handler;
    HashMap params;

    String rPage;
    String ce;
    String albumId;
    String channelId;
    String sourceTag;

    public EpisodeGuideView(ViewStub viewStub, String rPage, String ce, String albumId, String channelId, String sourceTag) {
        this.viewStub = viewStub;
        this.rPage = rPage;
        this.ce = ce;
        this.albumId = albumId;
        this.channelId = channelId;
        this.sourceTag = sourceTag;
        handler = new Handler();
    }

    public void show() {
        boolean showAllGuide = SPKit.getInstance().getDefaultSP().getBoolean(LongVideoGuideKeys.showAllGuideKey, false);
        boolean showFirstPop = SPKit.getInstance().getDefaultSP().getBoolean(LongVideoGuideKeys.hasShowedFirstPopKey, false);
        boolean hasShowedSecondPop = SPKit.getInstance().getDefaultSP().getBoolean(LongVideoGuideKeys.hasShowedSecondPopKey, false);

        // The card appears only when all guides are enabled, the first pop has already been shown
        // and this second pop has not.
        if (!showAllGuide || !showFirstPop || hasShowedSecondPop) {
            return;
        }

        // A ViewStub can inflate only once and has no parent afterwards, so a later call keeps the
        // existing rootView.
        if (viewStub.getParent() != null) {
            rootView = viewStub.inflate();
        }

        episode = LongVideoHistoryManager.getInstance().findLatest();

        initViews();
        // The flag is written before the animation starts, so the card will not show again even if
        // it is dismissed at once.
        SPKit.getInstance().getDefaultSP().putBoolean(LongVideoGuideKeys.hasShowedSecondPopKey, true);
        startEnterAnimation();

        // getParams is called only after episode is set above, so the cached map can include
        // episode_id.
        new ShowPbParam(rPage)
                .setBlock(PageNames.feedGuide)
                .setCe(ce)
                .setParams(getParams())
                .send();

    }

    /**
     * The map is built lazily and cached. The first call fixes its contents, so calling this
     * before episode is set leaves the map without episode_id for good.
     */
    public HashMap getParams() {
        if (params == null) {
            params = new HashMap();
            if (episode != null) {
                params.put("episode_id", episode.episodeId);
            }
        }
        return params;
    }

    void startEnterAnimation() {
        // Slides the card up from an offset of slide_down_height to its resting position over 500
        // ms.
        TranslateAnimation translate = new TranslateAnimation(0, 0, rootView.getContext().getResources().getDimension(R.dimen.tw__slide_down_height), 0);
        translate.setDuration(500);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Schedules the auto-hide five seconds after the card arrives. hide removes every
                // pending callback on handler, so a manual dismiss cancels this timer.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }, 5000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.setAnimation(translate);
        rootView.startAnimation(translate);
        rootView.setVisibility(View.VISIBLE);

    }

    void initViews() {
        coverImageView = (SimpleDraweeView) rootView.findViewById(R.id.guide_coverview);
        titleView = (TextView) rootView.findViewById(R.id.guide_title);
        // Swipe-to-dismiss and tap-to-open are both handled by this touch listener, while the
        // close button has its own click listener.
        rootView.setOnTouchListener(new SwipeTouchListener());
        rootView.findViewById(R.id.guide_close).setOnClickListener(new CloseClickListener(this));
        if (episode != null) {
            coverImageView.setImageURI(episode.coverImage);
            titleView.setText(episode.episodeTitle);
        }
    }

    void hide() {
        // Drops the pending auto-hide so it cannot run hide a second time.
        handler.removeCallbacksAndMessages(null);
        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, rootView.getContext().getResources().getDimension(R.dimen.tw__slide_down_height));
        translate.setDuration(300);
        rootView.setAnimation(translate);
        rootView.startAnimation(translate);
        // Visibility is set to GONE right after the 300 ms slide-out starts.
        rootView.setVisibility(View.GONE);

    }

    void onGuideClicked() {
        new ClickPbParam(rPage)
                .setBlock(PageNames.feedGuide)
                .setRseat(PageNames.longVideo)
                .setCe(ce)
                .setParams(getParams())
                .send();
        // Opens browse history for this album and channel, then hides the card.
        BrowseHistoryActivityV2.navigate(1, albumId, channelId, sourceTag);
        hide();
    }

    class SwipeTouchListener implements View.OnTouchListener {
        float downX, downY, upX, upY;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true on DOWN and MOVE keeps the gesture's later events, including UP,
            // coming to this listener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    Log.d("onTouchEvent-ACTION_UP", "UP");
                    upX = event.getX();
                    upY = event.getY();
                    float deltaX = Math.abs(upX - downX);
                    float deltaY = Math.abs(upY - downY);
                    double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    //向下滑动超过30且与水平方向夹角大于45度时隐藏
                    int swipeDegree = Math.round((float) (Math.asin(deltaY / distance) / Math.PI * 180));
                    // Screen y grows downward, so a positive upY - downY means a downward swipe.
                    if (upY - downY > 30 && swipeDegree > 45) {
                        hide();
                        return false;
                    }
                    //如果x、y方向的移动都小于10，认为是点击了
                    if (Math.abs(upY - downY) < 10 && Math.abs(upX - downX) < 10) {
                        onGuideClicked();
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    return true;
            }
            return false;
        }
    }

}
