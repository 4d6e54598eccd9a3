// Stand-in for the IM SDK's PushUserDeviceApi (com.iqiyi.hcim.http.PushUserDeviceApi), the interface of PushUserDeviceService.
package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.PushUserDevice;

public interface PushUserDeviceApi {
    HttpResult add(String cookie, String domain, PushUserDevice device);
    HttpResult delete(String cookie, String domain, String device);
    HttpResult<PushUserDevice> get(String cookie, String domain);
    HttpResult update(String cookie, String domain, String device, PushUserDevice userDevice);
    HttpResult updatePushCount(String cookie, String domain, String device, int pushCount);
}
