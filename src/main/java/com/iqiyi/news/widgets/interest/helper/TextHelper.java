/*
 * Fits balloon and tag labels into circles measured from the Balloon. Balloon text keeps its
 * wording and has its Paint size scaled down so it fits the diameter. Tag text keeps the Paint
 * size and is instead cut short with "..." until it fits. Both paths read the Paint of the
 * balloon's first child, so whatever they do to that Paint applies wherever that child is drawn.
 */
package com.iqiyi.news.widgets.interest.helper;

import android.graphics.Paint;
import android.text.TextUtils;

import com.iqiyi.news.widgets.interest.BalloonConstant;
import com.iqiyi.news.widgets.interest.model.Balloon;
import com.iqiyi.news.widgets.interest.model.Renderable;

public class TextHelper {

    /**
     * Scales the base size by diameter over measured width, e.g. diameter 60 and width 120 give
     * half the base size; the min stops short text from growing past the base.
     */
    public static float checkBalloonTextSize(String txt, Balloon balloon) {
        float diameter = 2 * balloon.getMeasure().getInitRadius();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(BalloonConstant.BALLOON_TEXT_SIZE);
        float txtSize = paint.measureText(txt);
        float textSize = diameter / txtSize * BalloonConstant.BALLOON_TEXT_SIZE;
        return Math.min(textSize, BalloonConstant.BALLOON_TEXT_SIZE);
    }

    /**
     * Returns the text unchanged; the real output is the size written into the Paint, and a
     * missing Paint is created and stored on the renderable so later calls reuse it.
     */
    public static String measureTextToChangeTextSize(Renderable renderable, String text, Paint paint, float maxWidth) {
        String result = "";
        if (!TextUtils.isEmpty(text)) {
            if (paint == null) {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                renderable.setPaint(paint);
            }
            // Resetting to the base size first keeps an earlier shrink from skewing this
            // measurement.
            paint.setTextSize(BalloonConstant.BALLOON_TEXT_SIZE);
            float textSize = paint.measureText(text);

            if (textSize > maxWidth) {
                textSize = maxWidth / textSize * BalloonConstant.BALLOON_TEXT_SIZE;
                textSize = Math.min(textSize, BalloonConstant.BALLOON_TEXT_SIZE);
                paint.setTextSize(textSize);
            }
            result = text;
        }

        return result;
    }

    public static String processBalloonText(String text, Balloon balloon) {
        String showText = "";

        // Any empty text, null balloon or childless balloon yields "" and leaves every Paint
        // untouched.
        if (!TextUtils.isEmpty(text) && balloon != null && balloon.getChildren() != null && balloon.getChildren().size() > 0) {
            Renderable renderable = balloon.getChildren().get(0);
            Paint paint = renderable.getPaint();
            showText = measureTextToChangeTextSize(renderable, text, paint, balloon.getMeasure().getInitRadius() * 2);
        }

        return showText;

    }

    public static String processTagText(String text, Balloon balloon) {
        String showText = "";

        if (!TextUtils.isEmpty(text) && balloon != null && balloon.getChildren() != null && balloon.getChildren().size() > 0) {
            Renderable renderable = balloon.getChildren().get(0);
            Paint paint = renderable.getPaint();
            showText = processText(text, paint, 2 * balloon.getMeasure().getSmallRadius(), false);
        }

        return showText;
    }

    /**
     * Measures with "..." once a cut has been made, and a maxSize of 0 means no limit.
     */
    public static String processText(String text, Paint paint, float maxSize, boolean hasAddPostfix) {

        String result = "";
        if (!TextUtils.isEmpty(text)) {

            if (paint == null) {
                paint = new Paint();
                paint.setTextSize(BalloonConstant.TAG_TEXT_SIZE);
            }
            float textSize;
            if (!hasAddPostfix) {
                textSize = paint.measureText(text);

            } else {
                textSize = paint.measureText(text + "...");
            }

            if (textSize <= maxSize || maxSize == 0) {
                result = text + (hasAddPostfix ? "..." : "");
            } else {

                // Guesses how many characters fit from the width ratio, e.g. 10 chars measuring
                // 150 against 100 keep ceil(10/1.5)=7, then recurses to re-check with "...".
                // Forcing subCount below length makes each step shorter, so a single character
                // that never fits ends as "".
                int length = text.length();
                float times = textSize / maxSize;
                int subCount = (int) Math.ceil(length / times);
                if (subCount >= length) {
                    subCount = length - 1;
                }
                String newText = text.substring(0, subCount);
                result = processText(newText, paint, maxSize, true);
            }
        }
        return result;
    }

    public static String subTextForLimit(String text, int limit) {
        String sub = "";

        if (!TextUtils.isEmpty(text)) {
            if (text.length() <= limit) {
                sub = text;
            } else {
                // Keeps limit-1 characters plus "...", e.g. limit 4 turns "abcdef" into "abc...".
                sub = text.substring(0, limit - 1) + "...";
            }
        }

        return sub;
    }

    public static String subTextForSubTag(String text) {
        return subTextForLimit(text, 4);
    }
}
