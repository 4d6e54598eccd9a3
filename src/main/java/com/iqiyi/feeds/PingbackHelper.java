package com.iqiyi.feeds;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.iqiyi.pingbackapi.pingback.params.BasePbParam;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;
import com.iqiyi.pingbackapi.pingback.params.PingbackParamProvider;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;
import com.iqiyi.qiyipingback.base.PingBackData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Access to the app's pingbacks: the device and user parameters every pingback carries, the page
 * (rpage, ce) a view is shown on, and the channels (act, app, push, qos, qiso) the parameter
 * classes send through.
 */
public class PingbackHelper {
    private static final PingbackHelper instance = new PingbackHelper();
    private static PingbackParamProvider paramProvider;

    private static final Channel act = new Channel();
    private static final Channel app = new Channel();
    private static final Channel push = new Channel();
    private static final Channel qos = new Channel();
    private static final Channel qiso = new Channel();

    /**
     * One pingback channel: queues each pingback for its URL in its sink, which sends them in
     * batches. The pingback start sets the sink and the URL.
     */
    public static class Channel {
        public volatile PingBackSink sink;
        public volatile String url;
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void post(Runnable task) {
            executor.execute(task);
        }

        public void send(BasePbParam param) {
            PingBackSink target = sink;
            if (target == null) {
                return;
            }
            PingBackData data = param.toPingBackData();
            if (data == null) {
                send(ObjectFieldMapper.toMap(param));
                return;
            }
            target.add2(data);
        }

        /** A pingback of these parameters to the channel's URL. */
        public void send(Map<String, String> params) {
            PingBackSink target = sink;
            if (target == null) {
                return;
            }
            Map<String, Object> item = new HashMap<>();
            item.put("url", url);
            item.put("params", params);
            target.add2(new PingBackData.Builder().setName(JSON.toJSONString(item)).build());
        }

        /**
         * The older pages' click pingback: a seat clicked in a block of rpage (s2 the page it came
         * from), with a new event id and the extras (may be null).
         */
        public void sendClickPingback(String s2, String rpage, String block, String rseat, Map<String, String> extras) {
            ClickPbParam param = new ClickPbParam(rpage).setBlock(block).setRseat(rseat).setCe(getInstance().newCe()).setParams(extras);
            if (s2 != null && !s2.isEmpty()) {
                param.setParam("s2", s2);
            }
            param.send();
        }

        /** The older pages' show pingback of a block (the seat shown, if any, goes as rseat). */
        public void sendShowPingback(String s2, String rpage, String block, String rseat, Map<String, String> extras) {
            Map<String, String> params = extras == null ? new HashMap<String, String>() : new HashMap<>(extras);
            if (s2 != null && !s2.isEmpty()) {
                params.put("s2", s2);
            }
            if (rseat != null && !rseat.isEmpty()) {
                params.put("rseat", rseat);
            }
            new ShowPbParam(rpage).setBlock(block).setCe(getInstance().newCe()).setParams(params).send();
        }

        /** A click pingback with no extras. */
        public void sendSimpleClickPingback(String s2, String rpage, String block, String rseat) {
            sendClickPingback(s2, rpage, block, rseat, null);
        }

        /** Adds a feed's ids to a pingback's extras: contentid, and r_tvid for a video. */
        public void appendFeedParams(Map<String, String> extras, venus.FeedsInfo feed) {
            if (extras == null || feed == null) {
                return;
            }
            extras.put("contentid", String.valueOf(feed._getNewsId()));
            if (feed._getVideo() != null) {
                extras.put("r_tvid", String.valueOf(feed._getVideo().tvId));
            }
        }

        /** The channel's sender as the older services use it; null before the pingback start. */
        public com.iqiyi.news.PingbackSender getPingbackSender() {
            PingBackSink target = sink;
            return target == null ? null : new com.iqiyi.news.PingbackSender(target);
        }
    }

    public static PingbackHelper getInstance() {
        return instance;
    }

    public static PingbackHelper get() {
        return instance;
    }

    public static PingbackHelper getCeGenerator() {
        return instance;
    }

    public static PingbackHelper getPingbackApi() {
        return instance;
    }

    public static PingbackHelper getViewCeProvider() {
        return instance;
    }

    public static PingbackHelper viewPingbackInfo() {
        return instance;
    }

    public static synchronized void setParamProvider(PingbackParamProvider provider) {
        paramProvider = provider;
    }

    /**
     * The parameters of this device and user. Unless the start set others, they are the app's
     * defaults (DefaultPingbackParams), loaded by name so that the pingback API builds without the
     * device-id code.
     */
    public static synchronized PingbackParamProvider getParamProvider() {
        if (paramProvider == null) {
            try {
                paramProvider = (PingbackParamProvider) Class.forName("com.iqiyi.feeds.DefaultPingbackParams")
                        .getConstructor(Context.class).newInstance(AppContextHolder.getAppContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no pingback parameters", e);
            }
        }
        return paramProvider;
    }

    public static Channel actPingback() {
        return act;
    }

    public static Channel appPingback() {
        return app;
    }

    public static Channel pushPingback() {
        return push;
    }

    public static Channel qosPingback() {
        return qos;
    }

    public static Channel qisoPingback() {
        return qiso;
    }

    /** A click on the seat of the page: sendPingback(rseat, rpage). */
    public static void sendPingback(String rseat, String... rpage) {
        new ClickPbParam(rpage.length > 0 ? rpage[0] : "").setRseat(rseat).send();
    }

    public static void sendSeatPingback(String rseat, String rpage) {
        new ClickPbParam(rpage).setRseat(rseat).send();
    }

    public static void sendPagePingback(String rpage) {
        new PageShowPbParam(rpage).send();
    }

    public void sendPingback(BasePbParam param) {
        param.send();
    }

    public String getU() {
        return getParamProvider().getU();
    }

    public String getMKEY() {
        return getParamProvider().getMKEY();
    }

    public String getQYidV2() {
        return getParamProvider().getQYidV2();
    }

    public String newCe() {
        return getParamProvider().newCe();
    }

    /** The ce of the page the view is on, or "". */
    public String getCe(View view) {
        PingbackPageInfo page = pageOf(view);
        return page == null || page.getCe() == null ? "" : page.getCe();
    }

    /** The rpage of the page the view is on, or "". */
    public String getRpage(View view) {
        PingbackPageInfo page = pageOf(view);
        return page == null || page.getRpage() == null ? "" : page.getRpage();
    }

    /** The page (activity) whose window shows the view. */
    private static PingbackPageInfo pageOf(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof PingbackPageInfo) {
                return (PingbackPageInfo) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
