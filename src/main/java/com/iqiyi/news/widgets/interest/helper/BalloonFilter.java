/*
 * Contract that maps a Renderable and an int difference to an int direction value.
 */
package com.iqiyi.news.widgets.interest.helper;

import com.iqiyi.news.widgets.interest.model.Renderable;

public interface BalloonFilter {
    int filterDirection(Renderable renderable, int differ);
}
