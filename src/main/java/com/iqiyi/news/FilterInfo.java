package com.iqiyi.news;

/**
 * One camera filter: its id (0: the original picture), name and cover icon file.
 */
public class FilterInfo {
    public int id;
    public String name;
    public String iconPath;
    public boolean isOriginal;

    public FilterInfo(int id, String name, String iconPath) {
        this.id = id;
        this.name = name;
        this.iconPath = iconPath;
        this.isOriginal = id == 0;
    }
}
