/*
 * Shared constants for card code: a view-holder offset, bit masks over the low 24 bits and higher
 * nibbles, and the sub-block key.
 */
package venus.card.cardUtils;

public class CardUtils {
    public static final int CARD_ABS_VIEWHOLDER = 10000000;

    public static final int CHECK_TYPE_START = 0xf000000;
    public static final int CHECK_TYPE_START_REVERT = 0xf0000000;

    public static final int CHECK_TYPE = 0xffffff;
    public static final int CHECK_TYPE_REVERT = 0x00ffffff;

    public static final String SUB_BLOCKS = "subBlocks";
}
