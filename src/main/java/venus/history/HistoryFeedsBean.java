/*
 * Response wrapper that types the BaseDataBean payload as HistoryDataEntity.
 */
package venus.history;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class HistoryFeedsBean extends BaseDataBean<HistoryDataEntity>{
    public HistoryFeedsBean(){}
}
