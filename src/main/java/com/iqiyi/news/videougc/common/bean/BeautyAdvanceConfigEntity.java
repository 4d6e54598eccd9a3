/*
 * Holds one set of beauty-filter parameters, a level number plus nine float values, and copies
 * them to and from a Parcel in a fixed field order. updateConfig lets callers change one value by
 * a numeric type. Types 1 to 9 map in field order from meibai to narrowFace, which matches
 * CONFIG_COUNT.
 */
package com.iqiyi.news.videougc.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class BeautyAdvanceConfigEntity implements Parcelable {
    /**
     * Neither updateConfig nor BeautyBaseConfigEntity.level2AdvanceConfig sets this field. It
     * stays 0 unless assigned directly or read from a parcel.
     */
    public int level = 0;

    /**
     * 美白
     */
    public float meibai = 0;
    /**
     * 磨皮
     */
    public float mopi = 0;

    /**大眼*/
    public float bigEye = 0;

    /** 瘦脸*/
    public float thinFace = 0;

    /** 下巴*/
    public float chin = 0.5f;

    /** 瘦鼻*/
    public float thinNose = 0;

    /** 眼角*/
    public float canthus = 0.5f;

    /** 额头*/
    public float forehead = 0.5f;

    /** 窄脸*/
    public float narrowFace = 0;


    public BeautyAdvanceConfigEntity() {

    }

    /**
     * Reads the ten values in the same order that writeToParcel writes them.
     */
    protected BeautyAdvanceConfigEntity(Parcel in) {
        level = in.readInt();
        meibai = in.readFloat();
        mopi = in.readFloat();
        bigEye = in.readFloat();
        thinFace = in.readFloat();
        chin = in.readFloat();
        thinNose = in.readFloat();
        canthus = in.readFloat();
        forehead = in.readFloat();
        narrowFace = in.readFloat();
    }

    public static final Creator<BeautyAdvanceConfigEntity> CREATOR = new Creator<BeautyAdvanceConfigEntity>() {
        @Override
        public BeautyAdvanceConfigEntity createFromParcel(Parcel in) {
            return new BeautyAdvanceConfigEntity(in);
        }

        @Override
        public BeautyAdvanceConfigEntity[] newArray(int size) {
            return new BeautyAdvanceConfigEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeFloat(meibai);
        dest.writeFloat(mopi);
        dest.writeFloat(bigEye);
        dest.writeFloat(thinFace);
        dest.writeFloat(chin);
        dest.writeFloat(thinNose);
        dest.writeFloat(canthus);
        dest.writeFloat(forehead);
        dest.writeFloat(narrowFace);
    }

    /**
     * 按类型(1-9)更新对应的美颜参数
     */
    public static void updateConfig(BeautyAdvanceConfigEntity entity, int type, float value) {
        // For example, type 3 with value 0.4f sets bigEye to 0.4f. Any type outside 1 to 9 leaves
        // the entity untouched, and entity must be non-null for types 1 to 9.
        switch (type) {
            case 1: {
                entity.meibai = value;
                break;
            }
            case 2: {
                entity.mopi = value;
                break;
            }
            case 3: {
                entity.bigEye = value;
                break;
            }
            case 4: {
                entity.thinFace = value;
                break;
            }
            case 5: {
                entity.chin = value;
                break;
            }
            case 6: {
                entity.thinNose = value;
                break;
            }
            case 7: {
                entity.canthus = value;
                break;
            }
            case 8: {
                entity.forehead = value;
                break;
            }
            case 9: {
                entity.narrowFace = value;
                break;
            }
        }
    }

    /**
     * 美颜参数的个数
     */
    public static final int CONFIG_COUNT = 9;
}
