/*
 * Holds four page-style int codes, 0 to 3, plus a GuessConstant reference passed to the
 * constructor.
 */
package venus.guess.GuessInterface;

public class GuessConstant$GuessPageStyle {

    public static final int FEEDLIST_STYLE = 0;
    public static final int CONTINUEPLAY_STYLE = 1;
    public static final int HALFSCREEN_STYLE = 2;
    public static final int FULLSCREEN_STYLE = 3;

    final GuessConstant guessConstant;

    public GuessConstant$GuessPageStyle(GuessConstant constant) {
        guessConstant = constant;
    }
}
