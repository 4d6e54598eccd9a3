/*
 * Single nadouSquare flag, used as the BaseDataBean payload of SquareWhiteListEntity.
 */
package venus.feed;

public class SquareWhiteListEntity$NadouSquare{
    public boolean nadouSquare;
}
