/*
 * Builds a card view, binds a card entity with two pingback entries to it, and clicks it. The
 * pingback SDK and the card config are set up first with one tag configuration and a listener that
 * records each click event as rpage/block/rseat. The single expected event takes rpage and block
 * from the entity's AreaShow entry and rseat from its SingleClick entry, so the test shows how a
 * click merges both entries.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import venus.CardEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardClickPingbackTest {

    @Test
    public void clickOnBoundCardReportsItsPingbackParams() {
        final List<String> events = new ArrayList<>();
        // As the start's PingbackInitializer and PingbackModule do; view tags under app resource ids
        ParamTagConfig tags = new ParamTagConfig() {
            // View tag keys must be app resource ids, so existing ids are reused here; the four
            // must differ so the tags do not overwrite each other.
            public int pageTag() { return com.iqiyi.card.R.id.more_btn; }
            public int blockTag() { return com.iqiyi.card.R.id.block_container; }
            public int seatTag() { return com.iqiyi.card.R.layout.block_container_layout; }
            public int switchTag() { return com.iqiyi.card.R.layout.feeds_empty_item; }
        };
        // The same configuration serves as both the page strategy and the click strategy.
        PingbackSdk.init(RuntimeEnvironment.getApplication(), PingbackSdk.SdkBuilder.create().setPageStrategy(tags).setClickStrategy(tags).build());
        // Only onEvent records anything, so events counts full click reports and ignores simple
        // events.
        CardConfig.init(RuntimeEnvironment.getApplication(), new CardEventListener() {
            @Override
            public void onEvent(String rpage, String block, String rseat, Map<String, String> ext) {
                events.add(rpage + "/" + block + "/" + rseat);
            }

            @Override
            public void onSimpleEvent(String rpage, String block, Map<String, String> ext) {
            }
        });
        // An empty anonymous subclass over a plain FrameLayout is enough for binding and clicking.
        CardSubItem card = new CardSubItem(new FrameLayout(RuntimeEnvironment.getApplication())) {
        };
        CardEntity entity = new CardEntity();
        entity.data = JSONObject.parseObject("{\"newsId\":7}");
        // An empty actions map: the card has no click action configured.
        entity.actions = new HashMap<>();
        entity.pingbacks = new HashMap<>();
        // The SingleClick entry supplies only rseat.
        entity.pingbacks.put("SingleClick", JSONObject.parseObject("{\"rseat\":\"card_click\"}"));
        // The AreaShow entry supplies rpage and block, which the click event must still carry.
        entity.pingbacks.put("AreaShow", JSONObject.parseObject("{\"rpage\":\"home\",\"block\":\"card_block\"}"));

        // The entity has to be bound before the click, since the reported fields come from it.
        card.setFeedsInfo(entity);
        card.itemView.performClick();

        // One click yields exactly one full event.
        assertEquals(1, events.size());
        assertEquals("home/card_block/card_click", events.get(0));
    }
}
