/*
 * Card view provider that also exposes its item view, its play state and start/stop hooks.
 */
package com.iqiyi.feeds;

import android.view.View;

public interface CardViewHolder extends CardViewProvider {

    View getItemView();

    boolean isPlaying();

    void onStop();

    void onStart();
}
