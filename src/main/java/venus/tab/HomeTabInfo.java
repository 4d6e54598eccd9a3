/*
 * Home tab configuration: a list of tab items together with a file path, version number and url.
 */
package venus.tab;

import java.io.Serializable;
import java.util.List;

public class HomeTabInfo implements Serializable {
    public List<TabItemInfo> tabinfo;
    public String filePath;
    public int version;
    public String url;
}
