/*
 * Carries ad pingback metadata: the slot position, rid, logId, the raw extra payload, a flow value
 * and a type. Instances cross Android Parcels and Java serialization. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. getType prefers the stored type and
 * otherwise parses it out of extra.
 */
package venus.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.news.JsonUtils;

import java.io.Serializable;

@Keep
public class BDPingBackFeedMeta implements Parcelable, Serializable {
    public int pos;//命中的要广告位的位置
    public String rid;
    public String logId;
    public String extra;//后端回传的原始内容
    /**
     * Objects built with the no-arg constructor start with flow 6. The Parcel constructor
     * overwrites it with the written value.
     */
    public int flow = 6; //流向，和FLOW_APP_TARGET的对应
    public String type;//ad bd goods， sdk

    public BDPingBackFeedMeta() {
    }

    /**
     * Reads pos, rid, logId, extra, flow, type in that order. Moving any step shifts every later
     * read onto the wrong value.
     */
    protected BDPingBackFeedMeta(Parcel in) {
        pos = in.readInt();
        rid = in.readString();
        logId = in.readString();
        extra = in.readString();
        flow = in.readInt();
        type = in.readString();
    }

    public static final Creator<BDPingBackFeedMeta> CREATOR = new Creator<BDPingBackFeedMeta>() {
        @Override
        public BDPingBackFeedMeta createFromParcel(Parcel in) {
            return new BDPingBackFeedMeta(in);
        }

        @Override
        public BDPingBackFeedMeta[] newArray(int size) {
            return new BDPingBackFeedMeta[size];
        }
    };

    /**
     * Nothing is cached, so each call with a null type reparses extra. For example, type null and
     * extra {"type":"sdk"} gives sdk. A parse exception or a null parse result gives "", and a
     * missing key gives fastjson's getString result, which is null.
     */
    public String getType() {
        if (type != null) return type;
        JSONObject jsonObject;
        try {
            jsonObject = JsonUtils.parseObject(extra);
        } catch (Exception e) {
            return "";
        }
        if (jsonObject == null) {
            return "";
        }
        return jsonObject.getString("type");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pos);
        dest.writeString(rid);
        dest.writeString(logId);
        dest.writeString(extra);
        dest.writeInt(flow);
        dest.writeString(type);
    }


}
