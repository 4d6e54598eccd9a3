/*
 * A banner that offers a switch for auto-play and a close icon, forwarding both to a single
 * OnAutoPlayListener. init inflates the layout into this view, caches the three children and wires
 * their callbacks, which read the listener field only when an event fires. The listener can
 * therefore be set, replaced or cleared at any time; reset clears it and turns the switch off.
 * Detaching from the window cancels any pending post of runnableHide.
 */
package com.iqiyi.news.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.R;

import org.teldetix.android.widgets.IOSSwitchView;

public class RemindAutoPlayLayout extends RelativeLayout {

    static final String TAG = "RemindAutoPlayLayout";
    IOSSwitchView mWifiAutoPlaySwitcher;

    TextView tvTips;
    ImageView ivClose;
    OnAutoPlayListener onAutoPlayListener;

    Runnable runnableHide;

    /**
     * openAuto receives the switch's new checked state; close is called when the close icon is
     * tapped.
     */
    public interface OnAutoPlayListener {
        void openAuto(boolean isOpen);

        void close();
    }

    public RemindAutoPlayLayout(Context context) {
        super(context);
        init(context);
    }

    public RemindAutoPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RemindAutoPlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only acts when runnableHide has been set; it removes that runnable from this view's message
     * queue if it is still pending.
     */
    public void cancelHideRunnable() {
        if (runnableHide != null) {
            removeCallbacks(runnableHide);
        }
    }

    void init(Context context) {
        // Attaching to this layout makes the inflated children its own, so the lookups below
        // search within this view.
        View view = LayoutInflater.from(context).inflate(R.layout.xu, this, true);
        mWifiAutoPlaySwitcher = (IOSSwitchView) view.findViewById(R.id.wifi_auto_play_slide);
        tvTips = (TextView) view.findViewById(R.id.remind_tips1);
        ivClose = (ImageView) view.findViewById(R.id.iv_close_remind);
        mWifiAutoPlaySwitcher.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(View buttonView, boolean isChecked) {
                // Both callbacks check for null because the listener may never have been set, or
                // may have been cleared by reset.
                if (onAutoPlayListener != null) {
                    onAutoPlayListener.openAuto(isChecked);
                }
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAutoPlayListener != null) {
                    onAutoPlayListener.close();
                }
            }
        });
        setBackgroundResource(R.drawable.it);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps a pending hide from running after the view has left the window.
        cancelHideRunnable();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void reset() {
        // The listener is cleared first, so if setOn(false) reports a state change, that report
        // does not reach the old listener.
        onAutoPlayListener = null;
        mWifiAutoPlaySwitcher.setOn(false);
    }

    public void setRemindAutoPlay(OnAutoPlayListener remindAutoPlay) {
        onAutoPlayListener = remindAutoPlay;
    }

    /**
     * true selects the alternate tip string; false selects the default one.
     */
    public void setTips(boolean changeTips) {
        if (changeTips) {
            tvTips.setText(R.string.lc);
        } else {
            tvTips.setText(R.string.lb);
        }
    }
}
