/*
 * Outcome of a subscribe destroy as a success flag and an integer code. toString prints both, e.g.
 * SubscribeDestroyEntity{result=false, code=1}.
 */
package venus.subscribe;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class SubscribeDestroyEntity implements Serializable {
    public boolean result;
    public int code;

    @Override
    public String toString() {
        return "SubscribeDestroyEntity{" +
                "result=" + result +
                ", code=" + code +
                '}';
    }
}
