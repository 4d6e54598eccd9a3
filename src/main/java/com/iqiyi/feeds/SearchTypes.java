/*
 * String names of the four search entry types; the fields are static but not final, so they can be
 * reassigned at run time.
 */
package com.iqiyi.feeds;

public class SearchTypes {
    public static class TypeNames {
        public static String HISTORY = "history";
        public static String INPUT = "input";
        public static String SUGGEST = "suggest";
        public static String HOT = "hot";
    }
}
