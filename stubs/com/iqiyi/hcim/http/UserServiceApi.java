// Stand-in for the IM SDK's UserServiceApi (com.iqiyi.hcim.http.UserServiceApi), the interface of UserServiceImple.
package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.RecentRoster;
import com.iqiyi.hcim.utils.L;
import java.util.List;

public interface UserServiceApi {
    HttpResult addRecentRosters(String authcookie, List<RecentRoster> users);
    HttpResult allUsers(String authcookie);
    HttpResult follow(String authcookie, List<String> uids, List<String> names);
    HttpResult getRecentRosters(String authcookie);
    HttpResult info(String authcookie, String userId);
    HttpResult removeRecentRosters(String authcookie, List<RecentRoster> users);
    HttpResult roster(String authcookie, Integer pageSize, Integer pageNo);
    HttpResult unfollow(String authcookie, List<String> uids);
    HttpResult update(String authcookie, String gender, Integer locality, String description, String phone, String photourl);
}
