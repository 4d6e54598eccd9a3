/*
 * Plain holder for pingback data with a single rseat field.
 */
package venus.mine;

import android.support.annotation.Keep;

import venus.BaseEntity;

@Keep
public class MineItemPbEntity extends BaseEntity {
    public String rseat;
}
