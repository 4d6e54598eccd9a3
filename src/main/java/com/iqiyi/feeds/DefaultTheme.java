/*
 * Fills the inherited ThemeColors fields with a light palette: white surfaces, three grey text
 * tiers, a green accent and a red warning colour. Many fields copy another field instead of
 * getting their own literal, so each group changes together when its source changes.
 */
package com.iqiyi.feeds;

public class DefaultTheme extends ThemeColors {

    public DefaultTheme() {
        initColors();
    }

    /**
     * Order matters because each alias reads a field assigned above it. Moving itemTextColor above
     * primaryTextColor, for example, would copy whatever ThemeColors held before.
     */
    private void initColors() {
        backgroundColor = "#FFFFFFFF";
        primaryTextColor = "#333333";
        secondaryTextColor = "#666666";
        hintTextColor = "#999999";

        accentColor = "#0bbe06";

        warningColor = "#e32024";
        darkTextColor = "#191919";
        titleBarColor = "#FFFFFFFF";
        itemTextColor = primaryTextColor;
        itemBackgroundColor = "#FFFFFFFF";
        disabledTextColor = "#b0b0b0";
        subItemTextColor = secondaryTextColor;
        linkTextColor = accentColor;
        dividerColor = "#e6e6e6";
        placeholderTextColor = hintTextColor;

        highlightTextColor = accentColor;
        buttonColor = "#23d41e";
        // The strings are #RRGGBB or #AARRGGBB. The disabled button is the same green as
        // buttonColor with a leading alpha byte added.
        buttonDisabledColor = "#4e23d41e";

        shadowColor = "#1A000000";

        buttonTextColor = "#FFFFFFFF";
        dialogBackgroundColor = "#FFFFFFFF";
        inputBackgroundColor = "#FFFFFFFF";
        cardBackgroundColor = "#FFFFFFFF";
        popupBackgroundColor = "#FFFFFFFF";

        pressedColor = "#08000000";

        // The login colours copy confirm, which copies button, so all three buttons share one
        // green and one disabled green.
        confirmButtonColor = buttonColor;
        confirmButtonDisabledColor = buttonDisabledColor;
        loginButtonColor = confirmButtonColor;
        loginButtonDisabledColor = confirmButtonDisabledColor;

        borderColor = "#cccccc";
        borderDisabledColor = "#4dcccccc";
        lineColor = "#e6e6e6";
        separatorColor = "#e3e3e3";
        sectionBackgroundColor = "#f1f1f1";
        inputHintBackgroundColor = "#f0f0f0";
        tabDividerColor = "#e6e6e6";

        checkboxColor = accentColor;

        errorTextColor = warningColor;
        selectedTextColor = accentColor;
        unselectedTextColor = hintTextColor;
        progressColor = accentColor;
        iconTintColor = accentColor;
        switchOnColor = accentColor;

        lightAccentColor = "#77F27E";
    }
}
