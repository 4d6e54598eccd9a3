package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.feeds.ui.card.adcard.ADImageCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import venus.FeedsInfo;
import venus.card.entity.CardListEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedListTest {
    static final String RESPONSE = "{\"cards\":["
            + "{\"data\":{\"AD\":{\"adType\":\"outer\",\"adStyle\":\"1\",\"outerAD\":{\"adId\":\"9\",\"adTitle\":\"Spring sale\",\"showFrom\":\"Shop\"}}}},"
            + "{\"data\":{\"base\":{\"displayName\":\"Cat plays piano\"},\"video\":{\"duration\":75}},\"blocks\":[{\"viewType\":\"13\"}]}]}";

    @Test
    public void feedListShowsTheCardsOfAParsedResponse() {
        Application app = RuntimeEnvironment.getApplication();
        // the start's modules: context holder, image pipeline, card pingbacks, ad platforms
        AppContextHolder.init(app);
        com.facebook.soloader.SoLoader.setInTestMode();
        Fresco.initialize(app);
        CardConfig.init(app, new CardEventListener() {
            public void onEvent(String rpage, String block, String rseat, Map<String, String> ext) {
            }

            public void onSimpleEvent(String rpage, String block, Map<String, String> ext) {
            }
        });
        new AdAppInitializer().onAppCreate(new App(app, 0, false, 0L, 0L, new Intent()) {
        });

        CardListEntity response = JsonUtils2.parseAs(RESPONSE, CardListEntity.class);
        response._onComplete(null, null);
        List<FeedsInfo> feeds = new ArrayList<>(response._getFeeds());

        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        FeedsAdapterWithAd adapter = new FeedsAdapterWithAd(activity, feeds);
        list.setAdapter(adapter);
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);

        ADImageCard ad = (ADImageCard) list.findViewHolderForAdapterPosition(0);
        assertEquals("Spring sale", ad.feed_title_tv.getText().toString());
        assertEquals("Shop", ad.mAdName.getText().toString());
        RecyclerView blocks = (RecyclerView) list.findViewHolderForAdapterPosition(1).itemView;
        blocks.measure(1080, 2000);
        blocks.layout(0, 0, 1080, 2000);
        TextView title = blocks.getChildAt(0).findViewById(com.iqiyi.card.R.id.title);
        assertEquals("Cat plays piano", title.getText().toString());
        assertTrue(blocks.getChildAt(0).findViewById(com.iqiyi.card.R.id.time) instanceof TextView);
    }
}
