/*
 * Each inflated child picks a speed level by its position. The chosen child is marked with
 * setSelected, and the listener hears every change. Level starts at 3, so after inflation the
 * third child shows as selected without any callback.
 */
package com.iqiyi.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The recording speed choice: its children are levels 1 (slowest) to 5 (fastest), 3 is normal.
 */
public class SpeedControlView extends LinearLayout {
    public interface OnSpeedLevelChangeListener {
        void onSpeedLevelChange(int level);
    }

    OnSpeedLevelChangeListener listener;
    int level = 3;

    public SpeedControlView(Context context) {
        this(context, null);
    }

    public SpeedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is level i + 1, so the first child is level 1.
            final int childLevel = i + 1;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLevel(childLevel);
                }
            });
        }
        markSelected();
    }

    public void setLevel(int level) {
        this.level = level;
        markSelected();
        // Reported on every call, also when the level is unchanged and when it is set from code.
        if (listener != null) {
            listener.onSpeedLevelChange(level);
        }
    }

    void markSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            // A level outside the children's range leaves no child selected.
            getChildAt(i).setSelected(i + 1 == level);
        }
    }

    public int getLevel() {
        return level;
    }

    public void setOnSpeedLevelChangeListener(OnSpeedLevelChangeListener listener) {
        this.listener = listener;
    }
}
