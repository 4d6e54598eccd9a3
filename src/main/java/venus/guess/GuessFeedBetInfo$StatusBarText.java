/*
 * Status bar texts for the can-bet, zero-bet and has-bet states.
 */
package venus.guess;

import java.io.Serializable;

public class GuessFeedBetInfo$StatusBarText implements Serializable {
    public String canBet;
    public String zeroBet;
    public String hasBet;
}
