/*
 * Retints a divider whose background is a plain colour drawable when applyTheme is called,
 * swapping one of three fixed starting colours for the matching customised divider colour from the
 * data module. Views with any other background type, or no background at all, are left unchanged.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

@Deprecated
public class DividerView extends View implements ThemeAware {
    public DividerView(Context context) {
        super(context);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyTheme() {
        Drawable background = getBackground();
        // getBackground may return null or a non-colour drawable; instanceof is false for both, so
        // nothing happens.
        if (background instanceof ColorDrawable) {
            ColorDrawable actualDrawable = (ColorDrawable) background;
            int color = actualDrawable.getColor();

            String customizedLevel1Color = PassportFacade.getDataModule().getDividerColorLevel1();
            String customizedLevel2Color = PassportFacade.getDataModule().getDividerColorLevel2();
            String customizedLevel3Color = PassportFacade.getDataModule().getDividerColorLevel3();

            // The branches are exclusive, and each one needs both a non-empty customised value and
            // an exact colour match. Once the divider is recoloured, a later call no longer
            // matches unless the customised colour equals one of the literals.
            if (!StringUtils.isEmpty(customizedLevel1Color) && color == Color.parseColor("#f1f1f1")) {
                actualDrawable.setColor(Color.parseColor(customizedLevel1Color));
            } else if (!StringUtils.isEmpty(customizedLevel2Color) && color == Color.parseColor("#e3e3e3")) {
                actualDrawable.setColor(Color.parseColor(customizedLevel2Color));
            } else if (!StringUtils.isEmpty(customizedLevel3Color) && color == Color.parseColor("#f0f0f0")) {
                actualDrawable.setColor(Color.parseColor(customizedLevel3Color));
            }
        }
    }
}
