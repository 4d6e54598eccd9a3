/*
 * Response wrapper whose data payload holds a list of search channels. Each channel entry carries
 * a block, a display name and a result type as public fields.
 */
package venus.search;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import venus.BaseDataBean;
import venus.BaseEntity;

@Keep
public class SearchChannelBean extends BaseDataBean<SearchChannelBean.ChannelBean>
        implements Serializable{
    @Keep
    static public class ChannelBean extends BaseEntity{
        public List<ChannelEntity> search_channels;
    }

    @Keep
    public static class ChannelEntity extends BaseEntity{
        public String block;
        public String name;  //搜索结果频道名称
        public String dataType; //搜索结果类型
    }
}
