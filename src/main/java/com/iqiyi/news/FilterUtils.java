package com.iqiyi.news;

import java.util.List;

public class FilterUtils {
    /**
     * The filter with that id, or null when the list has none.
     */
    public static FilterInfo findFilter(List<FilterInfo> filters, int id) {
        if (filters != null) {
            for (FilterInfo info : filters) {
                if (info != null && info.id == id) {
                    return info;
                }
            }
        }
        return null;
    }
}
