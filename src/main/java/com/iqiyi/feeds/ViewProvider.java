/*
 * Defines anything that can hand back a View through getView.
 */
package com.iqiyi.feeds;

import android.view.View;

public interface ViewProvider {
    View getView();
}
