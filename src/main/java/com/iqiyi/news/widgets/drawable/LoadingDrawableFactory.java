/*
 * Turns an integer type constant into a newly built placeholder drawable configured for that type.
 * Each call creates a new instance, and a value that matches no constant gives null.
 */
package com.iqiyi.news.widgets.drawable;

import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadingDrawableFactory {
    public static final int TYPE_FOLLOW_WITH_LOGIN = 1;
    public static final int TYPE_FOLLOW_NO_LOGIN = 2;
    public static final int TYPE_DISCOVER = 3;
    public static final int TYPE_FEEDS = 4;
    public static final int TYPE_TINY = 5;
    public static final int TYPE_USER_INFO_WORK = 6;
    public static final int TYPE_USER_INFO_DYNAMIC = 7;

    /**
     * The result is null for any value outside the seven constants, so callers must handle a
     * missing drawable.
     */
    @Nullable
    public static Drawable getLoadingDrawable(@LoadingDrawable int loadingDrawableType) {
        Drawable result = null;
        switch (loadingDrawableType) {
            case TYPE_DISCOVER:
                MovieLoadingDrawable drawable = new MovieLoadingDrawable();
                result = drawable;
                break;
            case TYPE_FEEDS:
                FollowLoadingDrawable followDrawable = new FollowLoadingDrawable();
                // With a circle height of 0 and no circle row, the feeds blocks start at the very
                // top of the bounds instead of 236 scaled units down.
                followDrawable.setCircleHeight(0);
                followDrawable.setIsDrawCircle(false);
                followDrawable.setDrawHolderType(FollowLoadingDrawable.HOLDER_TYPE_FEEDS);
                result = followDrawable;
                break;
            case TYPE_FOLLOW_NO_LOGIN:
                FollowLoadingDrawableV2 followDrawableV2 = new FollowLoadingDrawableV2();
                // This adds the single header bar above the repeated feed items.
                followDrawableV2.setDrawFollowHeader(true);
                result = followDrawableV2;
                break;
            case TYPE_FOLLOW_WITH_LOGIN:
                FeedListLoadingDrawableV2 drawableV2 = new FeedListLoadingDrawableV2();
                drawableV2.setDrawFollowHeader(true);
                result = drawableV2;
                break;
            case TYPE_TINY:
                TinyDrawable tinyDrawable = new TinyDrawable();
                result = tinyDrawable;
                break;
            case TYPE_USER_INFO_WORK:
                UserInfoWorkDrawable userInfoWorkDrawable = new UserInfoWorkDrawable();
                result = userInfoWorkDrawable;
                break;
            case TYPE_USER_INFO_DYNAMIC:
                UserInfoDynamicDrawable dynamicDrawable = new UserInfoDynamicDrawable();
                result = dynamicDrawable;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Lint checks that callers pass one of the seven constants. SOURCE retention keeps the
     * annotation out of the compiled class.
     */
    @IntDef({TYPE_FOLLOW_WITH_LOGIN, TYPE_FOLLOW_NO_LOGIN, TYPE_DISCOVER, TYPE_FEEDS, TYPE_TINY, TYPE_USER_INFO_WORK, TYPE_USER_INFO_DYNAMIC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingDrawable {
    }
}
