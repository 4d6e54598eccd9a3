/*
 * Data holder for search results: search_channels is a list of ChannelEntity records, each with an
 * int id, two name strings, an int type code, a status string, an int order and a display flag.
 */
package venus.search;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索完毕之后返回的频道列表
 */
@Keep
public class SearchChannelEntity implements Serializable {
    public List<ChannelEntity> search_channels;

    @Keep
    public static class ChannelEntity {
        public int id;
        public String name;
        public String ename;
        public int searchType;//显示类别 1.搜索  2.推荐 3.最新  4最热
        public String status;
        public int order;
        public boolean display;//是否显示
    }
}
