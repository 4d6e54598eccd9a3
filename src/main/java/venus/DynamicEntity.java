package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One downloadable dynamic module: its id, version, download url and the CRC32 of the file.
 */
@Keep
public class DynamicEntity implements Serializable {
    public String id;
    public int version;
    public String url;
    public String scrc;
}
