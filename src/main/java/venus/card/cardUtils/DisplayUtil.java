package venus.card.cardUtils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/px conversion and the window size as in portrait, whatever the current orientation.
 */
public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The shorter side of the window: its width in portrait. */
    public static int getPortraitWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** The longer side of the window: its height in portrait. */
    public static int getPortraitWindowHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }
}
