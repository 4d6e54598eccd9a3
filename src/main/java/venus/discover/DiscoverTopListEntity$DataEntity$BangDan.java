package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DiscoverTopListEntity$DataEntity$BangDan implements Serializable {
    @JSONField(name = "data")
    public List<DiscoverTopListEntity$DataEntity$BangDan$Data> data;

    /**
     * _curIndex has no JSONField key. It starts at 0 and is kept locally.
     */
    public int _curIndex;
}
