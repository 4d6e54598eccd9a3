// Stand-in for the IM SDK's PushUserMetaApi (com.iqiyi.hcim.http.PushUserMetaApi), the interface of PushUserMetaService.
package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.PushUserMeta;
import java.util.Collection;

public interface PushUserMetaApi {
    HttpResult<PushUserMeta> add(String cookie, String domain, PushUserMeta version);
    HttpResult delete(String cookie, String domain);
    HttpResult<PushUserMeta> get(String cookie, String domain);
    HttpResult<PushUserMeta> mute(String cookie, String domain, Collection<String> users, Collection<String> groups);
    HttpResult<PushUserMeta> unmute(String cookie, String domain, Collection<String> users, Collection<String> groups);
    HttpResult<PushUserMeta> update(String cookie, String domain, PushUserMeta pushUserVersion);
}
