package venus.feed;

/**
 * Adds no members. It only fixes the BaseData payload type.
 */
public class SquareWhiteListEntity extends BaseData<SquareWhiteListEntity$NadouSquare> {

}
