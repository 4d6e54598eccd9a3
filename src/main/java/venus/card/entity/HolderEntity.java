package venus.card.entity;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * An element that holds others: it adds marks and splitters. HolderMergeHelper merges its styles.
 */
@Keep
public class HolderEntity extends ElementEntity {
    public Splitters splitters;
    public List<ElementEntity> marks = new ArrayList<>();
}
