/*
 * Serializable bottom-tab configuration: the list of TabBean entries plus default icon, short
 * title, display flag, status, type and lists of chance and message ids.
 */
package venus.bottomtab;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TabInfo implements Serializable {
    public List<String> chanceIds;
    public String defaulticon;
    public boolean display;
    public List<String> messageIds;
    public String shortTitle;
    public int status;
    public List<TabBean> tabLists;
    public int type;
}
