/*
 * Serializable avatar data for a topic publisher: several image URL variants and thumbnail sizes,
 * with some fields typed Object so they accept any JSON value type.
 */
package venus.Huati;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class HuatiPublisherEntity$AvatarEntity implements Serializable {
    public Object height;
    public int order;
    public Object text;
    public int thumbHeight;
    public int thumbWidth;
    public Object type;
    public String url;
    public String urlGif;
    public String urlHq;
    public Object urlWebp55;
    public Object urlWebp85;
    public String urlWebpGif;
    public Object width;
}
