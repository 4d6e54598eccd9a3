/*
 * Pingback sender that turns a parameter object into a string map by reflection. Its toMap walks
 * the object's public fields and is used as the extra parameters for each pingback.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.pingbackapi.pingback.params.BasePbParam;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ReflectPingbackSender extends SinkPingbackSender {
    @Override
    public void sendPingback(BasePbParam param) {
        super.sendPingback(param);
    }

    public ReflectPingbackSender(Context context, String sinkId, PingBackSink sink) {
        super(context, sinkId, sink);
    }

    @Override
    public Map<String, String> getExtraParams(BasePbParam param) {
        return toMap(param);
    }



    /**
     * For example, a public field Rpage holding "home" becomes rpage=home. Null fields are
     * skipped, and any other value is stored as its toString.
     */
    protected Map<String, String> toMap(Object obj) {
        Map<String, String> map = new HashMap<>();

        // getFields returns public fields only, inherited ones included; private fields are never
        // read.
        Field[] fields = obj.getClass().getFields();
        for (int i = 0, size = fields.length; i < size; i++) {
            // Keys are lowercased, so two fields differing only in case collide, and the later one
            // wins.
            String key = fields[i].getName().toLowerCase();
            try {
                // The previous accessibility is restored after reading. If get throws, the catch
                // skips that restore for the field.
                boolean accessible = fields[i].isAccessible();
                fields[i].setAccessible(true);
                Object value = fields[i].get(obj);
                putValue:
                if (value != null) {
                    String strVal;
                    // A Map-valued field is merged entry by entry instead of stored under its own
                    // name. If the merge throws, the map's toString is stored under the field
                    // name.
                    if (value instanceof Map<?, ?>) {
                        try {
                            map.putAll((Map<? extends String, ? extends String>) value);
                            break putValue;
                        } catch (Exception e) {
                            strVal = value.toString();
                        }
                    } else {
                        strVal = value.toString();
                    }
                    map.put(key, strVal);
                }
                fields[i].setAccessible(accessible);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return map;
    }
}
