package com.iqiyi.feeds;

/**
 * Usage:
 * <code>ThemeManager.getInstance().setTheme(colors);</code>
 */
public class ThemeManager {

    /**
     * Created eagerly. getTheme returns null until setTheme is called.
     */
    private final static ThemeManager instance = new ThemeManager();
    private ThemeColors theme;

    private ThemeManager() {

    }

    public static ThemeManager getInstance() {
        return instance;
    }

    public void setTheme(ThemeColors colors) {
        this.theme = colors;
    }

    public ThemeColors getTheme() {
        return theme;
    }

    /** The theme's colours, or the default ones while no theme is set. */
    public ThemeColors getColors() {
        return theme != null ? theme : new ThemeColors();
    }

}
