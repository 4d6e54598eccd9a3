/*
 * A bottom-anchored, full-width dialog that holds a DiscreteSlider for picking a font size. Each
 * position change is posted on the event bus as a FontSizeChangedEvent. The event carries the task
 * id given to the constructor, so receivers can tell which caller opened the dialog. setPosition
 * moves the slider from outside, for example to show the current size.
 */
package com.iqiyi.news.widgets.article.discreteslider;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.iqiyi.feeds.R;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.FontSizeChangedEvent;

public class FontSizeDialog extends Dialog {

    @BindView(R.id.discrete_slider)
    DiscreteSlider discreteSlider;

    /**
     * Copied into every event this dialog posts.
     */
    int taskId;
    Unbinder mUnbinder;

    public FontSizeDialog(Context context, int taskId) {
        super(context, R.style.nz);
        this.taskId = taskId;
        View view = LayoutInflater.from(context).inflate(R.layout.hl, null);
        // Binds against the inflated view before it is attached. The second bind below runs after
        // setContentView.
        ButterKnife.bind(this, view);
        super.setContentView(view);
        // This bind looks up the slider through the window's decor view, so it has to follow
        // setContentView or the required view is not found. Only this binding's Unbinder is kept.
        mUnbinder = ButterKnife.bind(this);
        // Needs discreteSlider to be bound by this point. Every reported position is sent out
        // right away, tagged with taskId.
        discreteSlider.setOnDiscreteSliderChangeListener(new DiscreteSlider.OnDiscreteSliderChangeListener() {
            @Override
            public void onPositionChanged(int position) {
                EventBusHelper.getDefault().post(new FontSizeChangedEvent(taskId, position));
            }
        });

        Window window = getWindow();
        // The window can be null; in that case the size, animation and gravity keep their
        // defaults.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is full width and as tall as its content.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // Together with the gravity below, this makes the dialog slide in at the bottom of the
            // screen.
            getWindow().setWindowAnimations(R.style.pg);
            getWindow().setGravity(Gravity.BOTTOM);
        }


    }

    public void setPosition(int position) {
        discreteSlider.setPosition(position);
    }
}
