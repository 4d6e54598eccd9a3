/*
 * Static helpers that turn a card's action map, keyed by action name, into router navigation with
 * tracking fields. handleCardClick, and CardClickListener through bindClickListener, share one
 * debounce timestamp. Both flatten the action's data object, add provider params and s2/s3/s4
 * tracking, and build a Postcard from its viewType. The action JSON is edited in place, so the
 * added fields stay in the caller's map.
 */
package com.iqiyi.feeds;

import android.os.SystemClock;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import venus.CardEntity;
import venus.FeedsInfo;

/**
 * 点击的封装
 */
public class CardClickHelper {

    /**
     * Elapsed-realtime millis of the last accepted click; it is static, so the 500 ms window spans
     * all cards.
     */
    public static long lastClickTime;

    /**
     * Returns jsonObject after writing into it, or null without writing when view or jsonObject is
     * null; empty tracking values leave any existing s2, s3 or s4 fields untouched.
     */
    public static JSONObject fillClickParams(View view, CardContext cardContext, CardItem cardItem, JSONObject jsonObject) {
        if (view != null && jsonObject != null) {
            ClickInfo info = ClickInfoBuilder.fillTrackingParams(view, cardContext, cardItem instanceof CardActionItem ? (CardActionItem) cardItem : null, null, cardItem instanceof CardSubItem ? (CardSubItem) cardItem : null, null, null);
            if (!TextUtils.isEmpty(info.rpage)) {
                jsonObject.put("s2", info.rpage);
            }
            if (!TextUtils.isEmpty(info.block)) {
                jsonObject.put("s3", info.block);
            }
            if (!TextUtils.isEmpty(info.rseat)) {
                jsonObject.put("s4", info.rseat);
            }
            String starId = info.getAllParams().get("star_id");
            if (!TextUtils.isEmpty(starId) && info.rpage != null) {
                if (StarChecker.isNormalPage(info.rpage)) {
                    jsonObject.put("star_id", starId);
                }
            }
            return jsonObject;
        } else {
            return null;
        }
    }

    /**
     * Lifts each entry of the nested object to the top level, overwriting same-named fields, while
     * the nested object stays. Example: {"data":{"id":"7"},"id":"1"} ends with id "7".
     */
    public static void mergeDataField(View view, JSONObject jsonObject, String key) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            JSONObject objectByPath = jsonObject.getJSONObject(key);
            Integer size;
            if (objectByPath == null) {
                return;
            }
            size = objectByPath.size();
            if (size == 0) {
                return;
            }
            for (Map.Entry<String, Object> entry: objectByPath.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public interface ClickCallback {
        void onPreClick();
        void onPostClick();
    }

    public static void handleCardClick(final View view, final CardItem cardItem, final String key, final Map<String, JSONObject> clickEvent, final FeedsInfo cardEntity, final ParamProvider paramProvider) {
        if (clickEvent == null || !clickEvent.containsKey(key)) {
            return;
        }
        // With the last accepted click at 10000 ms, a click at 10300 ms is dropped; one at 10600
        // ms passes and becomes the new timestamp.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        JSONObject jSONObject = clickEvent.get(key);
        if (jSONObject != null) {
            mergeDataField(view, jSONObject, "data");
            // getIntValue gives 0 when viewType is missing.
            int viewType = jSONObject.getIntValue("viewType");
            // paramProvider must be non-null; its params overwrite same-named action fields.
            HashMap<String, String> paramsProvider = paramProvider.getParams(cardItem, key);
            if (!NullSafeCollections.isEmpty(paramsProvider)) {
                jSONObject.putAll(paramsProvider);
            }
            fillClickParams(view, null, cardItem, jSONObject);
            Postcard postcard = RouteNavigator.postcardForViewType(viewType);
            if (!NullSafeCollections.isEmpty(jSONObject)) {
                for (Map.Entry<String, Object> entry : jSONObject.entrySet()) {
                    // Every value must be Serializable, or this cast throws.
                    postcard.withSerializable(entry.getKey(), (Serializable) jSONObject.get(entry.getKey()));
                }
            }
            if (cardItem instanceof CardViewProvider) {
                View cardView = ((CardViewProvider) cardItem).getCardView();
                if (cardView != null) {
                    // The transition scales up from the card view's measured bounds, and the
                    // view's screen x, y, width and height go under card_video_location.
                    postcard.withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(cardView, 0, 0, cardView.getMeasuredWidth(), cardView.getMeasuredHeight()));
                    int[] top = new int[2];
                    cardView.getLocationOnScreen(top);
                    int topLeftX = top[0];
                    int topLeftY = top[1];
                    postcard.withFloatArray("card_video_location", new float[]{topLeftX, topLeftY, cardView.getMeasuredWidth(), cardView.getMeasuredHeight()});
                }
            }
            postcard.withSerializable("card_entity", cardEntity);
            Object navigation = postcard.navigation(view.getContext());
            // A Fragment route is attached to the view's activity, which must then be a
            // FragmentActivity, with the postcard extras as its arguments.
            if (navigation instanceof Fragment) {
                FragmentTransaction beginTransaction = ((FragmentActivity) view.getContext()).getSupportFragmentManager().beginTransaction();
                beginTransaction.add((Fragment) navigation, "");
                ((Fragment) navigation).setArguments(postcard.getExtras());
                beginTransaction.commit();
                return;
            }
            return;
        }
        return;
    }

    public static void bindClickListener(final View view, final CardContext cardContext, final String key, final Map<String, JSONObject> clickEvent, final FeedsInfo cardEntity, final ClickCallback callback) {
        if (clickEvent == null || !clickEvent.containsKey(key)) {
            return;
        }
        view.setClickable(true);
        // Nothing is bound when the key is absent, so the view keeps its earlier listener.
        view.setOnClickListener(new CardClickListener(callback, clickEvent, key, view, cardContext, cardEntity));
    }

    public static boolean isClickableAction(View view, String str, Map<String, JSONObject> map) {
        if (map == null || !map.containsKey(str)) {
            return false;
        }
        // Any present key other than SingleClick counts as clickable; this name test ignores case,
        // but the map lookup above does not. SingleClick without a clickable field also counts as
        // clickable.
        if (!"SingleClick".equalsIgnoreCase(str)) {
            return true;
        }
        JSONObject jSONObject = map.get(str);
        if (!jSONObject.containsKey("clickable")) {
            return true;
        }
        return jSONObject.getBoolean("clickable").booleanValue();
    }

    /**
     * Any FeedsInfo other than a CardEntity gives false.
     */
    public static boolean hasLongClickAction(FeedsInfo cardEntity) {
        if (cardEntity instanceof CardEntity) {
            return ((CardEntity) cardEntity).actions != null && ((CardEntity) cardEntity).actions.containsKey("LongClick");
        }
        return false;
    }

    /**
     * True only for LongClick, in any case, when that exact key is in the map.
     */
    public static boolean isLongClickAction(View view, String str, Map<String, JSONObject> map) {
        if (!"LongClick".equalsIgnoreCase(str) || map == null || !map.containsKey(str)) {
            return false;
        }
        return true;
    }
}
