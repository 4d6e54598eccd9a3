/*
 * Flattens an object's public fields into a String-to-String map by reflection in two passes. The
 * first pass copies the entries of each Map-valued field, and the first value seen for a key is
 * kept. The second pass writes each other non-null field under its lower-cased name as toString(),
 * overwriting earlier entries. With allowNulls, a null field becomes an empty string unless that
 * key already exists. toMap always keeps nulls in this way.
 */
package com.iqiyi.feeds;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ObjectFieldMapper {

    public static Map<String, String> toMap(Object o) {
        return toMapWithNulls(o, true);
    }
    public static Map<String, String> toMapWithNulls(Object o, boolean allowNulls) {
        Map<String, String> map = new HashMap<>();
        // getFields returns only public fields, inherited ones included. A null o throws
        // NullPointerException here.
        Field[] fields = o.getClass().getFields();

        //for map fields
        for (int i = 0, iLen = fields.length; i < iLen; i++) {

            String pName = fields[i].getName();
            pName = pName.toLowerCase();
            try {
                boolean flag = fields[i].isAccessible();
                fields[i].setAccessible(true);
                Object pObject = fields[i].get(o);
                if (pObject != null && pObject instanceof Map) {
                    try {
                        Set set = ((Map)pObject).entrySet();
                        for (Object e : set) {
                            if (e == null) {
                                continue;
                            }
                            if (e instanceof Map.Entry) {
                                Object eValue = ((Map.Entry) e).getValue();

                                // Entry keys go in through String.valueOf and are not lower-cased.
                                // A key already present, from an earlier map field, keeps its
                                // earlier value.
                                if (pObject != null && !map.containsKey(String.valueOf(((Map.Entry) e).getKey()))) {
                                    map.put(String.valueOf(((Map.Entry) e).getKey()), String.valueOf(eValue));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // If reading the entries throws, the field's toString() is stored under
                        // its own lower-cased name. Entries copied before the failure stay in the
                        // map.
                        map.put(pName.toLowerCase(), pObject.toString());
                    }

                }
                fields[i].setAccessible(flag);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        //for property fields
        for (int i = 0, iLen = fields.length; i < iLen; i++) {

            String pName = fields[i].getName();
            pName = pName.toLowerCase();
            try {
                boolean flag = fields[i].isAccessible();
                fields[i].setAccessible(true);
                Object pObject = fields[i].get(o);
                // Null fields reach this branch as well, since null is not an instance of Map.
                if (!(pObject instanceof Map)) {
                    // This put overwrites first-pass entries. For example, a map field holding
                    // name=y and a field Name="x" end with name=x.
                    if (pObject != null)
                        map.put(pName, pObject.toString());
                    else if(allowNulls && !map.containsKey(pName)){
                        map.put(pName,"");
                    }
                }
                fields[i].setAccessible(flag);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
