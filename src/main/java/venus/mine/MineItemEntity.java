/*
 * Plain holder for one card: title, description, icon, color, schema and pingback data.
 */
package venus.mine;

import android.support.annotation.Keep;

import venus.BaseEntity;

@Keep
public class MineItemEntity extends BaseEntity {
    public String title;
    public String desc;
    public String icon;
    public String color;
    public String schema;
    public MineItemPbEntity pingback;
}
