/*
 * Attributes for one avatar view, copied field by field from the builder: border width and colour,
 * name text size and colour, and whether the view responds to clicks and fades in.
 */
package com.iqiyi.news.widgets;

class StarRelationView$MetaAttr {
    float borderWidth;
    int borderColor;
    float nameTextSize;
    int nameTextColor;
    boolean clickable;
    boolean isAnimation;

    StarRelationView$MetaAttr(StarRelationView$MetaAttr$Builder builder) {
        borderWidth = builder.borderWidth;
        borderColor = builder.borderColor;
        nameTextSize = builder.nameTextSize;
        nameTextColor = builder.nameTextColor;
        clickable = builder.clickable;
        isAnimation = builder.isAnimation;
    }
}
