package com.iqiyi.feeds;

import java.util.List;

/**
 * List helper class.
 */
public class ListUtils {
    /**
     * Is the target list is empty.
     * @param srcList the list to check.
     * @return true if is empty, otherwise false.
     */
    public static boolean isEmpty(List srcList) {
        // null is treated as an empty list.
        return srcList == null || srcList.isEmpty();
    }

    /**
     * Return the size of a list.
     * @param srcList the list to return size.
     * @return size
     */
    public static int sizeOf(List srcList) {
        // Returns 0 for null as well as for an empty list.
        return isEmpty(srcList)? 0: srcList.size();
    }
}
