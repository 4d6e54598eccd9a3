/*
 * Represents a detail tag, a name plus a schema string. It offers a static null-aware equality
 * test over both fields, a readable toString, and Parcel support. tag is read from the JSON key
 * name, and the Parcel constructor and writeToParcel exchange tag, then schema, in that order.
 */
package venus.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

@Keep
public class DetailTagEntity implements Parcelable, Serializable {
    public static final String TAG = "DetailTagEntity";
    /**
     * Two nulls are equal and a single null is not. Otherwise tag and schema must both match under
     * isStringEqual. For example, ("a", null) vs ("a", null) is true, but ("a", "x") vs ("a",
     * null) is false.
     */
    public static boolean isDetailTagEntityEqual(DetailTagEntity t0, DetailTagEntity t1) {
        if (t0 == null && t1 == null) {
            return true;
        } else if (t0 == null || t1 == null) {
            return false;
        } else {
            if (isStringEqual(t0.tag, t1.tag) && isStringEqual(t0.schema, t1.schema)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Package-private helper with the null rule that null equals only null. Two non-null strings
     * are compared by String.equals.
     */
    static boolean isStringEqual(String s0, String s1) {
        if (s0 == null && s1 == null){
            return true;
        } else if (s0 == null || s1 == null){
            return false;
        } else {
            return s0.equals(s1);
        }
    }

    @JSONField(name = "name")
    public String tag;
    public String schema;


    public DetailTagEntity() {
    }

    public DetailTagEntity(String tag, String schema) {
        this.tag = tag;
        this.schema = schema;
    }

    /**
     * Reads tag before schema, matching writeToParcel. Reversing either side swaps the two values
     * after a round trip.
     */
    public DetailTagEntity(Parcel in) {
        tag = in.readString();
        schema = in.readString();
    }

    public static final transient Creator<DetailTagEntity> CREATOR = new Creator<DetailTagEntity>() {
        @Override
        public DetailTagEntity createFromParcel(Parcel in) {
            return new DetailTagEntity(in);
        }

        @Override
        public DetailTagEntity[] newArray(int size) {
            return new DetailTagEntity[size];
        }
    };

    @Override
    public String toString() {
        // For example, tag news with a null schema prints DetailTagEntity(tag:news, schema:null).
        StringBuilder sb = new StringBuilder();
        sb.append("DetailTagEntity(tag:").append(tag)
                .append(", schema:").append(schema).append(")");
        return sb.toString();
    }

    public static void printTagEntities(List<DetailTagEntity> list, String prefix) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(schema);
    }
}
