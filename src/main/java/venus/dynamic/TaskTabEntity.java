/*
 * Holds a single isShow flag, which is false by default, and prints it through toString.
 */
package venus.dynamic;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskTabEntity implements Serializable {

    public boolean isShow;

    @Override
    public String toString() {
        return "TaskTabEntity{" +
                "isShow=" + isShow +
                '}';
    }
}
