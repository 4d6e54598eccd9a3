/*
 * Callbacks for an item's click, for an action tied to a drawable resource, and for completion
 * state changes.
 */
package com.iqiyi.feeds;

import android.view.View;

public interface OnItemActionListener {
    void onItemClick(View view);

    void onItemAction(int drawableRes, View view, boolean completed);

    void onItemStateChanged(boolean completed, int value, View focusView);
}
