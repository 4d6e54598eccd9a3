package org.teldetix.android.widgets.springview.layout;

import android.view.View;

/**
 * Decides whether the content view is at an edge where a pull may refresh or load more.
 */
public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadmore(View content);
}
