/*
 * Receives a click on a balloon item with its Tag and two ints.
 */
package com.iqiyi.news.widgets.interest.listener;

import com.iqiyi.news.widgets.interest.model.Tag;

public interface BalloonItemClickListener {
    void onItemClick(Tag tag, int position, int view);
}
