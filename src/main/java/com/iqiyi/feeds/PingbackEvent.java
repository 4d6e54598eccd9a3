package com.iqiyi.feeds;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;

import java.util.HashMap;
import java.util.Map;

/**
 * One pingback built field by field ("t" 20 a click, 21 a block shown; "rpage", "block",
 * "rseat" and the rest), sent through the app's pingback client.
 */
public class PingbackEvent implements Pingback {
    private final Map<String, String> fields = new HashMap<>();

    @Override
    public PingbackEvent add(String key, String value) {
        fields.put(key, value == null ? "" : value);
        return this;
    }

    @Override
    public void send() {
        String rpage = fields.remove("rpage");
        String type = fields.remove("t");
        if ("21".equals(type) || "22".equals(type)) {
            PageShowPbParam show = new PageShowPbParam(rpage);
            show.params = new HashMap<>(fields);
            show.send();
            return;
        }
        ClickPbParam click = new ClickPbParam(rpage).setBlock(fields.remove("block")).setRseat(fields.remove("rseat"));
        for (Map.Entry<String, String> field : fields.entrySet()) {
            click.setParam(field.getKey(), field.getValue());
        }
        click.send();
    }
}
