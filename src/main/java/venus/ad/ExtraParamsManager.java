/*
 * Creates parameter holders on first request and caches one per string key in a HashMap. Repeated
 * calls therefore return the same instance, and each holder loads its preferences once per
 * manager. Three holders use fixed "param_" keys, while virtual-id and batch-id holders are keyed
 * per card channel id.
 */
package venus.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExtraParamsManager {

    Map<String, ExtraParamsHolder> mChannelExtraParams = new HashMap<>();
    Context mContext;

    public ExtraParamsManager(Context context) {
        // Holders receive the application context rather than the one passed in.
        mContext = context.getApplicationContext();
    }

    public ADRefreshParamHolder getADRefreshCount() {
        if (mChannelExtraParams.get("param_adrefreshcount") == null) {
            mChannelExtraParams.put("param_adrefreshcount", new ADRefreshParamHolder(mContext));
        }
        return (ADRefreshParamHolder) mChannelExtraParams.get("param_adrefreshcount");
    }
    public ADCardExtraParamsHolder getADCardRefreshCount() {
        if (mChannelExtraParams.get("param_adCardrefreshcount") == null) {
            mChannelExtraParams.put("param_adCardrefreshcount", new ADCardExtraParamsHolder(mContext));
        }
        return (ADCardExtraParamsHolder) mChannelExtraParams.get("param_adCardrefreshcount");
    }

    public CardChannelParamsHolder getCardChannelParams() {
        if (mChannelExtraParams.get("param_cardChannelParams") == null) {
            mChannelExtraParams.put("param_cardChannelParams", new CardChannelParamsHolder(mContext));
        }
        return (CardChannelParamsHolder) mChannelExtraParams.get("param_cardChannelParams");
    }

    public ExtraParamsHolder getVirtualIdExtraParams(long cardChannelId) {
        // For example, id 42 gives the key "42", which is also the holder's suffix, so its store
        // key is "ChannelExtraParamsV_242".
        String key = cardChannelId + "";
        if (mChannelExtraParams.get(key) == null) {
            mChannelExtraParams.put(key, new VirtualIdParamsHolder(mContext, key));
        }
        return mChannelExtraParams.get(key);
    }

    public ExtraParamsHolder getBatchIdExtraParams(long cardChannelId) {
        // For example, id 42 gives "42_batchId", stored under "Channel_BatchId_42_batchId"; the
        // suffix keeps it apart from the virtual-id key "42".
        String key = cardChannelId + "_batchId";
        if (mChannelExtraParams.get(key) == null) {
            mChannelExtraParams.put(key, new BatchIdParamHolder(mContext, key));
        }
        return mChannelExtraParams.get(key);
    }
}
