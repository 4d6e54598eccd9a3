/*
 * Serializable description of a feed video: ids, duration, URL and bitstream, source provider,
 * cover image, alternative play streams, play mode, and size and aspect data.
 */
package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

import venus.ImageEntity;

@Keep
public class VideoInfo implements Serializable {
    public long tvId;
    public long vid;
    public int duration;
    public String url;
    public String bitstream;
    public String ugcSourceProvicer;// ugc视频提供商
    public int platform ;//提供商

    public int feedVideoType;
    public ImageEntity cover;

    public ArrayList<VideoInfo$VideoPlayUrlInfo> playUrl;
    public VideoInfo$VideoPlayMode playMode;
    public int size;
    /**
     * whratio, ratioW and ratioH are separate fields; nothing here derives one from another.
     */
    public float whratio;//宽高比
    public int ratioW;//宽比
    public int ratioH;//高比
    public int width;
    public int height;
}
