/*
 * Recolours a text view on applyTheme by matching its current text colour against five fixed
 * values mapped to text levels 1 to 5. Each level takes the customised level colour or, when that
 * is empty, the colour from the current ThemeManager theme. Colours outside those five may instead
 * be swapped for customised white or green values, and the view with the phoneTitle id gets the
 * customised level-6 colour.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Retints itself only when applyTheme is called, for example by ThemeHelper.applyTheme walking the
 * view tree. The colours it recognises must match the exact ARGB value.
 */
@Deprecated
public class ThemeTextView extends TextView implements ThemeAware {
    public ThemeTextView(Context context) {
        super(context);
    }

    public ThemeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same fallback rule as the level text view: an empty or null customised string selects the
     * theme colour for that level.
     */
    private void applyLevel1Color() {
        String level1Default = ThemeManager.getInstance().getTheme().textColorLevel1;
        String level1 = TextUtils.isEmpty(PassportFacade.getDataModule().getTextColorLevel1()) ? level1Default : PassportFacade.getDataModule().getTextColorLevel1();
        setTextColor(StringUtils.parseColor(level1));
    }

    private void applyLevel2Color() {
        String level2Default = ThemeManager.getInstance().getTheme().textColorLevel2;
        String level2 = TextUtils.isEmpty(PassportFacade.getDataModule().getTextColorLevel2()) ? level2Default : PassportFacade.getDataModule().getTextColorLevel2();
        setTextColor(StringUtils.parseColor(level2));
    }

    private void applyLevel3Color() {
        String level3Default = ThemeManager.getInstance().getTheme().textColorLevel3;
        String level3 = TextUtils.isEmpty(PassportFacade.getDataModule().getTextColorLevel3()) ? level3Default : PassportFacade.getDataModule().getTextColorLevel3();
        setTextColor(StringUtils.parseColor(level3));
    }

    private void applyLevel4Color() {
        String level4Default = ThemeManager.getInstance().getTheme().textColorLevel4;
        String level4 = TextUtils.isEmpty(PassportFacade.getDataModule().getTextColorLevel4()) ? level4Default : PassportFacade.getDataModule().getTextColorLevel4();
        setTextColor(StringUtils.parseColor(level4));
    }

    private void applyLevel5Color() {
        String level5Default = ThemeManager.getInstance().getTheme().textColorLevel5;
        String level5 = TextUtils.isEmpty(PassportFacade.getDataModule().getTextColorLevel5()) ? level5Default : PassportFacade.getDataModule().getTextColorLevel5();
        setTextColor(StringUtils.parseColor(level5));
    }

    @Override
    public void applyTheme() {
        // find existing colour and replace it with customised colour
        int currentTextColor = getCurrentTextColor();
        // After a recolour, a second call compares the new colour. It therefore changes nothing
        // further unless that colour equals one of these literals.
        if (currentTextColor == Color.parseColor("#333333")) {
            applyLevel1Color();
        } else if (currentTextColor == Color.parseColor("#666666")) {
            applyLevel2Color();
        } else if (currentTextColor == Color.parseColor("#999999")) {
            applyLevel3Color();
        } else if (currentTextColor == Color.parseColor("#0bbe06")) {
            applyLevel4Color();
        } else if (currentTextColor == Color.parseColor("#e32024")) {
            applyLevel5Color();
        } else {
            // Reached only when none of the five level colours matched. The phoneTitle view is
            // kept out of the white swap so that the level-6 check below decides its colour.
            String customizedWhiteColor = PassportFacade.getDataModule().getWhiteTextColor();
            String customizedGreenColor = PassportFacade.getDataModule().getGreenTextColor();
            if (!StringUtils.isEmpty(customizedWhiteColor) && currentTextColor == Color.parseColor("#ffffff") && getId() != org.velreren.android.video.ui.account.R.id.phoneTitle) {
                setTextColor(Color.parseColor(customizedWhiteColor));
            } else if (!StringUtils.isEmpty(customizedGreenColor) && currentTextColor == Color.parseColor("#23d41e")) {
                setTextColor(Color.parseColor(customizedGreenColor));
            }
            // Runs after the white or green swap and independently of it. Example: a phoneTitle
            // view at the white literal skips the white branch, then takes the customised level-6
            // colour if one is set, or keeps its colour if that is empty. A phoneTitle view that
            // matches one of the five level colours never reaches this check.
            String phoneTitleColor = PassportFacade.getDataModule().getTextColorLevel6();
            if (!StringUtils.isEmpty(phoneTitleColor) && getId() == org.velreren.android.video.ui.account.R.id.phoneTitle) {
                setTextColor(Color.parseColor(phoneTitleColor));
            }
        }
    }
}
