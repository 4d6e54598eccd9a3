/*
 * Round-trips values through three column converters: each value is written with
 * convertToDatabaseValue, read back with convertToEntityProperty, and compared field by field. The
 * album converter also has its null case checked. The clip list is compared by order and by
 * fields, and the like-count map by equality.
 */
package com.iqiyi.datasource.db.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import venus.episode.QuickItemEntity;
import venus.history.AlbumEntity;

/**
 * The local stores' JSON columns: what an episode (its album, its clip list) and a like count map
 * put in their text columns through the app's serializers comes back as it was written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreColumnsTest {

    @Test
    public void episodeAlbumAndClipsComeBackAsWritten() {
        AlbumEntity album = new AlbumEntity();
        album.albumId = 2001;
        album.albumTitle = "Cats of Rome";
        album.total = 12;
        album.coverImage = "http://img.test/c.jpg";
        HistoryAlbumConverter albums = new HistoryAlbumConverter();
        // The write gives the text stored in the column, and the read parses it into a new
        // AlbumEntity that is compared field by field.
        AlbumEntity back = albums.convertToEntityProperty(albums.convertToDatabaseValue(album));
        assertEquals(2001, back.albumId);
        assertEquals("Cats of Rome", back.albumTitle);
        assertEquals(12, back.total);
        assertEquals("http://img.test/c.jpg", back.coverImage);
        // No album is stored as empty text and read back as none.
        assertEquals("", albums.convertToDatabaseValue(null));
        assertNull(albums.convertToEntityProperty(""));

        QuickItemEntity first = new QuickItemEntity();
        first.id = 11;
        first.title = "Part 1";
        // Only the first clip sets a duration; the second keeps its default, and its duration is
        // not checked.
        first.duration = 75;
        QuickItemEntity second = new QuickItemEntity();
        second.id = 12;
        second.title = "Part 2";
        QuickListConvertter clips = new QuickListConvertter();
        // Order is kept: index 0 comes back as the clip with id 11.
        List<QuickItemEntity> list = clips.convertToEntityProperty(clips.convertToDatabaseValue(Arrays.asList(first, second)));
        assertEquals(2, list.size());
        assertEquals(11, list.get(0).id);
        assertEquals("Part 1", list.get(0).title);
        assertEquals(75, list.get(0).duration);
        assertEquals("Part 2", list.get(1).title);
    }

    @Test
    public void likeCountsComeBackAsWritten() {
        Map<String, String> counts = new HashMap<>();
        counts.put("1", "12");
        counts.put("2", "0");
        MapConvert convert = new MapConvert();
        // Map equality compares every key and value but not their order, so both entries,
        // including the "0" count, must survive.
        assertEquals(counts, convert.convertToEntityProperty(convert.convertToDatabaseValue(counts)));
    }
}
