package com.iqiyi.feeds.video.utils;

import android.content.Context;

import com.iqiyi.news.widgets.CatchOutOfBoundsExcLayoutManager;

/**
 * The video pages' name for the list layout manager that survives a stale adapter index during
 * layout (the tree holds it as CatchOutOfBoundsExcLayoutManager).
 */
public class NoBugLinearLayoutManager extends CatchOutOfBoundsExcLayoutManager {
    public NoBugLinearLayoutManager(Context context) {
        super(context);
    }
}
