/*
 * Card view holder that can also be driven like a player: positioned, ranged, shown, hidden and
 * reset.
 */
package com.iqiyi.feeds;

public interface CardPlayer<T> extends CardViewHolder {

    void setProgress(int msec);

    void setRange(long min, long max);

    void setListener(CardTrigger trigger);

    void setData(Object data);

    void onReady();

    T getData2();

    void show();

    void hide();

    T getCurrent();

    void reset();
}
