/*
 * Empty class; GuessConstant$GuessPageStyle keeps an instance of it.
 */
package venus.guess.GuessInterface;

public class GuessConstant {
}
