package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.App;

import org.teldetix.android.widgets.TextToast;

import venus.wemedia.Followable;

/**
 * How a SubscribeTextView looks: a label that reads "+ 关注" or "已关注" and a spinner while a
 * request is on its way.
 */
public class SubscribeBehavior {
    FrameLayout host;
    TextView textView;
    ProgressBar progressBar;
    boolean toastEnabled;
    boolean loading;

    public void init(Context context, FrameLayout host, AttributeSet attrs, int defStyleAttr) {
        this.host = host;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        host.addView(textView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        host.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        updateView(null, false);
    }

    /** Shows the follow state of followable; a toast tells of a change the user asked for. */
    public void updateView(Followable followable, boolean needToast) {
        boolean following = followable != null && FollowManager.isFollowing(followable);
        textView.setText(following ? "已关注" : "+ 关注");
        textView.setTextColor(following ? Color.GRAY : Color.rgb(0x00, 0x99, 0x33));
        host.setSelected(following);
        if (needToast && toastEnabled) {
            TextToast.makeText(App.get(), following ? "关注成功" : "已取消关注", Toast.LENGTH_SHORT).show();
        }
    }

    /** action 2 and 3 are requests on their way; others are results. */
    public void updateState(int action, int result, Followable followable, boolean own) {
        if (action == 2 || action == 3) {
            showLoading();
            return;
        }
        hideLoading();
        updateView(followable, own && (result == 0 || result == 1));
    }

    public void notifyChanged(Followable followable) {
        hideLoading();
    }

    public boolean isHideOnSubscribed() {
        return false;
    }

    public boolean isShowText() {
        return true;
    }

    public boolean isEnabled() {
        return host != null && host.isEnabled();
    }

    public void showLoading() {
        loading = true;
        textView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading = false;
        textView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void setToastEnabled(boolean toastEnabled) {
        this.toastEnabled = toastEnabled;
    }

    /** The first measure spec the host hands to its super, unchanged. */
    public int makeHeightSpec(int widthMeasureSpec, int heightMeasureSpec) {
        return widthMeasureSpec;
    }

    /** The second measure spec the host hands to its super, unchanged. */
    public int makeWidthSpec(int widthMeasureSpec, int heightMeasureSpec) {
        return heightMeasureSpec;
    }
}
