/*
 * Plain holder of image and video strings, the same shape as QichuanTokenV2Entity.
 */
package com.iqiyi.comment.entity;

import android.support.annotation.Keep;

@Keep
public class Tokens {
    public String image;
    public String video;
}
