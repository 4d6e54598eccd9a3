/*
 * Holds three ordered points as mutable PointF objects, each changed in place by its setter.
 */
package com.iqiyi.feeds;

import android.graphics.PointF;

/**
 * 三个依次连续的点
 */
public class PointTriple {
    private final PointF first;//前
    private final PointF second;//中
    private final PointF third;//后

    public PointTriple() {
        first = new PointF();
        second = new PointF();
        third = new PointF();
    }

    /**
     * Keeps the given PointF objects rather than copies, so setters and changes made through the
     * getters also affect the caller's points.
     */
    public PointTriple(PointF f, PointF s, PointF t) {
        this.first = f;
        this.second = s;
        this.third = t;
    }

    public PointF getFirst() {
        return first;
    }

    public void setFirst(float x, float y) {
        this.first.set(x, y);
    }

    public PointF getSecond() {
        return second;
    }

    public void setSecond(float x, float y) {
        this.second.set(x, y);
    }

    public PointF getThird() {
        return third;
    }

    public void setThird(float x, float y) {
        this.third.set(x, y);
    }
}
