/*
 * Carries a holder's top and bottom divider settings as raw JSON, plus the SplitterLineBean
 * objects resolved from them. The string constants are the keys read from that JSON and from style
 * templates. SplitterMergeHelper fills topBean and bottomBean, and the provider getters expose
 * them. Either bean may be null when nothing was resolved.
 */
package venus.card.entity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.feeds.DividerVisibility;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class Splitters implements DividerVisibility.SplitterProvider, Serializable{
    public static final String SPLITTER_COLOR = "color";
    public static final String SPLITTER_PRIORITY = "priority";
    public static final String SPLITTER_STYLE = "styleClass";
    public static final String SPLITTER_MARGINLEFT = "marginleft";
    public static final String SPLITTER_MARGINRIGHT = "marginright";
    public static final String SPLITTER_HEIGHT = "height";
    public JSONObject top;
    public JSONObject bottom;
    /**
     * Both beans are transient and excluded from JSON, so they exist only after a merge pass.
     */
    @JSONField(serialize = false)
    public transient SplitterLineBean topBean;
    @JSONField(serialize = false)
    public transient SplitterLineBean bottomBean;

    @Override
    public SplitterLineBean _getTopSplitterBean(){
        return topBean;
    }
    @Override
    public SplitterLineBean _getBottomSplitterBean(){
        return bottomBean;
    }
}
