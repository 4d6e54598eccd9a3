/*
 * Wires each inflated child to selectIndex by its position. Only the chosen child is marked
 * selected, and every choice is reported to the listener. Inflation selects the first child.
 */
package com.iqiyi.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of choices (its children); tapping one selects it and reports its index.
 */
public class TouchMoveView extends LinearLayout {
    public interface OnSelectIndexListenerForPB {
        void onSelectIndex(int index);
    }

    OnSelectIndexListenerForPB listener;
    int selectedIndex;

    public TouchMoveView(Context context) {
        this(context, null);
    }

    public TouchMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex(index);
                }
            });
        }
        // Runs while the view is being inflated, before any caller can set a listener, so this
        // first selection of index 0 is reported to nobody.
        selectIndex(0);
    }

    /**
     * No range check: an index past the last child selects none but is still stored and reported.
     */
    public void selectIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (listener != null) {
            // Called on every tap, even on the child that is already selected.
            listener.onSelectIndex(index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSelectIndexListenerForPB(OnSelectIndexListenerForPB listener) {
        this.listener = listener;
    }
}
