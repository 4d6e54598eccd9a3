package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.datasource.network.api.PingbackHost;

import org.json.JSONArray;

/**
 * UI processes: the pingback channels (each a batching sender to its pingback URL) and the
 * pingback SDK (page and click trackers, action queue), whose clicks go out on the act channel.
 */
public class PingbackInitializer extends AppModule {

    /**
     * Called each time the app comes to the foreground: the launcher icon state is checked again.
     */
    public static void reportDynamicIconState() {
        DynamicIconInitializer.fetchDynamicIcon();
    }

    @Override
    public void onProcessInit(App app, ProcessInfo info) {
        super.onProcessInit(app, info);
        if (App.isUIProcess(info)) {
            PingbackHost.PingbackUrls urls = PingbackHost.current();
            HttpConfig http = new HttpConfig(RetrofitClient.getDefaultClient());
            startChannel(PingbackHelper.actPingback(), urls.urlAct, http);
            startChannel(PingbackHelper.appPingback(), urls.urlAltAct, http);
            startChannel(PingbackHelper.pushPingback(), urls.urlEvt, http);
            startChannel(PingbackHelper.qosPingback(), urls.urlPrimary, http);
            startChannel(PingbackHelper.qisoPingback(), urls.urlToutiao, http);
            PingbackSdk.init(app.getApplication(), PingbackSdk.SdkBuilder.create()
                    .setPageStrategy(VIEW_TAGS)
                    .setClickStrategy(VIEW_TAGS)
                    .setSender(new ClickPingbackSender(app.getApplication(), urls.urlAct, PingbackHelper.actPingback().sink))
                    .build());
            // The pingback library sends through the network SDK's request executor.
            if (!FeedsSdk.getInstance().isInitialized()) {
                FeedsSdk.getInstance().setExecutor(new NetworkExecutor()).init(app.getApplication());
            }
            PingbackManager2.init(app.getApplication());
        }
    }

    /**
     * The view tags under which the trackers keep a view's page, block, seat and switch params.
     */
    static final ParamTagConfig VIEW_TAGS = new ParamTagConfig() {
        @Override
        public int pageTag() {
            return R.id.pingback_page_tag;
        }

        @Override
        public int blockTag() {
            return R.id.pingback_block_tag;
        }

        @Override
        public int seatTag() {
            return R.id.pingback_seat_tag;
        }

        @Override
        public int switchTag() {
            return R.id.pingback_switch_tag;
        }
    };

    /**
     * A channel's pingbacks are kept until sent, and sent as a form POST to its URL.
     */
    static void startChannel(PingbackHelper.Channel channel, String url, HttpConfig http) {
        PingBackSender sender = PingBackSender.newInstance(http, 1);
        sender.setParamProvider(new PingBackBase.ParamProvider() {
            @Override
            public String buildUrl(int issendNOW, String bizType) {
                return bizType;
            }

            @Override
            public JSONArray buildBody(JSONArray jsonArray) {
                return jsonArray;
            }
        });
        channel.url = url;
        channel.sink = sender;
    }
}
