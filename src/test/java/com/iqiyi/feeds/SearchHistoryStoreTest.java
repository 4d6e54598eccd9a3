package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.iqiyi.spkit.SPKit;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The searched words the search page lists: oldest first, a repeat moves to the end, kept across starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryStoreTest {

    @Test
    public void wordsAreKeptInOrderWithoutRepeats() {
        SPKit.getInstance().init(RuntimeEnvironment.getApplication());
        SearchHistoryStore.clear();
        SearchHistoryStore.add("cats");
        SearchHistoryStore.add("dogs");
        SearchHistoryStore.add("");
        SearchHistoryStore.add("cats");
        SearchHistoryStore.save();

        SearchHistoryStore.words = null; // as after a new start: read back from the preferences
        assertEquals(Arrays.asList("dogs", "cats"), SearchHistoryStore.getHistory());

        SearchHistoryStore.clear();
        SearchHistoryStore.words = null;
        assertEquals(0, SearchHistoryStore.getHistory().size());
    }
}
