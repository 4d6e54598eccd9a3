/*
 * Factory contract for the danmaku module: it creates danmu items and views, and scroll helpers
 * bound to a Context plus an existing IDanmaku$IDanmuView. Each helper variant has an overload
 * that also takes an isPingScrollMode flag. A centered image span is built from a Drawable and
 * returned as Object.
 */
package iqiyi.com.dyinterfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;

@Keep
public interface IDanmaku {
    IDanmaku$IDanmu newDanmu();
    /**
     * Overload without the isPingScrollMode flag; its meaning relative to the flagged overload is
     * left to the implementation.
     */
    IDanmaku$IB2TScrollHelper newB2TScrollHelper(Context context, IDanmaku$IDanmuView danmuView);
    IDanmaku$IB2TScrollHelper newB2TScrollHelper(Context context, IDanmaku$IDanmuView danmuView, boolean isPingScrollMode);

    IDanmaku$IB2TScrollHelper newEmotionB2TScrollHelper (Context context, IDanmaku$IDanmuView danmuView);
    IDanmaku$IB2TScrollHelper newEmotionB2TPinScrollHelper (Context context, IDanmaku$IDanmuView danmuView);
    IDanmaku$IB2TScrollHelper newEmotionB2TScrollHelper (Context context, IDanmaku$IDanmuView danmuView, boolean isPingScrollMode);
    IDanmaku$IB2TScrollHelper newEmotionB2TPinScrollHelper (Context context, IDanmaku$IDanmuView danmuView, boolean isPingScrollMode);

    IDanmaku$IDanmuView newDanmakuView(Context context);

    Object newCenteredImageSpan(Drawable drawable);
}
