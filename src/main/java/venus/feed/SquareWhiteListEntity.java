package venus.feed;

import venus.BaseDataBean;

/**
 * Adds no members. It only fixes the BaseDataBean payload type.
 */
public class SquareWhiteListEntity extends BaseDataBean<SquareWhiteListEntity$NadouSquare> {

}
