/*
 * Turns an action type into an ad type with a fixed switch, where two cases also read DeviceStore:
 * type 9 depends on the stored retry count and type 6 on whether the auth cookie equals 1.
 */
package com.iqiyi.feeds;

/**
 * @ClassName: VerifyTypeMapper
 * @Description: 验证码对应adtype 映射表
 */
public class VerifyTypeMapper {
    public static int mapActionType(int actionType) {
        switch (actionType) {
            case 1:
            case 4:
            case 5:
            case 10:
                return 22;
            case 2:
                return 3;
            case 3:
                return 18;
            case 8:
                return 2;
            case 7:
                return 4;
            case 9:
                // Retry count 2 gives 28, 3 gives 29, 1 or 5 gives 24, 4 gives 30, and anything
                // else, such as 0 or 6, gives 26; the count is read again for each test.
                if (DeviceStore.getInstance().getRetryCount() == 2) {
                    return 28;
                } else if (DeviceStore.getInstance().getRetryCount() == 3) {
                    return 29;
                } else if (DeviceStore.getInstance().getRetryCount() == 1 || DeviceStore.getInstance().getRetryCount() == 5) {
                    return 24;
                } else if (DeviceStore.getInstance().getRetryCount() == 4){
                    return 30;
                }
                return 26;
            case 11:
                return 6;
            case 12:
                return 5;
            case 14:
                return 33;
            case 15:
                return 34;
            case 16:
                return 35;
            case 17:
                return 36;
            case 13:
            case 130:
                return 32;
            case 6:
                // Only an auth cookie that is exactly the string 1 gives 25; any other value, null
                // included, gives 24.
                if("1".equals(DeviceStore.getInstance().getAuthCookie()))
                    return 25;
                else
                    return 24;
        }
        // Any unlisted type, such as 0 or 99, gets 3, the same as type 2.
        return 3;
    }
}
