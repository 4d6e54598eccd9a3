/*
 * Plain holder for an area with a title, a list of item cards and one more entry.
 */
package venus.mine;

import android.support.annotation.Keep;

import java.util.List;

import venus.BaseEntity;

@Keep
public class MineArea1Entity extends BaseEntity {
    public String title;
    public List<MineItemEntity> cards;
    public MineItemMoreEntity more;
}
