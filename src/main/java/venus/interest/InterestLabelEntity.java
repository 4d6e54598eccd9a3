/*
 * Holds one interest label, which may contain nested child labels, plus a UI selection flag. It
 * can be flattened to a string map or copied.
 */
package venus.interest;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兴趣标签实体类
 */
@Keep
public class InterestLabelEntity implements Serializable {
    public String id;
    public String name;
    public int type;
    public int jumpType;
    //点击标签时需要跳转的标签名称
    public String tag;
    public String resourceId;
    public List<InterestLabelEntity> children;

    public boolean isSelect = false;

    /**
     * Builds a raw map of id, name and type, with type stored as a string under the key
     * selectPrefType; for example, type 3 becomes "3".
     */
    public Map _getMap() {
        Map map = new HashMap();
        map.put("id", id);
        map.put("name", name);
        map.put("selectPrefType", String.valueOf(type));
        return map;
    }

    /**
     * Copies only the scalar and string fields. children stays null and isSelect stays at its
     * default false on the copy.
     */
    @Override
    public InterestLabelEntity clone() {
        InterestLabelEntity entity = new InterestLabelEntity();
        entity.id = id;
        entity.name = name;
        entity.type = type;
        entity.jumpType = jumpType;
        entity.tag = tag;
        entity.resourceId = resourceId;
        return entity;
    }
}
