/*
 * Models one chat message as a CommonMessage extended with columns for type, content, sender,
 * session and flags, plus an optional media model. Integer ITYPE codes map to and from text tags
 * through getItypeText and parseItype, and convertFieldToJson merges this class's fields into the
 * inherited body JSON. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order, after the superclass part. Messages order by the inherited date, and
 * equality rests on message id and direction.
 */
package com.iqiyi.x_imsdk.core.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.iqiyi.feeds.Column;
import com.iqiyi.x_imsdk.core.entity.base.CommonMessage;
import com.iqiyi.x_imsdk.core.entity.model.BaseModel;
import com.iqiyi.x_imsdk.core.entity.model.CustomModel;
import com.iqiyi.x_imsdk.core.entity.model.ImageModel;
import com.iqiyi.x_imsdk.core.entity.model.RichTxtModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * | body的定义：
 * |--itype:String为消息类型：
 * |   txt      : 文本消息
 * |   richtxt  : 图文消息
 * |   img      : 图片消息
 * |   audio    : 语音消息
 * |   alert    : 系统提醒
 * |   vcard    : 名片消息
 * |   custom   : 自定义的消息类型
 * |--nickname  : String类型，发送方的昵称
 * |--param     : Json类型，表示媒体文件的参数
 * |--msg       : 无格式文本
 * |--extraMsg  : 额外信息
 * |--showType  : 消息的显示方式
 * |--platform  : 消息的发送方来自什么平台
 */
public class BusinessMessage extends CommonMessage implements Parcelable, Serializable, Comparable {
    /**
     * These are the type codes that isMedia reports as media: image, audio, sight and gif image.
     * Text, rich text, card, alert and custom are not media.
     */
    private static final List<Integer> mediaTypes = Arrays.asList(BusinessMessage.ITYPE_IMAGE, BusinessMessage.ITYPE_AUDIO, BusinessMessage.ITYPE_SIGHT, BusinessMessage.ITYPE_GIF_IMAGE);

    public static final String BODY_KEY_TYPE = "itype";
    public static final String BODY_KEY_MSG = "msg";
    public static final String BODY_KEY_NICKNAME = "nickname";
    public static final String BODY_KEY_MAXVERSION = "maxVersion";
    public static final String BODY_KEY_MINVERSION = "minVersion";
    public static final String BODY_KEY_SHOWTYPE = "showType";
    public static final String BODY_KEY_SHOW_TYPE = "showType";
    public static final String BODY_KEY_PARAM = "param";
    public static final String BODY_KEY_SUBTYPE = "subtype";
    public static final String BODY_KEY_PLATFORM = "platform";
    public static final String BODY_KEY_EXTRAMSG = "extraMsg";
    public static final String BODY_KEY_INFO = "info";

    /**
     * parseItype returns ITYPE_ERROR for any tag it does not recognise.
     */
    public static final int ITYPE_ERROR = -1;
    public static final int ITYPE_TEXT = 0;
    public static final int ITYPE_AUDIO = 1;
    public static final int ITYPE_IMAGE = 2;
    public static final int ITYPE_SIGHT = 3;
    public static final int ITYPE_RICH_TXT = 7;
    public static final int ITYPE_GIF_IMAGE = 13;
    public static final int ITYPE_CARD = 14;
    public static final int ITYPE_ALERT = 21;
    public static final int ITYPE_CUSTOM = 37;
    public static final int ITYPE_NUM = 38;

    @Column(name = "itype", property = "NOT NULL")
    protected int type = 0;

    /**
     * convertFieldToJson writes content under the body's msg key.
     */
    @Column(name = "content")
    protected String content = "";

    @Column(name = "sender_nick", property = "NOT NULL")
    protected String senderNick = "";

    @Column(name = "sender_id", property = "NOT NULL")
    protected long senderId = 0;

    protected String minVersion;
    protected String maxVersion;
    // 消息的显示方式
    protected int showType = 1;
    protected String extraMsg;
    // 发送方的平台来源
    protected String platform;

    @Column(name = "chat_type", property = "NOT NULL")
    protected int chatType = 0;  // 会话类型，0:单聊，1:群聊

    @Column(name = "session_id", property = "NOT NULL")
    protected long sessionId = 0;  // 会话id

    @Column(name = "is_from_me", property = "NOT NULL")
    protected boolean fromMe = false;  // 是否是发出的消息

    @Column(name = "read_status", property = "NOT NULL")
    protected boolean readStatus = false;  // 消息是否已读

    @Column(name = "is_show", property = "NOT NULL")
    protected boolean isShow = true;

    @Column(name = "from_star")
    protected boolean fromStar = false; //标记是否来源星球

    @Column(name = "id", isId = true)
    protected long id;

    /**
     * This field acts as a flag: isShowTimestamp is true only when it equals 1.
     */
    protected int showTimestamp;
    /**
     * The media model has no column. setMediaModel sets it, and getMediaModel returns it only when
     * its class fits type. It is parcelled last.
     */
    private BaseModel mediaModel;

    /**
     * The message id passed up is empty, and equals never treats messages with empty ids as equal.
     */
    public BusinessMessage() {
        super("");
    }

    public BusinessMessage(String messageId) {
        super(messageId);
    }


    /**
     * Orders messages by the inherited date, ascending. For dates 100 and 200 the first returns -1
     * and the second returns 1. Equal dates give 0 whatever the ids, so a sort puts older messages
     * first.
     */
    public int compareMessage(BusinessMessage msg) {

        if (this.date ==(msg.getDate()))
            return 0;
        else if (date > msg.getDate()){
            return 1;
        }else{
            return -1;
        }
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a BusinessMessage makes the cast throw ClassCastException.
        return compareMessage((BusinessMessage) o);
    }

    /**
     * Reads the superclass fields first, then each field in exactly the order writeToParcel writes
     * them. Booleans arrive as ints, and any nonzero value means true. A new field has to be added
     * at the same position in both methods.
     */
    public BusinessMessage(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.type = in.readInt();
        this.content = in.readString();
        this.senderNick = in.readString();
        this.senderId = in.readLong();
        this.minVersion = in.readString();
        this.maxVersion = in.readString();
        this.showType = in.readInt();
        this.extraMsg = in.readString();
        this.platform = in.readString();
        this.chatType = in.readInt();
        this.sessionId = in.readLong();
        this.fromMe = in.readInt() != 0;
        this.readStatus = in.readInt() != 0;
        this.isShow = in.readInt() != 0;
        this.fromStar = in.readInt() != 0;
        this.showTimestamp = in.readInt();
        // Passing a class loader lets readParcelable rebuild the concrete BaseModel subclass that
        // writeParcelable recorded.
        this.mediaModel = in.readParcelable(BusinessMessage.class.getClassLoader());
    }

    public static final Creator<BusinessMessage> CREATOR = new Creator<BusinessMessage>() {
        @Override
        public BusinessMessage createFromParcel(Parcel in) {
            return new BusinessMessage(in);
        }

        @Override
        public BusinessMessage[] newArray(int size) {
            return new BusinessMessage[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        // Two messages are equal only when both ids are non-empty, the ids match, and fromMe is
        // the same on both. A message with an empty id is not even equal to itself.
        boolean flag = false;
        if (o instanceof BusinessMessage) {
            BusinessMessage msg = (BusinessMessage) o;
            if (!TextUtils.isEmpty(this.getMessageId())
                    && !TextUtils.isEmpty(msg.getMessageId())) {
                if (TextUtils.equals(this.getMessageId(), msg.getMessageId())
                        && this.fromMe == msg.isFromMe()) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Hashes the message id alone. This stays consistent with equals because equal messages
        // always share an id.
        int result = 1;
        result = 31 * result + (this.getMessageId().hashCode());
        return result;
    }

    public void setFromStar(boolean fromStar) {
        this.fromStar = fromStar;
    }

    public boolean isRead() {
        return readStatus;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isFromMe() {
        return fromMe;
    }

    public long getSessionId() {
        return sessionId;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getChatType() {
        return this.chatType;
    }

    public String getMinVersion() {
        return this.minVersion;
    }

    public String getMaxVersion() {
        return this.maxVersion;
    }

    public String getSenderNick() {
        return senderNick;
    }

    /**
     * Re-derives senderId from the inherited from field on every call and stores the result. An
     * empty from leaves the stored value unchanged. A non-numeric from such as "abc" prints the
     * stack trace and also keeps the previous value.
     */
    public long getSenderId() {
        if (!TextUtils.isEmpty(this.getFrom())) {
            try {
                this.senderId = Long.parseLong(this.getFrom());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return senderId;
    }

    public int getShowType() {
        return showType;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public boolean isFromStar() {
        return fromStar;
    }

    public boolean isMedia() {
        // getType() is boxed to Integer, so contains compares it by value against mediaTypes.
        return mediaTypes.contains(getType());
    }

    public boolean isGroupChat() {
        return chatType == 1;
    }

    public int getShowTimestamp() {
        return showTimestamp;
    }

    public boolean isShowTimestamp() {
        return showTimestamp == 1;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Returns the media model only when its class fits type: ImageModel for image, RichTxtModel
     * for rich text, CustomModel for custom. Every other type, including audio, sight and gif, and
     * any mismatched model yields null. The cast to T is unchecked, so a caller that assigns the
     * result to the wrong class gets ClassCastException at its own assignment.
     */
    public <T> T getMediaModel() {
        if (mediaModel == null) {
            return null;
        }
        switch (this.type) {
            case ITYPE_IMAGE:
                if (mediaModel instanceof ImageModel) {
                    return (T) mediaModel;
                }
                break;
            case ITYPE_RICH_TXT:
                if (mediaModel instanceof RichTxtModel) {
                    return (T) mediaModel;
                }
                break;
            case ITYPE_CUSTOM:
                if (mediaModel instanceof CustomModel) {
                    return (T) mediaModel;
                }
                break;
        }
        return null;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The model is stored whatever its class, because getMediaModel filters it against type when
     * read. So setType and setMediaModel may be called in either order.
     */
    public void setMediaModel(BaseModel mediaModel) {
        this.mediaModel = mediaModel;
    }

    public void setContent(String msg) {
        this.content = msg;
    }

    /**
     * fromMe takes part in equals, so changing it can change which messages compare equal.
     */
    public void setFromMe(boolean isFromMe) {
        this.fromMe = isFromMe;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public void setRead(boolean isRead) {
        this.readStatus = isRead;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    /**
     * Also writes the id as decimal text into from, so getSenderId, which parses from, returns the
     * same value. For example, 12345 is stored as "12345".
     */
    public void setSenderId(long senderId) {
        this.senderId = senderId;
        this.setFrom(String.valueOf(senderId));
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setGroupId(long groupId) {
        // Zero and negative ids clear the group by passing null, while 42 becomes "42".
        this.setGroupId2(groupId <= 0 ? null : String.valueOf(groupId));
    }

    public void setShowTimestamp(int showTimestamp) {
        this.showTimestamp = showTimestamp;
    }

    /**
     * Starts from the existing body, or from an empty object when the body is empty. It then
     * overwrites the keys this class owns and returns the JSON text. Any exception, for example a
     * body that is not valid JSON, is printed and the method returns an empty string.
     */
    public String convertFieldToJson() {
        try {
            JSONObject json = null;
            if (TextUtils.isEmpty(getBody())) {
                json = new JSONObject();
            } else {
                json = new JSONObject(getBody());
            }

            // Type 2 is ITYPE_IMAGE. The param value is reparsed as an object. If it held
            // filepath, it is replaced by the copy without that key, so
            // {"filepath":"/a.png","w":80} becomes {"w":80}. Without filepath, the original entry
            // is left untouched.
            if (getType() == 2) {
                final JSONObject param_temp = new JSONObject(json.optString(BODY_KEY_PARAM));
                // 去掉 param 中的 filepath
                if (param_temp.remove("filepath") != null) {
                    json.remove(BODY_KEY_PARAM);
                    json.put(BODY_KEY_PARAM, param_temp);
                }
            }

            // The type is written as its text tag, not the int. org.json's put removes a key whose
            // value is null, so a null content, minVersion, maxVersion or extraMsg leaves that key
            // absent rather than null.
            json.put(BODY_KEY_TYPE, getItypeText(getType()));
            json.put(BODY_KEY_MSG, content);
            json.put(BODY_KEY_NICKNAME, getSenderNick());
            json.put(BODY_KEY_MINVERSION, getMinVersion());
            json.put(BODY_KEY_MAXVERSION, getMaxVersion());
            json.put(BODY_KEY_SHOW_TYPE, getShowType());
            json.put(BODY_KEY_EXTRAMSG, getExtraMsg());
            // platform is added only when non-empty, so an empty platform keeps any platform value
            // already present in the body.
            if (!TextUtils.isEmpty(getPlatform())) {
                json.put(BODY_KEY_PLATFORM, getPlatform());
            }

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The round trip loses types that have no case here: getItypeText(13) gives "txt", which
     * parseItype turns into 0 rather than 13.
     */
    public String getItypeText(int type) {
        // Types with no case here fall back to "txt". These include gif image.
        String result = "txt";
        switch (type) {
            case ITYPE_TEXT:
                result = "txt";
                break;
            case ITYPE_AUDIO:
                result = "audio";
                break;
            case ITYPE_SIGHT:
                result = "sight";
                break;
            case ITYPE_CARD:
                result = "vcard";
                break;
            case ITYPE_CUSTOM:
                result = "custom";
                break;
            case ITYPE_RICH_TXT:
                result = "richtxt";
                break;
            case ITYPE_IMAGE:
                result = "img";
                break;
            case ITYPE_ALERT:
                result = "alert";
                break;
        }

        return result;
    }

    /**
     * Reverses getItypeText. Any unknown tag, such as "gif", returns ITYPE_ERROR. A null argument
     * throws NullPointerException, because switching on a String dereferences it.
     */
    public int parseItype(String itypeText) {
        int type = ITYPE_ERROR;
        switch (itypeText) {
            case "audio":
                type = ITYPE_AUDIO;
                break;
            case "txt":
                type = ITYPE_TEXT;
                break;
            case "img":
                type = ITYPE_IMAGE;
                break;
            case "sight":
                type = ITYPE_SIGHT;
                break;
            case "richtxt":
                type = ITYPE_RICH_TXT;
                break;
            case "alert":
                type = ITYPE_ALERT;
                break;
            case "vcard":
                type = ITYPE_CARD;
                break;
            case "custom":
                type = ITYPE_CUSTOM;
        }
        return type;
    }

    /**
     * Builds a debug string. The media model shown is the filtered result of getMediaModel, so a
     * model whose class does not fit type prints as null; the cast to Object routes it to
     * String.valueOf(Object).
     */
    public String getMessageDetailInfo() {
        return "BusinessMessage =\n" +
                "{business:" + getBusinessType() +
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
                ",type:" + getType() +
                ",isRead:" + isRead() +
                ",fromMe:" + isFromMe() +
                ",isShow:" + isShow() +
                ",mediaModel:" + String.valueOf((Object) getMediaModel()) +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the superclass fields first, then this class's fields in the order the Parcel
     * constructor reads them. Booleans go out as 1 or 0, and the media model goes last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.senderNick);
        dest.writeLong(this.senderId);
        dest.writeString(this.minVersion);
        dest.writeString(this.maxVersion);
        dest.writeInt(this.showType);
        dest.writeString(this.extraMsg);
        dest.writeString(this.platform);
        dest.writeInt(this.chatType);
        dest.writeLong(this.sessionId);
        dest.writeInt(this.fromMe ? 1 : 0);
        dest.writeInt(this.readStatus ? 1 : 0);
        dest.writeInt(this.isShow ? 1 : 0);
        dest.writeInt(this.fromStar ? 1 : 0);
        dest.writeInt(this.showTimestamp);
        dest.writeParcelable(this.mediaModel, flags);
    }
}
