package com.iqiyi.feeds;

/** The colours of the account pages: a green theme on white, dark text and light dividers. */
public class Constants {
    public static final String THEME_COLOR = "#23d41e";
    public static final String THEME_PRESSED_COLOR = "#1fb21b";
    public static final String TITLE_BAR_COLOR = "#ffffff";
    public static final String TITLE_TEXT_COLOR = "#333333";
    public static final String TEXT_COLOR = "#333333";
    public static final String SUB_TEXT_COLOR = "#666666";
    public static final String HINT_TEXT_COLOR = "#999999";
    public static final String DIVIDER_COLOR = "#e6e6e6";
    public static final String BUTTON_COLOR = "#23d41e";
    public static final String BUTTON_DISABLED_COLOR = "#a6e9a4";
}
