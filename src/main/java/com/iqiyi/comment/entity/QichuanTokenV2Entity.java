/*
 * Plain holder of image and video strings that serves as the wrapper's data payload.
 */
package com.iqiyi.comment.entity;

import android.support.annotation.Keep;

@Keep
public class QichuanTokenV2Entity {

    public String image;
    public String video;

}
