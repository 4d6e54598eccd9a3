/*
 * Carries one push message through the app: it is copied with clone, sent between components as a
 * Parcelable and turned into a route Uri by createUri. writeToParcel and the Parcel constructor
 * must keep the same field order. The public constructor builds pushAppMap, which setPushApp reads
 * to turn a source code into push_app. getPublishTime and getInteType read the nested contentModel
 * and fall back when its data is missing.
 */
package com.iqiyi.cpush.fgpush.msg;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.iqiyi.feeds.RouteNavigator;
import com.iqiyi.feeds.UriBuilder;
import com.iqiyi.routeapi.routerapi.ViewType;

import java.util.HashMap;
import java.util.Map;

/**
 * description：通用消息体
 */
@Keep
public class PushMessage implements Parcelable, Cloneable {
    @ViewType.Def
    public long viewType = 1001;
    public long msgId;
    public String messageText;
    public String title;
    public int appId = 0;
    public int soundFlag;
    public int pageId = 0;
    public int subType;
    public long newsId;
    public String url;
    @UriBuilder.ExcludeFromQuery
    public String messageContentJson;
    /**
     * @deprecated 新设计中使用MessageContentModel，不要再取用此字段
     */
    @Deprecated
    public String pingback_act_type;
    //push应用类型
    public int push_app = 5;
    public int source;
    public String msg_type;
    public String channelId = "69";
    public String businessId = "2";
    @UriBuilder.ExcludeFromQuery
    public MessageContentModel contentModel = new MessageContentModel();
    public long receiveTime;
    public boolean hasRead;
    public boolean listHasRead;
    public boolean appEntryHasRead;
    public long sendTime;
    public boolean floating = false;
    @UriBuilder.ExcludeFromQuery
    public String originQueryString;

    /**
     * super.clone copies every field as is, so the copy shares contentModel, pushAppMap and the
     * other references with the original; only pingback_act_type gets its own String object.
     */
    @Override
    public PushMessage clone() throws CloneNotSupportedException {
        PushMessage o = (PushMessage)super.clone();
        o.pingback_act_type = pingback_act_type == null ? null : new String(pingback_act_type);
        return o;
    }

    /**
     * Builds the Uri from this object and originQueryString, then adds pageFrom=1 when the query
     * has no non-empty pageFrom: "...?id=5" becomes "...?id=5&pageFrom=1", and "...?id=5&" becomes
     * "...?id=5&pageFrom=1" without a doubled ampersand.
     */
    public Uri createUri() {
        Uri uri = UriBuilder.buildUri(RouteNavigator.SCHEME_FULL_PREFIX, this, originQueryString);
        try {
            if (TextUtils.isEmpty(uri.getQueryParameter("pageFrom"))) {
                String uriOriginStr = uri.toString();
                if (uriOriginStr == null || uriOriginStr.endsWith("&")) {
                    uri = Uri.parse(uriOriginStr + "pageFrom=1");
                } else {
                    uri = Uri.parse(uriOriginStr + "&pageFrom=1");
                }
            }
        }catch (Exception e) {
            // Any exception, such as getQueryParameter throwing on an opaque Uri, is only printed,
            // and the Uri as built so far is returned.
            e.printStackTrace();
        }
        return uri;
    }

    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_BROWSE_PUSH = 3;

    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    /**
     * setPushApp reads this map of source codes to push_app values, and only this constructor
     * fills it.
     */
    public PushMessage() {
        //推送来源编码到push_app的映射
        pushAppMap = new HashMap<>();
        pushAppMap.put("4", 0);
        pushAppMap.put("3", 2);
        pushAppMap.put("1", 5);
        pushAppMap.put("2", 3);
        pushAppMap.put("5", 1);
    }

    /**
     * Must read each field in exactly the order and type that writeToParcel writes it, because
     * adding, removing or moving a field on one side shifts every later read. Booleans come back
     * from single bytes, and any non-zero byte is true.
     */
    protected PushMessage(Parcel in) {
        viewType = in.readLong();
        msgId = in.readLong();
        messageContentJson = in.readString();
        messageText = in.readString();
        title = in.readString();
        appId = in.readInt();
        soundFlag = in.readInt();
        pageId = in.readInt();
        subType = in.readInt();
        newsId = in.readLong();
        url = in.readString();
        pingback_act_type = in.readString();
        push_app = in.readInt();
        source = in.readInt();
        msg_type = in.readString();
        channelId = in.readString();
        businessId = in.readString();
        // The MessageContentModel class loader lets the Parcel find the creator for that nested
        // type.
        contentModel = in.readParcelable(MessageContentModel.class.getClassLoader());
        receiveTime = in.readLong();
        hasRead = in.readByte() != 0;
        listHasRead = in.readByte() != 0;
        appEntryHasRead = in.readByte() != 0;
        sendTime = in.readLong();
        floating = in.readByte() != 0;
        originQueryString = in.readString();
    }

    /**
     * Returns the first non-zero value among publish_time from contentModel.afterClickDetail
     * parsed as a long, then sendTime, then receiveTime. Any failure counts as 0, including a null
     * contentModel, detail or text. For example, publish_time "x", sendTime 0 and receiveTime 1700
     * give 1700.
     */
    @SuppressLint("DigitDetector")
    public long getPublishTime() {
        long publishTime = 0;
        try {
            publishTime = Long.parseLong(contentModel.afterClickDetail.publish_time);
        } catch (Exception ignore) {
        }
        if (publishTime == 0){
            publishTime = sendTime;
        }
        if (publishTime == 0){
            publishTime = receiveTime;
        }
        return publishTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(viewType);
        dest.writeLong(msgId);
        dest.writeString(messageContentJson);
        dest.writeString(messageText);
        dest.writeString(title);
        dest.writeInt(appId);
        dest.writeInt(soundFlag);
        dest.writeInt(pageId);
        dest.writeInt(subType);
        dest.writeLong(newsId);
        dest.writeString(url);
        dest.writeString(pingback_act_type);
        dest.writeInt(push_app);
        dest.writeInt(source);
        dest.writeString(msg_type);
        dest.writeString(channelId);
        dest.writeString(businessId);
        dest.writeParcelable(contentModel, flags);
        dest.writeLong(receiveTime);
        dest.writeByte((byte) (hasRead ? 1 : 0));
        dest.writeByte((byte) (listHasRead ? 1 : 0));
        dest.writeByte((byte) (appEntryHasRead ? 1 : 0));
        dest.writeLong(sendTime);
        dest.writeByte((byte) (floating ? 1 : 0));
        dest.writeString(originQueryString);
    }

    /**
     * Gives an empty string when contentModel is null, and otherwise its inte type as is.
     */
    public String getInteType() {
        if (contentModel != null) {
            return contentModel.getInte_type();
        } else {
            return "";
        }
    }

    @UriBuilder.ExcludeFromQuery
    private Map<String, Integer> pushAppMap;

    /**
     * Looks up the source code in pushAppMap, so "3" gives 2 and "1" gives 5, the field's default.
     * Any other code, null included, sets 6. pushAppMap must be non-null here.
     */
    public void setPushApp(String pushApp) {
        if (pushAppMap.containsKey(pushApp)) {
            push_app = pushAppMap.get(pushApp);
        } else {
            push_app = 6;  //未知来源
        }
    }

}
