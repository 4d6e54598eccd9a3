/*
 * Callback that receives the index of a newly selected page.
 */
package com.iqiyi.feeds;

public interface PageSelectListener {
    void onPageSelected(int position);
}
