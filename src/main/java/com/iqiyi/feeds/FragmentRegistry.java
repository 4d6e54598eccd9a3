/*
 * Keeps a static map from integer view types to Fragment classes. It answers whether a view-type
 * string names a registered one; empty or non-numeric strings answer false.
 */
package com.iqiyi.feeds;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FragmentRegistry {
    public static Map<Integer, Class<? extends Fragment>> fragmentMap = new HashMap<>();

    public static boolean isRegisteredFragment(String viewTypeString) {
        if (TextUtils.isEmpty(viewTypeString)) {
            return false;
        }

        try {
            int viewType = Integer.parseInt(viewTypeString);
            return fragmentMap.containsKey(viewType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;
    }
}
