/*
 * Plain holder grouping the two area shapes, area1 and area2.
 */
package venus.mine;

import android.support.annotation.Keep;

import venus.BaseEntity;

@Keep
public class MineAreaEntity extends BaseEntity {
    public MineArea1Entity area1;
    public MineArea2Entity area2;
}
