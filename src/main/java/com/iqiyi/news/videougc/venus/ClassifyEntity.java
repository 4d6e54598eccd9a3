/*
 * A serializable category item with a name, an id and a UI selection flag that starts as false.
 */
package com.iqiyi.news.videougc.venus;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ClassifyEntity implements Serializable {
    public String name;
    public String id;

    public boolean isSelected = false;
}
