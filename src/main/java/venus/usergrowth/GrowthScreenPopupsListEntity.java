/*
 * Wraps a Serializable list of GrowthScreenPopupsEntity items and gives it a debug toString.
 */
package venus.usergrowth;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class GrowthScreenPopupsListEntity implements Serializable
{

    public List<GrowthScreenPopupsEntity> list;

    /**
     * Never returns null: a null or empty list gives "list null", null entries print as "null",
     * and entries are joined with no separator.
     */
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                builder.append(list.get(i) == null ? "null" : list.get(i).toString());
            }
        } else
        {
            builder.append("list null");
        }
        return builder.toString();
    }

}
