/*
 * Carries an album's summary fields together with one page of its episodes, with hasMore telling
 * whether more follow. Episodes given through setEpisodeList are each linked back to an
 * AlbumEntity built from these summary fields, so Episode getters can fall back to album data.
 */
package venus.episode;

import android.support.annotation.Keep;

import java.util.List;

import venus.history.AlbumEntity;

@Keep
public class EpisodeList {
    /**
     * 专辑id
     */
    public long albumId;
    /**
     * 专辑标题
     */
    public String albumTitle;
    /**
     * 封面图
     */
    public String coverImage;
    /**
     * 源
     */
    public String sourceProvider;
    /**
     * 关键词
     */
    public String tag;
    /**
     * 热度
     */
    public int hotScore;
    /**
     * 回播类型 1 表示panel为集合，2 表示panel为选集
     */
    public int playType;
    /**
     * 总剧集数量
     */
    public int total;
    /**
     * 总剧集数量
     */
    public int episodeInfoListCount;
    /**
     * 剧集列表缓存字符串
     */
    public String episodeInfoList;

    /**
     * 是否有下一页
     */
    public boolean hasMore;
    /**
     * 海报图
     */
    public String image;
    /**
     * 竖版封面
     */
    public String verticalImage;
    /**
     * 剧集列表
     */
    public List<Episode> episodeList;

    /**
     * Builds a new AlbumEntity on each call by copying the album-level fields. episodeList and
     * hasMore are not copied, so the result describes the album without its episodes.
     */
    public AlbumEntity getAlbumEntity() {
        AlbumEntity albumEntity = new AlbumEntity();
        albumEntity.albumId = albumId;
        albumEntity.albumTitle = albumTitle;
        albumEntity.tag = tag;
        albumEntity.hotScore = hotScore;
        albumEntity.playType = playType;
        albumEntity.total = total;
        albumEntity.coverImage = coverImage;
        albumEntity.sourceProvider = sourceProvider;
        albumEntity.episodeInfoList = episodeInfoList;
        albumEntity.image = image;
        albumEntity.episodeInfoListCount = episodeInfoListCount;
        albumEntity.verticalImage = verticalImage;
        return albumEntity;
    }

    /**
     * The list is kept by reference, and each non-null episode gets its own fresh AlbumEntity
     * copy. Later edits to this object's fields therefore don't reach episodes already set.
     * Assigning episodeList directly skips this linking.
     */
    public void setEpisodeList(List<Episode> episodeList) {
        this.episodeList = episodeList;
        if (this.episodeList != null) {
            for (Episode episode : this.episodeList) {
                if (episode != null) {
                    episode.album = getAlbumEntity();
                }
            }
        }
    }
}
