/*
 * Serializable user guess data; GuessSyncCenter reads getLeftZeroTimes, where -1 means unknown.
 */
package venus.guess.GuessInterface;

import java.io.Serializable;

public interface IGuessUserStatus extends Serializable {
    int getTotalCoins();

    int getLeftZeroTimes();
}
