/*
 * Combines the padding between vertically stacked blocks. mergeBlocks reads the upper block's
 * bottom padding and the lower block's top padding. It scales them through adjustPaddinginfo so
 * that their total shrinks to the larger of the two, then writes them back. The class also offers
 * an ordered, element-wise list comparison.
 */
package venus.card.cardUtils;

import android.util.Pair;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import venus.card.entity.BlockEntity;

public class PaddingUtils {
    @Retention(RetentionPolicy.SOURCE)
    public @interface CARD_TYPE {
    }

    public static final int TYPE_CARD = 1;
    public static final int TYPE_BLOCK = 2;
    public static final int TYPE_ELEMENT = 3;

    /**
     * Scales two paddings so their sum shrinks to the larger one while keeping their ratio,
     * truncating with integer division. Example: 20 and 30 give sum 50 and max 30, so 20*30/50=12
     * and 30*30/50=18, which total 30; 10 and 10 give 5 and 5.
     */
    public static Pair<Integer, Integer> adjustPaddinginfo(int paddingBefore, int paddingSecond) {
        int sum = paddingBefore + paddingSecond;

        int maxPadding = Math.max(paddingBefore, paddingSecond);

        // If either padding is 0, the sum equals the max and both values pass through unchanged.
        if (sum > maxPadding) {
            paddingBefore = paddingBefore * maxPadding / sum;
            paddingSecond = paddingSecond * maxPadding / sum;
        }
        return new Pair<>(paddingBefore, paddingSecond);
    }

    /**
     * Lists match when they are the same reference (both null included), or have equal size and
     * pairwise equal elements in order; elements of the first list must be non-null because equals
     * is called on them.
     */
    public static <T> boolean isSameStyleItemsList(ArrayList<T> items, ArrayList<T> items1) {
        if (items == items1) return true;
        if (items != null && items1 == null) return false;
        if (items == null && items1 != null) return false;
        if (items.size() != items1.size()) return false;

        int size = items.size();
        T Titem = null;
        T Sitem = null;

        for (int i = 0; i < size; i++) {
            Titem = items.get(i);
            Sitem = items1.get(i);
            if (!Titem.equals(Sitem)) return false;
        }
        return true;
    }

    /**
     * 按比例合并上下相邻block之间的padding值
     *
     * @param upperBlock 上方block
     * @param lowBlock   下方block
     */
    public static void mergeBlocks(BlockEntity upperBlock, BlockEntity lowBlock) {
        // Does nothing unless both blocks and their final padding info exist; otherwise it
        // overwrites the upper bottom and the lower top in place with the scaled pair.
        if (upperBlock == null || upperBlock.mFinalPaddingInfo == null || lowBlock == null || lowBlock.mFinalPaddingInfo == null)
            return;

        Pair<Integer, Integer> paddingResult = adjustPaddinginfo(upperBlock.mFinalPaddingInfo.bottom, lowBlock.mFinalPaddingInfo.top);
        upperBlock.mFinalPaddingInfo.bottom = paddingResult.first;
        lowBlock.mFinalPaddingInfo.top = paddingResult.second;
    }

}
