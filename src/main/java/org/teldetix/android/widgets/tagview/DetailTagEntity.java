/*
 * A tag with a display name, mapped from the JSON key "name", and a schema string. It travels
 * through both Parcel and Java serialization. Parcels carry only tag and schema, so the generic
 * sourceData is lost across a parcel. The static helpers compare two entities by tag and schema,
 * treating null as equal to null.
 */
package org.teldetix.android.widgets.tagview;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

@Keep
public class DetailTagEntity<T> implements Parcelable, Serializable {
    /**
     * createFromParcel and newArray simply forward to the two typed helpers above them.
     */
    public static final transient Creator<DetailTagEntity> CREATOR = new Creator() {
        public DetailTagEntity parseEntity(Parcel parcel) {
            return new DetailTagEntity(parcel);
        }

        public DetailTagEntity[] newEntityArray(int i) {
            return new DetailTagEntity[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseEntity(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newEntityArray(i);
        }
    };
    public static final String TAG = "DetailTagEntity";
    /**
     * Neither parceled nor compared by isDetailTagEntityEqual.
     */
    public T sourceData;
    @JSONField(name = "name")
    public String tag;
    public String schema;

    @Override
    public int describeContents() {
        return 0;
    }

    public DetailTagEntity() {
    }

    public DetailTagEntity(String str, String str2) {
        this.tag = str;
        this.schema = str2;
    }

    /**
     * Reads tag then schema, the same order writeToParcel writes them; changing one order without
     * the other swaps the fields.
     */
    public DetailTagEntity(Parcel parcel) {
        this.tag = parcel.readString();
        this.schema = parcel.readString();
    }

    @Override
    public String toString() {
        return "DetailTagEntity(tag:" + this.tag + ", schema:" + this.schema + ")";
    }

    public static void printTagEntities(List<DetailTagEntity> list, String str) {
    }

    /**
     * Both null gives true and exactly one null gives false. Otherwise tag and schema are
     * compared: ("a", null) against ("a", null) is equal, while ("a", null) against ("a", "") is
     * not.
     */
    public static boolean isDetailTagEntityEqual(DetailTagEntity detailTagEntity, DetailTagEntity detailTagEntity2) {
        boolean z = false;
        if (detailTagEntity == null && detailTagEntity2 == null) {
            return true;
        }
        if (detailTagEntity == null || detailTagEntity2 == null) {
            return false;
        }
        if (isStringEqual(detailTagEntity.tag, detailTagEntity2.tag) && isStringEqual(detailTagEntity.schema, detailTagEntity2.schema)) {
            z = true;
        }
        return z;
    }

    /**
     * A null-safe string equality used for both fields.
     */
    static boolean isStringEqual(String str, String str2) {
        if (str == null && str2 == null) {
            return true;
        }
        if (str == null || str2 == null) {
            return false;
        }
        return str.equals(str2);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.tag);
        parcel.writeString(this.schema);
    }
}
