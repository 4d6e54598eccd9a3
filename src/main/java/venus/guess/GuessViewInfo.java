/*
 * Payload with a single view flag for the guess view response.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GuessViewInfo implements Serializable {

    public boolean view;
}
