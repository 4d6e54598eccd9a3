/*
 * GuessSyncCenter caches these by _getPid and detects changes via _getBetStatus.
 */
package venus.guess.GuessInterface;

public interface IGuessBetStatus {
    boolean _getBetStatus();

    int betCoins();

    String _getPid();
}
