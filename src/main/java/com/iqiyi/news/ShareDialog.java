/*
 * show lays six tappable mood labels in a row inside a focusable PopupWindow over the anchor, and
 * every label shares one LikeDetail. A tap goes to onMood, which changes that detail and sends the
 * like or unlike request under the request's task id. onMood then copies the detail into the feed,
 * sends the pingback, closes the popup and tells the listener. Pingback values stay empty strings
 * until setPingback is called.
 */
package com.iqiyi.news;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.feeds.LikeManager;

import java.util.HashMap;
import java.util.Map;

import venus.FeedsInfo;
import venus.like.LikeDetail;

/**
 * The mood panel of a feed: the six moods (1-6) with their counts, over the like button. Picking
 * the user's mood again takes the like back; another mood likes the feed with it. The listener
 * hears the outcome, and a click pingback goes with the values of setPingback.
 */
public class ShareDialog {
    final Activity host;
    final ShareRequest request;
    LikeResultListener likeListener;
    FeedsInfo feed;
    boolean fromList;
    String rpage = "";
    String rseat = "";
    String contentId = "";
    String clickType = "";
    String commentId = "";
    PopupWindow window;

    public ShareDialog(Activity host, ShareRequest request) {
        this.host = host;
        this.request = request;
        // Starts from the request's feed; setFeed can replace it, and with a null request it stays
        // null until then.
        this.feed = request == null ? null : request.feedsInfo;
    }

    public void setLikeListener(LikeResultListener listener) {
        this.likeListener = listener;
    }

    public void setPingback(String rpage, String rseat, String contentId, String clickType, String commentId) {
        this.rpage = rpage;
        this.rseat = rseat;
        this.contentId = contentId;
        this.clickType = clickType;
        this.commentId = commentId;
    }

    public void setFromList(boolean fromList) {
        this.fromList = fromList;
    }

    public void setFeed(FeedsInfo feed) {
        this.feed = feed;
    }

    public void show(final long feedId, LikeDetail likeDetail, View anchor) {
        if (anchor == null || host.isFinishing()) {
            return;
        }
        // A missing detail becomes an empty LikeDetail, so the labels and onMood still have an
        // object to read and update.
        final LikeDetail detail = likeDetail != null ? likeDetail : new LikeDetail();
        LinearLayout row = new LinearLayout(host);
        row.setBackgroundColor(0xffffffff);
        int pad = DensityUtil.dp2px(8);
        row.setPadding(pad, pad, pad, pad);
        for (int mood = 1; mood <= 6; mood++) {
            // A final copy on each pass, so every click listener keeps its own mood from 1 to 6.
            final int emo = mood;
            TextView item = new TextView(host);
            item.setText(host.getString(com.iqiyi.feeds.R.string.video_list_mood, emo, detail._getEmotionCount(emo)));
            // The user's current mood is drawn red, the others dark grey.
            item.setTextColor(detail.currentUserEmo == emo ? 0xffff051a : 0xff222222);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMood(feedId, detail, emo);
                }
            });
            row.addView(item);
        }
        // Focusable, with outside touches on and a transparent background, so a tap outside the
        // row closes the popup.
        window = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The y offset of minus three anchor heights moves the popup up from below the anchor;
        // with a 40 px anchor it opens 120 px higher than a plain drop-down.
        window.showAsDropDown(anchor, 0, -anchor.getHeight() * 3);
    }

    void onMood(long feedId, LikeDetail detail, int emo) {
        // Without a request the like calls go out under task id 0.
        int taskId = request == null ? 0 : request.taskId;
        // Example: the user holds mood 2 and taps 5, so isAdd is true and the feed is liked with
        // 5; tapping 2 instead makes isAdd false and takes the like back.
        boolean isAdd = detail.currentUserEmo != emo;
        if (isAdd) {
            // The detail changes locally before the request is sent, and this same object is then
            // set on the feed.
            detail.like(emo);
            LikeManager.likeFeed(taskId, feedId, emo);
        } else {
            detail.disLike(emo);
            LikeManager.dislikeFeed(taskId, feedId);
        }
        if (feed != null) {
            feed._setLikeDetail(detail);
        }
        Map<String, String> params = new HashMap<>();
        params.put("contentid", contentId);
        params.put("c_rclktp", clickType);
        params.put("commentid", commentId);
        params.put("emo", String.valueOf(emo));
        // The third value is play_card when the panel was opened from a list, detail otherwise.
        App.getActPingback().sendClickPingback("", rpage, fromList ? "play_card" : "detail", rseat, params);
        if (window != null) {
            window.dismiss();
        }
        if (likeListener != null) {
            // isAdd tells the listener whether this tap liked or took the like back; the last
            // argument is always -1 here.
            likeListener.onLikeResult(feed, isAdd, -1);
        }
    }
}
