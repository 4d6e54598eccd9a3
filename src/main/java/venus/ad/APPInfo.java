package venus.ad;

import java.io.Serializable;
import java.util.List;

public class APPInfo implements Serializable {
    public String name;
    public String version;
    public String pkgName;
    public String deeplink;
    /**
     * size is an int, so values above Integer.MAX_VALUE cannot be held.
     */
    public int size;
    public String md5;
    //start download url list
    public List<String> sful;
    //download finish url list
    public List<String> dful;
    //start install url list
    public List<String> dsul;
    //start unzip url list
    public List<String> dpul;
}
