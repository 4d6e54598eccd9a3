/*
 * Models a business chat message on top of the common message fields. It adds a numeric item type,
 * text, sender nickname, version bounds, display flags and an optional media payload. The item
 * type maps to and from short text tags, and convertFieldToJson merges these fields into the JSON
 * body. The Parcel constructor reads back exactly what writeToParcel writes, base fields first, so
 * the two must change together. Messages are equal by message id and direction, and they sort by
 * date.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BusinessMessage extends CommonMessage implements Parcelable, Serializable, Comparable {
    //text content: {"itype":"txt", "msg":"message", "maxVersion":"version", "minVersion":"version", "nickname":"nickname", "showType":1, extraMsg:"xxx"}
    public static final int ITYPE_ERROR = -1;
    /**
     * Item type codes stored in itype. ITYPE_ERROR marks a tag that getItype(String) does not
     * recognise.
     */
    public static final int ITYPE_TEXT = 0;
    public static final int ITYPE_IMAGE = 2;
    public static final int ITYPE_RAW = 9;
    public static final int ITYPE_ALERT = 21;
    public static final int ITYPE_CUSTOM = 37;

    private int itype; // 消息类型，见 ITYPE_*
    private String message; // 文本消息
    private String senderNick;
    private String minVersion;//卡片消息最小版本
    private String maxVersion;//卡片消息最大版本
    /**
     * This initializer takes effect for the String constructors. The Parcel constructor overwrites
     * it with the parcelled value.
     */
    private int showType = 1; // 消息展示模式，默认 1
    private String extraMsg;
    private int chatType;
    private long sessionId; // 对话ID
    private boolean fromMe; // 是否是我自己的消息
    private boolean read;//消息是否被已读
    private boolean show;
    private BaseModel mediaModel; // 媒体数据

    public BusinessMessage() {
        super("");
    }

    public BusinessMessage(String msg) {
        super(msg);
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Booleans come back from ints, and
     * any non-zero value means true.
     */
    public BusinessMessage(Parcel in) {
        super(in);
        this.itype = in.readInt();
        this.message = in.readString();
        this.senderNick = in.readString();
        this.minVersion = in.readString();
        this.maxVersion = in.readString();
        this.showType = in.readInt();
        this.extraMsg = in.readString();
        this.chatType = in.readInt();
        this.sessionId = in.readLong();
        this.fromMe = in.readInt() != 0;
        this.read = in.readInt() != 0;
        this.show = in.readInt() != 0;
        // The media model is read with this class's loader, so its concrete class must be loadable
        // from that loader.
        this.mediaModel = in.readParcelable(BusinessMessage.class.getClassLoader());
    }

    /**
     * Orders by the date field only. It returns 1 when this message is later, -1 when earlier and
     * 0 when the dates are equal; compareTo delegates here.
     */
    public int compareByDate(BusinessMessage obj) {
        if (this.date == obj.getDate()) {
            return 0;
        }
        return this.date > obj.getDate() ? 1 : -1;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public int getItype() {
        return itype;
    }

    /**
     * Maps a text tag to its code, for example "img" gives 2, and an unknown tag gives
     * ITYPE_ERROR. A null tag throws NullPointerException, because switching on a null String
     * does.
     */
    public int getItype(String itypeText) {
        switch (itypeText) {
            case "txt":
                return ITYPE_TEXT;
            case "img":
                return ITYPE_IMAGE;
            case "alert":
                return ITYPE_ALERT;
            case "raw":
                return ITYPE_RAW;
            case "custom":
                return ITYPE_CUSTOM;
            default:
                return ITYPE_ERROR;
        }
    }

    /**
     * Inverse of getItype(String), except that every unlisted code becomes "txt", ITYPE_ERROR
     * included. So an unknown code round-trips as text: 5 gives "txt", which maps back to 0.
     */
    public String getItypeText(int itype) {
        switch (itype) {
            case ITYPE_TEXT:
                return "txt";
            case ITYPE_IMAGE:
                return "img";
            case ITYPE_ALERT:
                return "alert";
            case ITYPE_RAW:
                return "raw";
            case ITYPE_CUSTOM:
                return "custom";
            default:
                return "txt";
        }
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    /**
     * Returns the media model only when its runtime class matches the item type. That means
     * ImageModel for ITYPE_IMAGE, RawModel for ITYPE_RAW and CustomModel for ITYPE_CUSTOM; any
     * mismatch or other type gives null. The cast to T is unchecked, so a caller that asks for the
     * wrong T fails with ClassCastException at its own assignment.
     */
    public <T> T getMediaModel() {
        if (mediaModel == null) {
            return null;
        }
        switch (itype) {
            case ITYPE_IMAGE:
                if (mediaModel instanceof ImageModel) {
                    return (T) mediaModel;
                }
                break;
            case ITYPE_RAW:
                if (mediaModel instanceof RawModel) {
                    return (T) mediaModel;
                }
                break;
            case ITYPE_CUSTOM:
                if (mediaModel instanceof CustomModel) {
                    return (T) mediaModel;
                }
                break;
            default:
                return null;
        }
        return null;
    }

    public String getMessageDetailInfo() {
        return "BusinessMessage =\n{" +
                "business:" +getBusiness()+
                "senderNick:" + getSenderNick() +
                ",sessionId:" + getSessionId() +
                ",messageId:" + getMessageId() +
                ",minVersion:" + getMinVersion() +
                ",maxVersion:" + getMaxVersion() +
                ",showType:" + getShowType() +
                ",extraMsg:" + getExtraMsg() +
                ",groupId:" + getGroupId() +
                ",body:" + getBody() +
                ",date:" + getDate() +
                ",from:" + getFrom() +
                ",to:" + getTo() +
                ",type:" + getItype() +
                ",isRead:" + isRead() +
                ",fromMe:" + isFromMe() +
                ",isShow:" + isShow() +
                ",mediaModel:" + String.valueOf((Object) getMediaModel()) +
                "}";
    }

    public String getMessage() {
        return message;
    }

    public String getMinVersion() {
        return minVersion;
    }

    /**
     * Parses the from field as a numeric id. An empty or null value gives 0, and so does
     * non-numeric text such as "abc"; "12345" gives 12345.
     */
    public long getSenderId() {
        if (!TextUtils.isEmpty(super.getFrom()))
            try {
                return Long.parseLong(super.getFrom());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        return 0;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isFromMe() {
        return fromMe;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isShow() {
        return show;
    }

    public void setIsFromMe(boolean b) {
        fromMe = b;
    }

    public void setIsRead(boolean b) {
        read = b;
    }

    public void setItype(int t) {
        itype = t;
    }

    public void setMaxVersion(String version) {
        this.maxVersion = version;
    }

    public void setMediaModel(BaseModel mediaModel) {
        this.mediaModel = mediaModel;
    }

    public void setMessage(String msg) {
        message = msg;
    }

    public void setMinVersion(String version) {
        this.minVersion = version;
    }

    /**
     * Stores the id as decimal text in the from field, which is the value getSenderId parses back.
     */
    public void setSenderId(long senderId) {
        super.setFrom(String.valueOf(senderId));
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public void setSessionId(long sessionId){
        this.sessionId = sessionId;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.itype);
        dest.writeString(this.message);
        dest.writeString(this.senderNick);
        dest.writeString(this.minVersion);
        dest.writeString(this.maxVersion);
        dest.writeInt(this.showType);
        dest.writeString(this.extraMsg);
        dest.writeInt(this.chatType);
        dest.writeLong(this.sessionId);
        dest.writeInt(this.fromMe ? 1 : 0);
        dest.writeInt(this.read ? 1 : 0);
        dest.writeInt(this.show ? 1 : 0);
        dest.writeParcelable(this.mediaModel, flags);
    }

    /**
     * Keys that convertFieldToJson writes into the JSON body.
     */
    public static final String BODY_KEY_EXTRAMSG = "extraMsg";
    public static final String BODY_KEY_MINVERSION = "minVersion";
    public static final String BODY_KEY_MAXVERSION = "maxVersion";
    public static final String BODY_KEY_NICKNAME = "nickname";
    public static final String BODY_KEY_SHOWTYPE = "showType";
    public static final String BODY_KEY_MSG = "msg";
    public static final String BODY_KEY_PARAM = "param";
    public static final String BODY_KEY_SUBTYPE = "subtype";
    public static final String BODY_KEY_TYPE = "itype";

    public static final String PARAM_KEY_SUB_W = "w";
    public static final String PARAM_KEY_SUB_H = "h";
    public static final String PARAM_KEY_SUB_EXT = "ext";
    public static final String PARAM_KEY_SUB_MD5 = "md5";
    public static final String PARAM_KEY_SUB_SIZE = "size";
    public static final String PARAM_KEY_SUB_THUMBNAIL = "thumbnail";
    public static final String PARAM_KEY_SUB_URL = "url";
    public static final String PARAM_KEY_SUB_NAME = "name";


    /**
     * Starts from the current body parsed as JSON, or from an empty object when the body is empty.
     * It then overwrites the itype, msg, nickname, minVersion, maxVersion, showType and extraMsg
     * keys, and any other keys in the body stay. For example, a body {"a":1} with itype 2 gives
     * {"a":1,"itype":"img",...}. A body that is not valid JSON throws inside the try, and the
     * method returns an empty string.
     */
    public String convertFieldToJson(){
        try {
            JSONObject obj = null;
            if(TextUtils.isEmpty(getBody())){
                obj = new JSONObject();
            }else{
                obj = new JSONObject(getBody());
            }
            obj.put(BODY_KEY_TYPE, getItypeText(getItype()));
            // org.json put with a null value removes the key, so unset string fields are left out
            // of the result rather than written as null.
            obj.put(BODY_KEY_MSG,getMessage());
            obj.put(BODY_KEY_NICKNAME,getSenderNick());
            obj.put(BODY_KEY_MINVERSION,getMinVersion());
            obj.put(BODY_KEY_MAXVERSION,getMaxVersion());
            obj.put(BODY_KEY_SHOWTYPE,getShowType());
            obj.put(BODY_KEY_EXTRAMSG,getExtraMsg());
            return obj.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static final Creator<BusinessMessage> CREATOR = new Creator<BusinessMessage>() {

        @Override
        public BusinessMessage createFromParcel(Parcel source) {
            return new BusinessMessage(source);
        }

        @Override
        public BusinessMessage[] newArray(int size) {
            return new BusinessMessage[size];
        }
    };


    @Override
    public int hashCode() {
        // The hash uses only the message id. Messages that are equal under equals share an id, so
        // they also share a hash.
        int result = 31 + getMessageId().hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two messages are equal only when both ids are non-empty and identical and both have the
        // same fromMe flag. A message without an id is never equal to anything, not even to
        // itself.
        if (o instanceof BusinessMessage) {
            BusinessMessage msg = ((BusinessMessage) o);
            if (!TextUtils.isEmpty(getMessageId()) && !TextUtils.isEmpty(msg.getMessageId())) {
                if (TextUtils.equals(getMessageId(),msg.getMessageId()) && this.fromMe == msg.isFromMe()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int compareTo(Object o) {
        // Casts without a check, so comparing with anything other than a BusinessMessage throws
        // ClassCastException.
        return compareByDate((BusinessMessage) o);
    }
}
