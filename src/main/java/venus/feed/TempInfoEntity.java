/*
 * Serializable holder of per-item layout and display state (view type, divider settings, index,
 * padding, flags), plus a free-form key/value map and a slot for pending data.
 */
package venus.feed;

import android.support.annotation.Keep;

import com.iqiyi.news.CardPaddingInfo;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class TempInfoEntity implements Serializable {
    public int type = 0;
    public boolean fVisiable = true;
    public boolean fHeadDivider = true;
    public int cardViewType = 0;
    public int headerId = -1;
    public int dividertype = 2;
    public boolean hasTopDivide;
    public boolean hasBottomDivide;
    public int index;
    public long customNewsId;
    public boolean isFirst = false;
    public int dividerHeight;
    public String reqTp;
    public String block;
    public String position2;
    public boolean hasShowSubscribe;
    public CardPaddingInfo cardPaddingInfo = null;
    /**
     * Created in the constructor, so savetoMap does not meet a null map unless the public field is
     * reassigned.
     */
    public HashMap<String, Object> mTempMap;
    public Object pendingData;//记录等待数据


    public TempInfoEntity() {
        mTempMap = new HashMap<>();
    }

    /**
     * HashMap.put replaces any value already stored under the same key.
     */
    public void savetoMap(String key, Object value) {
        mTempMap.put(key, value);
    }

}
