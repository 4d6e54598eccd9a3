/*
 * A plain ViewPager subclass that adds no behaviour; it can be created in code or inflated from
 * XML.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The gallery's pager: one picture a page. */
public class ZoomViewPager extends ViewPager {

    public ZoomViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form and passes the XML attributes.
     */
    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
