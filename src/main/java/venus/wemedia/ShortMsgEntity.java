/*
 * Serializable reply with top-level code and msg, plus a nested data block carrying a push flag.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShortMsgEntity implements Serializable {
    public String code;
    public String msg;
    public DataEntity data;

    public static class DataEntity {
        public boolean msgPushed;
        public String msg;
    }
}
