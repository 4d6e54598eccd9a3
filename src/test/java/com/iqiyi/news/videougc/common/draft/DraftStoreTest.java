/*
 * Tests DraftApi against a DraftProvider registered under its authority, with drafts stored as
 * fastjson strings per user. The draft helper sets updateTime as the key by which a single draft
 * is updated, queried and deleted, and derives each video path from that key. One test covers
 * saving, filtering by source type, updating and deleting. The other checks that URIs off the
 * entry path are refused.
 */
package com.iqiyi.news.videougc.common.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.iqiyi.news.DraftApi;
import com.iqiyi.news.videougc.common.bean.DraftModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Drafts kept through the draft provider, per user and source type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftStoreTest {

    /**
     * The key fills updateTime and names the video, so key 1 gives the path /v/1.mp4 and is later
     * addressed as the string "1".
     */
    static String draft(long key, int sourceType, int status) {
        DraftModel model = new DraftModel();
        model.updateTime = key;
        model.sourceType = sourceType;
        model.status = status;
        model.videoPath = "/v/" + key + ".mp4";
        return JSON.toJSONString(model);
    }

    @Test
    public void savedDraftsAreFoundUpdatedAndDeletedPerUser() {
        Robolectric.setupContentProvider(DraftProvider.class, "com.iqiyi.news.videougc.draft");
        DraftApi api = new DraftApi(RuntimeEnvironment.getApplication());
        assertTrue(api.saveDraft("u1", draft(1L, 0, 0)));
        assertTrue(api.saveDraft("u1", draft(2L, 2, 0)));
        assertTrue(api.saveDraft("u2", draft(3L, 0, 0)));

        // With flags true, false, false, only u1's sourceType 0 draft comes back. With all three
        // flags true, the query also returns the sourceType 2 draft, two in all.
        List<DraftModel> recorded = api.queryDrafts("u1", true, false, false, null);
        assertEquals(1, recorded.size());
        assertEquals("/v/1.mp4", recorded.get(0).videoPath);
        assertEquals(2, api.queryDrafts("u1", true, true, true, null).size());

        assertTrue(api.updateDraft("u1", draft(1L, 0, 1)));
        // Passing "1" narrows the query to the draft saved with key 1, which now shows the updated
        // status.
        assertEquals(1, api.queryDrafts("u1", true, false, false, "1").get(0).status);
        assertTrue(api.deleteDraft("u1", "1"));
        // A second delete of the same key finds nothing and reports false.
        assertFalse(api.deleteDraft("u1", "1"));
        // Drafts are kept per user, so u2's draft survives everything done to u1's.
        assertEquals(1, api.queryDrafts("u2", true, false, false, null).size());
    }

    @Test
    public void onlyTheEntryPathIsServed() {
        DraftProvider provider = Robolectric.setupContentProvider(DraftProvider.class, "com.iqiyi.news.videougc.draft");
        ContentValues values = new ContentValues();
        values.put("uid", "u1");
        // On any path other than the entry path, insert and query return null and delete returns
        // -1.
        assertNull(provider.insert(Uri.parse("content://com.iqiyi.news.videougc.draft/other"), values));
        assertNull(provider.query(Uri.parse("content://com.iqiyi.news.videougc.draft/other"), null, null, null, null));
        assertEquals(-1, provider.delete(Uri.parse("content://com.iqiyi.news.videougc.draft/other"), null, null));
    }
}
