/*
 * Holds the display settings for one section title row: the left and right text, whether the right
 * text and arrow appear, two margin adjustments, and one of the seven TYPE_ constants in type.
 */
package com.iqiyi.news.ui.follow.data;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class FollowTitle implements Serializable {

    public static final int TYPE_CHANNEL = 1;
    public static final int TYPE_POPULAR = 2;
    public static final int TYPE_GUESS = 3;
    public static final int TYPE_NEW = 4;
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_EDIT_MORE_TOPIC = 6;
    public static final int TYPE_CHANGE = 7;

    public String leftTitle ;
    public String rightTitle ;
    public boolean showRightTitle;
    public boolean showRightArrow;
    public boolean decreaseBottomMargin;
    public boolean decreaseForChannel;
    public int type;
    public boolean resetAnim;

    /**
     * Shows the arrow and keeps the normal bottom margin; decreaseForChannel and resetAnim are
     * left false by both constructors.
     */
    public FollowTitle(String leftTitle, String rightTitle, boolean showRightTitle, int type) {
        this(leftTitle, rightTitle, showRightTitle,true,false,type);
    }

    public FollowTitle(String leftTitle, String rightTitle, boolean showRightTitle, boolean showRightArrow, boolean decreaseBottomMargin,int type) {
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
        this.showRightTitle = showRightTitle;
        this.type = type;
        this.showRightArrow = showRightArrow;
        this.decreaseBottomMargin = decreaseBottomMargin;
    }
}
