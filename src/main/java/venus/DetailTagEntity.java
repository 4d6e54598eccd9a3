/*
 * A tag and its schema string, which fastjson fills from a JSON object whose tag key is "name",
 * and which can be sent through a Parcel or Java serialization. isDetailTagEntityEqual gives a
 * null-safe value comparison of two entities through isStringEqual.
 */
package venus;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

@Keep
public class DetailTagEntity implements Parcelable, Serializable {
    public static final String TAG = "DetailTagEntity";

    @JSONField(name = "name")
    public String tag;
    public String schema;

    public DetailTagEntity() {
    }

    public DetailTagEntity(Parcel in) {
        // Reads in the order writeToParcel writes, tag then schema; changing the order on only one
        // side would swap the two values.
        tag = in.readString();
        schema = in.readString();
    }

    /**
     * transient has no effect on a static field, which Java serialization skips anyway.
     */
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

    public static void printTagEntities(List<DetailTagEntity> tagEntities, String action) {
    }

    public DetailTagEntity(String tag, String schema) {
        this.tag = tag;
        this.schema = schema;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static boolean isDetailTagEntityEqual(DetailTagEntity tagEntity1, DetailTagEntity tagEntity2) {
        // Two nulls count as equal and a single null as unequal; otherwise both tag and schema
        // must match.
        if (tagEntity1 == null && tagEntity2 == null) {
            return true;
        }
        if (tagEntity1 == null || tagEntity2 == null) {
            return false;
        }
        if (isStringEqual(tagEntity1.tag, tagEntity2.tag) && isStringEqual(tagEntity1.schema, tagEntity2.schema)) {
            return true;
        }
        return false;
    }

    static boolean isStringEqual(String str1, String str2) {
        // Behaves like Objects.equals for strings: (null, null) is true, (null, "a") false, ("a",
        // "a") true.
        if (str1 == null && str2 == null) {
            return true;
        }
        if (str1 == null || str2 == null) {
            return false;
        }
        return str1.equals(str2);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // A null field appends as "null", e.g. DetailTagEntity(tag:x, schema:null).
        sb.append("DetailTagEntity").append("(")
                .append("tag:").append(tag).append(", ")
                .append("schema:").append(schema).append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(schema);
    }
}
