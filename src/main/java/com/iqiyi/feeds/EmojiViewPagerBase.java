package com.iqiyi.feeds;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager the emoji panel pages its emoji grids in.
 */
public class EmojiViewPagerBase extends ViewPager {

    public EmojiViewPagerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
