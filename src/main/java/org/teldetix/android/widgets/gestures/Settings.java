/*
 * Holds the settings for panning, zooming, rotating and fitting, and every setter returns the same
 * instance so calls can be chained. The pannable, zoomable, rotatable and snappable queries are
 * also gated by a lock counter, so they report false while that counter is above zero, whatever
 * their own flags say. The current-size getters choose the landscape or the portrait pair from the
 * landscape flag. Two setters validate their input and throw IllegalArgumentException; the others
 * store values unchecked.
 */
package org.teldetix.android.widgets.gestures;

import android.support.annotation.NonNull;
import android.view.Gravity;

/**
 * 移动，缩放，调整大小配置的组件
 */
public class Settings {

    int portraitX;
    int portraitY;
    int landscapeX;
    int landscapeY;
    int fixedWidth;
    int fixedHeight;
    float zoomFactor = 2.0f;
    float overzoomFactor = 2f;
    float overscrollX;
    float overscrollY;
    boolean fillViewport = false;
    int gravity = Gravity.CENTER;
    /**
     * isUnlocked treats any value of zero or less as unlocked, so the gated capabilities work only
     * while this count is not positive.
     */
    int lockCount;
    Fit fit = Fit.INSIDE;
    boolean pannable = true;
    boolean zoomable = true;
    boolean rotatable = false;
    boolean strict = false;
    boolean snappable = true;
    boolean overscrollEnabled = true;
    boolean landscape;
    boolean sticky = false;

    /**
     * Decrements with no lower bound, so repeated calls can drive the count below zero, which
     * isUnlocked still treats as unlocked.
     */
    public Settings unlock() {
        lockCount--;
        return this;
    }

    public Settings setZoomFactor(final float zoomFactor) {
        this.zoomFactor = zoomFactor;
        return this;
    }

    /**
     * Both distances are checked before either is stored, so a rejected call leaves the old pair
     * unchanged; zero is accepted.
     */
    public Settings setOverscrollDistance(final float horizontal, final float vertical) {
        if (horizontal < 0 || vertical < 0) {
            throw new IllegalArgumentException("Overscroll distance cannot be < 0");
        }

        overscrollX = horizontal;
        overscrollY = vertical;
        return this;
    }

    public Settings setGravity(final int gravity) {
        this.gravity = gravity;
        return this;
    }

    public Settings setPortraitSize(final int width, final int height) {
        this.portraitX = width;
        this.portraitY = height;
        return this;
    }

    public Settings setFit(@NonNull final Fit fit) {
        this.fit = fit;
        return this;
    }

    public Settings setFillViewport(boolean fillViewport) {
        this.fillViewport = fillViewport;
        return this;
    }

    public int getPortraitX() {
        return portraitX;
    }

    /**
     * Rejects anything below 1 and accepts exactly 1; for example 1.5 is stored, while 0.5 throws
     * and keeps the old factor.
     */
    public Settings setOverzoomFactor(final float factor) {
        if (factor < 1) {
            throw new IllegalArgumentException("Overzoom factor cannot be < 1");
        }

        this.overzoomFactor = factor;
        return this;
    }

    public Settings setFixedSize(final int width, final int height) {
        this.fixedWidth = width;
        this.fixedHeight = height;
        return this;
    }

    public Settings setPannable(boolean pannable) {
        this.pannable = pannable;
        return this;
    }

    public int getPortraitY() {
        return portraitY;
    }

    public Settings setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        return this;
    }

    /**
     * With landscape true this returns landscapeX, otherwise portraitX; getCurrentY picks between
     * the Y values the same way.
     */
    public int getCurrentX() {
        return landscape ? landscapeX : portraitX;
    }

    public Settings setSnappable(boolean snappable) {
        this.snappable = snappable;
        return this;
    }
    public int getCurrentY() {
        return landscape ? landscapeY : portraitY;
    }

    public Settings setOverscrollEnabled(boolean overscrollEnabled) {
        this.overscrollEnabled = overscrollEnabled;
        return this;
    }

    public int getFixedWidth() {
        return fixedWidth;
    }

    public Settings setSticky(final boolean sticky) {
        this.sticky = sticky;
        return this;
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public float getZoomFactor() {
        return zoomFactor;
    }

    public float getOverzoomFactor() {
        return overzoomFactor;
    }

    public float getOverscrollX() {
        return overscrollX;
    }

    public float getOverscrollY() {
        return overscrollY;
    }

    public boolean isFillViewport() {
        return fillViewport;
    }

    public int getGravity() {
        return gravity;
    }

    public Fit getFit() {
        return fit;
    }

    /**
     * Requires both the unlocked state and the flag: with lockCount at 1 and pannable true, this
     * returns false.
     */
    public boolean isPannable() {
        return isUnlocked() && pannable;
    }

    public boolean isZoomable() {
        return isUnlocked() && zoomable;
    }

    public boolean isRotatable() {
        return isUnlocked() && rotatable;
    }

    /**
     * Unlike the pannable, zoomable, rotatable and snappable queries, this flag ignores the lock
     * count, as do the overscroll and sticky queries.
     */
    public boolean isStrict() {
        return strict;
    }

    public boolean isSnappable() {
        return isUnlocked() && snappable;
    }

    public boolean isUnlocked() {
        return lockCount <= 0;
    }

    public boolean isOverscrollEnabled() {
        return overscrollEnabled;
    }

    /**
     * A size counts as set only when both parts are non-zero: setFixedSize(100, 0) makes this
     * false, while negative values count as set.
     */
    public boolean hasFixedSize() {
        return fixedWidth != 0 && fixedHeight != 0;
    }

    /**
     * Uses the same both-non-zero test as hasFixedSize, applied to the portrait pair.
     */
    public boolean hasPortraitSize(){
        return portraitX != 0 && portraitY != 0;
    }

    public boolean isSticky() {
        return sticky;
    }

    /**
     * 调整大小的基本点
     */
    public enum Fit {

        /**
         * 水平
         */
        HORIZONTAL,

        /**
         * 垂直
         */
        VERTICAL,

        /**
         * 内部的
         */
        INSIDE,

        /**
         * 外部的
         */
        OUTSIDE
    }
}
