/*
 * Describes one episode as it is stored locally and passed to the UI. Episode_ makes albumId the
 * stored id, so the box holds one row per album id, and EpisodeCursor.put writes the id it gets
 * back into albumId. The nested album and clipInfoList are each kept as one converted string
 * column. The getters fill gaps between overlapping fields: the album id and title fall back to
 * the nested album, and the two titles fall back to each other.
 */
package venus.episode;

import android.support.annotation.Keep;
import android.text.TextUtils;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.util.List;

import venus.history.AlbumEntity;

@Keep
@Entity
public class Episode implements Serializable {
    //免费集
    public static final int EPISODE_TYPE_FREE = 0;
    //vip集
    public static final int EPISODE_TYPE_VIP = 1;
    //付费集
    public static final int EPISODE_TYPE_CHARGE = 2;
    //panel播放集合
    public static final int ALBUM_PLAY_TYPE_EPISODES = 1;
    //panel播放选集
    public static final int ALBUM_PLAY_TYPE_TV_SOURCES = 2;
    //panel播放观点
    public static final int ALBUM_PLAY_TYPE_VIEW_POINT = 200;
    //panel无回播
    public static final int ALBUM_PLAY_TYPE_NONE = 0;

    /**
     * 专辑id
     */
    public long albumId;
    /**
     * 剧集id
     */
    public long episodeId;
    /**
     * 剧集标题
     */
    public String episodeTitle;
    /**
     * 简洁标题:综艺显示期数，电视剧显示集数
     */
    public String shortDisplayName;
    /**
     * 下排标题
     */
    public String subordinateTitle;
    /**
     * 时长
     */
    public int duration;
    /**
     * 集数
     */
    public int episodeNo;
    /**
     * 封面图
     */
    public String coverImage;
    /**
     * 综艺期数
     */
    public String varietyPeriod;
    /**
     * 播放地址
     */
    public String h5Url;
    /**
     * 类型
     */
    public int type;
    /**
     * 频道id
     */
    public int channelId;
    /**
     * 是否是vip
     */
    public boolean vip;

    /**
     * 上次播放时间
     */
    public long lastPlayed;

    /**
     * 更新时间
     */
    public long lastUpdateTime;


    /**
     * 源提供者
     */
    public String sourceProvider;
    /**
     * 是否可以播放
     */
    public boolean isFree;
    /**
     * 权益标签
     */
    public String rightMark;
    /**
     * 视图类型
     */
    public int viewtype;
    /**
     * 剧集类型：免费、vip或付费
     */
    public int episodeType;
    /**
     * 专辑信息
     */
    public AlbumEntity album;

    /**
     * 关键词
     */
    public String recommendReason;
    /**
     * 按钮文字
     */
    public String buttonText;
    /**
     * 按钮字体颜色
     */
    public String textColor;
    /**
     * 状态
     */
    public String status;
    /**
     * 标签
     */
    public String tags;
    /**
     * 热度
     */
    public int hotScore;
    /**
     * 评分
     */
    public float snsScore;
    /**
     * 剧集简介
     */
    public String episodeBrief;

    /**
     * Stored through QuickListConvertter as a single string column, not as a relation.
     */
    public List<QuickItemEntity> clipInfoList;


    /**
     * The own albumId wins only when positive; otherwise the nested album's id is used. For
     * example, albumId 0 with album.albumId 42 gives 42, and a missing album gives 0.
     */
    public long getAlbumId() {
        long id = albumId;
        if (id <= 0) {
            id = album == null ? 0 : album.albumId;
        }
        return id;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an empty full title falls back to
     * shortDisplayName, which may itself be null.
     */
    public String getEpisodeTitle() {
        if (!TextUtils.isEmpty(episodeTitle)) {
            return episodeTitle;
        }
        return shortDisplayName;
    }

    /**
     * Same two fields as getEpisodeTitle but in the opposite order: the short episode or period
     * label comes first.
     */
    public String getTitle() {
        if (!TextUtils.isEmpty(shortDisplayName)) {
            return shortDisplayName;
        }
        return episodeTitle;
    }

    /**
     * Returns "" only when album is null; a present album can still yield a null title.
     */
    public String getAlbumTitle() {
        return album == null ? "" : album.albumTitle;
    }

    /**
     * Compare the result with the ALBUM_PLAY_TYPE_* constants; without an album it is always
     * ALBUM_PLAY_TYPE_NONE.
     */
    public int getPlayType() {
        return album == null ? ALBUM_PLAY_TYPE_NONE : album.playType;
    }

}
