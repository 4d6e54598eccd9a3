package venus;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Title: ProductEntity
 * <p>
 * Description: 热聊页面列表根数据
 * <p/>
 */
@Keep
public class ProductEntity implements Serializable{
    public GlobleDataEntity globalData;
    /**
     * Items are FeedJSONObject, so each one keeps its raw JSON map.
     */
    public List<FeedJSONObject> feeds;
}
