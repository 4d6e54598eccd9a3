/*
 * Returns false for page "3" or names starting with homepage_, and true otherwise; page must not
 * be null.
 */
package com.iqiyi.feeds;

public class StarChecker {
    public static  boolean isNormalPage(String page){
        return !"3".equals(page) && !page.startsWith("homepage_");
    }
}
