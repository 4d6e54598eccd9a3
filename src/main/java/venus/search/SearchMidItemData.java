/*
 * Holds one titled group of generic items, whose type field is either HOT (1) or HISTORY (0).
 */
package venus.search;

import java.util.List;

public class SearchMidItemData<T> {

    public static final class TYPE {
        public static final int HOT = 1;
        public static final int HISTORY = 0;
    }
    public List<SearchMidSubItemData<T>> list;
    public String title;
    public int type;

}
