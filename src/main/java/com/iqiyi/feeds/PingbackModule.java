/*
 * Connects card click and show events to pingbacks by giving CardConfig a callback that sends
 * click or show pingbacks. It also hands the application context to FeedCardRequests when the app
 * attaches.
 */
package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.Map;

public class PingbackModule extends AppModule {

    @Override
    public void onPreCreate(App app) {
        CardConfig.init(app.getApplication().getBaseContext(), new PingbackCallback());
    }

    @Override
    public void onAttachApp(App app) {
        FeedCardRequests.appContext = app.getApplication();
    }

    public static class PingbackCallback implements CardEventListener {
        @Override
        public void onEvent(String rpage, String block, String rseat, Map<String, String> params) {
            // Click events send a click pingback with block and rseat; simple events send a show
            // pingback without rseat.
            new ClickPbParam(rpage).setParams(params).setBlock(block).setRseat(rseat).send();
        }

        @Override
        public void onSimpleEvent(String rpage, String block, Map<String, String> params) {
            new ShowPbParam(rpage).setParams(params).setBlock(block).send();
        }
    }
}
