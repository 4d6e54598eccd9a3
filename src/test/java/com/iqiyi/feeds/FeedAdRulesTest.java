/*
 * Parses card lists with fastjson into CardListEntity and checks two ad rules. In the first, a
 * list response's extAD is handed to the card loader for one pager key; its request id becomes
 * each inner ad's adResponseKey, and its page number and sei feed the next request's params for
 * that key only. In the second, FeedsAdapterWithAd picks a view type for each card from its ad
 * type and style, and a card without an ad gets the plain view type.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
public class FeedAdRulesTest {

    /**
     * Runs before each test; the card loader used below comes from FeedsAdManager, which needs
     * this init.
     */
    @Before
    public void initPlatforms() {
        // as the start's FeedsInitModule and AdAppInitializer do
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        FeedsAdRegistry.init(RuntimeEnvironment.getApplication());
        FeedsAdManager.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Makes {data:{AD:{adType,adStyle,innerAD:{}}}}. With a null adType the AD key is left out,
     * which gives a card with no ad.
     */
    private static JSONObject card(String adType, String adStyle) {
        JSONObject ad = new JSONObject();
        ad.put("adType", adType);
        ad.put("adStyle", adStyle);
        ad.put("innerAD", new JSONObject());
        JSONObject data = new JSONObject();
        if (adType != null) {
            data.put("AD", ad);
        }
        JSONObject card = new JSONObject();
        card.put("data", data);
        return card;
    }

    @Test
    public void adResponseOfAListIsKeptForItsAdsAndItsPager() {
        JSONObject adResponse = JSONObject.parseObject("{\"sei\":\"s1\",\"adSlots\":[]}");
        JSONObject extAD = new JSONObject();
        extAD.put("requestID", "r1");
        extAD.put("nativeADOriginalResponse", adResponse.toJSONString());
        // The paged number "2" becomes the sk param of the next request for the same pager.
        extAD.put("nativeADPagedNum", "2");
        JSONObject response = new JSONObject();
        response.put("cards", new JSONArray(new ArrayList<Object>(java.util.Arrays.asList(card("inner", "1")))));
        response.put("refData", new JSONObject());
        response.getJSONObject("refData").put("extAD", extAD);
        // The list is built from JSON text, as a network response would be.
        CardListEntity list = FastJsonUtils.parseAs(response.toJSONString(), CardListEntity.class);

        AdCardLoader loader = FeedsAdManager.getInstance().getCardLoader();
        // The loader keeps this response's ad data under the pager key "feed_list5".
        loader.onTransfer(list, "feed_list5", false);

        FeedsInfo feed = list._getFeeds().get(0);
        // The inner ad gets the list's requestID "r1" as its response key, and a non-zero result
        // id.
        assertEquals("r1", FeedsInfoAccessor.getAD(feed).innerAD.adResponseKey);
        assertNotEquals(0, FeedsInfoAccessor.getAD(feed).innerAD.resultId);
        // Params for the next request from the same pager carry sk "2" and the response's sei
        // "s1".
        Map<String, String> next = loader.buildRequestParams(null, "feed_list5");
        assertEquals("2", next.get("sk"));
        assertEquals("s1", next.get("ADSei"));
        // another pager starts from the first page
        assertEquals("0", loader.buildRequestParams(null, "feed_list6").get("sk"));
    }

    @Test
    public void adCardsGetTheViewTypeOfTheirPlatform() {
        List<FeedsInfo> feeds = new ArrayList<>();
        JSONArray cards = new JSONArray();
        cards.add(card("outer", "1"));
        cards.add(card("outer", "2"));
        cards.add(card("inner", "1"));
        cards.add(card("inner", "0"));
        cards.add(card(null, null));
        JSONObject response = new JSONObject();
        response.put("cards", cards);
        feeds.addAll(FastJsonUtils.parseAs(response.toJSONString(), CardListEntity.class)._getFeeds());
        // The adapter works on the feeds parsed from the five cards, in the same order.
        FeedsAdapterWithAd adapter = new FeedsAdapterWithAd(RuntimeEnvironment.getApplication(), feeds);

        // Each pair maps to its own type: outer with style 1 gives 4004, outer 2 gives 4005, inner
        // 1 gives 5004 and inner 0 gives 5006. The card without an ad gets 100000.
        assertEquals(4004, adapter.getItemViewType(0));
        assertEquals(4005, adapter.getItemViewType(1));
        assertEquals(5004, adapter.getItemViewType(2));
        assertEquals(5006, adapter.getItemViewType(3));
        assertEquals(100000, adapter.getItemViewType(4));
    }
}
