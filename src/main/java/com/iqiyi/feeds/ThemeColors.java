package com.iqiyi.feeds;

/**
 * The colours of the account screens, as Android colour strings (#RRGGBB or #AARRGGBB). The
 * views read the fields with defaults below; a theme such as DefaultTheme sets the others.
 */
public class ThemeColors {
    // Text, from the most to the least prominent.
    public String textColorLevel1 = "#333333";
    public String textColorLevel2 = "#666666";
    public String textColorLevel3 = "#999999";
    public String textColorLevel4 = "#b0b0b0";
    public String textColorLevel5 = "#cccccc";
    public String textColorLevel6 = "#FFFFFF";

    // Lines, from the darkest to the lightest.
    public String lineColorLevel1 = "#e6e6e6";
    public String lineColorLevel2 = "#e3e3e3";
    public String lineColorLevel3 = "#f1f1f1";
    public String lineColorLevel4 = "#cccccc";

    // The top bar; the secondary one is dark.
    public String topBarBgColor = "#FFFFFF";
    public String topBarBgColorSecondary = "#191919";
    public String topBarTitleColor = "#333333";
    public String topBarTitleColorSecondary = "#FFFFFF";
    public String topBarButtonColor = "#333333";
    public String topBarButtonDisabledColor = "#b0b0b0";
    public String topBarButtonPressedColor = "#999999";
    public String topBarLineColor = "#e6e6e6";

    // Filled buttons; the pressed colour is laid over the normal one.
    public String buttonNormalBgColor = "#23d41e";
    public String buttonDisabledBgColor = "#4e23d41e";
    public String buttonPressedBgColor = "#1A000000";
    public String buttonNormalTextColor = "#FFFFFF";
    public String buttonDisabledTextColor = "#FFFFFF";
    public String buttonPressedTextColor = "#FFFFFF";

    // Outlined buttons.
    public String outlinedButtonNormalBgColor = "#FFFFFF";
    public String outlinedButtonNormalStrokeColor = "#23d41e";
    public String outlinedButtonNormalTextColor = "#23d41e";
    public String outlinedButtonDisabledBgColor = "#FFFFFF";
    public String outlinedButtonDisabledStrokeColor = "#4e23d41e";
    public String outlinedButtonDisabledTextColor = "#4e23d41e";
    public String outlinedButtonPressedBgColor = "#08000000";

    // Stroked views and state texts.
    public String strokeColor = "#cccccc";
    public String strokeDisabledColor = "#4dcccccc";
    public String strokeSelectedColor = "#0bbe06";
    public String stateTextColor = "#0bbe06";
    public String stateTextDisabledColor = "#b0b0b0";

    // Dialogs and links.
    public String positiveButtonColor = "#0bbe06";
    public String negativeButtonColor = "#333333";
    public String leftTextColor = "#333333";
    public String rightTextColor = "#0bbe06";
    public String protocolTextColor = "#0bbe06";
    /** Links in the dialogs' bottom tips. */
    public String linkColor = "#0bbe06";
    public String loadingColor = "#0bbe06";

    // Set by the theme.
    public String accentColor;
    public String backgroundColor;
    public String borderColor;
    public String borderDisabledColor;
    public String buttonColor;
    public String buttonDisabledColor;
    public String buttonTextColor;
    public String cardBackgroundColor;
    public String checkboxColor;
    public String confirmButtonColor;
    public String confirmButtonDisabledColor;
    public String darkTextColor;
    public String dialogBackgroundColor;
    public String disabledTextColor;
    public String dividerColor;
    public String errorTextColor;
    public String highlightTextColor;
    public String hintTextColor;
    public String iconTintColor;
    public String inputBackgroundColor;
    public String inputHintBackgroundColor;
    public String itemBackgroundColor;
    public String itemTextColor;
    public String lightAccentColor;
    public String lineColor;
    public String linkTextColor;
    public String loginButtonColor;
    public String loginButtonDisabledColor;
    public String placeholderTextColor;
    public String popupBackgroundColor;
    public String pressedColor;
    public String primaryTextColor;
    public String progressColor;
    public String secondaryTextColor;
    public String sectionBackgroundColor;
    public String selectedTextColor;
    public String separatorColor;
    public String shadowColor;
    public String subItemTextColor;
    public String switchOnColor;
    public String tabDividerColor;
    public String titleBarColor;
    public String unselectedTextColor;
    public String warningColor;
}
