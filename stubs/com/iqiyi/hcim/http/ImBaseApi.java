// Stand-in for the IM SDK's ImBaseApi (com.iqiyi.hcim.http.ImBaseApi), the interface of ImBaseService.
package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.L;
import java.util.ArrayList;
import java.util.List;

public interface ImBaseApi {
    HttpResult<List<String>> dns(String domain);
}
