/*
 * Base for parsed response models that keeps the raw response text, which toString returns when it
 * is set. Also offers an ascending sort for items that expose an order.
 */
package com.iqiyi.basefinance.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class FinanceBaseModel extends JSONBaseModel implements Serializable {

    private static final Comparator<Ordered> COMPARATOR = new Comparator<Ordered>() {

        @Override public int compare(Ordered o1, Ordered o2) {
            return o1.getOrder() - o2.getOrder();
        }
    };

    /**
     * Sorts the given list in place and returns that same list. A null list gives a new empty
     * list, so callers never receive null. Example: orders 3, 1, 2 become 1, 2, 3.
     */
    @NonNull
    public static <T extends Ordered> List<T> sort(List<T> datas) {
        if (datas == null) {
            return new ArrayList<>(1);
        }
        if (!datas.isEmpty() && datas.size() != 1) {
            Collections.sort(datas, COMPARATOR);
        }
        return datas;
    }

    public interface Ordered {
        int getOrder();
    }

    private String dataString = "";

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String s) {
        dataString = s;
    }

    @Override public String toString() {
        if(TextUtils.isEmpty(dataString)){
            return super.toString();
        }
        return dataString;
    }
}
