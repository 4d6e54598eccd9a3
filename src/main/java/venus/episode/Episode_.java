package venus.episode;

import com.iqiyi.datasource.db.convert.HistoryAlbumConverter;
import com.iqiyi.datasource.db.convert.QuickListConvertter;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

import venus.history.AlbumEntity;

/**
 * @generated
 */
public final class Episode_ implements EntityInfo<Episode> {

    public static final Property<Episode>[] __ALL_PROPERTIES;

    public static final Class<Episode> __ENTITY_CLASS = Episode.class;

    public static final String __DB_NAME = "Episode";

    public static final String __ENTITY_NAME = "Episode";

    public static final int __ENTITY_ID = 12;

    static final EpisodeIdGetter __ID_GETTER = new EpisodeIdGetter();

    public static final CursorFactory<Episode> __CURSOR_FACTORY = new EpisodeCursor.Factory();

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Episode> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<Episode> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Episode>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /** albumId is the id property. */
    @Override
    public Property<Episode> getIdProperty() {
        return albumId;
    }

    @Override
    public CursorFactory<Episode> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final Episode_ __INSTANCE = new Episode_();

    public static final Property<Episode> albumId =
            new Property<>(__INSTANCE, 0, 16, long.class, "albumId", true, "albumId");

    public static final Property<Episode> hotScore =
            new Property<>(__INSTANCE, 1, 14, int.class, "hotScore");

    public static final Property<Episode> coverImage =
            new Property<>(__INSTANCE, 2, 2, String.class, "coverImage");

    public static final Property<Episode> episodeId =
            new Property<>(__INSTANCE, 3, 3, long.class, "episodeId");

    public static final Property<Episode> episodeTitle =
            new Property<>(__INSTANCE, 4, 4, String.class, "episodeTitle");

    public static final Property<Episode> varietyPeriod =
            new Property<>(__INSTANCE, 5, 28, String.class, "varietyPeriod");

    public static final Property<Episode> subordinateTitle =
            new Property<>(__INSTANCE, 6, 23, String.class, "subordinateTitle");

    public static final Property<Episode> duration =
            new Property<>(__INSTANCE, 7, 5, int.class, "duration");

    public static final Property<Episode> episodeNo =
            new Property<>(__INSTANCE, 8, 6, int.class, "episodeNo");

    public static final Property<Episode> vip =
            new Property<>(__INSTANCE, 9, 20, boolean.class, "vip");

    public static final Property<Episode> h5Url =
            new Property<>(__INSTANCE, 10, 10, String.class, "h5Url");

    public static final Property<Episode> type =
            new Property<>(__INSTANCE, 11, 11, int.class, "type");

    public static final Property<Episode> channelId =
            new Property<>(__INSTANCE, 12, 19, int.class, "channelId");

    public static final Property<Episode> lastPlayed =
            new Property<>(__INSTANCE, 13, 17, long.class, "lastPlayed");

    public static final Property<Episode> lastUpdateTime =
            new Property<>(__INSTANCE, 14, 18, long.class, "lastUpdateTime");

    public static final Property<Episode> sourceProvider =
            new Property<>(__INSTANCE, 15, 21, String.class, "sourceProvider");

    public static final Property<Episode> isFree =
            new Property<>(__INSTANCE, 16, 22, boolean.class, "isFree");

    public static final Property<Episode> viewtype =
            new Property<>(__INSTANCE, 17, 34, int.class, "viewtype");

    public static final Property<Episode> album = new Property<>(__INSTANCE, 18, 12, String.class, "album", false, "album", HistoryAlbumConverter.class, AlbumEntity.class);

    public static final Property<Episode> episodeType =
            new Property<>(__INSTANCE, 19, 26, int.class, "episodeType");

    public static final Property<Episode> rightMark =
            new Property<>(__INSTANCE, 20, 25, String.class, "rightMark");

    public static final Property<Episode> recommendReason =
            new Property<>(__INSTANCE, 21, 27, String.class, "recommendReason");

    public static final Property<Episode> buttonText =
            new Property<>(__INSTANCE, 22, 29, String.class, "buttonText");


    public static final Property<Episode> textColor =
            new Property<>(__INSTANCE, 23, 30, String.class, "textColor");

    public static final Property<Episode> snsScore =
            new Property<>(__INSTANCE, 24, 31, float.class, "snsScore");

    public static final Property<Episode> episodeBrief =
            new Property<>(__INSTANCE, 25, 32, String.class, "episodeBrief");

    public static final Property<Episode> clipInfoList = new Property<>(__INSTANCE, 26, 33, String.class, "clipInfoList", false, "clipInfoList", QuickListConvertter.class, List.class);

    @SuppressWarnings("unchecked")
    public static final Property<Episode> __ID_PROPERTY = albumId;

    static {
        __ALL_PROPERTIES = new Property[]{
                albumId,
                hotScore,
                coverImage,
                episodeId,
                episodeTitle,
                varietyPeriod,
                subordinateTitle,
                duration,
                episodeNo,
                vip,
                h5Url,
                type,
                channelId,
                lastPlayed,
                lastUpdateTime,
                sourceProvider,
                isFree,
                viewtype,
                album,
                episodeType,
                rightMark,
                recommendReason,
                buttonText,
                textColor,
                snsScore,
                episodeBrief,
                clipInfoList,
        };
    }

    /**
     * @generated
     */
    static final class EpisodeIdGetter implements IdGetter<Episode> {
        @Override
        public long getId(Episode object) {
            return object.albumId;
        }
    }
}
