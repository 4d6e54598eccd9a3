/*
 * Integer codes that tag each card block kind. Callers compare against these plain int constants
 * rather than an enum, so any int is accepted where a block type is expected and the compiler
 * checks nothing.
 */
package venus.card.sourceData;

public class BlockType {
    public final static int BLOCK_BIG_VIDEO_TITLE = 1;
    public final static int BLOCK_AD_BIG_IMAGE = 2;
    public final static int BLOCK_AD_THREE_IMAGE = 3;
    public final static int BLOCK_BIG_VIDEO = 4;
    public final static int BLOCK_SMALL_VIDEO = 5;
    public final static int BLOCK_FOLLOW_RECOMMEND_USER_INFO = 6;
    public final static int BLOCK_FOLLOWED_USER_INFO = 7;
    public final static int BLOCK_FOLLOWED_USER_BTN_ALL = 8;
    public final static int BLOCK_FOLLOWED_FEED_BOTTOM = 9;
    public final static int BLOCK_LIVE_VIDEO = 10;
    public final static int BLOCK_MEDIA_INFO = 11;
    public final static int BLOCK_FOLLOWED_FEED_VERTICAL_VIDEO = 12;
    public final static int BLOCK_SEARCH_VIDEO = 13;
    public final static int BLOCK_FOLLOWED_RECOMMEND_BTN = 14;
    public final static int BLOCK_FOLLOW_RECOMMEND_USER_CATEGORY_TITLE = 15;
    public final static int BLOCK_FOLLOW_RECOMMEND_USER_INFO_V2 = 16;

    public final static int BLOCK_SEARCH_MTV = 17;
    public final static int BLOCK_SEARCH_TV_CONTENT = 18;
    public final static int BLOCK_SEARCH_VARIETY_CONTENT = 19;
    public final static int BLOCK_SEARCH_SEE_MORE = 20;
    public final static int BLOCK_SEARCH_AUTHOR = 21;
    public final static int BLOCK_SEARCH_AUTHOR_CONTENT = 22;

    /**
     * The codes are not one dense range: 1 to 22, then 28, plus two large negative values. Code
     * that indexes arrays or tables by block type cannot assume contiguous values starting at 1.
     */
    public final static int BLOCK_CONTAINER = -268369911;
    public final static int BLOCK_VIDEO_CARD = 28;
    public final static int BLOCK_LOGOUT_HIT = -268435455;
}
