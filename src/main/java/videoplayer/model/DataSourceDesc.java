package videoplayer.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable, so every value stored in its fields must be serializable for the whole object to
 * serialize.
 */
public class DataSourceDesc implements Serializable {

    //正片id
    public long tvId;
    //URL
    public String videoURL;
    //专辑页 URL
    public String albumurl;
    //标题
    public String title;
    //比特率
    public String bitStream;
    //时长
    public int duration;
    //宽度
    public int width;
    //高度
    public int height;
    //片头时长
    public long skipTitle;
    //片尾时长
    public long skipTail;
    //是否为3D
    public boolean is3D;
    //播放器类型  播放内核类型
    public int playerType;
    //跳转时长
    public int seekTo;
    public boolean isAutoPlay;
    public Map<String, String> vvloghb;
    public Map<String, String> vvlog;
    /**
     * Serializing fails with NotSerializableException if this holds a non-serializable object.
     */
    public Object extraData;
}
