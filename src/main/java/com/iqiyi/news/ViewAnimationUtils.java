package com.iqiyi.news;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Draws an image view as a circle with a border of the given colour and width (px).
 */
public class ViewAnimationUtils {
    public static void setRoundBorder(SimpleDraweeView view, int color, float width) {
        if (view == null || !view.hasHierarchy()) {
            return;
        }
        RoundingParams params = view.getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        params.setRoundAsCircle(true);
        params.setBorder(color, width);
        view.getHierarchy().setRoundingParams(params);
    }
}
