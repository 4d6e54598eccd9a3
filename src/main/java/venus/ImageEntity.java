package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One image of a feed as the server describes it: its urls in each format and its sizes.
 */
@Keep
public class ImageEntity implements Serializable {
    public String url;
    public String urlHq;
    public String urlWebp55;
    public String urlWebp85;
    public String urlGif;
    public String urlWebpGif;
    public int width;
    public int height;
    public int thumbWidth;
    public int thumbHeight;
    public String type;
    public String text;
}
