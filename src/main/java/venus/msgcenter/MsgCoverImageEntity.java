/*
 * Describes one cover image: its size, thumbnail size, display order, and alternative URLs for
 * each image format.
 */
package venus.msgcenter;

public class MsgCoverImageEntity {
    public int width;
    public String urlHq;
    public String url;
    public int thumbWidth;
    public String type;
    public int order;
    public String text;
    public int height;
    public String urlWebp85;
    public String urlWebp55;
    public int thumbHeight;
    public String urlGif;
    public String urlWebpGif;
}
