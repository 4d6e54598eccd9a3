/*
 * Column response envelope: code, msg and the data block that holds the section.
 */
package venus.discover;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class DiscoverZhuanLanEntity implements Serializable {
    public String code;
    public String msg;
    public DiscoverZhuanLanEntity$ZhuanLanEntity data;
}
