package com.iqiyi.news.widgets.interest.model;

import com.iqiyi.news.widgets.interest.BalloonMeasure;

import java.util.List;

/**
 * An interest balloon's model: its state (2 while it expands), the grid it is measured in, and its
 * drawn parts (the first holds its text).
 */
public interface Balloon {
    int getState();

    BalloonMeasure getMeasure();

    List<Renderable> getChildren();
}
