/*
 * Builds a JsonTreeAdapter over a three-key JSON object, binds and clicks one row per key, and
 * checks each row's text and what the click listener gets. A plain value is passed to showText,
 * while an array or object is passed on whole to showJsonArray or showJsonObject.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rules the debug tool's JSON viewer rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebugToolRulesTest {

    @Test
    public void jsonRowsHandNestedNodesOnAndShowPlainValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Collects listener arguments in click order. Each row is clicked once, right after it is
        // bound, so index i of shown belongs to row i.
        final List<Object> shown = new ArrayList<>();
        JsonTreeAdapter adapter = new JsonTreeAdapter(context,
                new JSONObject("{\"title\":\"hello\",\"tags\":[1,2],\"author\":{\"id\":7}}"),
                new JsonTreeAdapter.OnJsonItemClickListener() {
                    public void showText(String text) { shown.add(text); }
                    public void showJsonArray(JSONArray array) { shown.add(array); }
                    public void showJsonObject(JSONObject object) { shown.add(object); }
                });
        // One row per top-level key: the nested array and object add no rows of their own.
        assertEquals(3, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(context);
        for (int i = 0; i < 3; i++) {
            // A fresh holder for each position with view type 0. Rows are matched by their text
            // prefix, so the checks do not depend on the order of the keys.
            JsonTreeAdapter.ItemHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            String row = ((TextView) holder.itemView).getText().toString();
            holder.itemView.performClick();
            if (row.startsWith("author")) {
                assertEquals(7, ((JSONObject) shown.get(i)).getInt("id"));
            } else if (row.startsWith("tags")) {
                // An array row shows its length in brackets and ends with an arrow, so the
                // two-element tags array reads "[2]".
                assertEquals("tags: [2] ▸", row);
                assertEquals(2, ((JSONArray) shown.get(i)).length());
            } else {
                assertEquals("title: hello", row);
                assertEquals("hello", shown.get(i));
            }
        }
    }
}
