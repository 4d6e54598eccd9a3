/*
 * Refills ButterKnife's static BINDINGS map by reflection with the map returned by static method a
 * of the class named by the app's package name plus ".azdb.tt.bmdb". Any exception is printed and
 * swallowed.
 */
package com.iqiyi.feeds;

import android.content.Context;

import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class ButterKnifeHelper {

    public static void resetBindings(Context context) {
        try {
            Class ButterKnifeClass = ButterKnife.class;
            Field BINDINGSField = ButterKnifeClass.getDeclaredField("BINDINGS");
            BINDINGSField.setAccessible(true);
            Map BINDINGSObj = (Map) BINDINGSField.get(null);
            // Cleared before the lookup below, so if loading or invoking fails the map stays empty
            // rather than keeping old entries.
            BINDINGSObj.clear();

            Class bindingsClass = Class.forName(context.getPackageName()+".azdb.tt.bmdb");
            Method bindingsMethod = bindingsClass.getDeclaredMethod("a");
            Map m = (Map) bindingsMethod.invoke(null);
            BINDINGSObj.putAll(m);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
