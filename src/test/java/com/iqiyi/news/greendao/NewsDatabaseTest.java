/*
 * Exercises the greenDAO news database through one DevOpenHelper on "news.db", shared by both
 * tests. Each test writes through one session and clears its identity scope. It then calls open()
 * again, which closes the helper first, so every later read comes from a newly opened database and
 * not from cached entity objects.
 */
package com.iqiyi.news.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The news database opened as greenDAO opens it (DaoMaster's helper, then a session): each table
 * keeps what is put in and gives it back by its key, a text key replaces its row, an
 * auto-increment key is handed back to the inserted entity, and a favorite reaches its detail
 * through the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsDatabaseTest {

    /**
     * The null third argument is the cursor factory, so SQLite's default cursors are used.
     */
    private final DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "news.db", null);

    /** Closes what an earlier open left, as an app does when it starts again. */
    DaoSession open() {
        // Closing first drops the handle an earlier open() left, so the session built next reads
        // through a fresh connection.
        helper.close();
        return new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @Test
    public void eachTableGivesBackWhatWasPutIn() {
        DaoSession session = open();
        session.getSimpleCacheDBModelDao().insertOrReplace(new SimpleCacheDBModel("feeds", "old", 1L, 1L));
        // Same "feeds" key as the line above, so this row replaces that one; the later reads
        // expect data "new", timestamp 2 and a count of 1.
        session.getSimpleCacheDBModelDao().insertOrReplace(new SimpleCacheDBModel("feeds", "new", 2L, 1L));
        session.getPagerDataModelDao().insert(new PagerDataModel(null, "home_2", "home", "[1,2]", 2L, 5L, 6L));
        PushMessageModel push = new PushMessageModel(null, "hello", 7L, 8L, true, false, null, true, "news", "sub", "tag");
        // insert writes the generated row id back into push, and the reload below uses that id as
        // its key.
        session.getPushMessageModelDao().insert(push);
        session.getEntryCardDBModelDao().insert(new EntryCardDBModel(12L, "{}", 3L, 4L, 5L));
        session.getWeMediaRecommendDBModelDao().insert(new WeMediaRecommendDBModel(9L, "[]", 1L, 2L, "rec", "u9"));
        session.getWeMediaUpdateFeedsDBModelDao().insert(new WeMediaUpdateFeedsDBModel(30L, 9L, "3 new", 4L));
        session.getChannelDao().insertOrReplaceInTx(Arrays.asList(new Channel(1L, "Home", 0L, 0L), new Channel(2L, "Video", 0L, 0L)));
        // Emptying the identity scope keeps the same key from returning this session's objects
        // instead of rows read from the database.
        session.clear();

        DaoSession reopened = open();
        SimpleCacheDBModel cache = reopened.getSimpleCacheDBModelDao().load("feeds");
        assertEquals("new", cache.getData());
        assertEquals(Long.valueOf(2), cache.getUpdateTimestamp());
        // A count of 1, not 2, shows the second insertOrReplace overwrote the row rather than
        // adding one.
        assertEquals(1, reopened.getSimpleCacheDBModelDao().count());
        PagerDataModel page = reopened.getPagerDataModelDao().load("home_2");
        assertEquals("[1,2]", page.getData());
        assertEquals(Long.valueOf(2), page.getPageIndex());
        PushMessageModel message = reopened.getPushMessageModelDao().load(push.getId());
        assertEquals("hello", message.getMessageContent());
        assertEquals(Boolean.TRUE, message.getHasRead());
        // The flag comes back null, not false, so the column keeps a missing Boolean as missing.
        assertNull(message.getEntryHasRead());
        assertEquals("tag", message.getPush_tag());
        assertEquals("{}", reopened.getEntryCardDBModelDao().load(12L).getJsonData());
        assertEquals(Long.valueOf(9), reopened.getWeMediaRecommendDBModelDao().load("u9").getUploaderId());
        assertEquals("3 new", reopened.getWeMediaUpdateFeedsDBModelDao().load(30L).getUpdateCountString());
        assertEquals("Video", reopened.getChannelDao().load(2L).getName());
        // Two rows from the one insertOrReplaceInTx call show both channels were written.
        assertEquals(2, reopened.getChannelDao().loadAll().size());
        // Leaves no open handle for the next test's open().
        helper.close();
    }

    @Test
    public void favoriteReachesItsDetailAndDeletesItself() {
        DaoSession session = open();
        // The detail with id 42 goes in before the favorite with the same id, so the favorite has
        // a detail to resolve to.
        session.getNewsDetailDao().insert(new NewsDetail(42L));
        session.getFavoriteNewsDao().insert(new FavoriteNews(42L, "{\"title\":\"t\"}", 7L, 100L));
        session.clear();

        // Loaded through a new session, so getNewsDetail below resolves the relation through that
        // session.
        FavoriteNews favorite = open().getFavoriteNewsDao().load(42L);
        assertEquals("{\"title\":\"t\"}", favorite.getFeedInfo());
        assertEquals(Long.valueOf(42), favorite.getNewsDetail().getNewsId());
        // delete() acts through the session the favorite was loaded with; the reopen after it
        // shows the row is gone from the database.
        favorite.delete();
        assertNull(open().getFavoriteNewsDao().load(42L));
        helper.close();
    }
}
