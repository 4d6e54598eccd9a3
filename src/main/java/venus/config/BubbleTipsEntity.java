/*
 * Serializable holder of a bubble tip's id, icon, title and schema. The @Keep annotation keeps it
 * from being removed or renamed by code shrinking.
 */
package venus.config;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class BubbleTipsEntity implements Serializable{
    public String uniqId;
    public String icon;
    public String title;
    public String schema;
}
