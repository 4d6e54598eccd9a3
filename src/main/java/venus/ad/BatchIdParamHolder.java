/*
 * Records the batch ids of one channel as the keys of a string map, stored under
 * "Channel_BatchId_" followed by the suffix. Every putIfNeed is accepted, and buildExtraParams
 * joins only the keys with commas (for example "b1,b2"), in HashMap order.
 */
package venus.ad;

import android.content.Context;

public class BatchIdParamHolder extends ExtraParamsHolder {
    public BatchIdParamHolder(Context context, String cardChannelId) {
        super(context, cardChannelId);
    }

    @Override
    protected String getSPKey(String cardChannelId) {
        return "Channel_BatchId_"+cardChannelId;
    }

    @Override
    protected boolean checkIfNeed(String biz, int commandType) {
        return true;
    }

    @Override
    public String buildExtraParams() {
        return join(mExtraParmas.keySet(), ",");
    }
}
