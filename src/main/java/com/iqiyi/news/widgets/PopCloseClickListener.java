/*
 * Click handler for the popup's close button: it asks the owning VideoFocusHelper to run its
 * collapse animation, which hides the popup when it ends.
 */
package com.iqiyi.news.widgets;

import android.view.View;

class PopCloseClickListener implements View.OnClickListener {

    final VideoFocusHelper focusHelper;

    PopCloseClickListener(VideoFocusHelper focusHelper) {
        this.focusHelper = focusHelper;
    }

    @Override
    public void onClick(View v) {
        focusHelper.narrowPopupView();
    }
}
