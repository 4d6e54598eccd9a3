/*
 * Models the response for a star's home page as nested public-field classes: DataEntity splits
 * into an info page, a relation page and a recommend page, and each of these groups further
 * records. Relation and StarInfoPage extend BaseStarEntity and map its id, head image and name
 * accessors onto their own fields, so both can be handled through that base type. StarInfoPage and
 * StarMoreInfo also implement Parcelable, writing their fields in one fixed order. Each Parcel
 * constructor must read in exactly the order its writeToParcel writes.
 */
package venus.star;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import venus.feed.NewsFeedInfo;

@Keep public class StarHomeEntity {

    public String code;
    public String msg;
    public DataEntity data;
    public int richness;/*0不完全 1完全 2 无信息*/

    public static class DataEntity {

        public InfoPage infoPage;
        public RelationPage relationPage;
        public RecommendPage recommendPage;
    }

    public static class InfoPage {
        public StarInfoPage starInfoPage;
        public StarMoreInfo starMoreInfo;
    }

    public static class RecommendPage {
        public StarNews starNews;
        public StarHotPlay starHotPlay;

    }

    /**
     * The BaseStarEntity getters and setters read and write properName, imageformatIqiyiPeople and
     * entityId directly, so calling setName("a") changes properName.
     */
    public static class Relation extends BaseStarEntity {
        public String properName;
        public String occupation;
        public String description;
        public int jumpType;
        /**
         * authentication and fans are typed Object, so they hold whatever value the parser
         * produces for them, with no fixed shape.
         */
        public Object authentication;
        public Object fans;
        public long entityId;
        public String imageformatIqiyiPeople;

        @Override public long getEntityId() {
            return entityId;
        }

        @Override public String getHeadImage() {
            return imageformatIqiyiPeople;
        }

        @Override public String getName() {
            return properName;
        }


        @Override public void setEntityId(long entityId) {
            this.entityId = entityId;
        }

        @Override public void setHeadImage(String headImage) {
            this.imageformatIqiyiPeople = headImage;
        }

        @Override public void setName(String name) {

            this.properName = name;
        }


        /**
         * Reuses the StarNews shape, holding a news id, a publish time and the feed and news lists
         * for this relation.
         */
        public StarNews decryptFeeds;
    }

    public static class RelationPage implements Serializable {
        public long starId;
        public List<Relation> relations;

        @JSONField(name = "decrypted")
        public boolean decrypted;/* 0 未被解密 ，1 被解密*/
        @JSONField(name = "vaildValue")public int vaildValue;/* 人气值 */

        @JSONField(name = "decryptTitles") public List<String> decryptTitles;


    }

    /**
     * Keeps the same accessor mapping as Relation and adds Parcelable support for its seven
     * fields.
     */
    public static class StarInfoPage extends BaseStarEntity implements Parcelable {
        /* 头像 */
        public String imageformatIqiyiPeople;
        /* 姓名 */
        public String properName;
        /*职业*/
        public String occupation;
        /*人物介绍*/
        public String description;
        /*V或者达人或者大V*/
        public String authentication;
        public long entityId;
        public int jumpType;

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this
         * explicit one keeps a public way to build the object without a Parcel.
         */
        public StarInfoPage() {
        }

        @Override public long getEntityId() {
            return entityId;
        }

        @Override public String getHeadImage() {
            return imageformatIqiyiPeople;
        }

        @Override public String getName() {
            return properName;
        }

        @Override public void setEntityId(long entityId) {
            this.entityId = entityId;
        }

        @Override public void setHeadImage(String headImage) {
            this.imageformatIqiyiPeople = headImage;
        }

        @Override public void setName(String name) {
            this.properName = name;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override public int describeContents() {
            return 0;
        }

        /**
         * Writes in the order image, name, description, occupation, authentication, id, jumpType.
         * Description comes before occupation here, unlike in the field declarations, and the
         * Parcel constructor must match this order or values land in the wrong fields.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imageformatIqiyiPeople);
            dest.writeString(this.properName);
            dest.writeString(this.description);
            dest.writeString(this.occupation);
            dest.writeString(this.authentication);
            dest.writeLong(this.entityId);
            dest.writeInt(this.jumpType);
        }

        /**
         * Reads values back in the same order writeToParcel wrote them; a new field must be added
         * at the same position in both methods.
         */
        protected StarInfoPage(Parcel in) {
            this.imageformatIqiyiPeople = in.readString();
            this.properName = in.readString();
            this.description = in.readString();
            this.occupation = in.readString();
            this.authentication = in.readString();
            this.entityId = in.readLong();
            this.jumpType = in.readInt();
        }

        /**
         * Android uses this static Creator to rebuild StarInfoPage objects from a Parcel, and it
         * hands each Parcel to the protected constructor.
         */
        public static final transient Creator<StarInfoPage> CREATOR = new Creator<StarInfoPage>() {

            @Override public StarInfoPage createFromParcel(Parcel source) {
                return new StarInfoPage(source);
            }

            // Only allocates an array of the given size with null slots; it reads nothing from the
            // parcel.
            @Override public StarInfoPage[] newArray(int size) {
                return new StarInfoPage[size];
            }
        };

    }

    /**
     * Holds six string details and parcels them, but unlike StarInfoPage it does not extend
     * BaseStarEntity.
     */
    public static class StarMoreInfo implements Parcelable {
        // 国籍
        public String nationalityRegion;
        // 生日
        public String birthday;
        // 身高
        public String height;
        // 星座
        public String constellation;
        public String description;
        public String occupation;

        /**
         * Needed because the Parcel constructor below suppresses the implicit no-arg constructor.
         */
        public StarMoreInfo() {

        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * Writes six strings in declaration order, and the Parcel constructor reads the same six
         * in the same order.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.nationalityRegion);
            dest.writeString(this.birthday);
            dest.writeString(this.height);
            dest.writeString(this.constellation);
            dest.writeString(this.description);
            dest.writeString(this.occupation);
        }

        protected StarMoreInfo(Parcel in) {
            this.nationalityRegion = in.readString();
            this.birthday = in.readString();
            this.height = in.readString();
            this.constellation = in.readString();
            this.description = in.readString();
            this.occupation = in.readString();
        }

        public static final Creator<StarMoreInfo> CREATOR = new Creator<StarMoreInfo>() {

            @Override public StarMoreInfo createFromParcel(Parcel source) {
                return new StarMoreInfo(source);
            }

            @Override public StarMoreInfo[] newArray(int size) {
                return new StarMoreInfo[size];
            }
        };

    }

    /**
     * Used in RecommendPage, as Relation.decryptFeeds and as the data of StarNewsEntity. feeds and
     * news are separate lists, and each News carries only an id and a publish time.
     */
    public static class StarNews implements Serializable {

        public long newsId;
        public long publishTime;
        public List<NewsFeedInfo> feeds;
        public List<News> news;

    }

    public static class News implements Serializable {
        public long newsId;
        public long publishTime;
    }


    public static class StarHotPlay implements Serializable {

        public List<HotPlay> hotPlays;

    }


    /**
     * Keeps the channel fields and publish_time as strings, exactly as received, with no number or
     * date parsing in this class.
     */
    public static class HotPlay {
        public String title;
        public String channel_id;
        public String channel_type;
        public String thumbnail_url;
        public int jumpType;
        public String publish_time;
        /*投放的资源类型 0 专辑 1 视频*/
        public int resourceId;

    }


}
