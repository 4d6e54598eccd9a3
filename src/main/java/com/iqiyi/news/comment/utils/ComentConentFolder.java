/*
 * Holds one boolean flag, false by default, kept from code shrinking by @Keep.
 */
package com.iqiyi.news.comment.utils;

import android.support.annotation.Keep;

@Keep
public class ComentConentFolder {
    public boolean forlder = false;
}
