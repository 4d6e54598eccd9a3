/*
 * Checks ScoreTaskProvider the way another process would use it, with ContentResolver query and
 * update calls on paths under its URI. Before each test, setUp initialises SPKit and then
 * registers the provider under its authority. read() takes one int column from the first row of a
 * query, and write() puts one boolean column and returns the updated row count. tearDown resets
 * the static ScoreTaskData.isRedPointIndex, which changes what the red-point query answers and
 * would otherwise carry into the next test.
 */
package com.iqiyi.news.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.iqiyi.news.plugin.score.ScoreTaskData;
import com.iqiyi.spkit.SPKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Another process reads and sets the score flags through the provider's content URIs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScoreTaskProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // SPKit is initialised before the provider is set up, so it is ready when the provider
        // first runs.
        SPKit.getInstance().init(app);
        Robolectric.setupContentProvider(ScoreTaskProvider.class, ScoreTaskProvider.AUTH);
        resolver = app.getContentResolver();
    }

    @After
    public void tearDown() {
        ScoreTaskData.isRedPointIndex = false;
    }

    private int read(String path, String column) {
        Cursor cursor = resolver.query(Uri.withAppendedPath(ScoreTaskProvider.URI, path), null, null, null, null);
        // The moveToFirst result is not checked, so read() expects the path to answer at least one
        // row.
        cursor.moveToFirst();
        int value = cursor.getInt(cursor.getColumnIndex(column));
        cursor.close();
        return value;
    }

    private int write(String path, String column, boolean value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // The returned count is what the provider reports: 1 for a known path, 0 for the unknown
        // "app_stay".
        return resolver.update(Uri.withAppendedPath(ScoreTaskProvider.URI, path), values, null, null);
    }

    @Test
    public void redPointAndBubbleShowUntilCleared() {
        // The red point starts as shown (1) and reads 0 once a write of false is applied.
        assertEquals(1, read("home/red_point", ScoreTaskProvider.COLUMNS_BUBBLE_SHOW_RED_POINT));
        assertEquals(1, write("home/red_point", ScoreTaskProvider.COLUMNS_BUBBLE_SHOW_RED_POINT, false));
        assertEquals(0, read("home/red_point", ScoreTaskProvider.COLUMNS_BUBBLE_SHOW_RED_POINT));
        assertEquals(1, write("home/bubble", ScoreTaskProvider.COLUMNS_BUBBLE_SHOW_BUBBLE, false));
        assertEquals(0, read("home/bubble", ScoreTaskProvider.COLUMNS_BUBBLE_SHOW_BUBBLE));
    }

    @Test
    public void redPointStaysOffOnTheTaskTabAndUnknownPathsAnswerNothing() {
        // While isRedPointIndex is true, a write of true for the red point still reads back as 0.
        ScoreTaskData.isRedPointIndex = true;
        write("home/red_point", ScoreTaskProvider.COLUMNS_BUBBLE_SHOW_RED_POINT, true);
        assertEquals(0, read("home/red_point", ScoreTaskProvider.COLUMNS_BUBBLE_SHOW_RED_POINT));
        assertEquals(0, write("app_stay", ScoreTaskProvider.COLUMNS_BUBBLE_SHOW_BUBBLE, true));
        // A path the provider does not match gets a null cursor instead of an empty one.
        assertNull(resolver.query(Uri.withAppendedPath(ScoreTaskProvider.URI, "other"), null, null, null, null));
    }
}
