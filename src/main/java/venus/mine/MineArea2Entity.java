/*
 * Plain holder for an area made only of item cards.
 */
package venus.mine;

import android.support.annotation.Keep;

import java.util.List;

import venus.BaseEntity;

@Keep
public class MineArea2Entity extends BaseEntity {
    public List<MineItemEntity> cards;
}
