/*
 * Base class for response models that keeps the raw server text for toString and offers a helper
 * to order Sortable items by their sort key. It inherits the JSON read helpers from JSONBaseModel.
 */
package com.iqiyi.finance.fingerprintpay.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class FinanceBaseModel extends JSONBaseModel implements Serializable {
    /**
     * Orders items ascending by getSortKey, so keys 3, 1, 2 come out as 1, 2, 3.
     */
    private static final Comparator<Sortable> COMPARATOR = new Comparator<Sortable>() {
        @Override
        public int compare(Sortable lhs, Sortable rhs) {
            return lhs.getSortKey() - rhs.getSortKey();
        }
    };
    private String dataString = "";

    /**
     * List排序
     *
     * @param list 待排序的列表
     * @param <T>  元素类型
     * @return 有序的列表
     */
    @NonNull
    public static <T extends Sortable> List<T> sort(List<T> list) {
        // A null list yields a new empty list, so callers never get null. Empty and one-element
        // lists come back as they are; longer lists are sorted in place and the same object is
        // returned.
        if (list == null) {
            return new ArrayList<>(1);
        }
        if (list.isEmpty() || 1 == list.size()) {
            return list;
        }
        Collections.sort(list, COMPARATOR);
        return list;
    }

    /**
     * @return the dataString
     */
    public String getDataString() {
        return dataString;
    }

    /**
     * 设置服务器返回的原始数据
     */
    public void setDataString(String data) {
        dataString = data;
    }

    @Override
    public String toString() {
        // Falls back to Object's toString while dataString is null or empty.
        return TextUtils.isEmpty(dataString) ? super.toString() : dataString;
    }

    public interface Sortable {
        /**
         * @return 返回数值，数值越大，排序越靠后
         */
        int getSortKey();
    }
}
