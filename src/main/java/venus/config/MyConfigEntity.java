/*
 * Serializable entry of a config list, holding a jump type, schema, icon, title, description,
 * order and rpage, with a toString that prints all seven fields.
 */
package venus.config;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class MyConfigEntity implements Serializable {
    public int jumpType;
    public String schema;
    public String icon;
    public String title;
    public String desc;
    public int order;
    public String rpage;

    /**
     * Empty no-arg constructor, so every field starts at null or 0 until it is set.
     */
    public MyConfigEntity() {
    }

    /**
     * Strings are printed in single quotes and ints bare, e.g. jumpType=1, schema='x', order=2.
     */
    @Override
    public String toString() {
        return "MyConfigEntity{" +
                "jumpType=" + jumpType +
                ", schema='" + schema + '\'' +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", order=" + order +
                ", rpage='" + rpage + '\'' +
                '}';
    }
}
