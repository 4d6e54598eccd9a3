/*
 * Video description on top of BaseEntity: its source and play URLs, size, dimensions and
 * width-height ratio, duration, bitstream and ids.
 */
package venus;

import java.util.List;

public class VideoEntity extends BaseEntity{
    public String url;
    public float whratio;
    public int width;
    public int height;
    public int duration;
    public String playMode;
    public int size;
    public List<String> playUrl;
    public String bitstream;
    public long tvId;
    public int platform;
    public long vid;
}
