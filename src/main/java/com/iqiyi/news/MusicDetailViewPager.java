package com.iqiyi.news;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the music picker's category pages.
 */
public class MusicDetailViewPager extends ViewPager {
    public MusicDetailViewPager(Context context) {
        super(context);
    }

    public MusicDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
