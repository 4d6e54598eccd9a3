/*
 * Response wrapper that types the BaseDataBean payload as HistoryLongVideoDataEntity.
 */
package venus.history;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class HistoryLongVideoFeedsBean extends BaseDataBean<HistoryLongVideoDataEntity>{
    public HistoryLongVideoFeedsBean(){}
}
