/*
 * Limits annotated int values to the four chance status constants in IGuessChanceStatus; retention
 * is source-only, so only lint checks it.
 */
package venus.guess.GuessInterface;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({IGuessChanceStatus.CHANCE_BETTING_STATUS, IGuessChanceStatus.CHANCE_CHECK_STATUS, IGuessChanceStatus.CHANCE_PUBLISH_STATUS
        , IGuessChanceStatus.CHANCE_UNKUOWN})
public @interface GuessConstant$ChanceStatus {
}
