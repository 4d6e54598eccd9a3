/*
 * Base for payment models: stores the raw response text in dataString, which toString returns when
 * set, and offers an in-place ascending sort for Sortable items.
 */
package com.iqiyi.basepay.parser;

import android.support.annotation.NonNull;

import com.iqiyi.feeds.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PayBaseModel extends JSONBaseModel implements Serializable {
    public interface Sortable {
        /**
         * 递增排序.
         */
        int sortKey();
    }

    private String dataString = "";

    /**
     * Orders items by sortKey ascending, subtracting the second key from the first; for example,
     * keys 3 and 5 compare as -2, so 3 comes first.
     */
    private static final Comparator<Sortable> COMPARATOR             = new Comparator() {
        public int compareSortKeys(Sortable sortable1, Sortable sortable2) {
            return sortable1.sortKey() - sortable2.sortKey();
        }

        @Override
        public int compare(Object obj, Object obj1) {
            return compareSortKeys((Sortable) obj, (Sortable) obj1);
        }
    };

    @NonNull
    public static <T extends Sortable> List<T> sort(List<T> sortables) {
        // A null list gives a new empty ArrayList. Otherwise the same list is sorted in place and
        // returned, and lists of size 0 or 1 are left untouched.
        if (sortables == null) {
            return new ArrayList(1);
        } else {
            if (sortables.isEmpty() || sortables.size() == 1) {
                // pass
            } else {
                Collections.sort(sortables, COMPARATOR);
            }
            return sortables;
        }
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    @Override
    public String toString() {
        // Falls back to Object.toString when no raw text is stored.
        return CommonUtils.isEmpty(dataString) ? super.toString() : dataString;
    }
}
