/*
 * Wraps a list of GrowthPopupsEntity items and renders them as one debug string.
 */
package venus.usergrowth;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class GrowthPopupsListEntity
{
    public List<GrowthPopupsEntity> list;

    /**
     * Returns null for a null or empty list. Null entries are skipped but keep their index, so [a,
     * null, b] gives "0:a---2:b---", using each entry's own toString.
     */
    public String toString()
    {
        if (list != null && list.size() > 0)
        {
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < list.size(); index++)
            {
                GrowthPopupsEntity popup = list.get(index);
                if (popup != null)
                {
                    builder.append(index);
                    builder.append(":");
                    builder.append(popup.toString());
                    builder.append("---");
                }
            }
            return builder.toString();
        }
        return null;
    }

}
