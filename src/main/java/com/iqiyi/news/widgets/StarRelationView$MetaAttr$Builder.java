/*
 * Mutable builder for the attributes of one relation-circle avatar. Each setter stores a value and
 * returns this for chaining. Any value not set stays at the Java default of 0 or false, and build
 * copies the current values into an attribute object.
 */
package com.iqiyi.news.widgets;

class StarRelationView$MetaAttr$Builder {
    float borderWidth;
    int borderColor;
    float nameTextSize;
    int nameTextColor;
    boolean clickable;
    boolean isAnimation;

    public StarRelationView$MetaAttr$Builder setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public StarRelationView$MetaAttr$Builder setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public StarRelationView$MetaAttr$Builder setNameTextSize(float nameTextSize) {
        this.nameTextSize = nameTextSize;
        return this;
    }

    public StarRelationView$MetaAttr$Builder setNameTextColor(int nameTextColor) {
        this.nameTextColor = nameTextColor;
        return this;
    }

    public StarRelationView$MetaAttr$Builder setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public StarRelationView$MetaAttr$Builder setAnimation(boolean isAnimation) {
        this.isAnimation = isAnimation;
        return this;
    }

    /**
     * Each call makes a fresh snapshot, so changing the builder later does not alter attributes
     * already built.
     */
    public StarRelationView$MetaAttr build() {
        return new StarRelationView$MetaAttr(this);
    }
}
