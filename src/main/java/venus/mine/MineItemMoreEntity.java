/*
 * Plain holder for the more entry: name, schema and pingback data.
 */
package venus.mine;

import android.support.annotation.Keep;

import venus.BaseEntity;

@Keep
public class MineItemMoreEntity extends BaseEntity {
    public String name;
    public String schema;
    public MineItemPbEntity pingback;
}
