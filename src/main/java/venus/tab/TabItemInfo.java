/*
 * One home tab's name, icon references, page id, icon type and rseat values, plus a helper that
 * joins a directory and a file name.
 */
package venus.tab;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class TabItemInfo implements Serializable {
    public String name;
    public String selectedIcon;
    public String unSelectedIcon;
    public String filePath;
    public String refreshIcon;
    public int pageId;
    public int iconType;
    public String rseat;
    public String refreshRseat;

    public boolean isFromAssert = false;

    /**
     * A null or empty filePath returns fileName alone. So ("dir", "tab.json") gives "dir/tab.json"
     * on Android, while ("", "tab.json") gives "tab.json".
     */
    public static String getFileJsonPath(String filePath, String fileName) {
        if (TextUtils.isEmpty(filePath)) {
            return fileName;
        }
        return filePath + File.separator + fileName;
    }
}
