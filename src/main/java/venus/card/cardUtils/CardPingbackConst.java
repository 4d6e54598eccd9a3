/*
 * Turns pingback parameters carried as fastjson objects into flat string maps, and builds the
 * parameter map for a feed. jsonBlockTranslate and getPingbackMap both rely on
 * jsonObjectToHashMap, which flattens nested objects and lets a "data" child override its
 * siblings. make_feed_pingback_customPrams adds values in a fixed order: video, media, related
 * pingback, feed meta, then global meta. Later sources overwrite earlier keys. inSertPingbackParam
 * writes into the entity it receives. mergeObject fills gaps in an existing target object rather
 * than building a new one, except when the target is null.
 */
package venus.card.cardUtils;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.feeds.FeedsInfoAccessor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import venus.FeedsInfo;
import venus.PingBackGlobalMeta;
import venus.PingbackMetaEntity;
import venus.VideoEntity;
import venus.card.entity.HolderEntity;
import venus.wemedia.WeMediaEntity;

public class CardPingbackConst {

    //单击打点key
    public static final String SIGNLE_CLICK_KEY = "SingleClick";
    //block展示打点key
    public static final String BLOCK_SHOW_KEY = "AreaShow";
    //卡片长按打点Key
    public static final String LONG_CLICK_KEY = "LongClick";
    //Drag key
    public static final String DRAG_KEY = "Drag";
    //打点附加参数key
    public static final String PINGBACK_DATA = "data";
    public static final String AREA_NOT_SEND = "notSend";

    public static final String SEND_BLOCK_PINGBACK = "send_block_pingback";


    /**
     * 将block展示打点与单击打点的json参数转化为key-value形式，单击参数覆盖展示参数
     */
    public static Map<String, String> jsonBlockTranslate(Map<String, JSONObject> jsonData) {
        // A null map yields null rather than an empty map, and so does a map holding neither the
        // show key nor the click key.
        if (jsonData == null) return null;
        Map<String, String> partCheap = null;
        JSONObject contentShowJSonObject = jsonData.get(BLOCK_SHOW_KEY);
        JSONObject singleClickObject = jsonData.get(SIGNLE_CLICK_KEY);
        if (contentShowJSonObject != null) {
            partCheap = jsonObjectToHashMap(contentShowJSonObject);
            // The show entity id is also exposed as star_id; a click value under either key still
            // wins, because the putAll below runs after this.
            if(partCheap != null && partCheap.containsKey("entityId")){
                String entityId = partCheap.get("entityId");
                partCheap.put("star_id", entityId);
            }
        }
        Map<String, String> allData = null;
        if (singleClickObject != null) {
            allData = jsonObjectToHashMap(singleClickObject);
            // Click values overwrite show values on shared keys, e.g. show {pos:1,rank:2} plus
            // click {rank:5} gives {pos:1,rank:5}.
            if (partCheap != null && allData != null) {
                partCheap.putAll(allData);
            } else if (partCheap == null) {
                // With no show data the click map is returned as is, so it gets no star_id copy.
                return allData;
            } else {
                return partCheap;
            }
        }
        return partCheap;

    }

    /**
     * 遍历Json提取打点参数
     */
    public static Map<String, String> jsonObjectToHashMap(JSONObject object) {
        // Null input returns null; otherwise a new map is returned, which is empty for an empty
        // object.
        if (object != null) {
            Map<String, String> dicts = new HashMap<String, String>();
            Iterator<String> keyIt = object.keySet().iterator();
            String key;
            while (keyIt.hasNext()) {
                key = keyIt.next();
                //需要过滤掉"data"字段内的数据
                Object value = object.get(key);
                // Keys with null values are dropped entirely, so they never override a key already
                // flattened.
                if (value == null) continue;
                // Any non-object value, arrays included, is stored as its toString form; a
                // non-object "data" value lands here too and is left as that string.
                if (!(value instanceof JSONObject)) {
                    dicts.put(key, value.toString());
                } else if (!PINGBACK_DATA.equals(key)) {
                    //不是“data”字段且包含下层的、则需要进行递归解析
                    Map<String, String> kvStringMap = jsonObjectToHashMap((JSONObject) value);
                    // Nested keys are lifted to the top level with no prefix, so a nested key can
                    // overwrite a sibling of the same name, depending on iteration order.
                    dicts.putAll(kvStringMap);
                }
                //包含data数据时放入最后处理
            }
            // 最后处理data数据，覆盖同名字段
            if (object.containsKey(PINGBACK_DATA)) {
                Object dataObj = object.get(PINGBACK_DATA);
                if (dataObj != null && dataObj instanceof JSONObject) {
                    Map<String, String> kvStringMap = jsonObjectToHashMap((JSONObject) dataObj);
                    if (kvStringMap != null) {
                        //putAll 会自动覆盖重复的值
                        dicts.putAll(kvStringMap);
                    }
                }
            }
            return dicts;
        }
        return null;
    }


    /**
     * Copies the non-null global meta fields under fixed keys. The meta's transfer map goes in
     * last, so its entries override r_area, r_eventid, r_bkt and req_tp. The method returns
     * without change when the map, the feed or the meta is null.
     */
    public static void appendGlobalPingbackMeta(Map<String, String> map, FeedsInfo feedsInfo) {
        if (map == null || feedsInfo == null) return;
        PingBackGlobalMeta globalMeta = FeedsInfoAccessor.getPingBackGlobalMeta(feedsInfo);
        if (globalMeta == null) return;
        if (globalMeta.area != null) {
            map.put("r_area", globalMeta.area);
        }
        if (globalMeta.eventId != null) {
            map.put("r_eventid", globalMeta.eventId);
        }
        if (globalMeta.bucket != null) {
            map.put("r_bkt", globalMeta.bucket);
        }
        if (globalMeta.pullType != null) {
            map.put("req_tp", globalMeta.pullType);
        }
        if (globalMeta.getTransferMap() != null) {
            map.putAll(globalMeta.getTransferMap());
        }
    }

    /**
     * 从透传map中取得相应type的map, type <--> Pingback
     */
    public static Map<String, String> getPingbackMap(Map<String, JSONObject> transferMap, String pingbackName) {
        // Returns null when the map, the key or its value is missing; otherwise it returns the
        // flattened parameters for that one pingback name.
        if (transferMap == null) {
            return null;
        }
        if (!transferMap.containsKey(pingbackName)) {
            return null;
        }
        JSONObject map = transferMap.get(pingbackName);
        if (map != null) {
            return jsonObjectToHashMap(map);
        }
        return null;
    }

    /**
     * Always returns a new mutable map, which is empty for a null card; each later block below
     * overwrites keys set by earlier ones.
     */
    public static
    Map<String, String> make_feed_pingback_customPrams(FeedsInfo card) {
        Map<String, String> params = new HashMap<>();
        if (card == null) return params;
        VideoEntity video = FeedsInfoAccessor.getVideo(card);
        if (video != null) {
            // A tvId of 0 is treated as absent and produces no r_tvid; the same holds for an
            // entity id of 0 and pu2.
            if (video.tvId != 0) {
                params.put("r_tvid", video.tvId + "");
            }
        }
        WeMediaEntity weMedia = FeedsInfoAccessor.getWeMedia(card);
        if (weMedia != null) {
            if (weMedia.getEntityId() != 0) {
                params.put("pu2", weMedia.getEntityId() + "");
            }
        }

        if (FeedsInfoAccessor.getRelatedPingBack(card) != null) {
           JSONObject jsonObject = FeedsInfoAccessor.getRelatedPingBack(card);
            Map<String, Object> innerMap = jsonObject.getInnerMap();
            for (Map.Entry<String, Object> stringObjectEntry : innerMap.entrySet()) {
                // Entries with a null key or value are skipped; the others are stored through
                // getString, which gives the value's string form.
                if(stringObjectEntry.getKey() != null && stringObjectEntry.getValue() != null)
                    params.put(stringObjectEntry.getKey(), jsonObject.getString(stringObjectEntry.getKey()));
            }

        }

        //追加feed打点元数据
        PingbackMetaEntity pingbackMetaEntity = FeedsInfoAccessor.getPingBackFeedMeta(card);
        if (pingbackMetaEntity != null) {
            if (pingbackMetaEntity.contentId != null) {
                params.put("contid", pingbackMetaEntity.contentId + "");
            }
            if (pingbackMetaEntity.rtype != null) {
                params.put("c_rtype", pingbackMetaEntity.rtype + "");
            }
            if (pingbackMetaEntity.rClktp != null) {
                params.put("c_rclktp", pingbackMetaEntity.rClktp + "");
            }

            if (pingbackMetaEntity.rRank != null) {
                params.put("r_rank", pingbackMetaEntity.rRank + "");
            }


            if (pingbackMetaEntity.rTvid != null) {
                params.put("r", pingbackMetaEntity.rTvid);
            }
            if (pingbackMetaEntity.position != null) {
                params.put("position", pingbackMetaEntity.position);
            }
            // The feed meta transfer map is applied after the named fields, so it overrides
            // contid, c_rtype and the others.
            if (pingbackMetaEntity.getTransferMap() != null) {
                params.putAll(pingbackMetaEntity.getTransferMap());
            }
        }

        // Global meta is appended last, so its keys, including its transfer map, override
        // everything gathered above.
        appendGlobalPingbackMeta(params, card);

        return params;
    }

    /**
     * Creates the pingbacks map and the JSON object for pingbackKey on first use, then sets one
     * extra parameter, replacing any earlier value under that name. A null entity is ignored.
     */
    public static void inSertPingbackParam(HolderEntity entity, String pingbackKey, String extraPingbackKey, Object extraParamValue) {
        if (entity == null) return;
        if (entity.pingbacks == null) entity.pingbacks = new HashMap<>();
        if (!entity.pingbacks.containsKey(pingbackKey)) {
            entity.pingbacks.put(pingbackKey, new JSONObject());
        }
        JSONObject obj = entity.pingbacks.get(pingbackKey);
        obj.put(extraPingbackKey, extraParamValue);
    }

    /**
     * Deep-merges from into to without replacing values already in to: missing keys are added, and
     * objects present on both sides are merged recursively. Where to holds a non-object but from
     * holds an object, to keeps its value. Example: to {a:1,n:{x:1}} and from
     * {a:2,b:3,n:{x:2,y:3}} give {a:1,b:3,n:{x:1,y:3}}.
     */
    public static JSONObject mergeObject(JSONObject to, JSONObject from) {
        if (from == null) return to;
        // A null target yields a new object with from's top-level entries; nested objects in it
        // are the same instances as in from.
        if (to == null) {
            JSONObject to1 = new JSONObject();
            to1.putAll(from.getInnerMap());
            return to1;
        }
        Set<Map.Entry<String, Object>> entries = from.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof JSONObject) {
                if (!to.containsKey(key)) {
                    // The nested object is inserted by reference, so later changes to it show up
                    // in both trees.
                    to.put(key, value);
                    continue;
                }
                if (!(to.get(key) instanceof JSONObject)) {
                    continue ;
                }
                value = mergeObject(to.getJSONObject(key), (JSONObject) value);
                to.put(key, value);
            }else {
               if(!to.containsKey(key)){
                   to.put(key, value);
               }
            }

        }
        return to;
    }

}
