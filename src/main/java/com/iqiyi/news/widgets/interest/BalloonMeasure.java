/*
 * Computes pixel positions and radii for a set of balloons in three layouts: a staggered grid of
 * three columns, small balloons stacked down the left and right edges, and one big balloon centred
 * in the view. Callers set width, height, rawHeight, counts and lines, then call measure() to
 * derive radii and margins from rawHeight, then calculateMargin() for the gap between small
 * balloons; the position getters read those fields. Two static white anti-aliased paints are
 * shared by all instances.
 */
package com.iqiyi.news.widgets.interest;

import android.graphics.Color;
import android.graphics.Paint;

public class BalloonMeasure {
    public int lines = 2;
    public int balloon_counts = 6;
    public int height;
    public int width;
    public int rawHeight;
    private int small_radius;
    private int init_radius;
    private int big_radius;
    private int top_margin;
    private int bottom_margin;
    private int small_margin;
    private int init_width;
    private int arg_width;

    /**
     * Static, so every instance draws with the same paints; releasePaint nulls them and the next
     * getter call recreates them.
     */
    private static Paint backPaint;
    private static Paint subTagBackPaint;

    static Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        return paint;
    }

    public static Paint getBackPaint() {
        if (backPaint == null) {
            backPaint = createPaint();
        }

        return backPaint;
    }

    public static Paint getSubTagBackPaint() {
        if (subTagBackPaint == null) {
            subTagBackPaint = createPaint();
        }

        return subTagBackPaint;
    }

    public static void initPaint() {
        backPaint = createPaint();
        subTagBackPaint = createPaint();
    }

    public static void releasePaint() {
        backPaint = null;
        subTagBackPaint = null;
    }

    public void calculateMargin() {
        int left_count = (balloon_counts + 1) / 2;
        int total_height = lines * rawHeight;
        if (left_count != 1) {
            int space = (total_height - 2 * left_count * small_radius - top_margin - bottom_margin);
            small_margin = space / (left_count - 1);
        }
    }

    /**
     * arg_width and init_width are cached on the first call, so a later width or rawHeight change
     * does not update them. Example: width 600, rawHeight 210 gives arg_width 200, init_width
     * min(160 + 30, 210) = 190, and column 1 returns 200 + 5 + 15 = 220.
     */
    public int getInitLeftMargin(int balloonIndex) {
        int column = BalloonConstant.getColumn(balloonIndex);
        if (arg_width == 0) {
            arg_width = width / 3;
        }
        if (init_width == 0) {
            init_width = (int) (rawHeight * 0.7619048F);
            init_width += 30;
            init_width = Math.min(init_width, rawHeight);
        }
        int left_distance = (arg_width - init_width) / 2;
        return column * arg_width + left_distance + 15;
    }

    public int getInitTopMargin(int balloonIndex) {
        int raw = BalloonConstant.getRow(balloonIndex);
        int column = BalloonConstant.getColumn(balloonIndex);
        int extra_top = 0;
        // Even columns sit lower than odd ones; with rawHeight 210 they drop 30 + 15 = 45, so row
        // 1, column 0 is at 255.
        if ((column & 1) == 0) {
            extra_top = (int) (rawHeight * 0.14285715F) + 15;
        } else {
            extra_top = 0;
        }
        return rawHeight * raw + extra_top;
    }

    public int getSmallLeftMargin(int balloonIndex) {
        if (isInLeft(balloonIndex)) {
            return 0;
        } else {
            // Right-side balloons sit flush against the right edge.
            return width - 2 * small_radius;
        }
    }

    public int getSmallTopMargin(int balloonIndex) {
        if (!isInLeft(balloonIndex)) {
            // Right-side indices restart from 0 so both sides begin at top_margin; with counts 6,
            // index 4 becomes 1 and lands at 0 + (110 + 35) * 1 = 145.
            balloonIndex -= (balloon_counts + 1) / 2;
        }
        return top_margin + (2 * small_radius + small_margin) * balloonIndex;
    }

    public int getBigRadius() {
        return big_radius;
    }

    public int getSmallRadius() {
        return small_radius;
    }

    public int getInitRadius() {
        return init_radius;
    }

    public int getBigLeftMargin() {
        return (width >> 1) - big_radius;
    }

    public int getBigTopMargin() {
        return (height >> 1) - big_radius;
    }

    public boolean isInLeft(int balloonIndex) {
        // The left side takes the first half, rounded up: counts 5 puts indices 0 to 2 on the
        // left.
        return balloonIndex < ((balloon_counts + 1) >> 1);
    }

    public void measure() {
        small_radius = (int) (rawHeight * 0.52380955F / 2);
        init_radius = (int) (rawHeight * 0.7619048F / 2);
        big_radius = (int) (rawHeight * 1.5238096F / 2);
        top_margin = (int) (rawHeight * 0.0F);
        bottom_margin = (int) (rawHeight * 0.0952381F);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setRawHeight(int rawHeight) {
        this.rawHeight = rawHeight;
    }

    public void setCounts(int balloon_counts) {
        this.balloon_counts = balloon_counts;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public int getSmallPosition(int index) {
        int retIndex = -1;
        int raw = BalloonConstant.getRow(index);
        int column = BalloonConstant.getColumn(index);
        boolean isRawEven = (raw & 1) == 0;


            if (isRawEven) {
                // Counts the even rows before raw; left2RightCount0 counts the odd ones.
                int left2RightCount = (raw + 1) >> 1;
                int left2RightCount0 = raw - left2RightCount;
                if (column <= 1) {
                    retIndex = left2RightCount * 2 + left2RightCount0 * 1 + column;
                } else if (column > 1) {
                    int firstpart = ((lines + 1) >> 1);
                    int pad = firstpart * 2 + (lines - firstpart) * 1;

                    left2RightCount = (raw + 1) >> 1;
                    left2RightCount0 = raw - left2RightCount;
                    retIndex = pad + left2RightCount * 1 + left2RightCount0 * 2 + (column - 2);
                }
            } else {
                int left2RightCount = (raw + 1) >> 1;
                int left2RightCount0 = raw - left2RightCount;
                if (column < 1) {
                    retIndex = left2RightCount * 2 + left2RightCount0 * 1 + column;
                } else if (column >= 1) {
                    int firstpart = ((lines + 1) >> 1);
                    int pad = firstpart * 2 + (lines - firstpart) * 1;

                    left2RightCount = (raw + 1) >> 1;
                    left2RightCount0 = raw - left2RightCount;
                    retIndex = pad + left2RightCount * 1 + left2RightCount0 * 2 + (column - 1);
                }
            }
        return retIndex;
    }
}
