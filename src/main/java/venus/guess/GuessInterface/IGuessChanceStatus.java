/*
 * Chance keyed by _getChanceId whose _getChanceStatus yields a code 0 to 3; GuessSyncCenter caches
 * it and detects changes.
 */
package venus.guess.GuessInterface;

public interface IGuessChanceStatus {

    public static final int CHANCE_UNKUOWN = 0;
    public static final int CHANCE_BETTING_STATUS = 1;
    public static final int CHANCE_CHECK_STATUS = 2;
    public static final int CHANCE_PUBLISH_STATUS = 3;


    int _getChanceStatus();

    String _getChanceId();
}
