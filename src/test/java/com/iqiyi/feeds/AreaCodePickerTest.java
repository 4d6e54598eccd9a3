package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The region picker the login pages open: the server's regions are listed with China first and
 * the rest by pinyin, and the region tapped goes back to the login page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaCodePickerTest {

    @Test
    public void regionsAreListedByPinyinAndTheTappedOneIsReturned() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        server.answers.put("regions.action", "{code:'A00000',data:[{name:'日本',code:'81'},{name:'中国',code:'86'},{name:'美国',code:'1'}]}");

        AreaCodeActivity activity = Robolectric.buildActivity(AreaCodeActivity.class).setup().get();

        assertNotNull(server.last("regions.action"));
        RecyclerView list = activity.findViewById(R.id.rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("中国  +86", rowText(adapter, list, 0));
        assertEquals("美国  +1", rowText(adapter, list, 1));
        assertEquals("日本  +81", rowText(adapter, list, 2));

        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 2);
        row.itemView.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Region picked = shadow.getResultIntent().getParcelableExtra("region");
        assertEquals("81", picked.code);
    }

    /** Too few regions to keep the common list: the index bar holds the fetched regions' letters, and a touch shows its letter. */
    @Test
    public void theIndexBarHoldsTheFetchedRegionsLetters() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        server.answers.put("regions.action", "{code:'A00000',data:[{name:'日本',code:'81'},{name:'中国',code:'86'},{name:'美国',code:'1'}]}");
        AreaCodeActivity activity = Robolectric.buildActivity(AreaCodeActivity.class).setup().get();

        // M, R, Z: the bar's middle is R
        Touch.tap(activity.findViewById(R.id.indexBar));
        assertEquals("R", ((TextView) activity.findViewById(R.id.tvSideBarHint)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static String rowText(RecyclerView.Adapter adapter, RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }
}
