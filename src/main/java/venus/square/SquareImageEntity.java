/*
 * Describes one image with several URL strings and boxed size values; the boxed Integer and Long
 * fields stay null when no value is set, unlike primitives.
 */
package venus.square;

import java.io.Serializable;

public class SquareImageEntity implements Serializable {
    public String url;
    public Long entityId;
    public Integer oWidth;
    public Integer oHeight;
    public Integer thumbWidth;
    public Integer thumbHeight;
    public String thumbURL;
    public String urlHq;
    public String panURL;
    public String picId;
    public String innerURL;
}
