/*
 * Generic response envelope: code, msg and a data payload whose type each subclass fixes by
 * choosing D.
 */
package venus;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import venus.card.sourceData.IQOSTime;

@Keep
public class BaseDataBean<D> implements Serializable, IQOSTime {
    public String code;

    public String msg;

    public D data;

    /**
     * JSONField(deserialize = false) stops fastjson from filling these timestamps from input; they
     * change only through the IQOSTime setters below.
     */
    @JSONField(deserialize = false)
    public long jsonParseStartTime = 0;

    @JSONField(deserialize = false)
    public long jsonParseEndTime = 0;

    @Override
    public long _getStartTime() {
        return jsonParseStartTime;
    }

    @Override
    public long _getStopTime() {
        return jsonParseEndTime;
    }

    @Override
    public void _setStartTime(long l) {
        jsonParseStartTime = l;
    }

    @Override
    public void _setStopTime(long l) {
        jsonParseEndTime = l;
    }

    public BaseDataBean() {
    }
}
