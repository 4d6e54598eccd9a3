/*
 * A banner whose tip text, when tapped, calls onClickOpenSetting on an OnButtonClickListener. init
 * inflates the layout into this view, finds the tip text and attaches the click handler, which
 * reads the listener field only when a tap arrives, so the listener may be set or replaced later.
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

public class RemindTurnOffAutoPlayLayout extends RelativeLayout {

    static final String TAG = "RemindAutoPlayLayout";
    TextView tvTips;
    ImageView ivClose;
    OnButtonClickListener onButtonClickListener;
    Runnable runnableHide;

    /**
     * Callback contract for this banner; in this class only onClickOpenSetting is called, from
     * taps on the tip text.
     */
    public interface OnButtonClickListener {
        void onClickOpenSetting();

        void onClickClose();
    }

    public RemindTurnOffAutoPlayLayout(Context context) {
        super(context);
        init(context);
    }

    public RemindTurnOffAutoPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RemindTurnOffAutoPlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Does nothing until runnableHide is set; otherwise removes any pending post of it from this
     * view's queue.
     */
    public void cancelHideRunnable() {
        if (runnableHide != null) {
            removeCallbacks(runnableHide);
        }
    }

    void init(Context context) {
        // Attaching to this layout makes the inflated children its own, so the lookup below
        // searches within this view.
        View view = LayoutInflater.from(context).inflate(R.layout.xv, this, true);
        tvTips = (TextView) view.findViewById(R.id.remind_tips2);
        tvTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set is ignored.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onClickOpenSetting();
                }
            }
        });
        setBackgroundResource(R.drawable.iu);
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

    /**
     * Replaces any earlier listener; passing null makes taps on the tip text do nothing.
     */
    public void setOnButtonClickListener(OnButtonClickListener remindAutoPlay) {
        onButtonClickListener = remindAutoPlay;
    }
}
