/*
 * Three tests each store a value in one of the app's local caches and read it back by a separate
 * path. MineAreaEntityCache saves an entity with the application context and returns it from a
 * later read. CardChannelParamsHolder instances share saved params, so a new holder sees what an
 * earlier one saved and cleared. FollowCache is static and evicts by recency.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import venus.ad.CardChannelParamsHolder;
import venus.mine.MineArea2Entity;
import venus.mine.MineAreaEntity;
import venus.mine.MineItemEntity;
import venus.wemedia.Followable;

/**
 * The app's small local caches keep what is put in them and give it back: the mine tab's items on
 * disk, the channels' ad params in the preferences, the follow states in memory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalCachesTest {
    private Application app;

    @Before
    public void setUp() {
        // Each test gets the Robolectric application for this run, and the two persistent caches
        // are keyed by it.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void mineTabItemsAreReadBackFromDisk() {
        // The cache must start empty, so the read after the save can only return what this test
        // wrote.
        assertNull(MineAreaEntityCache.getCachedEntity(app));
        MineAreaEntity area = new MineAreaEntity();
        area.area2 = new MineArea2Entity();
        area.area2.cards = new ArrayList<>();
        MineItemEntity item = new MineItemEntity();
        item.title = "History";
        item.schema = "iqiyi://history";
        area.area2.cards.add(item);
        MineAreaEntityCache.saveEntityToDisk(app, area);

        // The read goes back through getCachedEntity rather than reusing the object, so the nested
        // list and both fields must survive the save.
        MineAreaEntity read = MineAreaEntityCache.getCachedEntity(app);
        assertEquals("History", read.area2.cards.get(0).title);
        assertEquals("iqiyi://history", read.area2.cards.get(0).schema);
    }

    @Test
    public void channelAdParamsOutliveTheirHolder() {
        CardChannelParamsHolder holder = new CardChannelParamsHolder(app);
        JSONObject params = new JSONObject();
        params.put("vid", 12);
        holder.put("501", params);
        // Only after save does a second holder built on the same application see the params; the
        // put alone is not checked across instances.
        holder.save();

        CardChannelParamsHolder later = new CardChannelParamsHolder(app);
        // The number 12 put under "vid" comes back as the string "12", so buildExtraParams hands
        // out string values; a channel never put ("502") yields null.
        assertEquals("12", later.buildExtraParams("501").get("vid"));
        assertNull(later.buildExtraParams("502"));
        later.clear("501");
        // A third holder still finds nothing for "501", so clear removes the saved entry and not
        // just the one held by 'later'.
        assertNull(new CardChannelParamsHolder(app).buildExtraParams("501"));
    }

    @Test
    public void followStatesAreKeptForTheMostRecentlyUsedStars() {
        // FollowCache is static and outlives single tests, so it is emptied first to make the 500
        // entries below fill it exactly.
        FollowCache.clearAll();
        FollowCache.setFollowed(star(1), true);
        for (long id = 2; id <= 500; id++) {
            FollowCache.setFollowed(star(id), false);
        }
        // Reading star 1 makes it recent, so the 501st star pushes out star 2 instead.
        assertEquals(1, FollowCache.getFollowState(star(1)));
        // Star 1 holds 1 (followed) and stars 2..500 hold 0; reading star 1 just before this made
        // it the most recent, so adding star 501 evicts star 2, the least recently used.
        FollowCache.setFollowed(star(501), true);
        assertEquals(1, FollowCache.getFollowState(star(1)));
        // An evicted or never-seen star answers -100, while star 3, still cached, keeps its stored
        // 0.
        assertEquals(-100, FollowCache.getFollowState(star(2)));
        assertEquals(0, FollowCache.getFollowState(star(3)));
    }

    /**
     * Builds a Followable whose only meaningful answers are the given id and the star type; its
     * setters ignore their input and its name and image are null.
     */
    private static Followable star(final long id) {
        return new Followable() {
            public int getFollableType() { return FOLLOWABLE_STAR; }
            public boolean isFollowable(String selfId) { return true; }
            public void setEntityId(long entityId) { }
            public long getEntityId() { return id; }
            public void setName(String name) { }
            public String getName() { return null; }
            public void setHeadImage(String headImage) { }
            public String getHeadImage() { return null; }
        };
    }
}
