/*
 * Tracks UI pages on a stack alongside an id-keyed map, which lets hasOne locate a page by its id.
 */
package org.velreren.android.video.ui.account.base;

import com.iqiyi.feeds.PassportLog;
import com.iqiyi.feeds.UiPage;

import java.util.LinkedHashMap;
import java.util.Stack;

public class A_UIPageStack extends Stack<UiPage> {
    private static final String TAG = "A_UIPageStack--> ";
    private LinkedHashMap<Integer, UiPage> mIdMap = new LinkedHashMap<>();

    /**
     * Gives the page's 0-based index from the bottom. Search counts 1-based from the top, so in a
     * 3-page stack the top page gives 3 - 1 = 2. Returns -1 when the id is unmapped or its page is
     * off the stack.
     */
    public int hasOne(int id) {
        if (this.mIdMap.containsKey(id)) {
            int s = search(this.mIdMap.get(id));
            if (s >= 0) {
                return size() - s;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public synchronized UiPage peek() {
        UiPage top = null;
        try {
            top = super.peek();
        } catch (Exception e) {
            PassportLog.log(TAG, e.getMessage());
        }
        return top;
    }

    @Override
    public synchronized UiPage pop() {
        UiPage top = super.pop();
        if (top != null) {
            this.mIdMap.remove(Integer.valueOf(top.getId()));
        }
        return top;
    }

    @Override
    public UiPage push(UiPage page) {
        if (page != null) {
            this.mIdMap.put(page.getPageId(), page);
        }
        return super.push(page);
    }
}
