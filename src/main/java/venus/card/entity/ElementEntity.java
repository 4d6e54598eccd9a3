/*
 * Holds one rendered element as parsed from the feed: its view type, data payload, style JSON, and
 * maps of named actions and pingbacks. The transient basic and flexBox objects are not serialized.
 * The merge helpers fill them from style and from style templates after parsing.
 */
package venus.card.entity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import venus.TempInfoEntity;

@Keep
public class ElementEntity implements Serializable {
    public String viewType;
    public JSONObject data;

    public TempInfoEntity mTempInfo = new TempInfoEntity();
    public ArrayList<String> styleClass = new ArrayList<>();
    @JSONField(serialize = false)
    public transient JSONObject style;
    @JSONField(serialize = false)
    public transient JSONObject basic;
    @JSONField(serialize = false)
    public transient JSONObject flexBox;
    public Map<String, JSONObject> actions;
    public Map<String, JSONObject> pingbacks;
    public ElementEntity mTemplateElement;
    //唯一id
    public String uniqueId;
    /**
     * Style, actions and pingbacks start non-null so merge code can add to them straight away.
     */
    public ElementEntity(){
        style = new JSONObject();
        actions = new HashMap<>();
        pingbacks = new HashMap<>();
    }
}
