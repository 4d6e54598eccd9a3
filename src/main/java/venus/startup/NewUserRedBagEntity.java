/*
 * Parcelable popup content for the new-user red bag, so it can pass between Android components.
 * The parcel constructor must read fields in exactly the order writeToParcel writes them, or every
 * later field shifts.
 */
package venus.startup;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import venus.BaseEntity;

@Keep
public class NewUserRedBagEntity extends BaseEntity implements Parcelable {
    public String title;
    public String text;
    public Boolean flag;
    public String jumpTitle;
    public String jumpText;
    public String jumpDesc;
    public String jumpSchema;
    public String textDesc;

    public NewUserRedBagEntity() {
    }

    protected NewUserRedBagEntity(Parcel in) {
        title = in.readString();
        text = in.readString();
        // The nullable Boolean travels as one byte: 0 means null, 1 means true and 2 means false.
        // For example, Boolean.FALSE is written as 2 and reads back as false, because 2 is not 1.
        byte tmpFlag = in.readByte();
        flag = tmpFlag == 0 ? null : tmpFlag == 1;
        jumpTitle = in.readString();
        jumpText = in.readString();
        jumpDesc = in.readString();
        jumpSchema = in.readString();
        textDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        // Uses the same byte encoding the constructor decodes. Changing either side alone breaks
        // round-tripping.
        dest.writeByte((byte) (flag == null ? 0 : flag ? 1 : 2));
        dest.writeString(jumpTitle);
        dest.writeString(jumpText);
        dest.writeString(jumpDesc);
        dest.writeString(jumpSchema);
        dest.writeString(textDesc);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel. newArray only
     * allocates an array filled with nulls.
     */
    public static final Creator<NewUserRedBagEntity> CREATOR = new Creator<NewUserRedBagEntity>() {
        @Override
        public NewUserRedBagEntity createFromParcel(Parcel in) {
            return new NewUserRedBagEntity(in);
        }

        @Override
        public NewUserRedBagEntity[] newArray(int size) {
            return new NewUserRedBagEntity[size];
        }
    };
}
