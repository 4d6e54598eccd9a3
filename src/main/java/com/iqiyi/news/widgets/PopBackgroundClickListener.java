/*
 * Click handler for the popup's background container, set by VideoFocusHelper; having a listener
 * makes taps there land on the container rather than views beneath.
 */
package com.iqiyi.news.widgets;

import android.view.View;

class PopBackgroundClickListener implements View.OnClickListener {

    final VideoFocusHelper focusHelper;

    PopBackgroundClickListener(VideoFocusHelper focusHelper) {
        this.focusHelper = focusHelper;
    }

    @Override
    public void onClick(View v) {
        // Intentionally empty: only consumes the click.
    }
}
