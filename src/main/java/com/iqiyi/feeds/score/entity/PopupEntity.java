/*
 * Serializable popup content made of text, image, button, buttonSchema and tacticId strings.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class PopupEntity implements Serializable {
    public String text;
    public String image;
    public String button;
    public String buttonSchema;
    public String tacticId;
}
