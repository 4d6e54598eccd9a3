// Stand-in for the IM SDK's HistoryServiceApi (com.iqiyi.hcim.http.HistoryServiceApi), the interface of HistoryServiceImple.
package com.iqiyi.hcim.http;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.entity.HistoryParam;
import com.iqiyi.hcim.entity.HistoryReceipt;
import com.iqiyi.hcim.entity.HistorySession;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OfflineMessage;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.utils.L;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface HistoryServiceApi {
    HttpResult<OfflineMessage> getAllBizOfflineMessage(String token, String dateTag);
    HttpResult<OfflineMessage> getAllBizOfflineMessage(String token, String dateTag, String filterType);
    HttpResult<Map<String, Long>> getGroupCurrent(String token, Collection<Long> gids);
    HttpResult<List<HistorySession>> getGroupMessage(String token, Collection<HistoryParam> params);
    HttpResult<HistoryReceipt> getGroupReceipt(String token, long gid, Collection<Long> storeIds);
    HttpResult<HistoryReceipt> getGroupReceiptMembers(String token, long gid, long storeId);
    HttpResult<Map<String, Long>> getGroupViewed(String token);
    HttpResult<OfflineMessage> getOfflineCommand(String authToken, String dateTag, String business);
    HttpResult<OfflineMessage> getOfflineMessage(String token);
    HttpResult<OfflineMessage> getOfflineMessage(String token, String dateTag);
    HttpResult<OfflineMessage> getOfflineMessage(String token, String dateTag, Business business);
    HttpResult<OfflineMessage> getOfflineMessage(String token, String dateTag, Business business, String filterType);
    HttpResult<Map<String, Long>> getPrivateCurrent(String token, Collection<Long> uids);
    HttpResult<List<HistorySession>> getPrivateMessage(String token, Collection<HistoryParam> params);
    HttpResult<HistoryReceipt> getPrivateReceipt(String token, long toUid, Collection<Long> storeIds);
    HttpResult<Map<String, Long>> getPrivateViewed(String token);
    HttpResult<OfflineMessage> getRevokeMessage(String token, String timestamp);
    HttpResult setGroupViewed(String token, Map<Long, Long> storeIds);
    HttpResult setPrivateViewed(String token, Map<Long, Long> storeIds);
}
