/*
 * Holds one music track's details and passes them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same twelve fields in the same order, ending
 * with hotCategoryList. A new field must go into both at the same position, or every later read
 * shifts. toString prints the eleven single-value fields but leaves out hotCategoryList.
 */
package venus;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MusicEntity extends BaseEntity implements Parcelable {
    // 音乐id
    public String materialId;
    // 音乐活动标识（官方？）
    public String activityLogo;
    // 素材创建名称
    public String userName;
    // 音乐分组id
    public int groupId;
    // 音乐分类名，多个以逗号分割
    public String classifyName;
    // 音乐时长
    public String lengthTime;
    // 音乐作者
    public String author;
    // 素材名称，歌名
    public String songName;
    // 封面地址
    public String musicImageUrl;
    // 歌曲地址
    public String musicFile;
    public String musicFilePath;

    /**
     * Starts as an empty list, so it is non-null after either constructor; the Parcel constructor
     * fills this same instance.
     */
    public List<String> hotCategoryList = new ArrayList<>();

    protected MusicEntity(Parcel in) {
        materialId = in.readString();
        activityLogo = in.readString();
        userName = in.readString();
        // groupId is the only int field, so it must be read with readInt to match writeInt. Every
        // other single-value field here is a string, lengthTime included.
        groupId = in.readInt();
        classifyName = in.readString();
        lengthTime = in.readString();
        author = in.readString();
        songName = in.readString();
        musicImageUrl = in.readString();
        musicFile = in.readString();
        musicFilePath = in.readString();
        // Reads into the list made by the field initializer, which has already run when this
        // constructor body starts, so readStringList gets a non-null list.
        in.readStringList(hotCategoryList);
    }

    /**
     * Android finds this public static field by name to rebuild instances; newArray only allocates
     * empty slots.
     */
    public static final Creator<MusicEntity> CREATOR = new Creator<MusicEntity>() {
        @Override
        public MusicEntity createFromParcel(Parcel in) {
            return new MusicEntity(in);
        }

        @Override
        public MusicEntity[] newArray(int size) {
            return new MusicEntity[size];
        }
    };

    public MusicEntity() {
    }

    @Override
    public String toString() {
        return "MusicEntity{"
            + "materialId='"
            + materialId
            + '\''
            + ", activityLogo='"
            + activityLogo
            + '\''
            + ", userName='"
            + userName
            + '\''
            + ", groupId="
            + groupId
            + ", classifyName='"
            + classifyName
            + '\''
            + ", lengthTime='"
            + lengthTime
            + '\''
            + ", author='"
            + author
            + '\''
            + ", songName='"
            + songName
            + '\''
            + ", musicImageUrl='"
            + musicImageUrl
            + '\''
            + ", musicFile='"
            + musicFile
            + '\''
            + ", musicFilePath='"
            + musicFilePath
            + '\''
            + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(materialId);
        dest.writeString(activityLogo);
        dest.writeString(userName);
        dest.writeInt(groupId);
        dest.writeString(classifyName);
        dest.writeString(lengthTime);
        dest.writeString(author);
        dest.writeString(songName);
        dest.writeString(musicImageUrl);
        dest.writeString(musicFile);
        dest.writeString(musicFilePath);
        dest.writeStringList(hotCategoryList);
    }
}
