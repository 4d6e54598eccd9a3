package com.iqiyi.feeds;

/** A view that recolours itself from the current passport theme when ThemeHelper walks the page. */
public interface ThemeAware {
    void applyTheme();
}
