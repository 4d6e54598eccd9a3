package venus;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is a string or a list. channel, siteId, year and isPurchase hold numbers or booleans
 * as text, so compare them as strings, for example "1" rather than 1.
 */
@Keep
public class MovieForSearch implements Serializable{

    /** 影视名称 */
    public String albumTitle;
    /** 影视包名 */
    public String albumLink;
    /** 长图 */
    public String albumHImage;
    /** 竖图 */
    public String albumVImage;
    /** 影视分类,1为电影,2为电视剧,6为综艺,4为动漫,15为纪录片 */
    public String channel;
    /** 更新期数/播放期数/一共多少集/子影视数量 */
    public String itemTotalNumber;
    /** 播放平台 */
    public String siteName;
    /** 播放平台id */
    public String siteId;
    /** 剧情描述 */
    public String description;
    /** 导演 */
    public String director;
    /** 演员 */
    public String star;
    /** 播放排期列表 */
    public List<Episodes>  episodes;
    /**
     * 独家剧集标识 "false" 表示不是独家 "true" 表示独家
     */
    public String isPurchase;
    /**
     * 更新时间策略，用于更新人工操作过后的数据
     */
    public String stragyTime;

    /** 影视播放平台(视屏cp) */
    public String data_source;

    /** 影视唯一id,SubItem[] 影视唯一标识 */
    public String qipu_id;
    /** 影视上映年份 */
    public String year;
    /** 影视上映地区 */
    public String region;

}
