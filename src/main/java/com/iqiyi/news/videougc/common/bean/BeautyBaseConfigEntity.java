/*
 * Holds the selected beauty level and one BeautyAdvanceConfigEntity per level. It compares the
 * current level's entry against built-in defaults to tell whether any value was changed.
 * genDefault builds a list with one preset for each level 0 to 5 at matching indices, which
 * isModified and isAllNotModified rely on, because they use currentLevel both as the list index
 * and as the key into the shared default map. That map is built lazily once and only read
 * afterwards. level2AdvanceConfig supplies the preset numbers for both the list and the map.
 */
package com.iqiyi.news.videougc.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class BeautyBaseConfigEntity implements Parcelable {
    /**
     * Used as an index into advanceConfigEntities, so it must lie within the list's bounds before
     * isModified or isAllNotModified is called.
     */
    public int currentLevel;
    public List<BeautyAdvanceConfigEntity> advanceConfigEntities;

    public BeautyBaseConfigEntity() {
    }

    /**
     * Reads in the order written by writeToParcel; the default map is static and is not part of
     * the parcel.
     */
    protected BeautyBaseConfigEntity(Parcel in) {
        currentLevel = in.readInt();
        advanceConfigEntities = in.createTypedArrayList(BeautyAdvanceConfigEntity.CREATOR);
    }

    public static final Creator<BeautyBaseConfigEntity> CREATOR = new Creator<BeautyBaseConfigEntity>() {
        @Override
        public BeautyBaseConfigEntity createFromParcel(Parcel in) {
            return new BeautyBaseConfigEntity(in);
        }

        @Override
        public BeautyBaseConfigEntity[] newArray(int size) {
            return new BeautyBaseConfigEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentLevel);
        dest.writeTypedList(advanceConfigEntities);
    }


    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;

    public static final int DEFAULT_LEVEL = LEVEL_2;

    /**
     * Volatile so that a thread seeing a non-null map through the unsynchronized first check also
     * sees its filled contents.
     */
    static volatile HashMap<Integer,BeautyAdvanceConfigEntity> gDefaultConfig = null;

    /**
     * Uses double-checked locking. The fast path skips the lock once the map exists, and the
     * second check inside the lock keeps two threads from each building the map.
     */
    HashMap<Integer,BeautyAdvanceConfigEntity> getDefaultConfig() {
        if(gDefaultConfig == null) {
            synchronized (BeautyBaseConfigEntity.class){
                if(gDefaultConfig == null) {
                    initDefaultConfig();
                }
            }
        }
        return gDefaultConfig;
    }


    /**
     * 0:无美颜 1:美颜1 2:美颜2 3:美颜3 4:美颜4 5:美颜5
     */
    void initDefaultConfig() {
        // The map is filled locally and published with one assignment, so other threads never see
        // a partly filled map.
        HashMap<Integer,BeautyAdvanceConfigEntity> defaultConfig = new HashMap<>();
        defaultConfig.put(0,level2AdvanceConfig(0));
        defaultConfig.put(1,level2AdvanceConfig(1));
        defaultConfig.put(2,level2AdvanceConfig(2));
        defaultConfig.put(3,level2AdvanceConfig(3));
        defaultConfig.put(4,level2AdvanceConfig(4));
        defaultConfig.put(5,level2AdvanceConfig(5));
        gDefaultConfig = defaultConfig;
    }

    /**
     * 根据等级生成高级配置
     */
    public static BeautyAdvanceConfigEntity level2AdvanceConfig(int level) {
        return level2AdvanceConfig(level,new BeautyAdvanceConfigEntity());
    }

    /**
     * Overwrites all nine values of result in place, or of a new entity when result is null, and
     * returns it; level is left unchanged. For example, level 3 gives meibai 70, mopi 40, bigEye
     * 0.3 and thinFace 0.5, with the other five at the same values every level uses. Any level
     * outside 1 to 5 falls through to the level 0 values.
     */
    static BeautyAdvanceConfigEntity level2AdvanceConfig(int level, BeautyAdvanceConfigEntity result) {
        if(result == null) {
            result = new BeautyAdvanceConfigEntity();
        }
        switch (level) {
            case LEVEL_1:{
                result.meibai = 40;
                result.mopi = 20;
                result.bigEye = 0.1f;
                result.thinFace = 0.2f;
                result.chin = 0.5f;
                result.thinNose = 0;
                result.canthus = 0.5f;
                result.forehead = 0.5f;
                result.narrowFace = 0;
                break;
            }
            case LEVEL_2:{
                result.meibai = 55;
                result.mopi = 30;
                result.bigEye = 0.2f;
                result.thinFace = 0.35f;
                result.chin = 0.5f;
                result.thinNose = 0;
                result.canthus = 0.5f;
                result.forehead = 0.5f;
                result.narrowFace = 0;
                break;
            }
            case LEVEL_3:{
                result.meibai = 70;
                result.mopi = 40;
                result.bigEye = 0.3f;
                result.thinFace = 0.5f;
                result.chin = 0.5f;
                result.thinNose = 0;
                result.canthus = 0.5f;
                result.forehead = 0.5f;
                result.narrowFace = 0;
                break;
            }
            case LEVEL_4:{
                result.meibai = 85;
                result.mopi = 50;
                result.bigEye = 0.4f;
                result.thinFace = 0.65f;
                result.chin = 0.5f;
                result.thinNose = 0;
                result.canthus = 0.5f;
                result.forehead = 0.5f;
                result.narrowFace = 0;
                break;
            }
            case LEVEL_5:{
                result.meibai = 100;
                result.mopi = 60;
                result.bigEye = 0.5f;
                result.thinFace = 0.8f;
                result.chin = 0.5f;
                result.thinNose = 0;
                result.canthus = 0.5f;
                result.forehead = 0.5f;
                result.narrowFace = 0;
                break;
            }
            case LEVEL_0:
            default:{
                //默认配置
                result.meibai = 0;
                result.mopi = 0;
                result.bigEye = 0;
                result.thinFace = 0;
                result.chin = 0.5f;
                result.thinNose = 0;
                result.canthus = 0.5f;
                result.forehead = 0.5f;
                result.narrowFace = 0;
            }
        }
        return result;
    }


    /**
     * Restores the preset values for currentLevel into result. A null result makes
     * level2AdvanceConfig build an entity that is then discarded.
     */
    public static void resetAdvanceConfig(int currentLevel, BeautyAdvanceConfigEntity result) {
        level2AdvanceConfig(currentLevel,result);
    }


    /**
     * Checks types 1 to CONFIG_COUNT and returns false at the first one that differs. A level
     * missing from the default map yields a null default, which isModified treats as unchanged, so
     * the result is then true.
     */
    public boolean isAllNotModified(){
        BeautyAdvanceConfigEntity defaultEntity = getDefaultConfig().get(currentLevel);
        // List.get throws if advanceConfigEntities is null or shorter than currentLevel + 1.
        BeautyAdvanceConfigEntity current = advanceConfigEntities.get(currentLevel);
        for (int i = 1;  i <= BeautyAdvanceConfigEntity.CONFIG_COUNT; ++i) {
            if(isModified(i,defaultEntity,current)){
                return false;
            }
        }
        return true;

    }

    public boolean isModified(int type) {
        BeautyAdvanceConfigEntity defaultEntity = getDefaultConfig().get(currentLevel);
        BeautyAdvanceConfigEntity current = advanceConfigEntities.get(currentLevel);
        return isModified(type,defaultEntity,current);
    }

    /**
     * Values are compared with exact float inequality, so 0.35f against 0.3500001f counts as
     * modified. A null entity on either side, type 0, or any unknown type counts as unmodified.
     */
    boolean isModified(int type,BeautyAdvanceConfigEntity defaultEntity,BeautyAdvanceConfigEntity current){
        if(defaultEntity == null || current == null) {
            return false;
        }
        switch (type) {
            case 1: {
                return defaultEntity.meibai != current.meibai;
            }
            case 2: {
                return defaultEntity.mopi != current.mopi;
            }
            case 3: {
                return defaultEntity.bigEye != current.bigEye;
            }
            case 4: {
                return defaultEntity.thinFace != current.thinFace;
            }
            case 5: {
                return defaultEntity.chin != current.chin;
            }
            case 6: {
                return defaultEntity.thinNose != current.thinNose;
            }
            case 7: {
                return defaultEntity.canthus != current.canthus;
            }
            case 8: {
                return defaultEntity.forehead != current.forehead;
            }
            case 9: {
                return defaultEntity.narrowFace != current.narrowFace;
            }
            case 0:
            default: {
                return false;
            }
        }

    }

    /**
     * 生成默认配置
     */
    public static BeautyBaseConfigEntity genDefault() {
        // Entries are added in level order so that index i holds the preset for level i;
        // currentLevel starts at LEVEL_2.
        BeautyBaseConfigEntity entity = new BeautyBaseConfigEntity();
        entity.currentLevel = DEFAULT_LEVEL;

        List<BeautyAdvanceConfigEntity> advanceConfigEntities = new ArrayList<>();
        advanceConfigEntities.add(level2AdvanceConfig(0));
        advanceConfigEntities.add(level2AdvanceConfig(1));
        advanceConfigEntities.add(level2AdvanceConfig(2));
        advanceConfigEntities.add(level2AdvanceConfig(3));
        advanceConfigEntities.add(level2AdvanceConfig(4));
        advanceConfigEntities.add(level2AdvanceConfig(5));

        entity.advanceConfigEntities = advanceConfigEntities;
        return entity;
    }
}
