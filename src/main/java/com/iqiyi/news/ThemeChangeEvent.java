package com.iqiyi.news;

/**
 * Asks the open screens to apply another theme; -1 carries none.
 */
public class ThemeChangeEvent {
    public int themeId = -1;

    public ThemeChangeEvent(int themeId) {
        this.themeId = themeId;
    }
}
