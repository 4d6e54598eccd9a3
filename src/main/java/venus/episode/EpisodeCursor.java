package venus.episode;

import com.iqiyi.datasource.db.convert.HistoryAlbumConverter;
import com.iqiyi.datasource.db.convert.QuickListConvertter;
import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.List;

import venus.history.AlbumEntity;

/**
 * @generated
 */
public final class EpisodeCursor extends Cursor<Episode> {
    private final HistoryAlbumConverter albumConverter = new HistoryAlbumConverter();
    private final QuickListConvertter clipInfoListConverter = new QuickListConvertter();

    /**
     * @generated
     */
    static final class Factory implements CursorFactory<Episode> {
        @Override
        public Cursor<Episode> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EpisodeCursor(tx, cursor, boxStore);
        }
    }

    private static final Episode_.EpisodeIdGetter ID_GETTER = Episode_.__ID_GETTER;

    private static final int __ID_hotScore = Episode_.hotScore.id;
    private static final int __ID_coverImage = Episode_.coverImage.id;
    private static final int __ID_episodeId = Episode_.episodeId.id;
    private static final int __ID_episodeTitle = Episode_.episodeTitle.id;
    private static final int __ID_varietyPeriod = Episode_.varietyPeriod.id;
    private static final int __ID_subordinateTitle = Episode_.subordinateTitle.id;
    private static final int __ID_duration = Episode_.duration.id;
    private static final int __ID_episodeNo = Episode_.episodeNo.id;
    private static final int __ID_vip = Episode_.vip.id;
    private static final int __ID_h5Url = Episode_.h5Url.id;
    private static final int __ID_type = Episode_.type.id;
    private static final int __ID_channelId = Episode_.channelId.id;
    private static final int __ID_lastPlayed = Episode_.lastPlayed.id;
    private static final int __ID_lastUpdateTime = Episode_.lastUpdateTime.id;
    private static final int __ID_sourceProvider = Episode_.sourceProvider.id;
    private static final int __ID_isFree = Episode_.isFree.id;
    private static final int __ID_viewtype = Episode_.viewtype.id;
    private static final int __ID_album = Episode_.album.id;
    private static final int __ID_episodeType = Episode_.episodeType.id;
    private static final int __ID_rightMark = Episode_.rightMark.id;
    private static final int __ID_recommendReason = Episode_.recommendReason.id;
    private static final int __ID_buttonText = Episode_.buttonText.id;
    private static final int __ID_textColor = Episode_.textColor.id;
    private static final int __ID_snsScore = Episode_.snsScore.id;
    private static final int __ID_episodeBrief = Episode_.episodeBrief.id;
    private static final int __ID_clipInfoList = Episode_.clipInfoList.id;

    public EpisodeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Episode_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Episode entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @generated
     */
    @Override
    public final long put(Episode entity) {
        String coverImage = entity.coverImage;
        int __id2 = coverImage != null ? __ID_coverImage : 0;
        String episodeTitle = entity.episodeTitle;
        int __id3 = episodeTitle != null ? __ID_episodeTitle : 0;
        String varietyPeriod = entity.varietyPeriod;
        int __id4 = varietyPeriod != null ? __ID_varietyPeriod : 0;
        String subordinateTitle = entity.subordinateTitle;
        int __id5 = subordinateTitle != null ? __ID_subordinateTitle : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, coverImage, __id3, episodeTitle, __id4,
                varietyPeriod, __id5, subordinateTitle
        );
        String h5Url = entity.h5Url;
        int __id10 = h5Url != null ? __ID_h5Url : 0;
        String sourceProvider = entity.sourceProvider;
        int __id15 = sourceProvider != null ? __ID_sourceProvider : 0;
        AlbumEntity album = entity.album;
        int __id12 = album != null ? __ID_album : 0;
        String rightMark = entity.rightMark;
        int __id20 = rightMark != null ? __ID_rightMark : 0;

        collect400000(cursor, 0, 0,
                __id10, h5Url, __id15, sourceProvider, __id12,
                __id12 != 0 ? albumConverter.convertToDatabaseValue(album) : null, __id20, rightMark
        );
        String recommendReason = entity.recommendReason;
        int __id21 = recommendReason != null ? __ID_recommendReason : 0;
        String buttonText = entity.buttonText;
        int __id22 = buttonText != null ? __ID_buttonText : 0;
        String textColor = entity.textColor;
        int __id23 = textColor != null ? __ID_textColor : 0;
        String episodeBrief = entity.episodeBrief;
        int __id25 = episodeBrief != null ? __ID_episodeBrief : 0;

        collect400000(cursor, 0, 0,
                __id21, recommendReason, __id22, buttonText, __id23, textColor,
                __id25, episodeBrief);

        List<QuickItemEntity> clipInfoList = entity.clipInfoList;
        int __id26 = clipInfoList != null ? __ID_clipInfoList : 0;

        collect313311(
                cursor, 0L,
                0, __id26, __id26 != 0 ? clipInfoListConverter.convertToDatabaseValue(clipInfoList) : null,
                0, null, 0, null, 0, null,
                __ID_episodeId, entity.episodeId, __ID_lastPlayed, entity.lastPlayed, __ID_lastUpdateTime,
                entity.lastUpdateTime, __ID_hotScore, entity.hotScore, __ID_duration,
                entity.duration, __ID_episodeNo, entity.episodeNo,
                __ID_snsScore, entity.snsScore, 0, 0.0);

        return entity.albumId = collect313311(
                cursor, entity.albumId, 2,
                0, null, 0, null, 0, null, 0, null,
                __ID_type, entity.type,
                __ID_channelId, entity.channelId, __ID_viewtype, entity.viewtype,
                __ID_episodeType, entity.episodeType,
                __ID_vip, entity.vip ? 1 : 0, __ID_isFree, entity.isFree ? 1 : 0,
                0, 0.0F, 0, 0.0);

    }
}
