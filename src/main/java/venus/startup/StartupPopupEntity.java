/*
 * One startup popup decision: order says which popup applies, and the matching nested field
 * carries its content.
 */
package venus.startup;

import android.support.annotation.Keep;

import venus.BaseEntity;

/**
 * 这个是区分哪个 需要弹哪个 0新人红包弹窗位置，1gps，2存储 ， 3 通知栏， 4 隐私。
 */
@Keep
public class StartupPopupEntity extends BaseEntity {
    public final static String ORDER_REDPACKET = "0";
    public final static String ORDER_GPS = "1";
    public final static String ORDER_STORAGE = "2";
    public final static String ORDER_NOTIFICATION = "3";
    public final static String ORDER_PRIVACY = "4";//用户隐私设置
    /**
     * order is a String, so it must be compared against these constants with equals, not ==. This
     * value sits outside the 0 to 4 range listed above.
     */
    public final static String ORDER_LOCAL_READ_PHONE_STATE = "-100";

    public String order;
    public NewUserRedBagEntity redPacket;
    public PrivacyEntity privacy;
    public StartupPopupAB ab;
}
