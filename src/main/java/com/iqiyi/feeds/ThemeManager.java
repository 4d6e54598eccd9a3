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

    /** The theme that setTheme gave, as the views read it. */
    public ThemeColors getColors() {
        return theme;
    }

}
