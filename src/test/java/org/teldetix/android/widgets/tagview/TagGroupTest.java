package org.teldetix.android.widgets.tagview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search page's history words: each shows as a chip, wrapped onto new lines when the row is
 * full, and a tap reports that word and its index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TagGroupTest {
    String clicked;
    int clickedIndex = -1;

    @Test
    public void tapOnAHistoryWordReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagGroup group = new TagGroup(activity);
        group.setTags(Arrays.asList("新闻", "天气预报", "电视剧", "综艺节目", "体育", "电影推荐"));
        group.setOnTagItemClickListener((tag, index) -> {
            clicked = tag.tag;
            clickedIndex = index;
        });
        activity.setContentView(group);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        group.measure(android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, 100, group.getMeasuredHeight());

        assertEquals(6, group.getChildCount());
        TextView last = (TextView) group.getChildAt(5);
        assertEquals("电影推荐", last.getText().toString());
        // six chips do not fit in one 100 px row
        assertEquals(true, last.getTop() > group.getChildAt(0).getTop());

        group.getChildAt(2).performClick();
        assertEquals("电视剧", clicked);
        assertEquals(2, clickedIndex);
        assertEquals("电视剧", group.getTagList().get(clickedIndex));
    }
}
