/*
 * Contract for an object that owns a card entity and supplies pingback data. ClickInfoBuilder
 * hands it seat and block parameter maps and asks it to add the entity's and block's pingbacks
 * into them.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/*
映射卡片和pingback信息的接口
*/

public interface CardEntityProvider<T> extends EntityTypeMarker<T> {
    void addEntityPingbacks(T t, @NonNull Map<String, String> rpageParams);

    T getEntity();

    void setSeatParams(@NonNull Map<String, String> seatParams);

    void setEntity(T t);

    void addBlockPingbacks(T t, @NonNull Map<String, String> rpageParams);

    void setBlockParams(@NonNull Map<String, String> blockParams);

    void setPingbacks(Map<String, JSONObject> pingbacks);
}
