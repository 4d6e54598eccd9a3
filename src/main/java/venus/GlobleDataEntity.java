/*
 * Feed-wide paging data: the load-more flag, last record time and data type code, kept by Keep.
 */
package venus;

import android.support.annotation.Keep;

@Keep
public class GlobleDataEntity extends BaseEntity {
    // 是否需要滑到一定的地方自动加载下一页
    // 如果该字段为false则表示信息流不需要主动加载数据
    public boolean hasNext;
    // 数据快上一次该在的时间
    public long lastRecordTime;
    // 数据类型
    // 0:表示正常的返回数据，1表示是没有关注任何人，2表示没有数据
    public int dataType;

}
