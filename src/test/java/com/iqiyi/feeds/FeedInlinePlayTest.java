package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.iqiyi.App;
import com.iqiyi.feeds.ui.card.adcard.ADVideoCard;
import com.iqiyi.libraries.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import venus.CardEntity;
import venus.FeedsInfo;

/**
 * A feed video card plays inline: the feed's shared player is moved over the card's poster and
 * the player engine gets the card's video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedInlinePlayTest {
    static final String CARD = "{\"data\":{\"AD\":{\"adType\":\"outer\",\"adStyle\":\"2\",\"outerAD\":{\"adId\":\"9\","
            + "\"adTitle\":\"Spring sale\",\"video\":{\"videoUrl\":\"file:///clips/spring.mp4\"}}}}}";

    private PlayerModeView playerArea;
    private RecyclerView list;
    private FeedsInfo feed;
    private FeedPlayerController player;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // what the start's modules set up: context holders, images, card pingbacks, the player engine
        ParserConfig.getGlobalInstance().setAsmEnable(false);
        AppContextHolder.init(app);
        Utils.init(app);
        SoLoader.setInTestMode();
        Fresco.initialize(app);
        CardConfig.init(app, new CardEventListener() {
            public void onEvent(String rpage, String block, String rseat, Map<String, String> ext) {
            }

            public void onSimpleEvent(String rpage, String block, Map<String, String> ext) {
            }
        });
        PumaCupidManager.getInstance().setContext(app).initialize();
        new AdAppInitializer().onAppCreate(new App(app, 0, false, 0L, 0L, new Intent()) {
        });

        // The list page: the feed list with the full-screen player view over it.
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout page = new FrameLayout(activity);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        playerArea = new PlayerModeView(activity);
        page.addView(list, -1, -1);
        page.addView(playerArea, -1, -1);
        activity.setContentView(page);
        feed = JSON.parseObject(CARD, CardEntity.class);
        ArrayList<FeedsInfo> feeds = new ArrayList<>();
        feeds.add(feed);
        list.setAdapter(new FeedsAdapterWithAd(activity, feeds));
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        player = new FeedPlayerController(activity, list, playerArea);
    }

    @Test
    public void videoCardShownInTheListPlaysInlineThroughTheSharedPlayer() {
        ADVideoCard card = (ADVideoCard) list.findViewHolderForAdapterPosition(0);
        // what the page does when the card asks to play (FeedVideoBaseFragment.bindItem)
        player.playViewHolder(card);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(card, player.getCurrentHolder());
        assertSame(feed, player.getFeedsInfo());
        assertEquals("file:///clips/spring.mp4", player.getPlayerView2().getControl().getPlayerImpl().getDataSource().videoURL);
        assertTrue(player.getPlayerView2().getControl().getPlayerImpl() instanceof PumaPlayerController);
        // the player area now covers the card's poster
        assertEquals(card.getCardView().getWidth(), playerArea.getLayoutParams().width);
        assertEquals(card.getCardView().getHeight(), playerArea.getLayoutParams().height);
    }

    @Test
    public void withoutNetworkTheCardDoesNotPlayAndTheUserIsTold() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(null);
        player.playViewHolder(list.findViewHolderForAdapterPosition(0));

        assertNull(player.getCurrentHolder());
        assertNull(player.getFeedsInfo());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onMobileDataTheCardPlaysAndTheUserIsWarnedOnce() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NetworkToastHelper.toastShown = false;
        player.playViewHolder(list.findViewHolderForAdapterPosition(0));

        assertSame(feed, player.getFeedsInfo());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feed_play_mobile_data), ShadowToast.getTextOfLatestToast());
        player.playViewHolder(list.findViewHolderForAdapterPosition(0));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
