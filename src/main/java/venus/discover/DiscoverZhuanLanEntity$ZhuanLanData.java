/*
 * Column section: success flag, page name, order, description and the list of columns.
 */
package venus.discover;

import java.io.Serializable;
import java.util.List;

public class DiscoverZhuanLanEntity$ZhuanLanData implements Serializable {
    public boolean success;
    public String pageName;
    public int order;
    public String pageDesc;
    public List<DiscoverZhuanLanEntity$ZhuanLan> data;
}
