/*
 * One playable stream of a video: bitrate type, size, URL and key.
 */
package venus.feed;

public class VideoInfo$VideoPlayUrlInfo implements java.io.Serializable {
    public int videoBps;//码率类型
    public float videoSize;//视频大小
    public String url;
    public String key;
}
