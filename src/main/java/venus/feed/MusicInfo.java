/*
 * A serializable holder of song metadata: author, name, length, file, image, material id and the
 * id of the feed the song came from.
 */
package venus.feed;

import java.io.Serializable;

public class MusicInfo implements Serializable {

    /**
     * 曲库作者
     */
    public String mumatAuthor;;

    /**
     * 歌曲名称
     */
    public String mumatSongName;

    /**
     * 时长
     */
    public String mumatLengthTime;

    /**
     * 歌曲文件
     */
    public String mumatFile;


    /**
     * 歌曲图片
     */
    public String mumatImageUrl;

    /**
     * 歌曲ID
     */
    public String mumatMaterialId;

    /**
     * 歌曲来源的toutiao id
     */
    public String feedId;




}
