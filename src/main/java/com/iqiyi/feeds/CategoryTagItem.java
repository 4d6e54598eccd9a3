/*
 * Holds a category tag together with its position and a count. The constructor takes the count
 * before the tag and stores realCount in count.
 */
package com.iqiyi.feeds;

import venus.category.CategoryBean;

public class CategoryTagItem {
    public int index;
    public CategoryBean.TagEntity tag;
    public int count;

    public CategoryTagItem(int index, int realCount, CategoryBean.TagEntity tag) {
        this.index = index;
        this.tag = tag;
        this.count = realCount;
    }
}
