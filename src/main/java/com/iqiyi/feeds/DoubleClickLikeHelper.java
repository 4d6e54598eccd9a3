/*
 * Turns touches on one bound view into single-tap, double-tap and long-press handling for a feed
 * card. bindView unbinds the previous view, then puts a touch listener on the new view that feeds
 * one lazily created GestureDetector. Double taps go to the DoubleClickLikeManager, confirmed
 * single taps to the TapListener, and long presses to the onLongPressEvent hook. bindFeed binds a
 * player's card view and points the manager at that player's current feed; unbindView clears the
 * feed again.
 */
package com.iqiyi.feeds;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.App;
import com.iqiyi.feeds.video.ui.controller.DoubleClickLikeManager;

import java.lang.ref.WeakReference;

import venus.FeedsInfo;

public class DoubleClickLikeHelper {
    /**
     * Held weakly so the helper does not keep a removed card view alive; get may return null,
     * which unbindView tolerates.
     */
    private WeakReference<View> viewRef;
    private GestureDetector gestureDetector;
    private boolean enabled = true;
    private DoubleClickLikeManager likeManager;
    private TapListener listener;

    protected void notifySingleTap(MotionEvent me){
        if (listener!=null) {
            listener.onSingleTap(me);
        }
    }

    public void bindView(final View view){
        if (viewRef!=null) {
            View oldView = viewRef.get();
            unbindView(oldView);

            viewRef = null;
        }

        // The view must be clickable. The detector's onDown returns false, so the touch listener
        // returns false on ACTION_DOWN, and the view's own handling must claim the gesture for
        // later move and up events to arrive.
        view.setClickable(true);

        // Created once and reused by every later bindView; its callbacks read this helper's
        // current listener, manager and enabled fields.
        if (gestureDetector==null) {
            gestureDetector = new GestureDetector(App.get(), new GestureDetector.SimpleOnGestureListener() {
                // Fires only after the double-tap timeout passes with no second tap, so a double
                // tap never also reports a single tap.
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    notifySingleTap(e);
                    return super.onSingleTapConfirmed(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    dispatchDoubleTap(e);
                    //禁止在双击的时候触发长按
                    gestureDetector.setIsLongpressEnabled(false);
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onDown(MotionEvent e) {

                    //每次单击的事件，都在重置"是否允许触发长按事件"的状态，防止上次的双击屏蔽了长按。
                    gestureDetector.setIsLongpressEnabled(true);

                    // Returning false keeps the detector from consuming ACTION_DOWN, leaving it to
                    // the clickable view.
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // enabled starts true and gates only long presses; taps are not affected.
                    if (!enabled) {
                        return;
                    }

                    onLongPressEvent(e);

                    super.onLongPress(e);
                }
            });
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        viewRef = new WeakReference<>(view);
    }

    protected void onLongPressEvent(MotionEvent e) {
        //override in subclasses

    }
    public void setListener(TapListener listener) {
        this.listener = listener;
    }

    /**
     * bindView runs first because it unbinds the previous view, which sets the manager's feed to
     * null; the current feed is set after that, so it is not wiped.
     */
    public void bindFeed(CardPlayer<FeedsInfo> player){
        View view = player.getCardView();
        bindView(view);
        if (likeManager!=null) {
            likeManager.setFeedsInfo(player.getCurrent());
        }
    }

    public void setLikeManager(DoubleClickLikeManager likeManager) {
        this.likeManager = likeManager;
    }

    protected void dispatchDoubleTap(MotionEvent e) {

        // Without a manager the double tap is ignored, though onDoubleTap still turns long press
        // off until the next onDown.
        if (likeManager==null) {
            return;
        }

        likeManager.onDoubleClickLike(e);
    }

    public void unbindView(View view) {

        // A null view, such as one the weak reference has lost, is skipped, but the manager's feed
        // is still cleared.
        if (view!=null) {
            view.setClickable(false);
            view.setOnTouchListener(null);
        }
        if (likeManager!=null) {
            likeManager.setFeedsInfo(null);
        }
    }


    public interface TapListener {
        void onSingleTap(MotionEvent me);

    }
}
