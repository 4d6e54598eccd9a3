// Stand-in for the loader of the X5 web engine (an outside engine that is not shipped): there
// is no X5 core to load, so pages keep the system WebView.
package com.iqiyi.news.widgets.article;

public class X5CoreUtil {

    public static void initX5Core() {
    }
}
