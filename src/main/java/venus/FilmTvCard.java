/*
 * Serializable record of one film or TV card: ids, cover images, titles, duration, VIP and free
 * flags, scores and clips. It has no behavior.
 */
package venus;

import java.io.Serializable;
import java.util.List;

public class FilmTvCard implements Serializable {

    public long id;

    public String coverImage;

    public String albumCoverImage;

    // 剧集title
    public String title;

    // 影视名称
    public String cardTitle;

    // 剧集特定视频名称
    public String subTitle;

    // 目前是一个支持动的角标
    public String mark;

    // 视频时长，单位为秒
    public int duration;

    // 线上服务给出的描述字
    public String desc;

    //是否是VIP专享
    public boolean isVip;

    //是否免费
    public boolean isFree;

    //视频评分
    public float snsScore;

    // 两边通讯的凭证，用来拉起播放页和推送页点播信息
    public long albumId;

    //channel id 两边同步
    public int channelId;

    public int playType;

    //云图映射的分类字段
    public int mappedChannel;

    public String tag ;
    //云图给的值
    public int heatOrScore;

    //后台根据自己算法转化的热度分
    public long hotScore;

    /**
     * No default list is created, so this stays null until something assigns it.
     */
    public List<ClipInfo> clipInfoList;
}
